/*
 * Immutable recording options handed to the capture request and the service start. The screen
 * reads microphone and systemAudio to decide whether to show the audio level.
 */
package unnamed;

public final class RecordingSettings {
    public final int scalePercent;
    public final int frameRate;
    public final int bitrateMbps;
    public final boolean microphone;
    public final boolean systemAudio;
    public final int countdownSeconds;

    public RecordingSettings(int scalePercent, int frameRate, int bitrateMbps, boolean microphone, boolean systemAudio, int countdownSeconds) {
        this.scalePercent = scalePercent;
        this.frameRate = frameRate;
        this.bitrateMbps = bitrateMbps;
        this.microphone = microphone;
        this.systemAudio = systemAudio;
        this.countdownSeconds = countdownSeconds;
    }
}
