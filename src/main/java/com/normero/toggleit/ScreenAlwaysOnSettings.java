/*
 * Keeps the screen on by holding a bright wake lock in a static field, and lets it sleep again by
 * releasing the lock. Each toggle flips between the two, and whether the field is null is the
 * whole state.
 */
package com.normero.toggleit;

import android.content.Context;
import android.os.PowerManager;

/**
 * This class contains all of the code for keeping the screen on, which the flashlight turns on
 * and off along with itself.
 */
public class ScreenAlwaysOnSettings {

	/**
	 * The screen is kept on exactly while this lock is held.
	 */
	static PowerManager.WakeLock wakeLock = null;

	// no instancing.
	private ScreenAlwaysOnSettings() {

	}

	/**
	 * Keep the screen from sleeping, or let it sleep again if it is kept on. Note that this
	 * requires the caller to hold the WAKE_LOCK permission.
	 *
	 * @param ctx      The application context.
	 */
	@SuppressWarnings("deprecation")
	static void toggle(Context ctx) {
		// Null means no lock is held. The field is static, so this state is shared by every caller
		// in the process.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "toggleit:screenalwayson");
			// Acquired with no timeout, so the screen stays on until the next toggle releases it.
			wakeLock.acquire();
		} else {
			wakeLock.release();
			// Cleared so that the next toggle builds and acquires a new lock.
			wakeLock = null;
		}
	} // toggle()

} // class ScreenAlwaysOnSettings
