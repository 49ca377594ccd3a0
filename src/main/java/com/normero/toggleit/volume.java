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

/**
 * Screen with one seek bar per audio stream; each bar's range is that stream's own maximum, so bar
 * positions are raw volume steps.
 */
public class volume extends Activity {
	AudioManager am=null;
	SeekBar ringtone_seekBar,media_seekBar,notification_seekBar,alarm_seekBar,system_seekBar;
	Button done_button;
	TextView ringtone_pos_id,notification_pos_id,alarm_pos_id,media_pos_id,system_pos_id;
	int max=0,max2=0,max3=0,max4=0,max5=0;MediaPlayer mp;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.volume);
		done_button=(Button) findViewById(R.id.done_button);
		// Closing the screen needs no save step, because each bar writes its volume when the
		// finger is lifted.
		done_button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		} );
		setTitle("Volume Levels");
		// Each stream is set up in its own try block, so a failure in one section leaves the
		// others working.
		try {
			/*******************SECTION: 1- INITIATE RING TONE START******************/ 
			am=(AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE); 
			// 2 is AudioManager.STREAM_RING; sections 2 to 5 reuse am from here, so if it is never
			// assigned, each later section stops at its first call.
			max=am.getStreamMaxVolume(2);
			
			ringtone_seekBar=(SeekBar) findViewById(R.id.ringtone_seekBar);
			// The max is set before the progress so the current volume is placed on the stream's
			// scale rather than the default 0 to 100.
			ringtone_seekBar.setMax(max);
			ringtone_seekBar.setProgress(Math.round((int) am.getStreamVolume(2))); 
			ringtone_seekBar=(SeekBar) findViewById(R.id.ringtone_seekBar);
			//--------------------------------------------------//
			ringtone_pos_id=(TextView) findViewById(R.id.ringtone_pos_id);
			// The listener is attached only after setProgress, so the initial label is written
			// here by hand.
			if(Math.round((int) am.getStreamVolume(2))==0||Math.round((int) am.getStreamVolume(2))<10){
			ringtone_pos_id.setText(Math.round((int) am.getStreamVolume(2))+" of "+Integer.toString(max));
			}else{
				ringtone_pos_id.setText(Math.round((int) am.getStreamVolume(2))+" of "+Integer.toString(max));	
			}
		    //------------------------------------------------------//
			ringtone_seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar arg0) {
					// The volume is applied only when the drag ends, not on every step; flags 0
					// shows no system volume panel and plays no sound.
					am.setStreamVolume(2, Math.round(ringtone_seekBar.getProgress()), 0); 
				}
				@Override
				public void onStartTrackingTouch(SeekBar arg0) {}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
					// The label follows the thumb during the drag, before the stream itself
					// changes.
					ringtone_pos_id.setText(Integer.toString(progress)+" of "+Integer.toString(max));				
				}
			});
			/**********************SECTION: 1- FINISH RING TONE TONE FINISH**************/ 
		} catch (Exception ee){}
		
		
		
		
		
		// 3 is AudioManager.STREAM_MUSIC.
		try {
			/*******************SECTION: 2-INITIATE MEDIA TONE START******************/ 
			max2=am.getStreamMaxVolume(3);
			media_seekBar=(SeekBar) findViewById(R.id.media_seekBar);
			media_seekBar.setMax(max2);
			media_seekBar.setProgress(Math.round((int) am.getStreamVolume(3))); 
			media_seekBar=(SeekBar) findViewById(R.id.media_seekBar);
			//--------------------------------------------------//
			media_pos_id=(TextView) findViewById(R.id.media_pos_id);
			// Only the media label pads values below 10 with a leading zero, for example volume 7
			// of 15 reads "07 of 15".
			if(Math.round((int) am.getStreamVolume(3))==0||Math.round((int) am.getStreamVolume(3))<10){
				media_pos_id.setText("0"+Math.round((int) am.getStreamVolume(3))+" of "+Integer.toString(max2));
			}else{
				media_pos_id.setText(Math.round((int) am.getStreamVolume(3))+" of "+Integer.toString(max2));	
			}
		    //------------------------------------------------------//
			media_seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					am.setStreamVolume(3, Math.round(media_seekBar.getProgress()), 0); 
					
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
					// Same padding as the initial label, so the text keeps its width while
					// dragging.
					if(progress<10){
						media_pos_id.setText("0"+Integer.toString(progress)+" of "+Integer.toString(max2));				
					}else{
						media_pos_id.setText(Integer.toString(progress)+" of "+Integer.toString(max2));				
					}
				}
			});		
			/**********************SECTION: 2- FINISH MEDIA TONE FINISH**************/ 
		} catch(Exception ee){}
		
		
		
		
		
		// 4 is AudioManager.STREAM_ALARM.
		try {
			/*******************SECTION: 3- INITIATE ALARM STARTS START******************/
			max3=am.getStreamMaxVolume(4);
			alarm_seekBar=(SeekBar) findViewById(R.id.alarm_seekBar);
			alarm_seekBar.setMax(max3);
			alarm_seekBar.setProgress(Math.round((int) am.getStreamVolume(4))); 
			alarm_seekBar=(SeekBar) findViewById(R.id.alarm_seekBar);
			alarm_pos_id=(TextView) findViewById(R.id.alarm_pos_id);
			if(Math.round((int) am.getStreamVolume(4))==0||Math.round((int) am.getStreamVolume(4))<10){
				alarm_pos_id.setText(Math.round((int) am.getStreamVolume(4))+" of "+Integer.toString(max3));
			}else{
				alarm_pos_id.setText(Math.round((int) am.getStreamVolume(4))+" of "+Integer.toString(max3));
			}
			alarm_seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					am.setStreamVolume(4, Math.round(alarm_seekBar.getProgress()), 0); 
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
					alarm_pos_id.setText(Integer.toString(progress)+" of "+Integer.toString(max3));					
				}
			});
			/**********FINISH OF ALARMS***********************/
		}catch(Exception ee){}
		
		
		
		
		
		// 5 is AudioManager.STREAM_NOTIFICATION.
		try {
			/*******************SECTION: 4- INITIATE NOTIFICATION TONE START******************/ 
			max4=am.getStreamMaxVolume(5);
			notification_seekBar=(SeekBar) findViewById(R.id.notification_seekBar);
			notification_seekBar.setMax(max4);
			notification_seekBar.setProgress(Math.round((int) am.getStreamVolume(5))); 
			notification_seekBar=(SeekBar) findViewById(R.id.notification_seekBar);
			notification_pos_id=(TextView) findViewById(R.id.notification_pos_id);
			if(Math.round((int) am.getStreamVolume(5))==0||Math.round((int) am.getStreamVolume(5))<10){
				notification_pos_id.setText(Math.round((int) am.getStreamVolume(5))+" of "+Integer.toString(max4));
			}else{
				notification_pos_id.setText(Math.round((int) am.getStreamVolume(5))+" of "+Integer.toString(max4));
			}
			//------------------------------------------------------------------------
			notification_seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					am.setStreamVolume(5, Math.round(notification_seekBar.getProgress()), 0); 
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
					notification_pos_id.setText(Integer.toString(progress)+" of "+Integer.toString(max4));					
				}
			});
			/******************END NOTIFICATION****************************/
		}catch(Exception ee){}
		
		
		
		
		
		
		// 1 is AudioManager.STREAM_SYSTEM.
		try {
			/*******************SECTION: 5- INITIATE SYSTEM TONE START******************/  
			max5=am.getStreamMaxVolume(1);
			system_seekBar=(SeekBar) findViewById(R.id.system_seekBar);
			system_seekBar.setMax(max5); 
			system_seekBar.setProgress(Math.round((int) am.getStreamVolume(1)));
			system_seekBar=(SeekBar) findViewById(R.id.system_seekBar);
			system_pos_id=(TextView) findViewById(R.id.system_pos_id);
			if(Math.round((int) am.getStreamVolume(1))==0||Math.round((int) am.getStreamVolume(1))<10){
				system_pos_id.setText(Math.round((int) am.getStreamVolume(1))+" of "+Integer.toString(max5));
			}else{
				system_pos_id.setText(Math.round((int) am.getStreamVolume(1))+" of "+Integer.toString(max5));
			}	
			/*****************SYSTEM SOUND BEGIN*******************************/
			system_seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					am.setStreamVolume(1, Math.round(system_seekBar.getProgress()), 0); 
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
					system_pos_id.setText(Integer.toString(progress)+" of "+Integer.toString(max5));					
				}
			});
			/******************SYSTEM SOUND END******************************/
			/**************************SECTION: 5- FINISH SYSTEM TONE FINISH**************/
		}catch(Exception ee){}
	}
	
	/**
	 * Drops the AudioManager reference when the activity is destroyed.
	 */
	public void onDestroy() {
		super.onDestroy();
		try {
		am=null;	
		} catch(Exception ee){}
    	finish();    	
	}
	
	
}
