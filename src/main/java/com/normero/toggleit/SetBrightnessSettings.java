/*
 * toggle does not change brightness itself: it asks DazzleProvider to open the BrightnessControl
 * screen, where the user sets the level. setWidget leaves the widget views unchanged.
 */
package com.normero.toggleit;

import android.content.Context;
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
		
		DazzleProvider.openScreen(context, BrightnessControl.class);

	}




	private static Window getWindow() {
		return null;
	}

	static void setWidget(Context context, RemoteViews views, int widget) {
	}

}
