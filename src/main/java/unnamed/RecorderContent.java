/*
 * Composable content for a screen-recorder UI, picked by kind: kind 0 wraps a kind-1 instance in
 * AppTheme, and any other kind builds the recorder screen itself. The screen branch collects
 * several RecorderState flows as state and remembers settings read from the "recorder-settings"
 * shared preferences, the recordings list, a countdown, a clock value and a dialog flag. It
 * derives a free-space estimate and registers a disposable lifecycle effect and launched effects
 * keyed on recording, countdown and service activity. It then remembers the click and action
 * callbacks and passes everything to RecorderScreen.content, adding a confirm dialog while the
 * dialog flag is true.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.List;

import ru.dravelor.mobile.MainActivity;

public final class RecorderContent implements BinaryFunction {
    /**
     * Selects the branch in invoke: 0 is the themed wrapper, and every other value renders the
     * recorder screen.
     */
    public final int kind;
    public final MainActivity activity;

    public RecorderContent(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {

        // Both branches return this value whether they compose their content or skip it.
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0: {
                UiComposer composer = (UiComposer) composerObject;

                // The caller's change flags; only the low two bits are tested below.
                int changed = (Integer) changedObject;

                // Bit 0 of changed forces recomposition; when the low two bits equal 2 and nothing
                // forces it, the body is skipped and skipToGroupEnd() is called instead.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Case 0 wraps case 1 (the recorder screen) as composable content for AppTheme.
                    AppTheme.apply(false, ComposeFunctions.rememberContent(-7926426, new RecorderContent(this.activity, 1), composer), composer, 48);
                    return unit;
                }

                composer.skipToGroupEnd();
                return unit;
            }
            // Reached for every kind except 0, including the kind-1 instance created by the
            // wrapper branch.
            default: {
                UiComposer composer = (UiComposer) composerObject;
                int changed = (Integer) changedObject;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // The context read from LocalContext is used to read preferences, compute
                    // storage stats and load recordings, and it is an identity key for most
                    // remembered callbacks below.
                    Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
                    // Each flow is collected as state, so a new value from RecorderState
                    // recomposes this content; startTimeState also decides whether a recording is
                    // in progress.
                    ReadableValue startTimeState = StateFunctions.collectAsState(RecorderState.startedAt, composer);
                    ReadableValue statusTextState = StateFunctions.collectAsState(RecorderState.status, composer);
                    ReadableValue detailTextState = StateFunctions.collectAsState(RecorderState.notice, composer);
                    ReadableValue audioLevelState = StateFunctions.collectAsState(RecorderState.audioLevel, composer);
                    ReadableValue phaseState = StateFunctions.collectAsState(RecorderState.phase, composer);
                    ReadableValue lastRecordingState = StateFunctions.collectAsState(RecorderState.recordedDuration, composer);
                    ReadableValue totalBytesState = StateFunctions.collectAsState(RecorderState.totalBytes, composer);

                    // Each rememberedValue()/updateRememberedValue() pair reads or stores one remembered
                    // slot in call order, so adding, removing or reordering these blocks shifts every
                    // later slot.
                    Object rememberedScope = composer.rememberedValue();
                    EmptyMarker empty = ComposerMarkers.EMPTY;
                    if (rememberedScope == empty) {
                        rememberedScope = ComposeFunctions.rememberScope(composer);
                        composer.updateRememberedValue(rememberedScope);
                    }

                    Object rememberedSettings = composer.rememberedValue();
                    if (rememberedSettings == empty) {
                        // Preferences are read only on the first composition, while the slot is
                        // still empty. Later edits live in settingsState, so this block does not
                        // reread the stored file. The defaults are scale 100, fps 30, bitrate 8,
                        // microphone off, system audio on and countdown 0.
                        SharedPreferences sharedPreferences = context.getSharedPreferences("recorder-settings", Context.MODE_PRIVATE);
                        int scale = sharedPreferences.getInt("scale", 100);
                        int fps = sharedPreferences.getInt("fps", 30);
                        int bitrate = sharedPreferences.getInt("bitrate", 8);
                        boolean mic = sharedPreferences.getBoolean("mic", false);
                        boolean systemAudio = sharedPreferences.getBoolean("systemAudio", true);
                        int countdown = sharedPreferences.getInt("countdown", 0);
                        rememberedSettings = StateFunctions.mutableStateOf(new RecordingSettings(scale, fps, bitrate, mic, systemAudio, countdown));
                        composer.updateRememberedValue(rememberedSettings);
                    }
                    MutableValue settingsState = (MutableValue) rememberedSettings;

                    Object rememberedRecordings = composer.rememberedValue();
                    if (rememberedRecordings == empty) {
                        // The list is loaded once here; the effects and the delete callback below
                        // receive recordingsState and can replace its value.
                        rememberedRecordings = StateFunctions.mutableStateOf(MainActivity.loadRecordings(context));
                        composer.updateRememberedValue(rememberedRecordings);
                    }
                    MutableValue recordingsState = (MutableValue) rememberedRecordings;

                    Object rememberedCountdown = composer.rememberedValue();
                    if (rememberedCountdown == empty) {
                        // Starts as null. The countdown effect is keyed on this value, so each
                        // change to it relaunches that effect.
                        rememberedCountdown = StateFunctions.mutableStateOf(null);
                        composer.updateRememberedValue(rememberedCountdown);
                    }
                    MutableValue countdownState = (MutableValue) rememberedCountdown;

                    Object rememberedNow = composer.rememberedValue();
                    if (rememberedNow == empty) {
                        // Seeded with the current time; the ticker effect receives nowState, and
                        // elapsed is computed from it further down.
                        rememberedNow = StateFunctions.mutableStateOf(System.currentTimeMillis());
                        composer.updateRememberedValue(rememberedNow);
                    }
                    MutableValue nowState = (MutableValue) rememberedNow;

                    Object rememberedDialog = composer.rememberedValue();
                    if (rememberedDialog == empty) {
                        // Starts false; the record-click callback receives dialogState, and a true
                        // value adds the confirm dialog after the main content.
                        rememberedDialog = StateFunctions.mutableStateOf(Boolean.FALSE);
                        composer.updateRememberedValue(rememberedDialog);
                    }
                    MutableValue dialogState = (MutableValue) rememberedDialog;
                    // A recording counts as running whenever startedAt holds a non-null value.
                    boolean recording = startTimeState.getValue() != null;

                    int bitrateKey = ((RecordingSettings) settingsState.getValue()).bitrateMbps;
                    boolean micKey = ((RecordingSettings) settingsState.getValue()).microphone;
                    boolean systemAudioKey = ((RecordingSettings) settingsState.getValue()).systemAudio;
                    List recordingsKey = (List) recordingsState.getValue();
                    // The non-short-circuit | makes every changed() call run, and each one uses
                    // its own slot. With || a true result would skip the later calls and shift the
                    // slots after them.
                    boolean estimateChanged = composer.changed(bitrateKey) | composer.changed(micKey) | composer.changed(systemAudioKey) | composer.changed(recordingsKey);
                    Object estimate = composer.rememberedValue();
                    // The estimate is rebuilt only when bitrate, an audio flag or the recordings
                    // list changes, so the free space shown is refreshed after a recording is
                    // added or removed, not continuously.
                    if (estimateChanged || estimate == empty) {
                        int bitrate = ((RecordingSettings) settingsState.getValue()).bitrateMbps;

                        boolean withAudio = ((RecordingSettings) settingsState.getValue()).microphone || ((RecordingSettings) settingsState.getValue()).systemAudio;

                        // When no storage stats are returned, the estimate is null and no
                        // free-space text is passed on.
                        StorageStats storage = Storage.stats(context);
                        if (storage != null) {
                            long freeBytes = storage.freeBytes;
                            // A bitrate below 1 is treated as 1 Mbps, which keeps the per-second
                            // byte count positive.
                            long megabits = bitrate < 1 ? 1 : bitrate;
                            // Either audio source adds a flat 16000 bytes per second.
                            long audioBytes = withAudio ? 16000L : 0L;
                            // Worked example: 8 Mbps gives 8 * 1000000 / 8 = 1,000,000 bytes per
                            // second. With audio that becomes 1,016,000, and 10,000,000,000 free
                            // bytes then gives 9842 seconds after integer division.
                            long videoBytes = (megabits * 1000000) / 8;

                            // seconds of recording that fit into the free space
                            Long seconds = null;
                            if (videoBytes + audioBytes > 0) {
                                long fitting = freeBytes / (audioBytes + videoBytes);
                                // Fitting can only be negative if freeBytes is negative, and in
                                // that case it is shown as 0 seconds.
                                seconds = fitting < 0 ? 0L : fitting;
                            }

                            if (seconds != null) {
                                // Builds the user-facing label from the formatted free bytes and
                                // the approximate duration; seconds are multiplied by 1000 because
                                // formatDuration takes milliseconds.
                                estimate = "Свободно " + ComposeFunctions.formatBytes(freeBytes) + " · хватит на ~" + ComposeFunctions.formatDuration(seconds * 1000);
                            } else {
                                estimate = null;
                            }
                        } else {
                            estimate = null;
                        }

                        // A null estimate is also stored, so it is reused until a key changes
                        // rather than recomputed on each pass.
                        composer.updateRememberedValue(estimate);
                    }
                    String freeSpaceText = (String) estimate;

                    LifecycleOwner lifecycleOwner = (LifecycleOwner) composer.consume(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner());

                    // changedInstance compares by identity, so a new activity, context or
                    // lifecycle owner rebuilds the lifecycle effect.
                    boolean lifecycleChanged = composer.changedInstance(activity) | composer.changedInstance(context) | composer.changedInstance(lifecycleOwner);

                    Object lifecycleEffect = composer.rememberedValue();
                    if (lifecycleChanged || lifecycleEffect == empty) {
                        lifecycleEffect = new ConfirmOrResumeLambda(lifecycleOwner, activity, context, recordingsState, 3);
                        composer.updateRememberedValue(lifecycleEffect);
                    }
                    // The disposable effect is keyed on the lifecycle owner.
                    ComposeFunctions.disposableEffect(lifecycleOwner, (UnaryFunction) lifecycleEffect, composer);
                    boolean startChanged = composer.changedInstance(context) | composer.changedInstance(activity);

                    Object startEffect = composer.rememberedValue();
                    if (startChanged || startEffect == empty) {
                        startEffect = new LoadRecordingsEffect(activity, context, recordingsState, null, 7);
                        composer.updateRememberedValue(startEffect);
                    }
                    // The key is the constant unit value, so this key never differs between
                    // compositions.
                    ComposeFunctions.launchedEffect(composer, (BinaryFunction) startEffect, unit);

                    boolean tickerChanged = composer.changed(recording);
                    Object tickerEffect = composer.rememberedValue();
                    if (tickerChanged || tickerEffect == empty) {
                        // The ticker receives the recording flag and nowState; its key is
                        // recording, so starting or stopping a recording restarts it.
                        tickerEffect = new TickerEffect(recording, nowState, null);
                        composer.updateRememberedValue(tickerEffect);
                    }
                    ComposeFunctions.launchedEffect(composer, (BinaryFunction) tickerEffect, recording);

                    boolean recordingChanged = composer.changed(recording) | composer.changedInstance(activity) | composer.changedInstance(context);

                    Object recordingEffect = composer.rememberedValue();
                    if (recordingChanged || recordingEffect == empty) {
                        // Keyed on recording as well, so this effect restarts on every start or
                        // stop of a recording.
                        recordingEffect = new RecordingEndEffect(recording, activity, context, recordingsState, null);
                        composer.updateRememberedValue(recordingEffect);
                    }
                    ComposeFunctions.launchedEffect(composer, (BinaryFunction) recordingEffect, recording);

                    Integer countdown = (Integer) countdownState.getValue();
                    boolean countdownChanged = composer.changedInstance(activity) | composer.changedInstance(context);
                    Object countdownEffect = composer.rememberedValue();
                    if (countdownChanged || countdownEffect == empty) {
                        countdownEffect = new CountdownEffect(activity, context, countdownState, settingsState, null);
                        composer.updateRememberedValue(countdownEffect);
                    }
                    // Keyed on the countdown value read just above, not on the state object.
                    ComposeFunctions.launchedEffect(composer, (BinaryFunction) countdownEffect, countdown);

                    MutableValue serviceActiveState = StateFunctions.collectAsState(RecorderState.serviceActive, composer);
                    Boolean serviceActive = (Boolean) serviceActiveState.getValue();
                    // changed(serviceActiveState) compares the state holder itself, while the
                    // launched effect is keyed on the Boolean value read from it.
                    boolean serviceChanged = composer.changed(serviceActiveState) | composer.changedInstance(activity) | composer.changedInstance(context);

                    Object serviceEffect = composer.rememberedValue();
                    if (serviceChanged || serviceEffect == empty) {
                        serviceEffect = new ServiceActiveEffect(activity, context, serviceActiveState, settingsState, countdownState, null);
                        composer.updateRememberedValue(serviceEffect);
                    }
                    ComposeFunctions.launchedEffect(composer, (BinaryFunction) serviceEffect, serviceActive);

                    RecordingSettings settings = (RecordingSettings) settingsState.getValue();
                    Object settingsCallback = composer.rememberedValue();
                    // Rebuilt only when the context changes; the callback writes through
                    // settingsState, so it stays current without depending on the settings value.
                    if (composer.changedInstance(context) || settingsCallback == empty) {
                        settingsCallback = new SaveOrDeleteLambda(context, settingsState);
                        composer.updateRememberedValue(settingsCallback);
                    }

                    UnaryFunction onSettingsChange = (UnaryFunction) settingsCallback;
                    // When recording, elapsed is now minus start: start 1000 and now 6500 give
                    // 5500 ms. When not recording, or when the start value is null, it is 0.
                    long elapsed = recording ? (startTimeState.getValue() == null ? 0L : ((Number) nowState.getValue()).longValue() - ((Long) startTimeState.getValue()).longValue()) : 0L;
                    Integer countdownValue = (Integer) countdownState.getValue();
                    String statusText = (String) statusTextState.getValue();
                    String detailText = (String) detailTextState.getValue();
                    Long lastRecording = (Long) lastRecordingState.getValue();
                    // Read through Number so any numeric type the flow emits converts to long;
                    // audioLevel below is read the same way as a float.
                    long totalBytes = ((Number) totalBytesState.getValue()).longValue();
                    float audioLevel = ((Number) audioLevelState.getValue()).floatValue();
                    RecordingPhase phase = (RecordingPhase) phaseState.getValue();
                    List recordings = (List) recordingsState.getValue();

                    boolean recordClickChanged = composer.changedInstance(context) | composer.changedInstance(activity);

                    Object recordClick = composer.rememberedValue();
                    if (recordClickChanged || recordClick == empty) {
                        // Mode 0 of this callback receives dialogState as well as settingsState.
                        recordClick = new RecordClickLambda(context, activity, settingsState, dialogState, 0);
                        composer.updateRememberedValue(recordClick);
                    }
                    NullaryFunction onRecordClick = (NullaryFunction) recordClick;
                    boolean stopClickChanged = composer.changedInstance(activity) | composer.changedInstance(context);

                    Object stopClick = composer.rememberedValue();
                    if (stopClickChanged || stopClick == empty) {
                        stopClick = new StopClickLambda(activity, context);
                        composer.updateRememberedValue(stopClick);
                    }
                    NullaryFunction onStopClick = (NullaryFunction) stopClick;
                    boolean openChanged = composer.changedInstance(activity) | composer.changedInstance(context);

                    Object openAction = composer.rememberedValue();
                    if (openChanged || openAction == empty) {
                        // The same class serves both open and share, separated by mode 0 here and
                        // mode 1 below; each has its own slot.
                        openAction = new OpenOrShareLambda(activity, context, 0);
                        composer.updateRememberedValue(openAction);
                    }
                    UnaryFunction onOpen = (UnaryFunction) openAction;
                    boolean shareChanged = composer.changedInstance(activity) | composer.changedInstance(context);
                    Object shareAction = composer.rememberedValue();
                    if (shareChanged || shareAction == empty) {
                        shareAction = new OpenOrShareLambda(activity, context, 1);
                        composer.updateRememberedValue(shareAction);
                    }
                    UnaryFunction onShare = (UnaryFunction) shareAction;
                    boolean deleteChanged = composer.changedInstance(context) | composer.changedInstance(activity);

                    Object deleteAction = composer.rememberedValue();
                    if (deleteChanged || deleteAction == empty) {
                        // This SaveOrDeleteLambda overload takes the recordings state, context and
                        // activity, unlike the settings callback above.
                        deleteAction = new SaveOrDeleteLambda(recordingsState, context, activity);
                        composer.updateRememberedValue(deleteAction);
                    }
                    UnaryFunction onDelete = (UnaryFunction) deleteAction;
                    Object noOp = composer.rememberedValue();
                    if (noOp == empty) {
                        // Remembered with no keys, so one instance is kept for the life of this
                        // composition.
                        noOp = new NoOpLambda(16);
                        composer.updateRememberedValue(noOp);
                    }
                    // Passes 0 as the change flags for the screen content.
                    RecorderScreen.content(settings, onSettingsChange, recording, elapsed, countdownValue, statusText, detailText, lastRecording, totalBytes, audioLevel, phase, freeSpaceText, recordings, onRecordClick, onStopClick, onOpen, onShare, onDelete, (NullaryFunction) noOp, composer, 0);
                    if (((Boolean) dialogState.getValue()).booleanValue()) {
                        // Distinct group keys for the two branches keep their remembered slots
                        // separate; endGroup(false) below closes whichever group was opened.
                        composer.startReplaceGroup(93919403);
                        boolean confirmChanged = composer.changedInstance(context) | composer.changedInstance(activity);
                        Object confirmAction = composer.rememberedValue();
                        if (confirmChanged || confirmAction == empty) {
                            // The confirm callback receives dialogState and settingsState; it is
                            // rebuilt when the context or activity identity changes.
                            confirmAction = new ConfirmOrResumeLambda(context, activity, dialogState, settingsState, 2);
                            composer.updateRememberedValue(confirmAction);
                        }
                        Object dismissAction = composer.rememberedValue();
                        if (dismissAction == empty) {
                            // The dismiss callback gets only dialogState and has no keys, so it is
                            // created once.
                            dismissAction = new DismissLambda(dialogState, 4);
                            composer.updateRememberedValue(dismissAction);
                        }
                        RecorderScreen.confirmDialog((UnaryFunction) confirmAction, (NullaryFunction) dismissAction, composer, 48);
                    } else {
                        // This branch opens an empty group so that the endGroup call after the
                        // if/else always has a matching start.
                        composer.startReplaceGroup(83847100);

                    }
                    composer.endGroup(false);
                    return unit;
                }
                // Reached when the flags allow skipping and nothing forces recomposition.
                composer.skipToGroupEnd();
                return unit;
            }
        }
    }
}
