/*
 * Checks each toggle end to end through a placed widget. It checks which containers a save shows,
 * what a tap changes on the device (flash, wake lock, haptic setting, rotation, storage toast),
 * and which drawables the redraw picks. System settings are set before placing, so each test
 * starts from a known state, and redraws are read back through WidgetHost.
 */
package com.normero.toggleit;

import static com.normero.toggleit.DazzleProvider.Control.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	private final WidgetHost host = new WidgetHost();

	private int shown(int widgetId, DazzleProvider.Control control) {
		return host.view(widgetId, control.container).getVisibility();
	}

	private int image(int widgetId, int viewId) {
		// The drawable's source resource id, so images are compared by resource.
		return shadowOf(((ImageView) host.view(widgetId, viewId)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void savingTheConfigureScreenShowsJustTheCheckedControls() {
		int widgetId = host.place(Dazzle21Provider.class, FLASHLIGHT, AUTOROTATE);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host.app);
		assertTrue(prefs.getBoolean("flashlight-" + widgetId, false));
		// Default of true, so only an explicitly stored false passes.
		assertFalse(prefs.getBoolean("sdcard-" + widgetId, true));
		assertEquals(View.VISIBLE, shown(widgetId, FLASHLIGHT));
		assertEquals(View.VISIBLE, shown(widgetId, AUTOROTATE));
		// Every unchecked control is hidden.
		for (DazzleProvider.Control control : new DazzleProvider.Control[] { HAPTICFEEDBACK, SDCARD, BRIGHTNESS, BATTERY, VOLUME })
			assertEquals(View.GONE, shown(widgetId, control));
	}

	@Test
	public void savingWithNoBoxCheckedShowsBrightness() {
		int widgetId = host.place(Dazzle11Provider.class);

		// With nothing checked, brightness still shows and the rest are hidden.
		assertEquals(View.VISIBLE, shown(widgetId, BRIGHTNESS));
		assertEquals(View.GONE, shown(widgetId, FLASHLIGHT));
	}

	@Test
	public void flashlightTapLightsTheFlashAndHoldsTheScreenOnUntilTheNextTap() {
		int widgetId = host.place(Dazzle41Provider.class, FLASHLIGHT);
		// The indicator is grey before the first tap.
		assertEquals(R.drawable.grey, image(widgetId, R.id.flashlight_ind));

		host.tap(widgetId, R.id.flashlight_id);
		// Read from the static field the flashlight keeps while it is lit.
		Camera camera = FlashlightSettings.camera;
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());
		// The screen-on wake lock is taken together with the flash.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		assertEquals(R.drawable.green, image(widgetId, R.id.flashlight_ind));
		assertEquals(R.drawable.flashlighton, image(widgetId, R.id.flashlight_id));
		// Firing the camera's autofocus callback shows the "autofocus" toast.
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		assertEquals("autofocus", ShadowToast.getTextOfLatestToast());

		host.tap(widgetId, R.id.flashlight_id);
		// The second tap releases the camera, clears the field, lets the screen sleep and greys
		// the indicator.
		assertTrue(shadowOf(camera).isReleased());
		assertNull(FlashlightSettings.camera);
		assertFalse(lock.isHeld());
		assertEquals(R.drawable.grey, image(widgetId, R.id.flashlight_ind));
	}

	@Test
	public void hapticFeedbackTapFlipsTheSettingAndBuzzesWhenTurnedOn() {
		// Starts with haptic feedback off.
		Settings.System.putInt(host.app.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
		int widgetId = host.place(Dazzle21Provider.class, HAPTICFEEDBACK);

		host.tap(widgetId, R.id.hapticfeedback_id);
		assertEquals(1, Settings.System.getInt(host.app.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, -1));
		ShadowVibrator vibrator = shadowOf((Vibrator) host.app.getSystemService(Vibrator.class));
		// Turning it on gives a 40 ms buzz.
		assertEquals(40, vibrator.getMilliseconds());
		assertEquals(R.drawable.green, image(widgetId, R.id.hapticfeedback_ind));

		host.tap(widgetId, R.id.hapticfeedback_id);
		assertEquals(0, Settings.System.getInt(host.app.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, -1));
		assertEquals(R.drawable.grey, image(widgetId, R.id.hapticfeedback_ind));
	}

	@Test
	public void autoRotateTapFlipsTheSettingAndAChangeElsewhereRedrawsTheWidget() {
		// the subscriptions of an earlier test's application are gone with it
		ReflectionHelpers.setStaticField(ScreenAutoRotateSettings.class, "observer", new HashMap<Class<?>, Boolean>());
		// Starts with rotation off.
		Settings.System.putInt(host.app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
		int widgetId = host.place(Dazzle31Provider.class, AUTOROTATE);

		host.tap(widgetId, R.id.autorotate_id);
		assertEquals(1, Settings.System.getInt(host.app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
		assertEquals(R.drawable.autorotateon, image(widgetId, R.id.autorotate_id));

		// A change made outside the widget. Idle runs the observer, which redraws.
		Settings.System.putInt(host.app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
		WidgetHost.idle();
		assertEquals(R.drawable.autorotateoff, image(widgetId, R.id.autorotate_id));
		assertEquals(R.drawable.grey, image(widgetId, R.id.autorotate_ind));
	}

	@Test
	public void storageTapShowsTheFiguresOfTheHostsStorage() {
		// 4096-byte blocks: 2 GB free of 4 GB
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1048576, 524288, 524288);
		int widgetId = host.place(Dazzle11Provider.class, SDCARD);

		host.tap(widgetId, R.id.sdcard_id);
		// 1048576 × 4096 bytes is 4 GiB and 524288 × 4096 bytes is 2 GiB, shown as 4 GB and 2 GB.
		assertEquals("The device's storage has 2 GB available of 4 GB", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theStoredThemePicksTheLayout() {
		// The theme is stored as an int in its own preferences file; the assertion pins which
		// layout that value picks.
		host.app.getSharedPreferences("themestyle", 0).edit().putInt("themestyle", 2).commit();
		int widgetId = host.place(Dazzle11Provider.class, VOLUME);

		// The layout the widget was last inflated from.
		assertEquals(R.layout.dazzle_widget_custom1, shadowOf(host.manager).getViewFor(widgetId).getSourceLayoutResId());
		assertEquals(View.VISIBLE, shown(widgetId, VOLUME));
	}
}
