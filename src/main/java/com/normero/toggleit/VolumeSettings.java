package com.normero.toggleit;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class VolumeSettings extends AppWidgetProvider 
{
	
    /**
     * Private constructor, so the class is reached only through its static methods.
     */
    private VolumeSettings() { }
    
    static void setWidget(Context context, RemoteViews views, int widgetID) {
    	
    }
    
    static void toggle(Context context) {
    	// The volume screen changes the stream volumes.
    	Intent volumeIntent = new Intent(context, volume.class);
    	volumeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	context.startActivity(volumeIntent);
    }
}
