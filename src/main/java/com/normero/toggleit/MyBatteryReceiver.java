/*
 * Keeps a home-screen widget and stored settings in step with the battery while the service runs.
 * onCreate registers an inner receiver for battery-changed broadcasts, and onDestroy unregisters
 * it. Each broadcast is copied into the fields: level, a status label, a health label, scale,
 * voltage, temperature and technology. updateAppWidget then writes the level into the widget
 * layout and saves the values in the default shared preferences. It next calls
 * BatterySettings.toggle and pushes the layout to the DazzleProvider widgets.
 */
package com.normero.toggleit;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

public class MyBatteryReceiver extends Service {

	/**
	 * Last reported level, defaulting to 1 when the extra is absent; it is the only value shown in
	 * the widget text.
	 */
	private int batterylevel = 0;
	private String batteryStatus = "";

	int health;
	String healthString;
	int level;
	int scale;
	int plugged;
	int voltage;
	int temperature;
	String technology;
	boolean present;

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Only battery-changed broadcasts are handled, matching the single action registered
			// in onCreate.
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
				batterylevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 1);

				// Are we charging / charged?
				int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 1);

				if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
					batteryStatus = "Charging";
				} else if (status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
					batteryStatus = "Dis-charging";
				} else if (status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
					batteryStatus = "Not charging";
				} else if (status == BatteryManager.BATTERY_STATUS_FULL) {
					batteryStatus = "Full";
				} else {
					batteryStatus = "error";
				}

				// These extras default to 0 when absent; scale is the full-charge level, so level
				// 45 with scale 100 means 45 percent.
				health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
				level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
				plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
				voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
				temperature = intent.getIntExtra(
						BatteryManager.EXTRA_TEMPERATURE, 0);
				technology = intent
						.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

				// Any health code not listed leaves healthString as it was, which is null until a
				// known code arrives.
				switch (health) {
				case BatteryManager.BATTERY_HEALTH_UNKNOWN:
					healthString = "Unknown";
					break;
				case BatteryManager.BATTERY_HEALTH_GOOD:
					healthString = "Good";
					break;
				case BatteryManager.BATTERY_HEALTH_OVERHEAT:
					healthString = "Overheating";
					break;
				case BatteryManager.BATTERY_HEALTH_DEAD:
					healthString = "Dead";
					break;
				case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
					healthString = "Voltage";
					break;
				case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
					healthString = "Unknown failure";
					break;
				default:
					break;
				}

				updateAppWidget(context);
			}

		}

		public void updateAppWidget(Context context) {
			RemoteViews updateViews = new RemoteViews(context.getPackageName(),
					R.layout.dazzle_widget);

			// Only the bare number is shown, for example "45", with no percent sign or status.
			updateViews.setTextViewText(R.id.batterytext_id, "" + batterylevel);

			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(context.getApplicationContext());
			SharedPreferences.Editor ed = preferences.edit();
			ed.putInt("batterylevel", batterylevel);
			ed.putString("batteryStatus", batteryStatus);
			ed.putString("healthString", healthString);
			ed.putInt("scale", scale);
			ed.putInt("voltage",voltage);
			ed.putInt("temperature",temperature);
			ed.putString("technology",technology);
			// commit writes synchronously, so the stored values are in place before
			// BatterySettings.toggle runs.
			ed.commit();
			
			BatterySettings.toggle(context);
			

			ComponentName myComponentName = new ComponentName(context,DazzleProvider.class);
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			// Replaces the layout of every widget instance bound to the DazzleProvider component
			// with this view.
			manager.updateAppWidget(myComponentName, updateViews);
		}

	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// The battery-changed broadcast is sticky, so the last one is delivered as soon as the
		// receiver registers and the widget is filled without waiting for a change.
		registerReceiver(myReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myReceiver);
	}

}
