package unnamed;

public final class w90 implements BinaryFunction {
	final boolean recording;
	final id0 now;

	public w90(boolean recording, id0 now, Object continuation) {
		this.recording = recording;
		this.now = now;
	}

	@Override
	public Object invoke(Object scope, Object unused) {
		if (recording) tick((sl) scope);
		return UnitValue.INSTANCE;
	}

	private void tick(sl scope) {
		now.setValue(System.currentTimeMillis());
		scope.after(1000, () -> tick(scope));
	}
}
