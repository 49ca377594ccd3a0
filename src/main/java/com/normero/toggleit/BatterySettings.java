/*
 * Shows the battery level stored in the default shared preferences under "batterylevel" as a
 * number and a bar on a widget, and redraws every widget once a new level is stored. It keeps no
 * state of its own.
 */
package com.normero.toggleit;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

/**
 * This class contains all of the code for showing the battery level that MyBatteryReceiver
 * stores.
 */
public class BatterySettings {

	// no instancing.
	private BatterySettings() {

	}

	/**
	 * Redraw the widgets with the battery values just stored.
	 *
	 * @param context  The application context.
	 */
	static void toggle(Context context) {
		DazzleProvider.updateAllWidgets(context);
	}

	/**
	 * Show the stored battery level as text and on the level bar.
	 *
	 * @param context  The application context.
	 * @param views    remoteview
	 * @param widget   Widget ID to be updated.
	 */
	static void setWidget(Context context, RemoteViews views, int widget) {
		// Before anything is stored, the level reads 0, so a new widget shows "0" and an empty
		// bar.
		int level = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
				.getInt("batterylevel", 0);
		views.setTextViewText(R.id.batterytext_id, "" + level);
		// The maximum is 100, so the level is drawn as a percentage: 45 fills 45 of 100.
		views.setProgressBar(R.id.battery_bar_id, 100, level, false);
	} // setWidget()

} // class BatterySettings
