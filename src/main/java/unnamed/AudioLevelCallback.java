/*
 * Stores each level in RecorderState.audioLevel for the UI and returns the unit value.
 */
package unnamed;

/** Publishes the audio level (0..1). */
public final class AudioLevelCallback implements UnaryFunction {
    public AudioLevelCallback(int kind) {
    }

    @Override
    public Object invoke(Object value) {
        RecorderState.audioLevel.setValue(value);
        return UnitValue.INSTANCE;
    }
}
