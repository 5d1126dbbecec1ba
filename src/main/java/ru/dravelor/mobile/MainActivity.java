/*
 * Hosts the screen-recorder UI and prepares each recording. requestCaptureAndPermissions first
 * asks for any missing audio or notification permissions; only when none are missing does it open
 * the system screen-capture prompt through screenCaptureLauncher. startRecorderService packs the
 * chosen settings, the display size and the display density into a START intent for
 * RecorderService. loadRecordings lists videos under Movies/ScreenRecorder from MediaStore, newest
 * first, and fills in any missing duration through loadDurationMs, which reads the file's metadata
 * and keeps positive results in the shared DurationCache map.
 */
package ru.dravelor.mobile;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import ru.dravelor.mobile.recorder.RecorderService;

import unnamed.ActivityResultLauncherHolder;
import unnamed.ComposeActivityBase;
import unnamed.ComposeContent;
import unnamed.ComposeDefaults;
import unnamed.ComposeView;
import unnamed.ContextCompat;
import unnamed.DurationCache;
import unnamed.LifecycleOwnerLookup;
import unnamed.MetadataParser;
import unnamed.PermissionsHandler;
import unnamed.RecordingSettings;
import unnamed.RecorderContent;
import unnamed.RecordingItem;
import unnamed.ResultContract;
import unnamed.ResultHandler;
import unnamed.Tools;
import unnamed.ViewModelStoreOwnerLookup;

public final class MainActivity extends ComposeActivityBase {

    /**
     * Opens the system screen-capture consent intent built in requestCaptureAndPermissions; the
     * registered ResultHandler receives its result.
     */
    public final ActivityResultLauncherHolder screenCaptureLauncher;

    /**
     * Opens the runtime permission request for the list gathered in requestCaptureAndPermissions;
     * the PermissionsHandler built with this activity receives the answer.
     */
    public final ActivityResultLauncherHolder permissionLauncher;

    public MainActivity() {
        ResultContract captureContract = new ResultContract(1);
        screenCaptureLauncher = registerForActivityResult(new ResultHandler(18), captureContract);
        ResultContract permissionsContract = new ResultContract(0);
        permissionLauncher = registerForActivityResult(new PermissionsHandler(this), permissionsContract);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecorderContent content = new RecorderContent(this, 0);
        ComposeContent composable = new ComposeContent(-1938887609, true, content);
        // If the content frame's first child is already a ComposeView, only its content is
        // replaced and the method returns early, skipping the owner tags and setContentView below.
        View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existing = childAt instanceof ComposeView ? (ComposeView) childAt : null;
        if (existing != null) {
            existing.setParentCompositionContext(null);
            existing.setContent(composable);
            return;
        }
        ComposeView view = new ComposeView(this);
        view.setParentCompositionContext(null);
        view.setContent(composable);
        // Владельцы lifecycle / ViewModelStore / SavedStateRegistry для дерева view.
        View decorView = getWindow().getDecorView();
        // Each owner tag is written only when the lookup finds no owner up the tree, so an owner
        // already attached to the decor view is kept.
        if (LifecycleOwnerLookup.find(decorView) == null) {
            decorView.setTag(2131034228, this);
        }
        if (ViewModelStoreOwnerLookup.find(decorView) == null) {
            decorView.setTag(2131034232, this);
        }
        if (Tools.findSavedStateRegistryOwner(decorView) == null) {
            decorView.setTag(2131034231, this);
        }
        // The view is attached last, so the owners tagged above are already reachable from the
        // decor view when the view joins the window.
        setContentView(view, ComposeDefaults.LAYOUT_PARAMS);
    }

