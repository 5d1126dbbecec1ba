// Stands in for AndroidX activity's ActivityResultContracts: kind 1 StartActivityForResult, kind 0 RequestMultiplePermissions.
package unnamed;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.LinkedHashMap;

public final class ResultContract {
    final int kind;

    public ResultContract(int kind) {
        this.kind = kind;
    }

    void launch(Activity activity, Object input, int requestCode) {
        if (kind == 1) activity.startActivityForResult((Intent) input, requestCode);
        else activity.requestPermissions((String[]) input, requestCode);
    }

    Object parse(Object first, Object second) {
        if (kind == 1) return new Instrumentation.ActivityResult((Integer) first, (Intent) second);
        // Null arrays throw here, while AndroidX's RequestMultiplePermissions gives an empty map.
        String[] permissions = (String[]) first;
        int[] grants = (int[]) second;
        LinkedHashMap<String, Boolean> granted = new LinkedHashMap<>();
        for (int i = 0; i < grants.length; i++) granted.put(permissions[i], grants[i] == PackageManager.PERMISSION_GRANTED);
        return granted;
    }
}
