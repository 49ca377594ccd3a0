package com.normero.toggleit;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

/**
 * This class contains all of the code for getting/setting HapticFeedback.
 */
public class HapticFeedbackSettings extends Activity {
	
	/* Haptic feedback state last read from the system settings */
	static boolean mHapticFeedbackEnabled;
	
	// no instancing.
	private HapticFeedbackSettings() {
		
	}
	
	/**
     * Invert the state of haptic feedback, between on and off.
     * @param ctx      The application context.
     */
	static void toggle(Context ctx) {
		
        /* Set up the widget views. */
        RemoteViews views = new RemoteViews(ctx.getPackageName(), R.layout.dazzle_widget);
		views.setImageViewResource(R.id.hapticfeedback_ind, R.drawable.green);
		views.setImageViewResource(R.id.hapticfeedback_id, R.drawable.hapticfeedbackon);
		
		// Reading or writing system settings can throw. Any exception ends the toggle silently,
		// possibly after the toast was shown.
		try {
			// A missing setting reads as 1 here, so it is treated as on, while setWidget()
			// defaults to 0.
			mHapticFeedbackEnabled = (Settings.System.getInt(ctx.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) == 1);
			Log.e("mHapticFeedbackEnabled_value: ",String.valueOf(mHapticFeedbackEnabled) + " 1");
	       if(mHapticFeedbackEnabled) {
	    	   // Change from on to off.
	    	   views.setImageViewResource(R.id.hapticfeedback_ind, R.drawable.grey);
	    	   views.setImageViewResource(R.id.hapticfeedback_id, R.drawable.hapticfeedbackoff);

	    	   Toast.makeText(ctx, "Turning off haptic feedback for 'soft keys' and on certain UI interactions", Toast.LENGTH_LONG).show();
	    	   // The static field still holds the value read before this write, so the logs report
	    	   // the previous state.
	    	   Settings.System.putInt(ctx.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
	    	   Log.e("mHapticFeedbackEnabled_value: ",String.valueOf(mHapticFeedbackEnabled) + " 2");
	    	   
	       } else {
	    	   // Change from off to on.
	    	   views.setImageViewResource(R.id.hapticfeedback_ind, R.drawable.green);
	    	   views.setImageViewResource(R.id.hapticfeedback_id, R.drawable.hapticfeedbackon);
	    	   Toast.makeText(ctx, "Turning on haptic feedback for 'soft keys' and on certain UI interactions", Toast.LENGTH_LONG).show();
	    	   
	    	   // Provide a short vibration.
			   Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
			   // A 40 ms buzz confirms the switch to on.
			   vibrator.vibrate(40);
			   Settings.System.putInt(ctx.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
			   Log.e("mHapticFeedbackEnabled_value: ",String.valueOf(mHapticFeedbackEnabled) + " 3");
	       }
	       
		} catch (Exception e) {
			// ignored
		}
		
		
	}
	
	/**
	 * Set the status of the hapticfeedback icon based on whether or not the
	 * haptic feedback is currently on.
	 *
	 * @param ctx      The application context.
	 * @param views    remoteview
	 * @param id       Widget ID to be updated.
	 */
	static void setWidget(Context ctx, RemoteViews views, int id) {
	    // Any nonzero value counts as enabled.
	    boolean hapticFeedbackEnabled =  (Settings.System.getInt(ctx.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0);
	    if(hapticFeedbackEnabled) {
		    views.setImageViewResource(R.id.hapticfeedback_ind, R.drawable.green);
		    views.setImageViewResource(R.id.hapticfeedback_id, R.drawable.hapticfeedbackon);
		
	    }else{
	    	views.setImageViewResource(R.id.hapticfeedback_ind, R.drawable.grey);
	    	views.setImageViewResource(R.id.hapticfeedback_id, R.drawable.hapticfeedbackoff);
	    }
	    // Besides the fixed indicator views, the view with the caller's id also gets the green or
	    // grey image.
	    views.setImageViewResource(id, hapticFeedbackEnabled ? R.drawable.green : R.drawable.grey);
	} // setWidget()
	
} // class HapticFeedbackSettings
