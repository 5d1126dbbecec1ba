package unnamed;

/** Recording phase: no session, started but nothing written yet, samples written. */
public enum RecordingPhase { IDLE, WAITING, RECORDING }
