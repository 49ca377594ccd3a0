/*
 * Shows five sliders, one for each Android audio stream (ring, music, alarm, notification and
 * system), so the user can read and set their volumes. onCreate sets up each slider in its own try
 * block. Each block reads the stream's maximum and current level from the shared AudioManager,
 * sizes the slider, writes an "N of M" label and attaches a listener. The listener rewrites the
 * label on every progress change and sets the stream volume when a touch drag ends. The done
 * button closes the screen, and onDestroy clears the AudioManager reference.
 */
package com.normero.toggleit;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

public class volume extends Activity {
	/**
	 * One AudioManager is shared by every section and by every listener's onStopTrackingTouch. It
	 * stays null until section 1 assigns it.
	 */
	AudioManager am=null;
	SeekBar ringtone_seekBar,media_seekBar,notification_seekBar,alarm_seekBar,system_seekBar;
	Button done_button;
	TextView ringtone_pos_id,notification_pos_id,alarm_pos_id,media_pos_id,system_pos_id;
	/**
	 * Each maximum is stored in a field rather than a local because the listeners read it again to
	 * build their "N of M" labels.
	 */
	int ringtone_max=0,media_max=0,alarm_max=0,notification_max=0,system_max=0;MediaPlayer mp;
	/**
	 * Builds the screen. Each stream is set up in its own section, and all sections use the same
	 * steps.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.volume);
		done_button=(Button) findViewById(R.id.done_button);
		// The done button only finishes this activity, and nothing else is saved here. Volumes are
		// already written when each drag ends.
		done_button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		} );
		setTitle("Volume Levels");
		// Each section's try swallows any exception. A failure stops only that section, possibly
		// leaving its slider partly set up with no listener, and the next section still runs.
		try {
			/*******************SECTION: 1- INITIATE RING TONE START******************/ 
			am=(AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE); 
			// Sections 2 to 5 reuse am from here, so if it is never assigned, each later section
			// stops at its first call.
			ringtone_max=am.getStreamMaxVolume(AudioManager.STREAM_RING);
			
