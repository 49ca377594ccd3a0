package com.normero.toggleit;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.view.Window;
import android.widget.RemoteViews;

public class SetBrightnessSettings {

	private SetBrightnessSettings() {
	}
	static Camera camera = null; 
	static String ANDROID = Build.VERSION.RELEASE;

	static void toggle(Context context) {
		
		// Brightness is not changed here; BrightnessControl is opened to do it.
		Intent brightnessIntent = new Intent(context, BrightnessControl.class);
		// Needed because the caller's context may not be an Activity, such as a widget receiver.
		brightnessIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(brightnessIntent);

	}




	private static Window getWindow() {
		return null;
	}

	static void setWidget(Context context, RemoteViews views, int widget) {
	}

}
