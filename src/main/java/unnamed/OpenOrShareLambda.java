/*
 * Acts on a recording item: kind 0 opens it in a video viewer, and any other kind offers it for
 * sharing through a chooser.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import ru.dravelor.mobile.MainActivity;

public final class OpenOrShareLambda implements UnaryFunction {
	final MainActivity activity;
	final int kind;

	public OpenOrShareLambda(MainActivity activity, Context context, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public Object invoke(Object value) {
		RecordingItem item = (RecordingItem) value;
		switch (kind) {
			case 0:
				// Both intents grant read access to the item's content Uri, so the receiving app
				// can open it.
				activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(item.uri, "video/mp4").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
				break;
			default:
				Intent send = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, item.uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				activity.startActivity(Intent.createChooser(send, null));
		}
		return UnitValue.INSTANCE;
	}
}
