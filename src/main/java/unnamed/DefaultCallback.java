package unnamed;

/** Publishes the audio level (0..1). */
public final class DefaultCallback implements UnaryFunction {
    public DefaultCallback(int kind) {
    }

    @Override
    public Object invoke(Object value) {
        RecorderState.progress.setValue(value);
        return UnitValue.INSTANCE;
    }
}
