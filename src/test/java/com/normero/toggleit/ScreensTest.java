/*
 * Checks that the four controls with no state of their own open their screens. It also checks that
 * the volume and screen timeout screens write what they show to the audio service and the system
 * settings.
 */
package com.normero.toggleit;

import static com.normero.toggleit.DazzleProvider.Control.BATTERY;
import static com.normero.toggleit.DazzleProvider.Control.NOTIFICATIONTIMER;
import static com.normero.toggleit.DazzleProvider.Control.SCREENTIMEOUT;
import static com.normero.toggleit.DazzleProvider.Control.VOLUME;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private final WidgetHost host = new WidgetHost();

	@Test
	public void aTapOnEachScreenControlOpensItsScreen() {
		// The largest size, with only the four screen-opening controls checked.
		int widgetId = host.place(Dazzle41Provider.class, BATTERY, VOLUME, SCREENTIMEOUT, NOTIFICATIONTIMER);
		// Parallel to screens: the button at index i opens the screen at index i.
		int[] buttons = { R.id.battery_id, R.id.volume_id, R.id.screentimeout_id, R.id.notificationtimer_id };
		Class<?>[] screens = { batterypopup.class, volume.class, screentimeout.class, notificationpopup.class };
		for (int i = 0; i < buttons.length; i++) {
			host.tap(widgetId, buttons[i]);
			// getNextStartedActivity removes what it returns, so each check sees only the activity
			// this tap started.
			assertEquals(screens[i].getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void theVolumeScreenShowsEachLevelAndSetsAStreamWhenItsBarIsReleased() {
		AudioManager audio = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		Activity screen = Robolectric.buildActivity(volume.class).setup().get();

		// Media is shown padded to two digits and ring is not. The second figure is the stream's
		// top level.
		assertEquals("07 of 15", ((TextView) screen.findViewById(R.id.media_pos_id)).getText().toString());
		assertEquals("5 of 7", ((TextView) screen.findViewById(R.id.ringtone_pos_id)).getText().toString());

		SeekBar ringtone = (SeekBar) screen.findViewById(R.id.ringtone_seekBar);
		ringtone.setProgress(2);
		assertEquals("2 of 7", ((TextView) screen.findViewById(R.id.ringtone_pos_id)).getText().toString());
		// The volume is written only when the bar is released, which the test makes happen by
		// calling the listener directly.
		shadowOf(ringtone).getOnSeekBarChangeListener().onStopTrackingTouch(ringtone);
		assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));
	}

	@Test
	public void aTimeoutPresetSetsTheScreenTimeout() {
		Activity screen = Robolectric.buildActivity(screentimeout.class).setup().get();
		screen.findViewById(R.id.thirtysec_button).performClick();

		// 30 seconds is stored as 30000 ms.
		assertEquals(30000, Settings.System.getInt(host.app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
		assertEquals("Screen time out set to 30 seconds", ShadowToast.getTextOfLatestToast());
	}
}
