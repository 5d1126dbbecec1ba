/*
 * Robolectric tests that drive MainActivity's record flow. They click visible texts, answer the
 * permission request and the consent activity, and advance the main looper clock to run the
 * countdown. They check the consent kept in RecorderState and the START intent, and that a refusal
 * at any step starts nothing.
 */
package ru.dravelor.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.shadows.*;

import java.time.Duration;

import unnamed.RecorderState;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptureFlowTest {
	final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
	ActivityController<MainActivity> controller;
	ShadowActivity shadow;

	@Before
	public void setUp() {
		// RecorderState is static and outlives each test, so the consent result and the active
		// flag are reset first.
		RecorderState.resultCode = 0;
		RecorderState.resultData = null;
		RecorderState.serviceActive.setValue(false);
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	void launch(int countdown) {
		// commit writes at once, so the activity loads 60 fps and this countdown.
		RuntimeEnvironment.getApplication().getSharedPreferences("recorder-settings", 0).edit().putInt("fps", 60).putInt("countdown", countdown).commit();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		shadow = shadowOf(controller.get());
		idle(0);
	}

	void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Depth-first search that tries children in order and returns the first TextView with exactly
	 * this text, or null.
	 */
	View find(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
		View found = null;
		for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) found = find(((ViewGroup) view).getChildAt(i), text);
		return found;
	}

	View find(String text) {
		return find(controller.get().getWindow().getDecorView(), text);
	}

	void click(String... texts) {
		for (String text : texts) {
			find(text).performClick();
			idle(0);
		}
	}

	void answerPermissions(int result) {
		ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
		assertArrayEquals(new String[]{RECORD_AUDIO, POST_NOTIFICATIONS}, request.requestedPermissions);
		// Drops the activity start already queued before the answer, so the next one read is
		// whatever the answer leads to.
		shadow.getNextStartedActivityForResult();
		// 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED. Granting keeps permission checks in
		// step with the callback.
		if (result == 0) app.grantPermissions(request.requestedPermissions);
		controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
		idle(0);
	}

	void answerConsent(int result, Intent data) {
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, result, data);
		idle(0);
	}

	@Test
	public void recordsAfterConsentAndCountdown() {
		launch(3);
		click("Записать", "Начать");
		answerPermissions(0);
		Intent token = new Intent();
		answerConsent(Activity.RESULT_OK, token);
		assertEquals(Activity.RESULT_OK, RecorderState.resultCode);
		assertSame(token, RecorderState.resultData);
		// With countdown 3, the label reads Старт через 3, then 2, then 1, one second apart. No
		// service starts until all three seconds have passed.
		for (int n = 3; n > 0; n--) {
			assertNotNull(find("Старт через " + n));
			assertNull(app.getNextStartedService());
			idle(1);
		}
		Intent start = app.getNextStartedService();
		assertEquals("ru.dravelor.mobile.START", start.getAction());
		assertEquals(60, start.getIntExtra("fps", 0));
		assertTrue(start.getBooleanExtra("system_audio", false));
		// A positive product rules out any of width, height or density being 0.
		assertTrue(start.getIntExtra("screen_width", 0) * start.getIntExtra("screen_height", 0) * start.getIntExtra("density", 0) > 0);
	}

	@Test
	public void refusalsStartNothing() {
		launch(0);
		click("Записать", "Отмена");
		assertNull(find("Начать"));
		assertNull(shadow.getLastRequestedPermission());
		click("Записать", "Начать");
		answerPermissions(-1);
		// A refused permission launches no consent screen and shows a toast instead.
		assertNull(shadow.getNextStartedActivityForResult());
		assertEquals("Для записи нужно разрешение", ShadowToast.getTextOfLatestToast());
		click("Записать", "Начать");
		answerPermissions(0);
		answerConsent(Activity.RESULT_CANCELED, null);
		assertNull(RecorderState.resultData);
		assertNull(app.getNextStartedService());
	}
}
