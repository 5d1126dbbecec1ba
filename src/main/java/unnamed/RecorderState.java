/*
 * Process-wide state, held in static fields and shared by the recorder service, the capture
 * session callbacks and the UI.
 */
package unnamed;

import android.content.Intent;

public final class RecorderState {
    /**
     * Set by ResultHandler only on an OK result that carries data; resultData holds the matching
     * intent.
     */
    public static int resultCode;
    public static Intent resultData;
    public static final FlowValue serviceActive = new FlowValue(false);
    public static final FlowValue startedAt = new FlowValue(null);
    public static final FlowValue status = new FlowValue(null);
    public static final FlowValue notice = new FlowValue(null);
    public static final FlowValue audioLevel = new FlowValue(0f);
    /**
     * Moves to WAITING or RECORDING from the byte reports, and back to IDLE when the session ends.
     */
    public static final FlowValue phase = new FlowValue(RecordingPhase.IDLE);
    public static final FlowValue totalBytes = new FlowValue(0L);
    public static final FlowValue recordedDuration = new FlowValue(null);
    public static final FlowValue savedFileName = new FlowValue(null);
}