			ringtone_seekBar=(SeekBar) findViewById(R.id.ringtone_seekBar);
			// The maximum is set before the progress so the current volume is placed on the stream's
			// scale rather than the default 0 to 100.
			ringtone_seekBar.setMax(ringtone_max);
			// The progress is set before the listener is attached further down, so
			// onProgressChanged does not run for this starting value. That is why the label is
			// filled in by hand below.
			ringtone_seekBar.setProgress(am.getStreamVolume(AudioManager.STREAM_RING)); 
			ringtone_seekBar=(SeekBar) findViewById(R.id.ringtone_seekBar);
			//--------------------------------------------------//
			ringtone_pos_id=(TextView) findViewById(R.id.ringtone_pos_id);
			// Both branches write the unpadded level. For example, a level of 3 with a maximum of
			// 7 gives "3 of 7".
			if(am.getStreamVolume(AudioManager.STREAM_RING)==0||am.getStreamVolume(AudioManager.STREAM_RING)<10){
			ringtone_pos_id.setText(am.getStreamVolume(AudioManager.STREAM_RING)+" of "+Integer.toString(ringtone_max));
			}else{
				ringtone_pos_id.setText(am.getStreamVolume(AudioManager.STREAM_RING)+" of "+Integer.toString(ringtone_max));	
			}
		    //------------------------------------------------------//
			ringtone_seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// Flags of 0 change the volume without showing the system volume panel or
					// playing a sound. The volume is written only when a touch drag ends, so it
					// stays unchanged while the user is still dragging.
					am.setStreamVolume(AudioManager.STREAM_RING, ringtone_seekBar.getProgress(), 0); 
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
					// This runs on every progress change during a drag, so the label follows the
					// thumb before the volume is actually set.
					ringtone_pos_id.setText(Integer.toString(progress)+" of "+Integer.toString(ringtone_max));				
				}
			});
			/**********************SECTION: 1- FINISH RING TONE TONE FINISH**************/ 
		} catch (Exception ee){}
		
		
		
		
		
		// Music stream. This is the only section whose label pads levels under 10 with a leading
		// zero.
		try {
			/*******************SECTION: 2-INITIATE MEDIA TONE START******************/ 
			media_max=am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			media_seekBar=(SeekBar) findViewById(R.id.media_seekBar);
			media_seekBar.setMax(media_max);
			media_seekBar.setProgress(am.getStreamVolume(AudioManager.STREAM_MUSIC)); 
			media_seekBar=(SeekBar) findViewById(R.id.media_seekBar);
			//--------------------------------------------------//
			media_pos_id=(TextView) findViewById(R.id.media_pos_id);
			if(am.getStreamVolume(AudioManager.STREAM_MUSIC)==0||am.getStreamVolume(AudioManager.STREAM_MUSIC)<10){
				// A level of 7 with a maximum of 15 shows as "07 of 15". A level of 12 shows as
				// "12 of 15".
				media_pos_id.setText("0"+am.getStreamVolume(AudioManager.STREAM_MUSIC)+" of "+Integer.toString(media_max));
			}else{
				media_pos_id.setText(am.getStreamVolume(AudioManager.STREAM_MUSIC)+" of "+Integer.toString(media_max));	
			}
		    //------------------------------------------------------//
			media_seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// Like the ring stream, the music volume is committed silently and only when
					// the drag ends.
					am.setStreamVolume(AudioManager.STREAM_MUSIC, media_seekBar.getProgress(), 0); 
					
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
					// This uses the same padding rule as the starting label, so the format does
					// not change once the user starts dragging.
					if(progress<10){
						media_pos_id.setText("0"+Integer.toString(progress)+" of "+Integer.toString(media_max));				
					}else{
						media_pos_id.setText(Integer.toString(progress)+" of "+Integer.toString(media_max));				
					}
				}
			});		
			/**********************SECTION: 2- FINISH MEDIA TONE FINISH**************/ 
		} catch(Exception ee){}
		
		
		
		
		
		// Alarm stream. It follows the same order as section 1: maximum, progress, starting label,
		// then listener.
		try {
			/*******************SECTION: 3- INITIATE ALARM STARTS START******************/
			alarm_max=am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
			alarm_seekBar=(SeekBar) findViewById(R.id.alarm_seekBar);
			alarm_seekBar.setMax(alarm_max);
			alarm_seekBar.setProgress(am.getStreamVolume(AudioManager.STREAM_ALARM)); 
			alarm_seekBar=(SeekBar) findViewById(R.id.alarm_seekBar);
			alarm_pos_id=(TextView) findViewById(R.id.alarm_pos_id);
			if(am.getStreamVolume(AudioManager.STREAM_ALARM)==0||am.getStreamVolume(AudioManager.STREAM_ALARM)<10){
				alarm_pos_id.setText(am.getStreamVolume(AudioManager.STREAM_ALARM)+" of "+Integer.toString(alarm_max));
			}else{
				alarm_pos_id.setText(am.getStreamVolume(AudioManager.STREAM_ALARM)+" of "+Integer.toString(alarm_max));
			}
			// The listener is attached only after the starting progress is set, so setting that
			// progress does not trigger a label update.
			alarm_seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// This sets the alarm volume from the slider position when the drag ends.
					am.setStreamVolume(AudioManager.STREAM_ALARM, alarm_seekBar.getProgress(), 0); 
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
					alarm_pos_id.setText(Integer.toString(progress)+" of "+Integer.toString(alarm_max));					
				}
			});
			/**********FINISH OF ALARMS***********************/
		}catch(Exception ee){}
		
		
		
		
		
		// Notification stream. It uses the same steps and unpadded labels as the ring section.
		try {
			/*******************SECTION: 4- INITIATE NOTIFICATION TONE START******************/ 
			notification_max=am.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
			notification_seekBar=(SeekBar) findViewById(R.id.notification_seekBar);
			notification_seekBar.setMax(notification_max);
			notification_seekBar.setProgress(am.getStreamVolume(AudioManager.STREAM_NOTIFICATION)); 
			notification_seekBar=(SeekBar) findViewById(R.id.notification_seekBar);
			notification_pos_id=(TextView) findViewById(R.id.notification_pos_id);
			if(am.getStreamVolume(AudioManager.STREAM_NOTIFICATION)==0||am.getStreamVolume(AudioManager.STREAM_NOTIFICATION)<10){
				notification_pos_id.setText(am.getStreamVolume(AudioManager.STREAM_NOTIFICATION)+" of "+Integer.toString(notification_max));
			}else{
				notification_pos_id.setText(am.getStreamVolume(AudioManager.STREAM_NOTIFICATION)+" of "+Integer.toString(notification_max));
			}
			//------------------------------------------------------------------------
			notification_seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// This sets the notification volume from the slider position when the drag
					// ends, with no panel and no sound.
					am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, notification_seekBar.getProgress(), 0); 
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
					notification_pos_id.setText(Integer.toString(progress)+" of "+Integer.toString(notification_max));					
				}
			});
			/******************END NOTIFICATION****************************/
		}catch(Exception ee){}
		
		
		
		
		
		
		// System stream. This is the last section. If am was never assigned, this section also
		// stops at its first call.
		try {
			/*******************SECTION: 5- INITIATE SYSTEM TONE START******************/  
			system_max=am.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
			system_seekBar=(SeekBar) findViewById(R.id.system_seekBar);
			system_seekBar.setMax(system_max); 
			system_seekBar.setProgress(am.getStreamVolume(AudioManager.STREAM_SYSTEM));
			system_seekBar=(SeekBar) findViewById(R.id.system_seekBar);
			system_pos_id=(TextView) findViewById(R.id.system_pos_id);
			if(am.getStreamVolume(AudioManager.STREAM_SYSTEM)==0||am.getStreamVolume(AudioManager.STREAM_SYSTEM)<10){
				system_pos_id.setText(am.getStreamVolume(AudioManager.STREAM_SYSTEM)+" of "+Integer.toString(system_max));
			}else{
				system_pos_id.setText(am.getStreamVolume(AudioManager.STREAM_SYSTEM)+" of "+Integer.toString(system_max));
			}	
			/*****************SYSTEM SOUND BEGIN*******************************/
			system_seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// This sets the system volume from the slider position when the drag ends.
					am.setStreamVolume(AudioManager.STREAM_SYSTEM, system_seekBar.getProgress(), 0); 
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
					// The label uses the stored system_max, so it stays correct even while the
					// slider is being dragged.
					system_pos_id.setText(Integer.toString(progress)+" of "+Integer.toString(system_max));					
				}
			});
			/******************SYSTEM SOUND END******************************/
			/**************************SECTION: 5- FINISH SYSTEM TONE FINISH**************/
		}catch(Exception ee){}
	}
	
	/**
	 * Teardown. The only state it releases is the AudioManager reference that every section
	 * shared.
	 */
	public void onDestroy() {
		super.onDestroy();
		try {
		am=null;	
		} catch(Exception ee){}
    	finish();    	
	}
	
	
}
