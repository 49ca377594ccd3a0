/*
 * Lets the user pick the screen-off timeout. Each of six buttons writes a fixed value in
 * milliseconds to the system setting SCREEN_OFF_TIMEOUT and confirms it with a short toast, and
 * the done button closes the screen. Writing Settings.System needs the app to hold permission to
 * modify system settings.
 */
package com.normero.toggleit;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class screentimeout extends Activity {

	Button done_button;
	Button fifteensec_button;
	Button thirtysec_button;
	Button onemin_button;
	Button twomin_button;
	Button tenmin_button;
	Button thirtymin_button;
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screentimeout);
		done_button = (Button) findViewById(R.id.done_button);
		done_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
			finish();
				
			}
		});
		
		setTitle("Screen Time Out");
		fifteensec_button = (Button) findViewById(R.id.fifteensec_button);
		thirtysec_button =  (Button) findViewById(R.id.thirtysec_button);
		onemin_button = (Button) findViewById(R.id.onemin_button);
		twomin_button = (Button) findViewById(R.id.twomin_button);
		tenmin_button = (Button) findViewById(R.id.tenmin_button);
		thirtymin_button = (Button) findViewById(R.id.thirtymin_button);
		
		
		
		
		fifteensec_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				// SCREEN_OFF_TIMEOUT is in milliseconds: 15000 ms is 15 seconds.
				Settings.System.putInt(
						getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
						15000);
				
				Toast.makeText(getBaseContext(),
						"Screen time out set to 15 seconds",
						Toast.LENGTH_SHORT).show();
			}
		});
		
		thirtysec_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				Settings.System.putInt(
						getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
						30000);
				Toast.makeText(getBaseContext(),
						"Screen time out set to 30 seconds",
						Toast.LENGTH_SHORT).show();
			}
		});
		
		onemin_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				Settings.System.putInt(
						getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
						60000);
				Toast.makeText(getBaseContext(),
						"Screen time out set to 1 minute",
						Toast.LENGTH_SHORT).show();
			}
		});
		twomin_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				// Only this button changes its own look: it sets its text to the opaque ARGB
				// colour 0xFF797979, which stays until the activity is recreated.
				twomin_button.setTextColor(0xFF797979);
				Settings.System.putInt(
						getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
						120000);
				Toast.makeText(getBaseContext(),
						"Screen time out set to 2 minute",
						Toast.LENGTH_SHORT).show();
			}
		});
		
		tenmin_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				Settings.System.putInt(
						getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
						600000);
				Toast.makeText(getBaseContext(),
						"Screen time out set to 10 minute",
						Toast.LENGTH_SHORT).show();
			}
		});
		
		thirtymin_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				Settings.System.putInt(
						getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
						1800000);
				Toast.makeText(getBaseContext(),
						"Screen time out set to 30 minute",
						Toast.LENGTH_SHORT).show();
			}
		});
		
		
		
	}

	public void onDestroy() {
		super.onDestroy();
		try {
			finish();
		}
		catch(Exception e){}
		
	}


	

}
