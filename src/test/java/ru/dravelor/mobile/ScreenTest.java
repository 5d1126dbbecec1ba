/*
 * Robolectric tests of the main screen against a MediaStore provider registered under the media
 * authority. They insert video rows backed by real bytes, start activities, click texts and
 * compare the visible texts in tree order. They also check byte and duration formatting and the
 * free-space estimate. They also check that a duration missing from the store is read from the
 * file once and then cached.
 */
package ru.dravelor.mobile;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ComposeFunctions;
import unnamed.DurationCache;
import unnamed.MediaStoreProvider;
import unnamed.RecorderState;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void reset() {
        // Re-registers the provider and clears the static duration cache and recorder state, so no
        // test sees another test's rows or timings.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        DurationCache.durations.clear();
        RecorderState.startedAt.setValue(null);
        RecorderState.status.setValue(null);
    }

    @After
    public void destroy() {
        // Tears down every activity that start made, including the second one in the persistence
        // test.
        for (ActivityController<MainActivity> controller : started) controller.pause().stop().destroy();
    }

    private Uri add(String name, long date, long duration) throws Exception {
        ContentValues v = new ContentValues();
        v.put("relative_path", "Movies/ScreenRecorder");
        v.put("_display_name", name);
        v.put("is_pending", 0);
        v.put("duration", duration);
        v.put("date_added", date);
        Uri uri = app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            // Writes date bytes, so the file size equals the date: 2048 shows as 2,0 КБ.
            out.write(new byte[(int) date]);
        }
        return uri;
    }

    private List<String> start() {
        started.add(Robolectric.buildActivity(MainActivity.class).setup());
        activity = started.get(started.size() - 1).get();
        // With null, walk matches nothing, so this only collects the texts.
        return click(null);
    }

    private List<String> click(String text) {
        List<String> texts = new ArrayList<>();
        // The matched text may sit in a view without a listener, so the loop climbs parents until
        // performClick reports that a listener ran.
        View view = walk(activity.findViewById(android.R.id.content), texts, text);
        while (view != null && !view.performClick()) view = (View) view.getParent();
        shadowOf(Looper.getMainLooper()).idle();
        texts.clear();
        // Texts are collected afresh, because the first walk stops at the match.
        walk(activity.findViewById(android.R.id.content), texts, null);
        return texts;
    }

    /**
     * Pre-order walk that appends every TextView's text to out and returns the first view whose
     * text equals find.
     */
    private static View walk(View view, List<String> out, String find) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
            if (out.get(out.size() - 1).equals(find)) return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = walk(((ViewGroup) view).getChildAt(i), out, find);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void screenAndRecordingsNewestFirst() throws Exception {
        add("old.mp4", 2048, 62000);
        add("new.mp4", 3072, 5000);
        List<String> t = start();
        assertTrue(t.containsAll(List.of("Запись экрана", "Готово к записи", "Записать", "100% · 30 к/с · 8 Мбит/с · системный звук")));
        assertTrue(t.stream().anyMatch(s -> s.startsWith("Свободно ")));
        // new.mp4 has the larger date_added, 3072 against 2048, so it must come first.
        assertTrue(t.indexOf("new.mp4") < t.indexOf("old.mp4"));
        // The line after each name ends with duration and size: 5000 ms gives 00:05 and 3072 bytes
        // gives 3,0 КБ.
        assertTrue(t.get(t.indexOf("new.mp4") + 1).endsWith(" · 00:05 · 3,0 КБ"));
        assertTrue(t.get(t.indexOf("old.mp4") + 1).endsWith(" · 01:02 · 2,0 КБ"));
    }

    @Test
    public void settingsApplyAtOnceAndPersist() {
        start();
        assertTrue(click("Настройки").contains("▲"));
        click("60 к/с");
        String summary = "100% · 60 к/с · 8 Мбит/с · микрофон + системный звук";
        assertTrue(click("Микрофон").contains(summary));
        assertEquals(60, app.getSharedPreferences("recorder-settings", 0).getInt("fps", 0));
        // A fresh activity shows the same summary, so the choices were read back from preferences.
        assertTrue(start().contains(summary));
    }

    @Test
    public void openShareDelete() throws Exception {
        add("a.mp4", 1000, 1000);
        Uri b = add("b.mp4", 2000, 1000);
        start();
        // b.mp4 has the newer date, so the first Открыть in tree order belongs to it.
        click("Открыть");
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(List.<Object>of(Intent.ACTION_VIEW, "video/mp4", b), List.of(open.getAction(), open.getType(), open.getData()));
        click("Поделиться");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(List.<Object>of(Intent.ACTION_CHOOSER, Intent.ACTION_SEND, b), List.of(chooser.getAction(), send.getAction(), (Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)));
        List<String> t = click("Удалить");
        assertTrue(t.contains("a.mp4") && !t.contains("b.mp4"));
    }

    @Test
    public void formats() {
        // 1048575 is one byte short of a mebibyte yet shows as 1,0 МБ, and 2048 gibibytes stay in
        // ГБ, always with a decimal comma.
        assertEquals(List.of("0 Б", "1023 Б", "1,0 КБ", "1,0 МБ", "12,3 МБ", "2048,0 ГБ"),
                List.of(ComposeFunctions.formatBytes(0), ComposeFunctions.formatBytes(1023), ComposeFunctions.formatBytes(1024), ComposeFunctions.formatBytes(1048575), ComposeFunctions.formatBytes(12897485), ComposeFunctions.formatBytes(2048L << 30)));
        // 999 ms truncates to 00:00, and hours appear only from 3600000 ms, without a leading
        // zero.
        assertEquals(List.of("00:00", "01:02", "59:59", "1:00:00", "1:02:03"),
                List.of(ComposeFunctions.formatDuration(999), ComposeFunctions.formatDuration(62000), ComposeFunctions.formatDuration(3599999), ComposeFunctions.formatDuration(3600000), ComposeFunctions.formatDuration(3723000)));
    }

    @Test
    public void freeSpaceEstimate() {
        // ShadowStatFs uses 4096-byte blocks, so 1000000 available blocks give 4,096,000,000
        // bytes, shown as 3,8 ГБ.
        ShadowStatFs.registerStats("/", 2000000, 1000000, 1000000);
        assertTrue(start().contains("Свободно 3,8 ГБ · хватит на ~1:07:11"));
        click("Настройки");
        // Turning system audio off lengthens the estimate: 4,096,000,000 bytes at 8 Mbit/s last
        // 4096 s, which is 1:08:16.
        assertTrue(click("Системный звук").contains("Свободно 3,8 ГБ · хватит на ~1:08:16"));
        // Doubling the bitrate to 16 Mbit/s halves that to 2048 s, which is 34:08.
        assertTrue(click("16 Мбит/с").contains("Свободно 3,8 ГБ · хватит на ~34:08"));
    }

    @Test
    public void durationFromStoreElseFileOnce() throws Exception {
        Uri stored = add("s.mp4", 2000, 5000);
        Uri unknown = add("u.mp4", 1000, 0);
        // Key 9 is MediaMetadataRetriever.METADATA_KEY_DURATION, so both files report 7000 ms.
        for (Uri uri : new Uri[]{stored, unknown}) ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri), 9, "7000");
        // s.mp4 is newer, so it comes first, and its stored 5000 wins over the file's 7000.
        assertEquals(5000, MainActivity.loadRecordings(app).get(0).durationMs);
        assertEquals(7000L, DurationCache.durations.get(unknown.toString()));
        ShadowMediaMetadataRetriever.reset();
        // With the retriever's metadata cleared, u.mp4 still gets 7000, so that value came from
        // the cache and the file was read once.
        assertEquals(7000, MainActivity.loadRecordings(app).get(1).durationMs);
    }
}
