/*
 * Its toggle opens the volume screen through DazzleProvider, and its setWidget leaves the given
 * views unchanged.
 */
package com.normero.toggleit;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

public class VolumeSettings extends AppWidgetProvider 
{
	
    private VolumeSettings() { }
    
    static void setWidget(Context context, RemoteViews views, int widgetID) {
    	
    }
    
    static void toggle(Context context) {
    	// The volume screen changes the stream volumes.
    	DazzleProvider.openScreen(context, volume.class);
    }
}