    /**
     * Collects the runtime permissions the chosen settings still lack: RECORD_AUDIO when the
     * microphone or system audio is on, and POST_NOTIFICATIONS on API 33 and above. A call either
     * asks for permissions or opens the capture prompt, never both. Example: microphone off,
     * system audio on, API 34 and nothing granted gives [RECORD_AUDIO, POST_NOTIFICATIONS], so
     * only the permission dialog is shown.
     */
    public final void requestCaptureAndPermissions(RecordingSettings settings) {
        List<String> needed = new ArrayList<>();
        // System audio is gated on RECORD_AUDIO here as well, so either flag triggers the check.
        if (settings.microphone || settings.systemAudio) {
            int check = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            if (check != PackageManager.PERMISSION_GRANTED) {
                needed.add(Manifest.permission.RECORD_AUDIO);
            }
        }
        if (Build.VERSION.SDK_INT >= 33) {
            int check = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);
            if (check != PackageManager.PERMISSION_GRANTED) {
                needed.add(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
        if (needed.isEmpty()) {
            MediaProjectionManager mpm = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            Intent intent = mpm.createScreenCaptureIntent();
            screenCaptureLauncher.launch(intent);
        } else {
            String[] array = needed.toArray(new String[0]);
            permissionLauncher.launch(array);
        }
    }

    /**
     * Takes the activity explicitly: the display size and densityDpi come from the activity's
     * resources, while the intent is built and the service started from context. The extra keys
     * match what RecorderService.startRecording reads. Settings go out unclamped, because the
     * service clamps scale, fps and bitrate itself.
     */
    public static final void startRecorderService(MainActivity activity, Context context, RecordingSettings settings) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        Intent intent = new Intent(context, RecorderService.class);
        intent.setAction("ru.dravelor.mobile.START");
        intent.putExtra("scale", settings.scalePercent);
        intent.putExtra("fps", settings.frameRate);
        intent.putExtra("bitrate", settings.bitrateMbps);
        intent.putExtra("mic", settings.microphone);
        intent.putExtra("system_audio", settings.systemAudio);
        intent.putExtra("screen_width", screenWidth);
        intent.putExtra("screen_height", screenHeight);
        intent.putExtra("density", activity.getResources().getDisplayMetrics().densityDpi);
        // A service started this way must call startForeground shortly afterwards; RecorderService
        // does so on START before it touches the projection.
        context.startForegroundService(intent);
    }

    // ------------------------------------------------------------------
    // Список записей
    // ------------------------------------------------------------------

    public static ArrayList<RecordingItem> loadRecordings(Context context) {
        // Returns an empty or partial list instead of throwing: a null cursor returns early, and
        // any exception during the query or the row loop is swallowed, keeping the items already
        // added.
        ArrayList<RecordingItem> out = new ArrayList<>();
        Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_ADDED
        };
        // The LIKE prefix matches the folder RecorderService writes to, and also any relative path
        // that begins with the same text.
        String selection = MediaStore.Video.Media.RELATIVE_PATH + " LIKE ?";
        String[] selArgs = new String[]{"Movies/ScreenRecorder%"};
        String sort = MediaStore.Video.Media.DATE_ADDED + " DESC";
        try (Cursor cur = context.getContentResolver().query(collection, projection, selection, selArgs, sort)) {
            if (cur == null) return out;
            int idCol = cur.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int nameCol = cur.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
            int sizeCol = cur.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            int durCol = cur.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            int dateCol = cur.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED);
            while (cur.moveToNext()) {
                long id = cur.getLong(idCol);
                // Each row's content URI is the collection URI with the row id appended; it also
                // serves as the duration cache key.
                Uri uri = Uri.withAppendedPath(collection, String.valueOf(id));
                long size = cur.getLong(sizeCol);
                String name = cur.getString(nameCol);
                if (name == null) name = "запись.mp4";
                Long dur = cur.getLong(durCol);
                // A zero or negative MediaStore duration is treated as unknown. loadDurationMs may
                // then open the file itself, so listing many uncached files costs one metadata
                // read each.
                if (dur <= 0) dur = null;
                long dur2 = loadDurationMs(context, uri, dur);
                long added = cur.getLong(dateCol);
                RecordingItem item = new RecordingItem(uri, name, size, dur2, added);
                out.add(item);
            }
        } catch (Throwable ignored) {
        }
        return out;
    }

    /**
     * Длительность из MediaStore, иначе из кэша, иначе из MediaMetadataRetriever;
     * прочитанная ретривером длительность кэшируется.
     */
    private static long loadDurationMs(Context context, Uri uri, Long mediaStoreDuration) {
        if (mediaStoreDuration != null) return mediaStoreDuration;
        ConcurrentHashMap cache = DurationCache.durations;
        String key = uri.toString();
        Long cached = (Long) cache.get(key);
        // Any cached value is positive, because only results above zero are stored below.
        if (cached != null) return cached;
        long ms = 0;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(context, uri);
                String raw = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (raw != null) {
                    Long parsed = MetadataParser.parseLong(raw);
                    // An unparsable duration string leaves ms at 0.
                    if (parsed != null) ms = parsed;
                }
            } finally {
                try {
                    // A failure while releasing is ignored, so a duration already read is still
                    // returned.
                    mmr.release();
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
        // Zero is not cached, so an unreadable file is read again on the next listing, and the
        // caller gets 0 as its duration.
        if (ms > 0) {
            cache.put(key, ms);
        }
        return ms;
    }
}
