// Stands in for AndroidX activity's ComponentActivity: a lifecycle owner whose result launchers are registered up front.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class ComposeActivityBase extends Activity implements LifecycleOwner {
    private final Lifecycle lifecycle = new Lifecycle();
    private final ArrayList<ActivityResultLauncherHolder> launchers = new ArrayList<>();

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /**
     * Unlike AndroidX, which throws when a launcher is registered once the activity is STARTED,
     * this stub accepts registration at any time. Each request code is simply the launcher's index
     * in registration order.
     */
    public final ActivityResultLauncherHolder registerForActivityResult(UnaryFunction callback, ResultContract contract) {
        ActivityResultLauncherHolder launcher = new ActivityResultLauncherHolder(this, launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    private void deliver(int requestCode, int kind, Object first, Object second) {
        if (requestCode < 0 || requestCode >= launchers.size()) return;
        ActivityResultLauncherHolder launcher = launchers.get(requestCode);
        if (launcher.contract.kind == kind) launcher.callback.invoke(launcher.contract.parse(first, second));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        deliver(requestCode, 1, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        deliver(requestCode, 0, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.dispatch(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.dispatch(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.dispatch(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.dispatch(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.dispatch(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.dispatch(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }
}
