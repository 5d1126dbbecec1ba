package unnamed;

/** Publishes the bytes written so far and the phase they imply. */
public final class RecorderListener implements UnaryFunction {
    public RecorderListener(int kind, Object owner) {
    }

    @Override
    public Object invoke(Object value) {
        long bytes = (Long) value;
        RecorderState.totalBytes.setValue(bytes);
        // Zero bytes means started with nothing muxed yet, so the phase is WAITING.
        RecorderState.phase.setValue(bytes > 0 ? RecordingPhase.RECORDING : RecordingPhase.WAITING);
        return UnitValue.INSTANCE;
    }
}
