/*
 * Robolectric tests of RecorderService. Each test starts the service with a START intent and a
 * consent result whose binder holds a dynamic proxy that answers for the system's media
 * projection. They then check MediaStore rows, RecorderState flows, notifications, toasts and the
 * logged frame size. The proxy keeps the callback passed to its start method, so a test can play
 * the system ending the capture. Encoder limits come from ShadowMediaCodec and
 * ShadowMediaCodecList.
 */
package ru.dravelor.mobile.recorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.RecorderState.*;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Surface;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.FlowValue;
import unnamed.MediaStoreProvider;
import unnamed.RecordingPhase;
import unnamed.VideoSize;

@RunWith(RobolectricTestRunner.class)
public class RecorderServiceTest {
    private static final Uri MEDIA = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private final Application app = RuntimeEnvironment.getApplication();
    private IMediaProjectionCallback projectionCallback;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // These flows are static and shared with the UI tests, so each test begins with empty
        // values, zero bytes, the idle phase and an accepted consent.
        for (FlowValue v : new FlowValue[]{startedAt, status, notice, recordedDuration, savedFileName}) v.setValue(null);
        totalBytes.setValue(0L);
        phase.setValue(RecordingPhase.IDLE);
        resultCode = Activity.RESULT_OK;
    }

    /** Starts the service with a new capture token whose system side says yes to all it is asked. */
    private ServiceController<RecorderService> start(Intent extras) {
        Binder token = new Binder();
        // attachInterface makes queryLocalInterface return the proxy, so the projection is built
        // on it without any system service behind it.
        token.attachInterface((IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    // Keeps the callback that the service registers, for use in
                    // endsWhenTheSystemStopsTheProjection.
                    if (method.getName().equals("start")) projectionCallback = (IMediaProjectionCallback) args[0];
                    // Calls that return boolean get true; all other calls get null.
                    return method.getReturnType() == boolean.class ? true : null;
                }), IMediaProjection.Stub.DESCRIPTOR);
        Bundle extra = new Bundle();
        extra.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        // The consent travels in the static resultData, alongside resultCode from setUp.
        resultData = new Intent().putExtras(extra);
        Intent intent = new Intent(app, RecorderService.class).setAction("ru.dravelor.mobile.START").putExtras(extras);
        // Uses startId 1 for the start; stop reuses the same controller with startId 2.
        return Robolectric.buildService(RecorderService.class, intent).create().startCommand(0, 1);
    }

    private void stop(ServiceController<RecorderService> service) {
        service.withIntent(new Intent(app, RecorderService.class).setAction("ru.dravelor.mobile.STOP")).startCommand(0, 2);
    }

    private ContentValues row(Uri uri) {
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            ContentValues row = new ContentValues();
            if (!c.moveToFirst()) return null;
            DatabaseUtils.cursorRowToContentValues(c, row);
            return row;
        }
    }

    @Test
    public void recordsIntoAPendingEntryAndPublishesItOnStop() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ServiceController<RecorderService> service = start(new Intent().putExtra("mic", true));
        Uri uri = service.get().outputUri;
        // The new entry stays pending while recording.
        assertEquals("1", row(uri).getAsString("is_pending"));
        assertEquals("Movies/ScreenRecorder", row(uri).getAsString("relative_path"));
        // Querying the whole collection finds nothing while that entry is pending.
        assertNull(row(MEDIA));
        assertEquals(app.getString(2131296256), shadowOf(service.get()).getLastForegroundNotification().actions[0].title);
        assertNotNull(startedAt.getValue());
        // Encoded bytes arrive from another thread, so this polls up to 500 times at 10 ms, about
        // 5 s, before asserting.
        for (int i = 0; i < 500 && (Long) totalBytes.getValue() == 0; i++) Thread.sleep(10);
        assertTrue((Long) totalBytes.getValue() > 0);
        assertEquals(RecordingPhase.RECORDING, phase.getValue());
        assertNotNull(notice.getValue());

        stop(service);
        ContentValues entry = row(MEDIA);
        // After stop, the same entry, matched by id, is visible with its duration and size.
        assertEquals(uri.getLastPathSegment(), entry.getAsString("_id"));
        assertNotNull(entry.getAsLong("duration"));
        assertTrue(entry.getAsLong("_size") > 0);
        assertEquals(entry.getAsString("_display_name"), savedFileName.getValue());
        assertNull(startedAt.getValue());
    }

    @Test
    public void keepsTheMicrophoneInTheBackgroundFromAndroid11() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // API level 30 is Android 11; ReflectionHelpers sets the static SDK_INT.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        ServiceController<RecorderService> service = start(new Intent().putExtra("mic", true));
        // With the microphone on, the foreground service type adds the microphone flag to media
        // projection.
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION | ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE,
                service.get().getForegroundServiceType());
        stop(service);
    }

    @Test
    public void endsWhenTheSystemStopsTheProjection() throws Exception {
        ServiceController<RecorderService> service = start(new Intent());
        // Plays the system ending the projection through the callback the proxy kept.
        projectionCallback.onStop();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 5 s for the recorder thread to end before reading the phase.
        service.get().recorder.thread.join(5_000);
        assertEquals(RecordingPhase.IDLE, phase.getValue());
        // The service ends itself by sending its own STOP intent.
        assertEquals("ru.dravelor.mobile.STOP", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void refusesWithoutATokenAndDropsTheEntryOfAFailedStart() {
        resultCode = Activity.RESULT_CANCELED;
        // A cancelled consent shows this toast and leaves no file in the app's files folder.
        start(new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("нет разрешения на захват экрана", ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.getFilesDir().list().length);

        resultCode = Activity.RESULT_OK;
        // A 64x64 AVC encoder whose configure step throws, so the second start fails inside the
        // codec and its message becomes the toast.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(64, 64, new ShadowMediaCodec.CodecConfig.Codec() {
            public void process(ByteBuffer in, ByteBuffer out) {}

            public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                throw new IllegalStateException("кодек занят");
            }
        }));
        start(new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("кодек занят", ShadowToast.getTextOfLatestToast());
        // No row under id 1 remains, no file is left and startedAt is cleared.
        assertNull(row(Uri.withAppendedPath(MEDIA, "1")));
        assertEquals(0, app.getFilesDir().list().length);
        assertNull(startedAt.getValue());
    }

    private String frame(int width, int height, int scale) {
        ShadowLog.clear();
        stop(start(new Intent().putExtra("screen_width", width).putExtra("screen_height", height)
                .putExtra("scale", scale).putExtra("system_audio", false)));
        // Reads the frame size from the service log. 21 is the length of the prefix "размер кадра
        // записи: ", trailing space included.
        return ShadowLog.getLogsForTag("RecorderService").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("размер кадра записи: ")).findFirst().get().substring(21);
    }

    private static String fit(int encoderSide) {
        CodecProfileLevel level = new CodecProfileLevel();
        level.profile = CodecProfileLevel.AVCProfileHigh;
        level.level = CodecProfileLevel.AVCLevel51;
        ShadowMediaCodecList.reset();
        // Registers a single AVC encoder that reports encoderSide for both sides, High profile at
        // level 5.1 and surface input. It then fits a 1072x1920 frame to that encoder.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc").setIsEncoder(true).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", encoderSide, encoderSide))
                        .setColorFormats(new int[]{CodecCapabilities.COLOR_FormatSurface})
                        .setProfileLevels(new CodecProfileLevel[]{level}).build()).build());
        VideoSize size = RecorderService.fitToEncoderSize(new VideoSize(1072, 1920, 30, 8_000_000));
        return size.width + "x" + size.height;
    }

    @Test
    public void sizesFramesForTheEncoder() {
        // Half of 1080x2400 is 540x1200, and 528 is the largest multiple of 16 not above 540.
        // Likewise, 1072 is the largest multiple of 16 not above 1080.
        assertEquals("528x1200 @ 30", frame(1080, 2400, 50));
        assertEquals("1072x1920 @ 30", frame(2160, 3840, 100));
        assertEquals("144x144 @ 30", frame(400, 300, 25));
        // 1000 rounds down to 992, which is 62 times 16.
        assertEquals(992, RecorderService.alignToMultiple(1000, 16));
        assertEquals(6, RecorderService.alignToMultiple(7, 1));
        assertEquals("700x1258", fit(1280));
        assertEquals("720x1280", fit(128));
    }
}
