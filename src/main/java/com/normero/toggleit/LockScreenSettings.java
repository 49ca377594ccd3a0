package com.normero.toggleit;

import android.content.Context;
import android.widget.RemoteViews;

/**
 * Placeholder for getting/setting the lock screen.
 */
public class LockScreenSettings {
	
	/* Lock screen state; not used yet */
	static Boolean mLocked = false;
	
	// no instancing.
	private LockScreenSettings() {
		
	}
	
	/**
     * Toggle the lock screen. Not implemented; does nothing.
     *
     * @param ctx      The application context.
     */
    static void toggle(Context ctx) {
		
    } // toggle()
    
	/**
	 * Set the status of the lock screen icon. Not implemented; does nothing.
	 *
	 * @param ctx      The application context.
	 * @param views    remoteview
	 * @param id       Widget ID to be updated.
	 */
	static void setWidget(Context ctx, RemoteViews views, int id) {
	    
	} // setWidget()
	
} // class LockScreenSettings
