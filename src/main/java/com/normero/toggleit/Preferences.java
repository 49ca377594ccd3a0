/*
 * Configures one home-screen widget before the host places it. On creation it disables checkboxes
 * for features the running Android version lacks, reads the widget id from the launching intent,
 * and leaves the result canceled. Pressing save writes each control's checkbox state to the
 * default shared preferences under a key tied to that widget id. It then refreshes every widget
 * and returns the id with an OK result.
 */
package com.normero.toggleit;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.ads.AdView;

public class Preferences extends Activity {
	private static final String TAG = "Dazzle";
	private AdView adView;
	SharedPreferences themePrefs;
	SharedPreferences themeSetting;
	Boolean initialDisplay = true;
	SharedPreferences.Editor ed;
	Spinner spinner_theme;
	Integer newTheme;
	CheckBox checkbox_transparent;
	/**
	 * Stays INVALID_APPWIDGET_ID when the intent has no extras or no id extra, and that value is
	 * then used as the key suffix in savePrefs.
	 */
	private int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;	
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.preferences);
        
        //Disable buttons if not applicable.
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR){
	    	CheckBox bluetooth = (CheckBox) findViewById(R.id.dazzle_bluetooth);
	    	bluetooth.setEnabled(false);
	    	TextView bluetooth_help = (TextView) findViewById(R.id.bluetooth_help);
	    	bluetooth_help.setText(R.string.prefs_bluetooth_summary_nobt);
	    	
	    	CheckBox sync = (CheckBox) findViewById(R.id.dazzle_sync);
	    	sync.setEnabled(false);
	    	TextView sync_help = (TextView) findViewById(R.id.sync_help);
	    	sync_help.setText(R.string.prefs_sync_summary_nosync);
	    	
	    	CheckBox brightauto = (CheckBox) findViewById(R.id.dazzle_brightauto);
	    	brightauto.setEnabled(false);
	    	TextView brightauto_help = (TextView) findViewById(R.id.brightauto_help);
	    	brightauto_help.setText(R.string.prefs_brightauto_summary_noauto);
	    	
	    	CheckBox otbrightauto = (CheckBox) findViewById(R.id.dazzle_otbrightauto);
	    	otbrightauto.setEnabled(false);
	    	TextView otbrightauto_help = (TextView) findViewById(R.id.otbrightauto_help);
	    	otbrightauto_help.setText(R.string.prefs_otbrightauto_summary_noauto);
	    } 
	    
	    // Below FROYO (API 8), the Wi-Fi hotspot and flashlight views are disabled.
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO){
	    	View wifi_ap = findViewById(R.id.dazzle_wifi_ap);
	    	wifi_ap.setEnabled(false);
	    	TextView wifi_ap_help = (TextView) findViewById(R.id.prefs_wifi_ap_help);
	    	wifi_ap_help.setText(R.string.prefs_wifi_ap_summary_froyo);
	    	
	    	View flashlight = findViewById(R.id.dazzle_flashlight);
	    	flashlight.setEnabled(false);
	    }
	    
	    Button save = (Button) findViewById(R.id.save_button);
	    save.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			    savePrefs();
		    }
	    });
        
        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if they press the back button.
        setResult(RESULT_CANCELED);
    }
	    
    private void savePrefs() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    SharedPreferences.Editor edit = prefs.edit();
	        
	    int checkedCount = 0;
	    
	    // Each key is the control's pref, a dash and the widget id, so widget 7 gets "pref-7".
	    // Each widget therefore keeps its own settings in one shared file.
	    for(DazzleProvider.Control control : DazzleProvider.Control.CONTROLS)
	    {
	    	// If findViewById returns no checkbox, the exception is logged and that control is
	    	// skipped, so it is neither written nor counted.
	    	try {
				CheckBox controlCheckBox = (CheckBox) findViewById(control.id);
				boolean value = controlCheckBox.isChecked();
				 edit.putBoolean(control.pref + "-" + widgetId, value);
		        if(value) checkedCount++;				
			} catch (Exception e) {
				Log.e("NULL_WIDGET:",e.toString());
			}
	    }	
	    //In case somehow all controls are disabled, turn on brightness
	    if(checkedCount == 0){
	    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
	    		edit.putBoolean(DazzleProvider.Control.BRIGHTNESS.pref + "-" + widgetId, true);
	    	} else {
	    		edit.putBoolean(DazzleProvider.Control.BRIGHTNESS.pref + "-" + widgetId, true);
	    	}
	    }
	    // The values are committed before the refresh so the widgets read the new settings.
	    edit.commit();
	    DazzleProvider.updateAllWidgets(this);

		Intent resultValue = new Intent();
	    // Replacing the earlier canceled result with RESULT_OK and the widget id tells the host to
	    // keep the widget it is placing.
	    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
	    setResult(RESULT_OK, resultValue);
	    
	    finish();
    }
}
