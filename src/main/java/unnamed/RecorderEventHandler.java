/*
 * Turns session events into app state. Kind 0 logs the error, toasts it and publishes it as both
 * status and notice. Any other kind marks the phase idle and sends the stop action to the recorder
 * service.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import ru.dravelor.mobile.recorder.RecorderService;

/** Kind 0: a session error (a Throwable). Kind 1: the session ended by itself. */
public final class RecorderEventHandler implements UnaryFunction {
    private final Context service;
    private final int kind;

    public RecorderEventHandler(Object service, int kind) {
        this.service = (Context) service;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 0) {
            String message = "ошибка записи: " + ((Throwable) value).getMessage();
            Log.e("RecorderService", message, (Throwable) value);
            Toaster.show(service, message);
            RecorderState.status.setValue(message);
            RecorderState.notice.setValue(message);
        } else {
            RecorderState.phase.setValue(RecordingPhase.IDLE);
            // The stop request is delivered as a startService intent carrying the STOP action.
            service.startService(new Intent(service, RecorderService.class).setAction("ru.dravelor.mobile.STOP"));
        }
        return UnitValue.INSTANCE;
    }
}
