/*
 * Runs screen recording as a foreground service driven by START and STOP intent actions. START
 * posts an ongoing notification with a stop action and enters the foreground with the
 * media-projection type, adding the microphone type when allowed. startRecording then turns the
 * consent result held in RecorderState into a MediaProjection, fits the frame size to the encoder,
 * creates a pending MediaStore video and hands both to a CaptureSession. STOP and onDestroy share
 * one shutdown path: they clear the session's running flag, wait up to five seconds for its
 * thread, then finishRecording publishes or deletes the file. The fields recorder, outputUri and
 * recordingStartTime carry one recording between these calls, and RecorderState carries its
 * progress to the UI.
 */
package ru.dravelor.mobile.recorder;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaMetadataRetriever;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import ru.dravelor.mobile.MainActivity;
import ru.dravelor.mobile.R;

import unnamed.AudioLevelCallback;
import unnamed.CaptureSession;
import unnamed.MetadataParser;
import unnamed.OutputFile;
import unnamed.RecorderEventHandler;
import unnamed.RecorderListener;
import unnamed.RecorderState;
import unnamed.Toaster;
import unnamed.Tools;
import unnamed.VideoSize;

/** Foreground-сервис записи экрана. */
public final class RecorderService extends Service {

    /**
     * Запускает запись: получает {@link MediaProjection}, создаёт файл и {@link CaptureSession},
     * заполняет {@link RecorderState}.
     */
    private void startRecording(Intent intent) throws FileNotFoundException {
        // Reads the projection token stored in RecorderState by the activity. RESULT_CANCELED
        // means the user declined the capture.
        int resultCode = RecorderState.resultCode;
        Intent data = RecorderState.resultData;
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            Toaster.show(this, "нет разрешения на захват экрана");
            stopSelf();
            return;
        }
        MediaProjectionManager mpm = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        MediaProjection projection = mpm.getMediaProjection(resultCode, data);
        // The consent data is cleared once used, so it is never handed to getMediaProjection
        // twice. resultCode is kept, so a later START without fresh data stops at the check above.
        RecorderState.resultData = null;
        if (projection == null) {
            Toaster.show(this, "не удалось получить доступ к экрану");
            stopSelf();
            return;
        }

        // Each missing extra falls back to the default given here; the values are clamped later in
        // getVideoSize.
        int screenWidth = intent.getIntExtra("screen_width", 1080);
        int screenHeight = intent.getIntExtra("screen_height", 1920);
        int scalePercent = intent.getIntExtra("scale", 100);
        int fps = intent.getIntExtra("fps", 30);
        int bitrateMbps = intent.getIntExtra("bitrate", 8);

        VideoSize base = getVideoSize(screenWidth, screenHeight, scalePercent, fps, bitrateMbps);
        // Example: a 1080x2400 screen at 100% gives 864x1920 from getVideoSize, which
        // fitToEncoderSize keeps if the encoder supports it.
        VideoSize fitted = fitToEncoderSize(base);

        Log.i("RecorderService", "размер кадра записи: " + fitted.width + "x" + fitted.height + " @ " + fitted.fps);

        boolean mic = intent.getBooleanExtra("mic", false);
        // systemAudio defaults to on when the extra is absent, while mic defaults to off.
        boolean systemAudio = intent.getBooleanExtra("system_audio", true);
        int densityDpi = intent.getIntExtra("density", 420);

        OutputFile outputFile = null;
        try {
            // A FileNotFoundException from createOutputFile still passes through the finally,
            // which stops the projection, and then reaches the catch in onStartCommand.
            outputFile = createOutputFile();
        } finally {
            // Without a file no session takes the projection over, so it is stopped here.
            if (outputFile == null) projection.stop();
        }
        if (outputFile == null) {
            Toaster.show(this, "не удалось создать файл записи");
            // createOutputFile may have inserted a pending row and set outputUri before returning
            // null; finishRecording(false, false) deletes that row.
            finishRecording(false, false);
            stopSelf();
            return;
        }
        this.outputUri = outputFile.uri;

        // Запоминаем момент старта записи и сбрасываем состояние.
        this.recordingStartTime = System.currentTimeMillis();
        RecorderState.audioLevel.update(null, 0.0f);
        RecorderState.recordedDuration.setValue(null);
        // The same start time is kept in the field as the duration fallback for finishRecording.
        RecorderState.startedAt.update(null, this.recordingStartTime);
        RecorderState.notice.setValue(null);

