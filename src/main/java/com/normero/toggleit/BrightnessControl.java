/*
 * Offers four buttons that each write the system brightness settings and then close the screen.
 * Low, medium and high switch to manual mode and store levels 20, 128 and 255. Auto switches the
 * mode to automatic and leaves the stored level alone.
 */
package com.normero.toggleit;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

/**
 * Screen that SetBrightnessSettings opens to change the brightness: low, medium and high set a
 * manual level from 0 to 255, auto hands the brightness to the light sensor.
 */
public class BrightnessControl extends Activity {

	/** Passed instead of a level for the auto button. */
	private static final int AUTO = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brightness_activity);
		setTitle("Brightness");
		setButton(R.id.button_low, 20);
		setButton(R.id.button_med, 128);
		setButton(R.id.button_high, 255);
		// AUTO is -1, outside 0 to 255, so it cannot be mistaken for a manual level.
		setButton(R.id.button_auto, AUTO);
	}

	private void setButton(int id, final int level) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ContentResolver cr = getContentResolver();
				if (level == AUTO) {
					Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
							Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
				} else {
					// The mode is switched to manual first, so that the level written next is the
					// one the screen follows.
					Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
							Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
					Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, level);
				}
				// Every button, auto included, closes the screen after it writes.
				finish();
			}
		});
	}
}
