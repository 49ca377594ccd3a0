package com.normero.toggleit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

/**
 * This class contains all of the code for getting/setting the flashlight.
 */
public class FlashlightSettings extends Activity {
	
	// no instancing.
	private FlashlightSettings() {
		
	}
	
	/**
	 * The flashlight counts as on exactly while this is non-null. toggle() and setWidget() both
	 * read it as the on/off state.
	 */
	static Camera camera = null;
	
	/**
     * Invert the state of the flashlight, from on to off, or
     * from off to on. Note that this requires the caller to hold the
     * CAMERA permission.
     *
     * @param ctx      The application context.
     */
	static void toggle(Context ctx) {
		
        // Set up the widget views.
        RemoteViews views = new RemoteViews(ctx.getPackageName(), R.layout.dazzle_widget);
		views.setImageViewResource(R.id.flashlight_ind, R.drawable.green);
		views.setImageViewResource(R.id.flashlight_id, R.drawable.flashlighton);
		
		// the camera is only held while the flashlight is on
		if (camera == null){
			
			// toggle the screen-always-on setting along with the flashlight
			ScreenAlwaysOnSettings.toggle(ctx);
			
	    	Toast.makeText(ctx, "Flashlight turning on", Toast.LENGTH_SHORT).show();
	    	camera = Camera.open();
	    	//get camera parameters
			 Camera.Parameters parameters = camera.getParameters();

			 // pick the best supported flash mode: torch, then on, then auto
			 String flashModes = parameters.get("flash-mode-values"); // get the list
			 String flashMode = parameters.get("flash-mode");

			 // A flash mode is chosen only when the parameters report both the supported list and
			 // the current mode. Preference is torch, then on, then auto. If none match, the
			 // reported mode stays.
			 if (flashModes!=null && flashMode != null ) {
				 if (containsWord(flashModes, "torch")) {
					 parameters.set("flash-mode", "torch");
				} else if (containsWord(flashModes, "on")) {
					 parameters.set("flash-mode", "on");
				} else if (containsWord(flashModes, "auto")) {
					 parameters.set("flash-mode", "auto");
				}  
			} 
			  
			 // The chosen mode takes effect only once it is written back to the camera.
			 camera.setParameters(parameters); 
			 ledon(ctx); 
			 views.setImageViewResource(R.id.flashlight_ind, R.drawable.green);
			 views.setImageViewResource(R.id.flashlight_id, R.drawable.flashlighton);
	    	
			 // close system config panel
			 try {
			    	// Any exception from this broadcast is swallowed, so the flashlight change
			    	// above stays in effect.
			    	Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			    	ctx.sendBroadcast(it);
			    } catch (Exception e) {
			    	// ignored
			    }
    	}else{
    		// toggle the screen-always-on setting along with the flashlight
			ScreenAlwaysOnSettings.toggle(ctx);
			
    		Toast.makeText(ctx, "Flashlight turning off", Toast.LENGTH_SHORT).show();

    		// Flash off is applied while the camera is still held. After release() the object is
    		// not used again, and nulling it marks the flashlight as off.
    		Camera.Parameters parameters = camera.getParameters();
    	  	parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	  		camera.setParameters(parameters);
    		camera.release();
    		camera = null;
    		views.setImageViewResource(R.id.flashlight_ind, R.drawable.grey);
    		views.setImageViewResource(R.id.flashlight_id, R.drawable.flashlightoff);
    	
    		// close system config panel
			 try {
			    	Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			    	ctx.sendBroadcast(it);
			    } catch (Exception e) {
			    	// ignored
			    }
    	}
	
		
	}
	
	/**
	 * Set the status of the flashlight icon based on whether or not the
	 * flashlight is currently on.
	 *
	 * @param ctx      The application context.
	 * @param views    remoteview
	 * @param id       Widget ID to be updated.
	 */
	static void setWidget(Context ctx, RemoteViews views, int id) {
	    // The icon follows only whether a camera is held, not which flash mode is set.
	    if(camera == null) {
    		views.setImageViewResource(R.id.flashlight_ind, R.drawable.grey);
    		views.setImageViewResource(R.id.flashlight_id, R.drawable.flashlightoff);
    		
	    }else {
    		views.setImageViewResource(R.id.flashlight_ind, R.drawable.green);
    		views.setImageViewResource(R.id.flashlight_id, R.drawable.flashlighton);
	    }
	    
	} // setWidget()	
	
	/**
	 * Check whether a comma-separated list contains the given word as a whole entry.
	 */
	private static boolean containsWord(String values, String word) {
	    if (values != null) {
	        int pos = 0;
	        while (true) {
	            // A match counts only if it starts at index 0 or right after a comma, and is then
	            // checked for a following comma. For example, in "off,on,torch", "on" is found at
	            // 4 after a comma, and index 6 is a comma, so this returns true.
	            pos = values.indexOf(word, pos);
	            if (pos < 0) { // string not found
	                return false;
	            }
	            Log.e("flash_string_check1: ", word);
	            if (pos > 0 && values.charAt(pos - 1) != ',') {
	                pos++; // not at the start of an entry
	                continue;
	            }
	            int end = pos + word.length();
	            if (end >= values.length() - 1 || values.charAt(end) == ',') {
	                return true; // found a whole entry
	            }
	            pos = end;
	        }
	    } else {
	        // A null list matches only a null or empty word.
	        return (word == null || 
	            word.length() == 0); 
	    }
	}
	
	static void ledon(final Context ctx) {  
		        
		// Works on the camera that toggle() has just opened.
		Camera.Parameters parameters = camera.getParameters();  
		parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		camera.setParameters(parameters);  
		camera.startPreview(); 
		
		// try autofocus
		camera.autoFocus(new Camera.AutoFocusCallback() {
			
			@Override
			public void onAutoFocus(boolean success, Camera camera) {
				Log.e("autofocus_try", "autofocus firing");
				Toast.makeText(ctx, "autofocus", Toast.LENGTH_SHORT).show();
			}
		});
	}
} // class FlashlightSettings