        recorder = new CaptureSession(
                Objects.requireNonNull(getApplicationContext()),
                fitted,
                densityDpi
        );
        // From here the session holds the projection and the open descriptor; STOP and onDestroy
        // end it through recorder.running and recorder.thread.
        recorder.start(
                projection,
                outputFile.descriptor,
                mic, systemAudio,
                new RecorderListener(9, this),
                new RecorderEventHandler(this, 0),
                new RecorderEventHandler(this, 1),
                new AudioLevelCallback(27)
        );
    }

    /** Размер кадра по экрану и настройкам, не меньше 144 и кратный 16. */
    private static VideoSize getVideoSize(int screenWidth, int screenHeight, int scalePercent, int fps, int bitrateMbps) {
        // Scale is clamped to 25..100 percent, and the longer side is then capped at 1920.
        // Example: 1080x2400 at 50% gives 540x1200, which has no side over 1920; rounding down to
        // a multiple of 16 gives 528x1200.
        int scale = Tools.coerceIn(scalePercent, 25, 100);
        double scaleFactor = scale / 100.0;
        int width = (int) (screenWidth * scaleFactor);
        int height = (int) (screenHeight * scaleFactor);
        int maxSide = Math.max(width, height);
        if (maxSide > 1920) {
            double capScale = 1920.0 / maxSide;
            width = (int) (width * capScale);
            height = (int) (height * capScale);
        }
        int safeFps = Tools.coerceIn(fps, 15, 120);
        // Bitrate is clamped to 1..100 Mbps before converting to bits per second, so the largest
        // value, 100,000,000, fits in an int.
        int bitrate = Tools.coerceIn(bitrateMbps, 1, 100) * 1_000_000;
        if (width < 144) width = 144;
        if (height < 144) height = 144;
        // Since 144 is a multiple of 16, rounding down never drops a side below 144; for example,
        // 150 becomes 144.
        width -= width % 16;
        height -= height % 16;
        if (width < 144) width = 144;
        if (height < 144) height = 144;
        return new VideoSize(width, height, safeFps, bitrate);
    }

    /** Уменьшает размер, пока кодировщик не примет его; иначе берёт 720×1280. */
    public static VideoSize fitToEncoderSize(VideoSize v) {
        int width = v.width;
        int height = v.height;
        try {
            // The default AVC encoder is created only to read its capabilities and is released
            // right after. If creating it throws, the catch logs the error and the input is
            // returned unchanged.
            MediaCodec codec = MediaCodec.createEncoderByType("video/avc");
            MediaCodecInfo info = codec.getCodecInfo();
            MediaCodecInfo.CodecCapabilities caps = info.getCapabilitiesForType("video/avc");
            MediaCodecInfo.VideoCapabilities vc = caps.getVideoCapabilities();
            codec.release();
            if (vc == null) return v;

            int w = width;
            int h = height;
            int GUARD = 24;
            // Each step cuts both sides to 90% and rounds down to the encoder's alignment, for at
            // most 24 steps, stopping early once a side drops below 144. Example with alignment 2:
            // 864x1920 becomes 776x1728, then 698x1554.
            for (int i = 0; i < GUARD; i++) {
                if (vc.isSizeSupported(w, h)) break;
                w = alignToMultiple(w * 9 / 10, vc.getWidthAlignment());
                h = alignToMultiple(h * 9 / 10, vc.getHeightAlignment());
                if (w < 144 || h < 144) break;
            }
            // The 720x1280 fallback is aligned but not checked against the encoder again.
            if (!vc.isSizeSupported(w, h)) {
                w = alignToMultiple(720, vc.getWidthAlignment());
                h = alignToMultiple(1280, vc.getHeightAlignment());
            }
            // fps and bitrate carry over unchanged; the input object is returned when the size did
            // not change.
            if (w != width || h != height) {
                return new VideoSize(w, h, v.fps, v.bitrate);
            }
        } catch (Throwable t) {
            Log.w("RecorderService", "не удалось подобрать размер кадра: " + t.getMessage());
        }
        return v;
    }

    /**
     * Rounds v down to a multiple of m, treats an alignment of 0 or 1 as 2, and never returns less
     * than m. Examples: (777, 2) gives 776 and (5, 16) gives 16.
     */
    public static int alignToMultiple(int v, int m) {
        if (m <= 1) m = 2;
        int r = v - (v % m);
        return r < m ? m : r;
    }

    /** Создаёт новый файл в `Movies/ScreenRecorder/` через MediaStore. */
    public final OutputFile createOutputFile() throws FileNotFoundException {
        // The timestamp has one-second resolution with Locale.US digits, so two files created in
        // the same second get the same requested display name.
        String tag = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
        String name = "ScreenRecorder_" + tag + ".mp4";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/ScreenRecorder");
        // IS_PENDING=1 keeps the entry hidden from other apps until finishRecording sets it to 0
        // or deletes it.
        values.put(MediaStore.Video.Media.IS_PENDING, 1);
        ContentResolver resolver = getContentResolver();
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // If the insert fails, outputUri is left untouched and nothing needs cleanup.
        if (uri == null) return null;
        // Set before the open, so a failed open leaves the pending entry for finishRecording to delete.
        this.outputUri = uri;
        ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "w");
        if (pfd == null) return null;
        Toaster.current = null;
        return new OutputFile(uri, pfd);
    }

    /**
     * Завершает запись.
     *
     * @param keepFile если true — файл сохраняется и в нём ставится
     *                 `IS_PENDING=0` (станет виден галерее);
     *                 если и fromService false — файл удаляется.
     * @param fromService если true — файл тоже сохраняется, а длительность
     *                    записывается в {@link RecorderState}.
     */
    public final void finishRecording(boolean keepFile, boolean fromService) {
        Uri uri = this.outputUri;
        // Without a file there is nothing to finish. Because outputUri is cleared at the end, a
        // second call does nothing.
        if (uri == null) return;
        Long duration = null;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(this, uri);
                String raw = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (raw != null) {
                    Long parsed = MetadataParser.parseLong(raw);
                    if (parsed != null && parsed > 0) duration = parsed;
                }
            } finally {
                try {
                    mmr.release();
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable e) {
            Log.w("RecorderService", "не удалось прочитать длительность файла", e);
        }
        // When the file's metadata gives no positive duration, elapsed wall-clock time is used; a
        // recording started 90 s earlier gets 90000.
        long durationMs = (duration != null) ? duration : (System.currentTimeMillis() - recordingStartTime);
        try {
            // The file is kept when either flag is set; only (false, false) deletes it.
            if (keepFile || fromService) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.IS_PENDING, 0);
                values.put(MediaStore.Video.Media.DURATION, durationMs);
                getContentResolver().update(uri, values, null, null);
                if (fromService) {
                    RecorderState.recordedDuration.update(null, durationMs);
                }
            } else {
                getContentResolver().delete(uri, null, null);
            }
        } catch (Throwable e) {
            Log.w("RecorderService", "не удалось финализировать файл", e);
        }
        // outputUri is cleared even when the update or delete failed, so the entry is not finished
        // twice.
        this.outputUri = null;
    }

    /** Берёт имя файла по URI из MediaStore. */
    public final String queryDisplayName(Uri uri) {
        // Returns null for a null URI, an empty cursor or any query error.
        if (uri == null) return null;
        try (Cursor cur = getContentResolver().query(
                uri,
                new String[]{MediaStore.Video.Media.DISPLAY_NAME},
                null, null, null)) {
            if (cur != null && cur.moveToFirst()) {
                return cur.getString(0);
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        // A null intent or one without an action does nothing and asks not to be restarted.
        if (action == null) return START_NOT_STICKY;

        switch (action) {
            case "ru.dravelor.mobile.START":
                NotificationManager nm = getSystemService(NotificationManager.class);
                // The channel is created only once; later starts reuse it.
                if (nm.getNotificationChannel("screen_recorder") == null) {
                    NotificationChannel ch = new NotificationChannel(
                            "screen_recorder",
                            getString(R.string.channel_name),
                            NotificationManager.IMPORTANCE_LOW
                    );
                    ch.setDescription(getString(R.string.channel_description));
                    nm.createNotificationChannel(ch);
                }
                try {
                    Notification notification = buildNotification();
                    boolean mic = intent.getBooleanExtra("mic", false);
                    int foregroundType = ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION;
                    if (mic) {
                        // The microphone type, which keeps the microphone live in the background from
                        // API 30, is added only with RECORD_AUDIO granted, since on API 34+ declaring
                        // it without the permission makes startForeground throw.
                        if (Build.VERSION.SDK_INT >= 30) {
                            int micGranted = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                            if (micGranted == PackageManager.PERMISSION_GRANTED) {
                                foregroundType |= ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
                            }
                        }
                    }
                    if (Build.VERSION.SDK_INT >= 34) {
                        startForeground(41, notification, foregroundType & 0x40000fff);
                    } else {
                        startForeground(41, notification, foregroundType & 0xFF);
                    }
                } catch (Throwable e) {
                    Toaster.show(this, "не удалось запустить фоновую запись: " + e.getMessage());
                    stopSelf();
                    return START_NOT_STICKY;
                }
                // A START while a session is still running only re-posts the notification; the
                // recording goes on.
                if (recorder == null || !recorder.running.get()) {
                    try {
                        startRecording(intent);
                    } catch (Throwable e) {
                        Log.e("RecorderService", "не удалось начать запись", e);
                        String msg = e.getMessage();
                        Toaster.show(this, msg != null ? msg : "не удалось начать запись");
                        // After a failed start the UI start time is cleared and any pending file
                        // is deleted.
                        RecorderState.startedAt.setValue(null);
                        finishRecording(false, false);
                        stopSelf();
                    }
                }
                break;

            case "ru.dravelor.mobile.STOP":
                // getAndSet(false) tells the session to stop and lets only the caller that flipped
                // the flag wait for its thread, for up to five seconds.
                if (recorder != null && recorder.running.getAndSet(false)) {
                    try {
                        Thread thread = recorder.thread;
                        if (thread != null) {
                            thread.join(5_000);
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
                recorder = null;

                RecorderState.startedAt.setValue(null);
                Uri uri = this.outputUri;
                // STOP publishes the file (IS_PENDING=0) and then reports its display name through
                // RecorderState; outputUri is already cleared when onDestroy runs next.
                if (uri != null) {
                    String name = queryDisplayName(uri);
                    finishRecording(true, false);
                    RecorderState.savedFileName.setValue(name);
                }
                RecorderState.audioLevel.update(null, 0.0f);
                RecorderState.status.setValue(null);
                // Removes the notification along with the foreground state before the service
                // stops itself.
                stopForeground(STOP_FOREGROUND_REMOVE);
                stopSelf();
                break;
        }

        return START_NOT_STICKY;
    }

    /**
     * State of the current recording: the session while active, the MediaStore URI of the pending
     * file (set in createOutputFile, cleared by finishRecording) and the start time used as the
     * duration fallback.
     */
    public CaptureSession recorder;
    public Uri outputUri;
    public long recordingStartTime;

    public final Notification buildNotification() {
        Intent openApp = new Intent(this, MainActivity.class);
        // PendingIntents must be immutable from API 31; FLAG_UPDATE_CURRENT refreshes an existing
        // intent with the same request code.
        PendingIntent openPi = PendingIntent.getActivity(
                this, 0, openApp, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );
        Intent stopIntent = new Intent(this, RecorderService.class).setAction("ru.dravelor.mobile.STOP");
        PendingIntent stopPi = PendingIntent.getService(
                this, 1, stopIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        Notification.Builder builder = new Notification.Builder(this, "screen_recorder")
                .setContentTitle(getString(R.string.notification_title))
                .setSmallIcon(android.R.drawable.presence_video_online)
                .setContentIntent(openPi)
                .addAction(new Notification.Action.Builder(
                        null,
                        getString(R.string.stop),
                        stopPi
                ).build())
                .setUsesChronometer(true)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true);

        return builder.build();
    }

    @Override
    public final void onDestroy() {
        // Mirrors the STOP shutdown for a service destroyed without STOP.
        if (recorder != null && recorder.running.getAndSet(false)) {
            try {
                Thread thread = recorder.thread;
                if (thread != null) {
                    thread.join(5_000);
                }
            } catch (InterruptedException ignored) {
            }
        }
        recorder = null;

        if (this.outputUri != null) {
            // Here the file is kept with (false, true), so its duration also reaches
            // RecorderState; after a normal STOP outputUri is already null and this is skipped.
            finishRecording(false, true);
        }
        RecorderState.audioLevel.update(null, 0.0f);
        RecorderState.status.setValue(null);
        RecorderState.startedAt.setValue(null);
        super.onDestroy();
    }
}
