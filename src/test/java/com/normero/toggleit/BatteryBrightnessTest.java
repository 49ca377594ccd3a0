/*
 * Follows a battery widget from the service it starts, to the stored level it draws, to the popup
 * that shows every battery figure. It also follows a brightness tap through the BrightnessControl
 * screen to the system settings. Widgets are placed through WidgetHost, and services and
 * activities are built from the intents the app started.
 */
package com.normero.toggleit;

import static com.normero.toggleit.DazzleProvider.Control.BATTERY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatteryBrightnessTest {
	private final WidgetHost host = new WidgetHost();

	private String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void aBatteryWidgetStartsTheReceiverWhichStoresAndShowsEachBroadcast() {
		// Drawing a widget with BATTERY starts MyBatteryReceiver, so the first started service is
		// that one.
		int widgetId = host.place(Dazzle21Provider.class, BATTERY);
		Intent started = shadowOf(host.app).getNextStartedService();
		assertEquals(MyBatteryReceiver.class.getName(), started.getComponent().getClassName());

		// Built from the same intent that drawWidget sent. The broadcast below is sent only after
		// create, so the service exists to receive it.
		Robolectric.buildService(MyBatteryReceiver.class, started).create();
		// Temperature comes in tenths of a degree, so 312 is shown below as 31.2 C.
		host.app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 45)
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
		// Idle delivers the broadcast and runs the redraw it sets off.
		WidgetHost.idle();
		assertEquals("45", ((TextView) host.view(widgetId, R.id.batterytext_id)).getText().toString());
		// 45 on the bar's scale of 100.
		assertEquals(45, ((ProgressBar) host.view(widgetId, R.id.battery_bar_id)).getProgress());

		// Opened after the broadcast; the popup shows each of its figures with a label and a unit.
		Activity popup = Robolectric.buildActivity(batterypopup.class).setup().get();
		assertEquals("Status: Charging", text(popup, R.id.battery_status_id));
		assertEquals("Level: 45%", text(popup, R.id.battery_level_id));
		assertEquals("Scale: 100", text(popup, R.id.battery_scale_id));
		assertEquals("Health: Good", text(popup, R.id.battery_health_id));
		assertEquals("Voltage: 4100 mV", text(popup, R.id.battery_voltage_id));
		assertEquals("Temperature: 31.2 C", text(popup, R.id.battery_temperature_id));
		assertEquals("Technology: Li-ion", text(popup, R.id.battery_type_id));
	}

	@Test
	public void aBrightnessTapOpensBrightnessControlWhoseButtonsSetTheBrightness() {
		// No boxes are checked, yet brightness still shows, as WidgetTest checks, so its button
		// can be tapped.
		int widgetId = host.place(Dazzle11Provider.class);
		host.tap(widgetId, R.id.setbrightness_id);
		Intent opened = shadowOf(host.app).getNextStartedActivity();
		assertEquals(BrightnessControl.class.getName(), opened.getComponent().getClassName());
		ContentResolver cr = host.app.getContentResolver();

		Activity screen = Robolectric.buildActivity(BrightnessControl.class, opened).setup().get();
		screen.findViewById(R.id.button_low).performClick();
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
		// Low stores 20, in manual mode.
		assertEquals(20, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, -1));
		assertTrue(screen.isFinishing());

		// The first screen has finished, so a new one is built from the same intent to try auto.
		screen = Robolectric.buildActivity(BrightnessControl.class, opened).setup().get();
		screen.findViewById(R.id.button_auto).performClick();
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
		assertTrue(screen.isFinishing());
	}
}
