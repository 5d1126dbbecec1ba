// Stands in for AndroidX activity's ActivityResultLauncher.
package unnamed;

import android.app.Activity;

public final class ActivityResultLauncherHolder {
    private final Activity activity;
    private final int requestCode;
    final ResultContract contract;
    final UnaryFunction callback;

    ActivityResultLauncherHolder(Activity activity, int requestCode, ResultContract contract, UnaryFunction callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    public void launch(Object input) {
        contract.launch(activity, input, requestCode);
    }
}
