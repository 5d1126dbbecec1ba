/*
 * While recording, writes the current time in milliseconds into now and asks the scope to repeat
 * this after 1000. When not recording, it does nothing.
 */
package unnamed;

public final class TickerEffect implements BinaryFunction {
	final boolean recording;
	final MutableValue now;

	public TickerEffect(boolean recording, MutableValue now, Object continuation) {
		this.recording = recording;
		this.now = now;
	}

	@Override
	public Object invoke(Object scope, Object unused) {
		if (recording) tick((EffectScope) scope);
		return UnitValue.INSTANCE;
	}

	private void tick(EffectScope scope) {
		now.setValue(System.currentTimeMillis());
		scope.after(1000, () -> tick(scope));
	}
}
