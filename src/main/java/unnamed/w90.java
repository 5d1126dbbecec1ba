package unnamed;

public final class w90 implements BinaryFunction {
	final boolean recording;
	final MutableValue now;

	public w90(boolean recording, MutableValue now, Object continuation) {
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
