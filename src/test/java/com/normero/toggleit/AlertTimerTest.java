/*
 * Tests the notification timer screen and NotificationService under Robolectric. The screen's day
 * and sound boxes start checked. Done on a checked day asks whether to mute now; Done on an
 * unchecked day stops the service and raises every sound. The service test stores the day, sound
 * and time preferences directly, each in a preferences file named after its key. It then starts
 * the service and checks which streams it muted or raised.
 */
package com.normero.toggleit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Looper;
import android.text.format.Time;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AlertTimerTest {
	/**
	 * Indexed like Time.weekDay, with 0 for Sunday, which is what today() returns.
	 */
	private static final String[] DAYS = { "sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday" };
	private static final int[] DAY_BOXES = { R.id.sunday_id, R.id.monday_id, R.id.tuesday_id, R.id.wednesday_id,
			R.id.thursday_id, R.id.friday_id, R.id.saturday_id };
	/**
	 * In the same order as STREAMS: the ringer box drives STREAM_RING, notify drives NOTIFICATION,
	 * alarm drives ALARM and system drives SYSTEM.
	 */
	private static final int[] SOUND_BOXES = { R.id.ringer_checkbox, R.id.notify_checkbox, R.id.alarm_checkbox, R.id.system_checkbox };
	private static final int[] STREAMS = { AudioManager.STREAM_RING, AudioManager.STREAM_NOTIFICATION,
			AudioManager.STREAM_ALARM, AudioManager.STREAM_SYSTEM };

	private final WidgetHost host = new WidgetHost();
	private final AudioManager audio = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);

	/** Today as the app reads it, 0 for Sunday. */
	private static int today() {
		Time now = new Time();
		now.setToNow();
		return now.weekDay;
	}

	/**
	 * Flag 0 sets each volume without showing UI or playing a sound.
	 */
	private void setStreams(int volume) {
		for (int stream : STREAMS)
			audio.setStreamVolume(stream, volume, 0);
	}

	private void assertStreams(int ring, int notify, int alarm, int system) {
		assertEquals(ring, audio.getStreamVolume(AudioManager.STREAM_RING));
		assertEquals(notify, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		assertEquals(alarm, audio.getStreamVolume(AudioManager.STREAM_ALARM));
		assertEquals(system, audio.getStreamVolume(AudioManager.STREAM_SYSTEM));
	}

	private notificationpopup open() {
		// setup runs the screen through create, start and resume, so its views and listeners are
		// in place.
		return Robolectric.buildActivity(notificationpopup.class).setup().get();
	}

	private AlertDialog doneAsks(notificationpopup screen) {
		// Done on a day that is still checked raises the "Mute sounds now?" question, and the
		// dialog is returned for the test to answer.
		screen.findViewById(R.id.done_button).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Mute sounds now?", shadowOf(ask).getTitle().toString());
		return ask;
	}

	@Test
	public void aFirstStartChecksEverythingAndUncheckingADayStopsNothing() {
		notificationpopup screen = open();
		for (int box : DAY_BOXES)
			assertTrue(((CheckBox) screen.findViewById(box)).isChecked());
		for (int box : SOUND_BOXES)
			assertTrue(((CheckBox) screen.findViewById(box)).isChecked());

		screen.findViewById(R.id.saturday_id).performClick();
		// Read with a default of true, so only an explicitly stored false passes.
		assertFalse(host.app.getSharedPreferences("saturday", 0).getBoolean("saturday", true));
		// Unchecking a day only stores it; the service is left alone.
		assertNull(shadowOf(host.app).getNextStoppedService());
	}

	@Test
	public void doneOnACheckedDayAsksWhetherToMuteNowOrWait() {
		notificationpopup screen = open();
		// Unchecks the alarm box, so the alarm stream is treated apart from the other three.
		screen.findViewById(R.id.alarm_checkbox).performClick();
		setStreams(3);
		doneAsks(screen).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		WidgetHost.idle();
		// Answering yes mutes the three checked streams from 3 to 0, brings the unchecked alarm to
		// 7, starts the service and closes the screen.
		assertStreams(0, 0, 7, 0);
		assertEquals(NotificationService.class.getName(), shadowOf(host.app).getNextStartedService().getComponent().getClassName());
		assertTrue(screen.isFinishing());

		setStreams(0);
		// A fresh screen is answered no, which leaves muting to the service; all four streams go
		// from 0 back to 7.
		doneAsks(open()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		WidgetHost.idle();
		assertStreams(7, 7, 7, 7);
	}

	@Test
	public void doneOnAnUncheckedDayStopsTheTimerAndRaisesEverySound() {
		notificationpopup screen = open();
		// Today's box is unchecked, so Done skips the question.
		screen.findViewById(DAY_BOXES[today()]).performClick();
		setStreams(0);
		screen.findViewById(R.id.done_button).performClick();

		assertEquals(NotificationService.class.getName(), shadowOf(host.app).getNextStoppedService().getComponent().getClassName());
		assertStreams(7, 7, 7, 7);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aPickedTimeShowsInTheHostsClockStyle() {
		notificationpopup screen = open();
		screen.findViewById(R.id.from_button).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(15, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// this host's locale, en-US, keeps a 12-hour clock
		assertEquals("03:05 PM", ((TextView) screen.findViewById(R.id.fromtime_id)).getText().toString());
	}

	/** Starts the service and lets its first check, due at once, run. */
	private ServiceController<NotificationService> tick() throws InterruptedException {
		ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create();
		// Waits up to 200 × 10 ms, that is 2 s, for the service to post its first check to the
		// main looper, which turns isIdle false. The idle that follows runs the check.
		for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
			Thread.sleep(10);
		WidgetHost.idle();
		return service;
	}

	private void store(String name, Object value) {
		// Handles only Booleans and Strings, each stored under its own name in a file of that
		// name.
		if (value instanceof Boolean)
			host.app.getSharedPreferences(name, 0).edit().putBoolean(name, (Boolean) value).commit();
		else
			host.app.getSharedPreferences(name, 0).edit().putString(name, (String) value).commit();
	}

	@Test
	public void theServiceMutesTheCheckedSoundsAtTheFromTimeAndRaisesThemAtTheToTime() throws InterruptedException {
		for (String day : DAYS)
			store(day, day.equals(DAYS[today()]));
		store("ringercb", false);
		store("notifycb", true);
		store("alarmcb", true);
		store("systemcb", false);
		// the minute must not turn between storing it and the check
		while (Calendar.getInstance().get(Calendar.SECOND) >= 55)
			Thread.sleep(500);
		// The same form as the time the screen shows, for example "03:05 PM".
		SimpleDateFormat clock = new SimpleDateFormat("hh:mm a");
		String now = clock.format(new Date());
		// Two hours on: "03:05 PM" gives "05:05 PM".
		String later = clock.format(new Date(new Date().getTime() + 2 * 3600 * 1000));
		setStreams(4);

		store("fromtimesave_pref", now);
		store("totimesave_pref", later);
		// From now to later: now falls in the window, so the checked notify and alarm streams go
		// from 4 to 0, while ring and system keep 4.
		tick().destroy();
		assertStreams(4, 0, 0, 4);

		store("fromtimesave_pref", later);
		// With the to time set to now, the checked streams are raised to 7 and the unchecked ones
		// stay at 4.
		store("totimesave_pref", now);
		tick().destroy();
		assertStreams(4, 7, 7, 4);
	}
}
