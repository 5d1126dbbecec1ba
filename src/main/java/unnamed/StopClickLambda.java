/*
 * Click handler that sends RecorderService an intent with the STOP action through startService,
 * then returns the unit value.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import ru.dravelor.mobile.MainActivity;
import ru.dravelor.mobile.recorder.RecorderService;

public final class StopClickLambda implements NullaryFunction {
	final Context context;

	public StopClickLambda(MainActivity activity, Context context) {
		this.context = context;
	}

	@Override
	public Object invoke() {
		context.startService(new Intent(context, RecorderService.class).setAction("ru.dravelor.mobile.STOP"));
		return UnitValue.INSTANCE;
	}
}
