/*
 * Handles the screen-capture consent result. Only an OK code with non-null data is stored in
 * RecorderState and marks the service active; a cancel or missing data changes nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

public final class ResultHandler implements UnaryFunction {
    public ResultHandler(int kind) {
    }

    @Override
    public Object invoke(Object value) {
        Instrumentation.ActivityResult result = (Instrumentation.ActivityResult) value;
        Intent data = result.getResultData();
        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            RecorderState.resultCode = result.getResultCode();
            RecorderState.resultData = data;
            RecorderState.serviceActive.setValue(true);
        }
        return UnitValue.INSTANCE;
    }
}
