/*
 * Shows battery figures that are read once, in onCreate, from the default shared preferences, so
 * it displays the values last stored there rather than live readings. Each value is appended to
 * its label text from the layout. The buttons close the screen or open the system Settings power
 * usage and battery history screens.
 */
package com.normero.toggleit;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class batterypopup extends Activity{
	TextView battery_status_id;
	TextView battery_level_id;
	TextView battery_scale_id;
	TextView battery_health_id;
	TextView battery_voltage_id;
	TextView battery_temperature_id;
	TextView battery_type_id;
	TextView time_last_boot_id;
	TextView time_screen_on_id;
	TextView time_been_awake_id;
	TextView time_awake_charging_id;
	Button done_button;
	Button usage_button;
	Button history_button;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.batterypopup);
		setTitle("Battery Information");

		done_button = (Button) findViewById(R.id.done_button);
		usage_button = (Button) findViewById(R.id.usage_button);
		history_button = (Button) findViewById(R.id.history_button);
		battery_status_id = (TextView) findViewById(R.id.battery_status_id);
		battery_level_id = (TextView) findViewById(R.id.battery_level_id);
		battery_scale_id = (TextView) findViewById(R.id.battery_scale_id);
		battery_health_id = (TextView) findViewById(R.id.battery_health_id);
		battery_voltage_id = (TextView) findViewById(R.id.battery_voltage_id);
		battery_temperature_id = (TextView) findViewById(R.id.battery_temperature_id);
		battery_type_id = (TextView) findViewById(R.id.battery_type_id);

		done_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();

			}
		});

		usage_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The explicit component names a Settings activity that a device may not have, and
				// starting it then throws; the catch below turns any failure into a long toast.
				try {
					ComponentName toLaunch = new ComponentName(
							"com.android.settings",
							"com.android.settings.fuelgauge.PowerUsageSummary");
					Intent batintent = new Intent(Intent.ACTION_MAIN);
					batintent.addCategory(Intent.CATEGORY_LAUNCHER);
					batintent.setComponent(toLaunch);
					// The start goes through the base context rather than the activity, so
					// FLAG_ACTIVITY_NEW_TASK is required for it to launch.
					batintent
							.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
									| Intent.FLAG_ACTIVITY_NEW_TASK);
					getBaseContext().startActivity(batintent);
				} catch (Exception e) {
					Toast.makeText(getBaseContext(),
							"Not available or error (try again)",
							Toast.LENGTH_LONG).show();
				}

			}
		});

		history_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Same launch pattern as the usage button, aimed at the battery history activity,
				// with the same toast on failure.
				try {
					ComponentName historyToLaunch = new ComponentName(
							"com.android.settings",
							"com.android.settings.battery_history.BatteryHistory");
					Intent histintent = new Intent(Intent.ACTION_MAIN);
					histintent.addCategory(Intent.CATEGORY_LAUNCHER);
					histintent.setComponent(historyToLaunch);
					histintent
							.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
									| Intent.FLAG_ACTIVITY_NEW_TASK);
					getBaseContext().startActivity(histintent);
				} catch (Exception e) {
					Toast.makeText(getBaseContext(),
							"Not available or error (try again)",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		

		setTitle("Battery Information");
		// Keys that are missing fall back to defaults: level 0%, scale 0, voltage 0 mV,
		// temperature 0.0 C, health "unknown failure", technology "unknown".
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Each line keeps the layout's label and adds a space and the value, so a stored level of
		// 85 shows as the label followed by " 85%".
		battery_level_id.setText(battery_level_id.getText() + " "
				+ prefs.getInt("batterylevel", 0) + "%");
		battery_status_id.setText(battery_status_id.getText() + " "
				+ prefs.getString("batteryStatus", "batteryStatus"));
		battery_health_id.setText(battery_health_id.getText() + " "
				+ prefs.getString("healthString", "unknown failure"));
		battery_scale_id.setText(battery_scale_id.getText() + " "
				+ prefs.getInt("scale", 0));
		battery_voltage_id.setText(battery_voltage_id.getText() + " "
				+ prefs.getInt("voltage", 0) + " mV");

		// The stored temperature is in tenths of a degree, and dividing by the float 10f keeps the
		// decimal: 315 becomes "31.5 C", where integer division would give 31.
		battery_temperature_id.setText(battery_temperature_id.getText() + " "
				+ prefs.getInt("temperature", 0) / 10f + " C");

		battery_type_id.setText(battery_type_id.getText() + " "
				+ prefs.getString("technology", "unknown"));
	}
	
	public void onDestroy() {
		super.onDestroy();
		try {
			finish();
		}
		catch(Exception e){}
		
	}


}
