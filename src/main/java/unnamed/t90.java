package unnamed;

import android.content.Context;

import ru.dravelor.mobile.MainActivity;

public final class t90 implements NullaryFunction {
	final id0 dialog;

	public t90(Context context, MainActivity activity, id0 settings, id0 dialog, int kind) {
		this.dialog = dialog;
	}

	@Override
	public Object invoke() {
		dialog.setValue(true);
		return UnitValue.INSTANCE;
	}
}
