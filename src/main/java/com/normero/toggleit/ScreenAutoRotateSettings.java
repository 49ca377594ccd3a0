package com.normero.toggleit;

import android.appwidget.AppWidgetProvider;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.util.HashMap;

public class ScreenAutoRotateSettings extends AppWidgetProvider {

	private RemoteViews views = new RemoteViews("org.hermit.dazzle", R.layout.dazzle_widget);
	private static final String ACTION_WIDGET_RECEIVER = "ActionReceiverWidget";
	private static HashMap<Class<?>, Boolean> observer=new HashMap<Class<?>, Boolean>();

	
	
	private ScreenAutoRotateSettings() {
	}

	/**
	 * Check if the auto-rotate function is enabled.
	 * 
	 * @return	true if auto-rotate is on, else false.
	 */
	private static boolean isEnabled(ContentResolver cr) {
		// A missing setting counts as off, as setWidget shows it.
		return 1 == Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION,
				0);
	}

	/**
	 * Enable or disable the auto-rotate function.
	 * 
	 * @param enabled	true to enable auto-rotate, false to disable.
	 */
	private static void setEnabled(ContentResolver cr, boolean enabled) {
		Settings.System.putInt(cr, Settings.System.ACCELEROMETER_ROTATION,
				enabled ? 1 : 0);
		// Inverts on every call, whatever value was written.
		doRotate = !doRotate;
	}
	
	/**
	 * Subscribe to changes from the auto-rotate setting.
	 * 
	 * @param context	Current context.
	 */
	static void subscribe(final Context context, final int widgetId, Class<?> providerClass) {
		// If we're already subscribed, do nothing.
		if (observer.get(providerClass) != null)
			return;

		Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
		DazzleProvider.registerSettingsObserver(context, widgetId, uri, "Settings.System.ACCELEROMETER_ROTATION", providerClass);
		// Keyed by class only, so a later widgetId of an already subscribed class registers no
		// observer.
		observer.put(providerClass, true);
	}

	static Boolean doRotate = true;
	
	static void toggle(Context context) {
		ContentResolver cr = context.getContentResolver();
		// Writes the inverse of the stored value, then rereads it so the toast reports what was
		// actually stored.
		setEnabled(cr, !isEnabled(cr));
			if(isEnabled(cr)){
				Toast.makeText(context,"Auto-rotate screen on", Toast.LENGTH_SHORT).show();
			}
			else{
				Toast.makeText(context,"Auto-rotate screen off", Toast.LENGTH_SHORT).show();
			}
		
		
			try {
					// Closes open system dialogs after toggling; a failure is only logged and the
					// new setting stays.
					Intent closeSystemWindows = new Intent( Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
					context.sendBroadcast(closeSystemWindows);
				}
				catch(Exception e) {
						Log.e("action_configuration_changed_error: ", e.toString());
				}
				
	}

	/**
	 * Set up the widget to reflect the current auto-rotate setting.
	 */
	static void setWidget(final Context context, RemoteViews views, int widget) {
		int rotation;
		// A missing setting shows as off here.
		rotation = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
		if (rotation == 0)
		{
			views.setImageViewResource(R.id.autorotate_id, R.drawable.autorotateoff);
			views.setImageViewResource(R.id.autorotate_ind, R.drawable.grey);
		}
		else
		{
			views.setImageViewResource(R.id.autorotate_id, R.drawable.autorotateon);
			views.setImageViewResource(R.id.autorotate_ind, R.drawable.green);
		}

	}

}
