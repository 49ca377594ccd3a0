/*
 * Runs a settings screen for a quiet-hours window: the weekdays it covers, which of four sound
 * streams (ringer, notification, alarm, system) it mutes, and its from and to times. Each setting
 * lives in its own SharedPreferences file whose name equals its key. A box writes its file as soon
 * as it is clicked, and onStart reads every file back and fixes the 12- or 24-hour style in
 * check24Hour. The two time buttons share one picker listener, which tells them apart by a
 * "timepicker" preference. Done saves the shown times, then for today's weekday either restarts
 * NotificationService and asks whether to mute now, or stops it and turns every stream to full.
 */
package com.normero.toggleit;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * One visit to the screen is one lifetime, because onPause calls finish. The Done handler and the
 * pickers depend on check24Hour, fromtime_pref and totime_pref, which onStart sets, so onStart
 * must have run before either is used. The AudioManager setters near the end do all the volume
 * work for the handlers and the mute prompt.
 */
public class notificationpopup  extends Activity{
	/**
	 * Hour (0-23) and minute taken from the clock when a time button is pressed. onCreateDialog
	 * opens the picker at this time when the saved time cannot be parsed or the clock style
	 * matches neither "24" nor "12".
	 */
	private int mHour;
	private int mMinute;

	String tohour;
	String tominute;
	String fromhour;
	String fromminute;
	
	String ttime_pref;
	String ftime_pref;
	
	TextView fromtime_id;
	TextView totime_id;

	Button from_button;
	Button to_button;
	Button done_button;
	
	/**
	 * Replaced on every getCurrentTime call with a new SimpleDateFormat for the current clock
	 * style, so it carries nothing from one call to the next.
	 */
	Format formatter;
	
	Boolean ringer_pref, notify_pref,alarm_pref,system_pref,state_pref;
	
	CheckBox ringer_checkbox,notify_checkbox,alarm_checkbox,system_checkbox;
	CheckBox enable_checkbox;
	CheckBox timetype_checkbox;

	/**
	 * Per-weekday flags. onStart loads them with a default of true and the Done handler reloads
	 * them with a default of false. The weekday switches in the Done handler and in
	 * CURRENTTIMEBETWEEN read them, with Sunday as weekDay 0.
	 */
	Boolean sunday_pref;
	Boolean monday_pref;
	Boolean tuesday_pref;
	Boolean wednesday_pref;
	Boolean thursday_pref;
	Boolean friday_pref;
	Boolean saturday_pref;

	Boolean enable_pref;
	
	Boolean timetype_pref;
	
	String time_Pref;
	
	String pick_pref;
	
	/**
	 * Saved from and to times as text, in whatever style was active when Done stored them, e.g.
	 * "11:00 PM" or "23:00". onStart and the Done handler load them. The picker listener changes
	 * only the labels, so these lag behind the labels until Done is pressed again.
	 */
	String fromtime_pref;
	String fromtimesave_pref;
	String totime_pref;
	String totimesave_pref;
	
	/**
	 * A reused handle that is pointed at one single-key preference file after another. It has no
	 * meaning between statements.
	 */
	SharedPreferences prefs;
	SharedPreferences tpickprefs;
	SharedPreferences tprefs;
	SharedPreferences enablecheckboxprefs;
	SharedPreferences fprefs;
	SharedPreferences timePrefs;
	SharedPreferences timeSavePrefs;
	SharedPreferences shownTimePrefs;

	
	/**
	 * Overwritten with a fresh AudioManager at the start of each Set... method before that method
	 * changes a volume.
	 */
	AudioManager audiomanage;
	Calendar c;

	/**
	 * Dialog ids passed to showDialog and handled by onCreateDialog: 0 opens the picker for the
	 * from time and 1 the picker for the to time.
	 */
	static final int TIME_DIALOG_ID = 0;
	static final int TIME_DIALOG_ID2 = 1;
	
	/**
	 * Filled by setToNow in the default time zone. weekDay counts 0 for Sunday through 6 for
	 * Saturday, which is how the switch cases map to the day flags.
	 */
	Time nowtime,nowtime2;
	/**
	 * cth, fth and tth hold the current, from and to hours as 0-23 values worked out in
	 * CURRENTTIMEBETWEEN. Because they are fields, they keep their last value: a branch that
	 * matches nothing leaves the previous call's value in place, and a field that was never set
	 * stays null. fromtimecompareresult holds the last -1, 0 or 1 from FromToTimeCompare.
	 */
	Integer fromtimecompareresult,cth,fth,ctm,tth,ftm,ttm;
	Integer cbStartCounter = 0;
	Boolean dayCheck = false;
	
	/**
	 * The last results of the three Is... checks, stored here as well as returned.
	 */
	Boolean isBetweenTime,isampmsameinfromandtotimes,iscurrenttimeequaltoafterfromtime,iscurrenttimeequaltobeforefromtotime;
	
	CheckBox monday_id,tuesday_id,wednesday_id,thursday_id,friday_id,saturday_id,sunday_id;
	AlarmManager am;
	
	/**
	 * Clock style as text, "24" or "12", set in onStart. Pause and destroy clear it to "", after
	 * which every contains test in this class fails, so the 24-hour patterns or the fallbacks
	 * apply.
	 */
	String check24Hour;
	
	/**
	 * Finds the widgets and attaches their listeners, and on the very first run seeds every flag
	 * file. Saved values are not shown here; onStart, which runs next, copies them into the
	 * widgets.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.notificationpopup);
		
		setTitle("Audible Alert Timer");
		
		sunday_id = (CheckBox)findViewById(R.id.sunday_id);
       	monday_id = (CheckBox)findViewById(R.id.monday_id);
       	tuesday_id = (CheckBox)findViewById(R.id.tuesday_id);
       	wednesday_id = (CheckBox)findViewById(R.id.wednesday_id);
       	thursday_id = (CheckBox)findViewById(R.id.thursday_id);
       	friday_id = (CheckBox)findViewById(R.id.friday_id);
       	saturday_id = (CheckBox)findViewById(R.id.saturday_id);
       	
	    fromtime_id = (TextView)findViewById(R.id.fromtime_id);
	    totime_id = (TextView)findViewById(R.id.totime_id);
	   	
		ringer_checkbox = (CheckBox)findViewById(R.id.ringer_checkbox);
    	notify_checkbox = (CheckBox)findViewById(R.id.notify_checkbox);
    	alarm_checkbox = (CheckBox)findViewById(R.id.alarm_checkbox);
    	system_checkbox = (CheckBox)findViewById(R.id.system_checkbox);
    	
    	// The counter file acts as a first-run marker. A value of 0, which is also what is read
    	// when the file does not exist, means nothing has been written yet, so every day and sound
    	// flag is set true before the counter becomes 1. Without this step, IsRinger and the other
    	// readers that default to false would see a fresh install as having every sound unchecked.
    	SharedPreferences cprefs = getSharedPreferences("cbstartcounter", Context.MODE_PRIVATE);
    	Integer counter_pref = cprefs.getInt("cbstartcounter", 0);
    	
    	if (counter_pref == 0){
    	// first start: check all days and sounds, then set cbstartcounter
    		
        cprefs = getSharedPreferences("sunday", Context.MODE_PRIVATE);
        // commit writes synchronously and returns only after the value is stored. Every preference
        // write in this class follows the same edit, put, commit sequence.
        SharedPreferences.Editor checkBoxEditor = cprefs.edit();
        checkBoxEditor.putBoolean("sunday", true);
        checkBoxEditor.commit();    
        
        cprefs = getSharedPreferences("monday", Context.MODE_PRIVATE);
        checkBoxEditor = cprefs.edit();
        checkBoxEditor.putBoolean("monday", true);
        checkBoxEditor.commit();
        
        cprefs = getSharedPreferences("tuesday", Context.MODE_PRIVATE);
        checkBoxEditor = cprefs.edit();
        checkBoxEditor.putBoolean("tuesday", true);
        checkBoxEditor.commit();
        
        cprefs = getSharedPreferences("wednesday", Context.MODE_PRIVATE);
        checkBoxEditor = cprefs.edit();
        checkBoxEditor.putBoolean("wednesday", true);
        checkBoxEditor.commit();
        
        cprefs = getSharedPreferences("thursday", Context.MODE_PRIVATE);
        checkBoxEditor = cprefs.edit();
        checkBoxEditor.putBoolean("thursday", true);
        checkBoxEditor.commit();
        
        cprefs = getSharedPreferences("friday", Context.MODE_PRIVATE);
        checkBoxEditor = cprefs.edit();
        checkBoxEditor.putBoolean("friday", true);
        checkBoxEditor.commit();
        
        cprefs = getSharedPreferences("saturday", Context.MODE_PRIVATE);
        checkBoxEditor = cprefs.edit();
        checkBoxEditor.putBoolean("saturday", true);
        checkBoxEditor.commit();
        
        cprefs = getSharedPreferences("ringercb", Context.MODE_PRIVATE);
        checkBoxEditor = cprefs.edit();
        checkBoxEditor.putBoolean("ringercb", true);
        checkBoxEditor.commit();
        
        cprefs = getSharedPreferences("notifycb", Context.MODE_PRIVATE);
        checkBoxEditor = cprefs.edit();
        checkBoxEditor.putBoolean("notifycb", true);
        checkBoxEditor.commit();
        
        cprefs = getSharedPreferences("alarmcb", Context.MODE_PRIVATE);
        checkBoxEditor = cprefs.edit();
        checkBoxEditor.putBoolean("alarmcb", true);
        checkBoxEditor.commit();
        
        cprefs = getSharedPreferences("systemcb", Context.MODE_PRIVATE);
        checkBoxEditor = cprefs.edit();
        checkBoxEditor.putBoolean("systemcb", true);
        checkBoxEditor.commit();
        
        // The counter is written after all the flags. If the process dies part way through, the
        // next start finds the counter still at 0 and repeats the whole block, so no flag is left
        // unset.
        cprefs = getSharedPreferences("cbstartcounter", Context.MODE_PRIVATE);
        SharedPreferences.Editor counterEditor = cprefs.edit();
        counterEditor.putInt("cbstartcounter", 1);
        counterEditor.commit();
    	}
		
	// Each sound box stores its state on every click. An OnClickListener fires only for user taps,
	// so the setChecked calls in onStart do not write these files back.
	ringer_checkbox.setOnClickListener(new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {   
    		
    	   if (ringer_checkbox.isChecked()) {
    		   SharedPreferences ringer_prefs = getSharedPreferences("ringercb", Context.MODE_PRIVATE); 
    		   SharedPreferences.Editor editor = ringer_prefs.edit();
    		   editor.putBoolean("ringercb", true);
    	 	   editor.commit();
    	   } else {
    		   
    		   SharedPreferences ringer_prefs = getSharedPreferences("ringercb", Context.MODE_PRIVATE); 
    		   SharedPreferences.Editor editor = ringer_prefs.edit();
    		   editor.putBoolean("ringercb", false);
    	 	   editor.commit();
    		   
    	   } 
    	   
    	}
    });

    // Same pattern for the notification stream flag that IsNotify reads.
    notify_checkbox.setOnClickListener(new View.OnClickListener() {
    	@Override
    	public void onClick(View v) { 
    		
    	   if (notify_checkbox.isChecked()) {
    		   SharedPreferences notify_prefs = getSharedPreferences("notifycb", Context.MODE_PRIVATE); 
    		   SharedPreferences.Editor editor = notify_prefs.edit();
    		   editor.putBoolean("notifycb", true);
    	 	   editor.commit();
    	   } else {
    		   SharedPreferences notify_prefs = getSharedPreferences("notifycb", Context.MODE_PRIVATE); 
    		   SharedPreferences.Editor editor = notify_prefs.edit();
    		   editor.putBoolean("notifycb", false);
    	 	   editor.commit();
    	   } 
    	}
    }); 
    
    // Same pattern for the alarm stream flag that IsAlarm reads.
    alarm_checkbox.setOnClickListener(new View.OnClickListener() {
    	@Override
    	public void onClick(View v) { 
    		
    	   if (alarm_checkbox.isChecked()) {
    		   
     		   SharedPreferences alarm_prefs = getSharedPreferences("alarmcb", Context.MODE_PRIVATE); 
    		   SharedPreferences.Editor editor = alarm_prefs.edit();
    		   editor.putBoolean("alarmcb", true);
    	 	   editor.commit();
    		   
    	   } else {
    		   
     		   SharedPreferences alarm_prefs = getSharedPreferences("alarmcb", Context.MODE_PRIVATE); 
    		   SharedPreferences.Editor editor = alarm_prefs.edit();
    		   editor.putBoolean("alarmcb", false);
    	 	   editor.commit();
    		   
    	   } 
    	}
    });
    
    // Same pattern for the system stream flag that IsSystem reads. SetRingerOn and SetRingerOff
    // change this stream too, so TurnOnOff decides it last.
    system_checkbox.setOnClickListener(new View.OnClickListener() {
    	@Override
    	public void onClick(View v) { 
    		
    	   if (system_checkbox.isChecked()) {
    		   
     		   SharedPreferences system_prefs = getSharedPreferences("systemcb", Context.MODE_PRIVATE); 
    		   SharedPreferences.Editor editor = system_prefs.edit();
    		   editor.putBoolean("systemcb", true);
    	 	   editor.commit();
    		   
    	   } else {
    		   
     		   SharedPreferences system_prefs = getSharedPreferences("systemcb", Context.MODE_PRIVATE); 
    		   SharedPreferences.Editor editor = system_prefs.edit();
    		   editor.putBoolean("systemcb", false);
    	 	   editor.commit();
    		   
    	   } 
    	}
    });
    
                //---save the checked state of each day of the week ---
                sunday_id.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { 
                    	// The else-if test is the exact negation of the if, so each click runs
                    	// exactly one of the two writes.
                    	if (sunday_id.isChecked()){
       		     		   SharedPreferences prefs = getSharedPreferences("sunday", Context.MODE_PRIVATE); 
     					   SharedPreferences.Editor editor = prefs.edit();
     					   editor.putBoolean("sunday",true);
     			 		   editor.commit();
                    		
                             } 
                    	else 
                    		if (!sunday_id.isChecked()){
                        		   SharedPreferences prefs = getSharedPreferences("sunday", Context.MODE_PRIVATE); 
           					   SharedPreferences.Editor editor = prefs.edit();
           					   editor.putBoolean("sunday",false);
           			 		   editor.commit();
       		     		   
                             } 
                	}
                   
                });
                
                
                // Monday through Saturday repeat the Sunday pattern. Each writes the file and key
                // that onStart and the Done handler read for that weekday.
                monday_id.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { 
                    	
                    	if (monday_id.isChecked()){
    		     		   SharedPreferences prefs = getSharedPreferences("monday", Context.MODE_PRIVATE); 
    					   SharedPreferences.Editor editor = prefs.edit();
    					   editor.putBoolean("monday",true);
    			 		   editor.commit();
    			 		   
                              
                             } else if (!monday_id.isChecked()){
                       		   SharedPreferences prefs = getSharedPreferences("monday", Context.MODE_PRIVATE); 
             					   SharedPreferences.Editor editor = prefs.edit();
             					   editor.putBoolean("monday",false);
             			 		   editor.commit(); 
                             } 
                    	}
                });
                
                tuesday_id.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { 
                    	 if (tuesday_id.isChecked()){
     		     		   SharedPreferences prefs = getSharedPreferences("tuesday", Context.MODE_PRIVATE); 
     					   SharedPreferences.Editor editor = prefs.edit();
     					   editor.putBoolean("tuesday",true);
     			 		   editor.commit();

                             } else if (!tuesday_id.isChecked()){
                        		   SharedPreferences prefs = getSharedPreferences("tuesday", Context.MODE_PRIVATE); 
              					   SharedPreferences.Editor editor = prefs.edit();
              					   editor.putBoolean("tuesday",false);
              			 		   editor.commit();
                             } 
                    	}
                });
                
                
                wednesday_id.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { 
                    	 if (wednesday_id.isChecked()){
     		     		   SharedPreferences prefs = getSharedPreferences("wednesday", Context.MODE_PRIVATE); 
     					   SharedPreferences.Editor editor = prefs.edit();
     					   editor.putBoolean("wednesday",true);
     			 		   editor.commit();
    		     		   

                             } 
                    	 else if (!wednesday_id.isChecked()){
                        		   SharedPreferences prefs = getSharedPreferences("wednesday", Context.MODE_PRIVATE); 
              					   SharedPreferences.Editor editor = prefs.edit();
              					   editor.putBoolean("wednesday",false);
              			 		   editor.commit();
                             } 
                    	}
                });
                
                thursday_id.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { 
                    	 if (thursday_id.isChecked()){
     		     		   SharedPreferences prefs = getSharedPreferences("thursday", Context.MODE_PRIVATE); 
     					   SharedPreferences.Editor editor = prefs.edit();
     					   editor.putBoolean("thursday",true);
     			 		   editor.commit();
                             } 
                    	 else if (!thursday_id.isChecked()){
                        		   SharedPreferences prefs = getSharedPreferences("thursday", Context.MODE_PRIVATE); 
              					   SharedPreferences.Editor editor = prefs.edit();
              					   editor.putBoolean("thursday",false);
              			 		   editor.commit();
                             } 
                    	}
                });
                
                friday_id.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { 
                    	if (friday_id.isChecked()){
     		     		   SharedPreferences prefs = getSharedPreferences("friday", Context.MODE_PRIVATE); 
     					   SharedPreferences.Editor editor = prefs.edit();
     					   editor.putBoolean("friday",true);
     			 		   editor.commit();
                             } 
                    	else if (!friday_id.isChecked()){
                        		   SharedPreferences prefs = getSharedPreferences("friday", Context.MODE_PRIVATE); 
              					   SharedPreferences.Editor editor = prefs.edit();
              					   editor.putBoolean("friday",false);
              			 		   editor.commit();
                             } 
                    	}
                });
                
                // Saturday is weekDay 6 in the switches that read this flag.
                saturday_id.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { 
                    	 
                    	if (saturday_id.isChecked()){
     		     		   SharedPreferences prefs = getSharedPreferences("saturday", Context.MODE_PRIVATE); 
     					   SharedPreferences.Editor editor = prefs.edit();
     					   editor.putBoolean("saturday",true);
     			 		   editor.commit();
                             	} 
                    	else if (!saturday_id.isChecked()){
                        		   SharedPreferences prefs = getSharedPreferences("saturday", Context.MODE_PRIVATE); 
              					   SharedPreferences.Editor editor = prefs.edit();
              					   editor.putBoolean("saturday",false);
              			 		   editor.commit();
                             							    } 
                    	}
                });
	
	    // Done stores the labels as shown and then reads every value back from disk, so the
	    // weekday decision uses stored flags rather than widget state. The sound-box test at the
	    // end is the one step that reads the widgets directly.
	    done_button = (Button) findViewById(R.id.done_button);
	    done_button.setOnClickListener(new View.OnClickListener() {
 
	        @Override
	        public void onClick(View v) {

	        	
		    	// The label text is stored as it stands, so its format follows the clock style
		    	// that is active now. If the style changes later, this string keeps its old form
		    	// until a new time is picked and saved.
		    	timeSavePrefs = getSharedPreferences("fromtimesave_pref", Context.MODE_PRIVATE);
		        SharedPreferences.Editor timeSaveEditor = timeSavePrefs.edit();
				timeSaveEditor.putString("fromtimesave_pref", fromtime_id.getText().toString());
				timeSaveEditor.commit();
				
				
				timeSavePrefs = getSharedPreferences("totimesave_pref", Context.MODE_PRIVATE);
		        timeSaveEditor = timeSavePrefs.edit();
				timeSaveEditor.putString("totimesave_pref", totime_id.getText().toString());
				timeSaveEditor.commit();
				
		        
				// Unlike onStart, these reads default to false, although the first-run block has
				// normally already written every day as true.
				prefs = getSharedPreferences("sunday", Context.MODE_PRIVATE);
				sunday_pref = prefs.getBoolean("sunday",false);

				prefs = getSharedPreferences("monday", Context.MODE_PRIVATE);
				monday_pref = prefs.getBoolean("monday",false);
				
				prefs = getSharedPreferences("tuesday", Context.MODE_PRIVATE);
				tuesday_pref = prefs.getBoolean("tuesday",false);
				
				prefs = getSharedPreferences("wednesday", Context.MODE_PRIVATE);
				wednesday_pref = prefs.getBoolean("wednesday",false);
				
				prefs = getSharedPreferences("thursday", Context.MODE_PRIVATE);
				thursday_pref = prefs.getBoolean("thursday",false);
				
				prefs = getSharedPreferences("friday", Context.MODE_PRIVATE);
				friday_pref = prefs.getBoolean("friday",false);
				
				prefs = getSharedPreferences("saturday", Context.MODE_PRIVATE);
				saturday_pref = prefs.getBoolean("saturday",false);
				
				// These reads return the strings committed just above, so the defaults apply only
				// if a write failed. fromtime_pref and totime_pref are the values that
				// CURRENTTIMEBETWEEN and onCreateDialog parse.
				prefs = getSharedPreferences("fromtimesave_pref", Context.MODE_PRIVATE);
				fromtime_pref = prefs.getString("fromtimesave_pref","11:00 PM");
				
				prefs = getSharedPreferences("totimesave_pref", Context.MODE_PRIVATE);
				totime_pref = prefs.getString("totimesave_pref","07:00 AM");
				
				// Time.setToNow uses the default time zone. Its weekDay value picks the case
				// below, with 0 for Sunday.
				nowtime = new Time();

			    nowtime.setToNow();
			    
			    // Every case has one shape. If today's flag is true, CURRENTTIMEBETWEEN restarts
			    // the service and shows the prompt, and any exception it throws is only logged.
			    // Otherwise the service is stopped, all four streams go to full volume and the
			    // screen closes. Example: on a Wednesday (weekDay 3) with wednesday unchecked,
			    // case 3 stops the service and finishes.
			    switch(nowtime.weekDay){
			    
			      
	              case 0:
	    			        if (sunday_pref){


				        			// Exceptions from the parsing inside CURRENTTIMEBETWEEN arrive
				        			// here after its service restart has already happened. A
				        			// failure therefore leaves the service running with no prompt
				        			// shown.
				        			try{CURRENTTIMEBETWEEN();}catch(Exception e){ Log.e("CURRENTTIMEBETWEEN_SUNDAY_ERROR",e.toString());}

	    			          
	    			        } else {
	    			        	try{
	    			        	// The service is stopped before the volumes are reset. Each reset
	    			        	// sets its stream to its maximum, and SetRingerOn raises the
	    			        	// system stream as well.
	    			        	stopService(new Intent(notificationpopup.this, NotificationService.class));}catch(Exception e){Log.e("NP_STOP_SERVICE_ERROR:",e.toString());}
	    			        	
								 SetRingerOn(); 	    		    		    	    
								 SetNotifyOn();   
								 SetAlarmOn();  
								 SetSystemOn();
								 
	    			        	// finish does not end this handler. The sound-box test after the
	    			        	// switch still runs in the same click.
	    			        	finish();
	    			        }
	    			        
	    			        break;
				                   	            
			              case 1:
			    			        if (monday_pref){  
					        			try{CURRENTTIMEBETWEEN();}catch(Exception e){Log.e("CURRENTTIMEBETWEEN_MONDAY_ERROR",e.toString());}

	
			    			    	} else {
			    			    		try{
			    			        	stopService(new Intent(notificationpopup.this, NotificationService.class));}catch(Exception e){Log.e("NP_STOP_SERVICE_ERROR:",e.toString());}
			    			        	
										 SetRingerOn(); 	    		    		    	    
										 SetNotifyOn();   
										 SetAlarmOn();  
										 SetSystemOn();
			    			    		
			    			        	finish();
			    			      	
			    			    	}
	    			        break;
				            
			              case 2:
					        if (tuesday_pref){
					        		try{CURRENTTIMEBETWEEN();}catch(Exception e){Log.e("CURRENTTIMEBETWEEN_TUESDAY_ERROR",e.toString());}

										                  
			    			    } else {
			    			    	try{
			    			        	stopService(new Intent(notificationpopup.this, NotificationService.class));}catch(Exception e){Log.e("NP_STOP_SERVICE_ERROR:",e.toString());}
			    			        	
										 SetRingerOn(); 	    		    		    	    
										 SetNotifyOn();   
										 SetAlarmOn();  
										 SetSystemOn();
			    			    		
			    			        	finish();
			    			      	}
					        break;
				            
			              case 3:
			    			        if (wednesday_pref){    
			    			        		try{CURRENTTIMEBETWEEN();}catch(Exception e){Log.e("CURRENTTIMEBETWEEN_WEDNESDAY_ERROR",e.toString());}

			    		 	
			    			    } else {
			    			    	try{
			    			        	stopService(new Intent(notificationpopup.this, NotificationService.class));}catch(Exception e){Log.e("NP_STOP_SERVICE_ERROR:",e.toString());}
			    			        	
										 SetRingerOn(); 	    		    		    	    
										 SetNotifyOn();   
										 SetAlarmOn();  
										 SetSystemOn();
			    			    		
			    			        	finish();
			    			    	}
			    	        break;
				            
			              case 4:
			    			        if (thursday_pref){    
			    			        		try{CURRENTTIMEBETWEEN();}catch(Exception e){Log.e("CURRENTTIMEBETWEEN_THRUSDAY_ERROR",e.toString());}

			    		 			    
			    			    } else {
			    			    	try{
			    			        	stopService(new Intent(notificationpopup.this, NotificationService.class));}catch(Exception e){Log.e("NP_STOP_SERVICE_ERROR:",e.toString());}
			    			        	
										 SetRingerOn(); 	    		    		    	    
										 SetNotifyOn();   
										 SetAlarmOn();  
										 SetSystemOn();
			    			    		
			    			        	finish();
			    			      	}
			    
			    			        break;
			    			        
			              case 5:
			    			        if (friday_pref){
			    			        	
			    			        	try{CURRENTTIMEBETWEEN();}catch(Exception e){Log.e("CURRENTTIMEBETWEEN_FRIDAY_ERROR",e.toString());}
			    			      	
			    			    } else {
			    			    	try{
			    			        	stopService(new Intent(notificationpopup.this, NotificationService.class));}catch(Exception e){Log.e("NP_STOP_SERVICE_ERROR:",e.toString());}
			    			        	
										 SetRingerOn(); 	    		    		    	    
										 SetNotifyOn();   
										 SetAlarmOn();  
										 SetSystemOn();
			    			    		
			    			        	finish();
			    			      	}
			    			        break;
	                
			              case 6:
			    			        if (saturday_pref){  
			    			        		try{CURRENTTIMEBETWEEN();}catch(Exception e){Log.e("CURRENTTIMEBETWEEN_SATURDAY_ERROR",e.toString());}

			    			     
			    			    } else {
			    			    	try{
			    			        	stopService(new Intent(notificationpopup.this, NotificationService.class));}catch(Exception e){Log.e("NP_STOP_SERVICE_ERROR:",e.toString());}
			    			        	
										 SetRingerOn(); 	    		    		    	    
										 SetNotifyOn();   
										 SetAlarmOn();  
										 SetSystemOn();
			    			    		
			    			        	finish();
			    			      	}
			    			        	
			    			        break;
			    
			           }
		          
		          // no sounds checked: stop the service and turn all sounds back on
		          if ((!ringer_checkbox.isChecked())&&(!alarm_checkbox.isChecked())&&(!notify_checkbox.isChecked())&&(!system_checkbox.isChecked())){
		        	  
		        	  // This test runs after the weekday switch. So even when CURRENTTIMEBETWEEN
		        	  // has just restarted the service and shown the prompt, a set of sound boxes
		        	  // that are all unchecked stops the service again, while the prompt stays on
		        	  // screen.
		        	  try{
		        		  stopService(new Intent(notificationpopup.this, NotificationService.class));
		        		  SetRingerOn(); 	    		    		    	    
	        			  SetNotifyOn();   
	        			  SetAlarmOn();  
	        			  SetSystemOn();
		        	  }catch(Exception e){Log.e("NP_STOP_SERVICE_ERROR",e.toString());}
		        	  
		         }
	           
	        }
	        
	    });
  	   // Before the dialog opens, this writes which label the shared listener should fill. The
  	   // listener reads that choice back from disk, not from a field.
  	   from_button = (Button) findViewById(R.id.from_button);

	    from_button.setOnClickListener(new View.OnClickListener() {
	    	
            @Override
            public void onClick(View v) {
            	
            	// This local timePrefs hides the field of the same name. The choice lives only in
            	// the "timepicker" file.
            	SharedPreferences timePrefs = getSharedPreferences("timepicker", Context.MODE_PRIVATE);
                SharedPreferences.Editor timeEditor = timePrefs.edit();
       			timeEditor.putString("timepicker", "frompicker");
        			timeEditor.commit();
            	
            	 // The current time is kept only as the fallback start for the picker in
            	 // onCreateDialog.
            	 c = Calendar.getInstance();
                 mHour = c.get(Calendar.HOUR_OF_DAY);
                 mMinute = c.get(Calendar.MINUTE);
                 
                 try{
                 // showDialog reuses a dialog already created for the same id. Removing both ids
                 // forces onCreateDialog to run again, so the picker starts from the latest saved
                 // time and not from whatever it showed last.
                 removeDialog(TIME_DIALOG_ID);
                 removeDialog(TIME_DIALOG_ID2);
                 }catch(Exception e){}
            	
                try{ 
                showDialog(TIME_DIALOG_ID);
                }catch(Exception e){Log.e("from_button_on_click",e.toString());}

                }
            
        });
	    
	    // Mirror of the from button, writing "topicker" and opening dialog id 1.
	    to_button = (Button) findViewById(R.id.to_button);

	    to_button.setOnClickListener(new View.OnClickListener() {
	    	
            @Override
            public void onClick(View v) {
            	
            	SharedPreferences timePrefs = getSharedPreferences("timepicker", Context.MODE_PRIVATE);
    			SharedPreferences.Editor timeEditor = timePrefs.edit();
    			timeEditor.putString("timepicker", "topicker");
    			timeEditor.commit();
            	
            	 c = Calendar.getInstance();
                 mHour = c.get(Calendar.HOUR_OF_DAY);
                 mMinute = c.get(Calendar.MINUTE);
                 
                 try{
                 removeDialog(TIME_DIALOG_ID);
                 removeDialog(TIME_DIALOG_ID2);
                 }catch(Exception e){}
            	
                try{ 
                	showDialog(TIME_DIALOG_ID2);
                }catch(Exception e){Log.e("to_button_on_click",e.toString());}
                
                }
            
        });

	}
	
	/**
	 * One listener serves both pickers. The label it fills depends on the "timepicker" value
	 * written by the button that opened the dialog, so any other value, including the "empty"
	 * default, changes nothing. Each branch saves the hour and minute as ints, sets the label and
	 * stores the same text under "showntime". In 12-hour style every path gives a two-digit hour
	 * and minute plus AM or PM: 15:05 gives "03:05 PM", 12:07 gives "12:07 PM", 9:45 gives "09:45
	 * AM" and 0:30 gives "12:30 AM".
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener =
		    new TimePickerDialog.OnTimeSetListener() {
		        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		            
		            // The choice is read from the file each time the picker reports a time.
		            SharedPreferences timePrefs = getSharedPreferences("timepicker", Context.MODE_PRIVATE);
					time_Pref = timePrefs.getString("timepicker","empty");
		            
				if ("frompicker".equals(time_Pref)){
					 
					 try{    
							 // The hour and minute are also kept as plain ints in their own files.
							 // Errors while saving them are ignored, so the label is still
							 // updated.
							 prefs = getSharedPreferences("fromhour", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = prefs.edit();
						   editor.putInt("fromhour", hourOfDay);
						   editor.commit();
						   
						   prefs = getSharedPreferences("fromminute", Context.MODE_PRIVATE);
						   editor = prefs.edit();
						   editor.putInt("fromminute", minute);
						   editor.commit();
					     }catch(Exception e){}
					 
					 // check24Hour is set in onStart, which runs before either button can be
					 // pressed.
					 if (check24Hour.contains("24")){
						 
						 
							    fromtime_id.setText(
							            new StringBuilder().append(pad(hourOfDay)).append(":")
							                    .append(pad(minute)));
								
								SharedPreferences shownTimePrefs = getSharedPreferences("showntime", Context.MODE_PRIVATE);
								SharedPreferences.Editor shownTimeEditor = shownTimePrefs.edit();
								shownTimeEditor.putString("showntime", new StringBuilder().append(pad(hourOfDay)).append(":")
			                    .append(pad(minute)).toString());
								shownTimeEditor.commit();
							
							 
						 }
					 else {
					 
					 // Afternoon hours 13-23 drop 12. The two minute branches produce the same
					 // text, because pad adds a zero only below 10 and minutes above 9 already
					 // have two digits.
					 if (hourOfDay>12){
						 if (minute >9){
							 
							    // Both arms give a two-digit hour, e.g. 15:30 gives "03:30 PM" and
							    // 22:45 gives "10:45 PM".
							    if ((hourOfDay-12) < 10)
							    	fromtime_id.setText("0" + String.valueOf(hourOfDay-12) + ":" + String.valueOf(minute) + " PM");
							    else fromtime_id.setText(
								            new StringBuilder().append(pad(hourOfDay-12)).append(":")
								                    .append(pad(minute)).append(" PM"));
								SharedPreferences shownTimePrefs = getSharedPreferences("showntime", Context.MODE_PRIVATE);
								SharedPreferences.Editor shownTimeEditor = shownTimePrefs.edit();
								shownTimeEditor.putString("showntime", new StringBuilder().append(pad(hourOfDay-12)).append(":")
			                    .append(pad(minute)).append(" PM").toString());
								shownTimeEditor.commit();
							
							 
						 }
						 else if (minute < 10){
							 
							 if (hourOfDay-12 < 10) fromtime_id.setText(
							            new StringBuilder().append(pad(hourOfDay - 12)).append(":")
							                    .append(pad(minute)).append(" PM"));
							 else 
								 fromtime_id.setText(
								            new StringBuilder().append(pad(hourOfDay-12)).append(":")
								                    .append(pad(minute)).append(" PM"));
								 SharedPreferences shownTimePrefs = getSharedPreferences("showntime", Context.MODE_PRIVATE);
									SharedPreferences.Editor shownTimeEditor = shownTimePrefs.edit();
									shownTimeEditor.putString("showntime", new StringBuilder().append(pad(hourOfDay-12)).append(":")
				                    .append(pad(minute)).append(" PM").toString());
									shownTimeEditor.commit();
							 
						 }
						 
					 }
					 
					 	// Noon keeps the hour 12 and takes PM: 12:07 gives "12:07 PM".
					 	if (hourOfDay == 12){
					 		 if (minute > 9){
					 			fromtime_id.setText(
						                    "12:" + String.valueOf(minute) + " PM");
							    	
								 SharedPreferences shownTimePrefs = getSharedPreferences("showntime", Context.MODE_PRIVATE);
							SharedPreferences.Editor shownTimeEditor = shownTimePrefs.edit();
							shownTimeEditor.putString("showntime", "12:" + pad(minute)  + " PM");
							shownTimeEditor.commit();
							
					 }
					 		 else if (minute < 10){
					 		fromtime_id.setText(
						                    "12:" + pad(minute)  + " PM");
					 		 
							 SharedPreferences shownTimePrefs = getSharedPreferences("showntime", Context.MODE_PRIVATE);
						SharedPreferences.Editor shownTimeEditor = shownTimePrefs.edit();
						shownTimeEditor.putString("showntime", "12:" + pad(minute)  + " PM");
						shownTimeEditor.commit();
					 		 
					 		 }
					 		 
					 	}
					 	
					 	// This test also matches midnight (0). Midnight is first labelled "00:mm
					 	// AM" here and then overwritten by the hour 0 block below with "12:mm AM".
					 	// The to branch excludes 0 from its version of this test, so each hour
					 	// matches only one block there.
					 	if (hourOfDay<12){
					 		if (minute >9){
					 			
							    if (hourOfDay<10) fromtime_id.setText(
							            new StringBuilder().append(pad(hourOfDay)).append(":")
							                    .append(String.valueOf(minute)).append(" AM"));
							    else fromtime_id.setText(
							            new StringBuilder().append(pad(hourOfDay)).append(":")
							                    .append(pad(minute)).append(" AM"));
							    
								 SharedPreferences shownTimePrefs = getSharedPreferences("showntime", Context.MODE_PRIVATE);
									SharedPreferences.Editor shownTimeEditor = shownTimePrefs.edit();
									shownTimeEditor.putString("showntime", new StringBuilder().append(pad(hourOfDay)).append(":")
				                    .append(pad(minute)).append(" AM").toString());
									shownTimeEditor.commit();
									     
					 		}else if (minute < 10){
					 			if (hourOfDay<10)
							    fromtime_id.setText(
							            new StringBuilder().append(pad(hourOfDay)).append(":")
							                    .append(pad(minute)).append(" AM"));
					 			else fromtime_id.setText(
							            new StringBuilder().append(pad(hourOfDay)).append(":")
							                    .append(pad(minute)).append(" AM"));
					 			
								 SharedPreferences shownTimePrefs = getSharedPreferences("showntime", Context.MODE_PRIVATE);
									SharedPreferences.Editor shownTimeEditor = shownTimePrefs.edit();
									shownTimeEditor.putString("showntime", new StringBuilder().append(pad(hourOfDay)).append(":")
				                    .append(pad(minute)).append(" AM").toString());
									shownTimeEditor.commit();
					 			
					 		}
					 		
					 	}
					 	
					 	// Midnight shows as twelve AM: 0:05 gives "12:05 AM". This block runs
					 	// after the one above, so its text is the one that remains.
					 	if (hourOfDay == 0){
					 		 if (minute > 9){
							 fromtime_id.setText(
									 "12:" + String.valueOf(minute) + " AM");
							    	 
							     	 SharedPreferences shownTimePrefs = getSharedPreferences("showntime", Context.MODE_PRIVATE);
										SharedPreferences.Editor shownTimeEditor = shownTimePrefs.edit();
										shownTimeEditor.putString("showntime", "12:" + pad(minute) + " AM");
										shownTimeEditor.commit();	 
							 }
					 		 else if (minute < 10){
						 		fromtime_id.setText(
			                		   "12:" + pad(minute) + " AM");
							     	 
							     	 SharedPreferences shownTimePrefs = getSharedPreferences("showntime", Context.MODE_PRIVATE);
										SharedPreferences.Editor shownTimeEditor = shownTimePrefs.edit();
										shownTimeEditor.putString("showntime", "12:" + pad(minute) + " AM");
										shownTimeEditor.commit();	 
							 
							 }
					 		 
					 	}
					 	
		           	}
				 }
				
				
		            // This is a separate if and not an else, so a value that is neither string
		            // skips both branches.
		            if ("topicker".equals(time_Pref)){
		            	
		            	try{
						   // The to time is saved as two ints under "tohour" and "tominute", the
						   // same way the from time is saved.
						   prefs = getSharedPreferences("tohour", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						   editor.putInt("tohour", hourOfDay);
						   editor.commit();
						   
						   prefs = getSharedPreferences("tominute", Context.MODE_PRIVATE);
						   editor = prefs.edit();
						   editor.putInt("tominute", minute);
						   editor.commit();
						   } catch(Exception e){}
		            	
		            	// 24-hour labels are plain HH:mm, e.g. 7:05 gives "07:05" and 19:30 gives
		            	// "19:30".
		            	if (check24Hour.contains("24")){
							 
						    totime_id.setText(
						            new StringBuilder().append(pad(hourOfDay)).append(":")
						                    .append(pad(minute)));
							
						    SharedPreferences shownTimePrefs = getSharedPreferences("showntime", Context.MODE_PRIVATE);
							SharedPreferences.Editor shownTimeEditor = shownTimePrefs.edit();
							shownTimeEditor.putString("showntime", new StringBuilder().append(pad(hourOfDay)).append(":")
		                    .append(pad(minute)).toString());
							shownTimeEditor.commit();
						
						 
					 }
						
						else {
		            	
		            	// Afternoon hours lose 12: 21:40 gives "09:40 PM". Both minute branches
		            	// build identical text.
		            	if (hourOfDay > 12){
							 if (minute >9){
								 
								    if ((hourOfDay-12) < 10)
								    	totime_id.setText(
									            new StringBuilder().append(pad(hourOfDay-12)).append(":")
									                    .append(pad(minute)).append(" PM"));
								    else totime_id.setText(
								            new StringBuilder().append(pad(hourOfDay-12)).append(":")
								                    .append(pad(minute)).append(" PM"));
								
								    SharedPreferences shownTimePrefs = getSharedPreferences("showntime", Context.MODE_PRIVATE);
									SharedPreferences.Editor shownTimeEditor = shownTimePrefs.edit();
									shownTimeEditor.putString("showntime", new StringBuilder().append(pad(hourOfDay-12)).append(":")
				                    .append(pad(minute)).append(" PM").toString());
									shownTimeEditor.commit();
								 
							 }
							 else if (minute < 10){
								 
								 if (hourOfDay-12 < 10) 
									 
								     totime_id.setText(
								            new StringBuilder().append(pad(hourOfDay-12)).append(":")
								                    .append(pad(minute)).append(" PM"));
								 
								 
								 else totime_id.setText(
								            new StringBuilder().append(pad(hourOfDay-12)).append(":")
								                    .append(pad(minute)).append(" PM"));
								 
								 
								 
								    	 SharedPreferences shownTimePrefs = getSharedPreferences("showntime", Context.MODE_PRIVATE);
											SharedPreferences.Editor shownTimeEditor = shownTimePrefs.edit();
											shownTimeEditor.putString("showntime", new StringBuilder().append(pad(hourOfDay-12)).append(":")
						                    .append(pad(minute)).append(" PM").toString());
											shownTimeEditor.commit();
								 
							 }
						 }
						 	
						 	// This covers hours 1-11 only, because 0 has its own block below. Each
						 	// hour therefore matches exactly one of the four blocks: 8:03 gives
						 	// "08:03 AM".
						 	if ((hourOfDay<12)&&(hourOfDay>0)){
						 		
							    if (minute >9){
							    	if (hourOfDay<10)
							    		
								    totime_id.setText(
								            new StringBuilder().append(pad(hourOfDay)).append(":")
								                    .append(pad(minute)).append(" AM"));
								    else totime_id.setText(
								            new StringBuilder().append(pad(hourOfDay)).append(":")
								                    .append(pad(minute)).append(" AM"));
								    SharedPreferences shownTimePrefs = getSharedPreferences("showntime", Context.MODE_PRIVATE);
									SharedPreferences.Editor shownTimeEditor = shownTimePrefs.edit();
									shownTimeEditor.putString("showntime", new StringBuilder().append(pad(hourOfDay)).append(":")
				                    .append(pad(minute)).append(" AM").toString());
									shownTimeEditor.commit();
									     
						 		}else if (minute < 10){
						 			if (hourOfDay<10)
								    totime_id.setText(
								            new StringBuilder().append(pad(hourOfDay)).append(":")
								                    .append(pad(minute)).append(" AM"));
						 			else totime_id.setText(
								            new StringBuilder().append(pad(hourOfDay)).append(":")
								                    .append(pad(minute)).append(" AM"));
						 			
							    	SharedPreferences shownTimePrefs = getSharedPreferences("showntime", Context.MODE_PRIVATE);
								SharedPreferences.Editor shownTimeEditor = shownTimePrefs.edit();
								shownTimeEditor.putString("showntime", new StringBuilder().append(pad(hourOfDay)).append(":")
			                    .append(pad(minute)).append(" AM").toString());
								shownTimeEditor.commit();
						 			
						 		}
						 		
						 	}
				 	
				 	// Noon stays 12 with PM: 12:45 gives "12:45 PM".
				 	if (hourOfDay == 12){
				 		 if (minute > 9){
						 totime_id.setText(
								    "12:" + pad(minute) + " PM");
						    	 
						     	 SharedPreferences shownTimePrefs = getSharedPreferences("showntime", Context.MODE_PRIVATE);
									SharedPreferences.Editor shownTimeEditor = shownTimePrefs.edit();
									shownTimeEditor.putString("showntime", "12:" + pad(minute) + " PM");
									shownTimeEditor.commit();	 
						 }
				 		 else if (minute < 10){
				 		totime_id.setText(
	                		   "12:" + pad(minute)  + " PM");
					     	 
					     	 SharedPreferences shownTimePrefs = getSharedPreferences("showntime", Context.MODE_PRIVATE);
								SharedPreferences.Editor shownTimeEditor = shownTimePrefs.edit();
								shownTimeEditor.putString("showntime", "12:" + pad(minute) + " PM");
								shownTimeEditor.commit();	 
					 
					 }
				 		 
				 	}
				 	
				 	// Midnight becomes twelve AM: 0:10 gives "12:10 AM".
				 	if (hourOfDay == 0){
				 		 if (minute > 9){
						 totime_id.setText(
								    "12:" + pad(minute)  + " AM");
						    	 
						     	 SharedPreferences shownTimePrefs = getSharedPreferences("showntime", Context.MODE_PRIVATE);
									SharedPreferences.Editor shownTimeEditor = shownTimePrefs.edit();
									shownTimeEditor.putString("showntime", "12:" + pad(minute) + " AM");
									shownTimeEditor.commit();	 
						 }
				 		 else if (minute < 10){
				 		totime_id.setText(
	                		   "12:" + pad(minute)  + " AM");
					     	 
					     	 SharedPreferences shownTimePrefs = getSharedPreferences("showntime", Context.MODE_PRIVATE);
								SharedPreferences.Editor shownTimeEditor = shownTimePrefs.edit();
								shownTimeEditor.putString("showntime", "12:" + pad(minute) + " AM");
								shownTimeEditor.commit();	 
					 
					 }
				 		 
				 	}
		         
		            }
				}
		     
		    }
		    };

	/**
	 * Two-digit text for clock fields, used by the labels and by CURRENTTIMEBETWEEN: 7 gives "07"
	 * and 12 gives "12".
	 */
	public static String pad(int c) {
	    return (c >= 10)? String.valueOf(c) : "0" + String.valueOf(c);
	}

	
	   /**
	    * Builds the picker that showDialog opens. The saved text must start with a two-digit hour
	    * and have two minute digits right after the first colon, so "07:00 AM" gives 7 and 0, and
	    * "23:00" opens at 23:00 in 24-hour mode. In 12-hour mode the twelve o'clock hour counts
	    * as 0 and a PM time gets 12 added, so "11:00 PM" opens at 23 and "12:30 AM" at 0:30. If
	    * any parse fails, the error is logged and the picker opens at
	    * mHour and mMinute, the time when the button was pressed. A mode holding neither "24" nor
	    * "12" also opens there.
	    */
	   @Override
	    protected Dialog onCreateDialog(int id) {
	        switch(id) {
	        case TIME_DIALOG_ID:
	        	try{
	        	if (check24Hour.contains("24")){
	        	
	        	// The picker reopens at the value saved at the last Done or loaded in onStart, not
	        	// at the label. A time that was picked but not yet saved is therefore not where
	        	// the picker starts.
	        	return new TimePickerDialog(this,
		                mTimeSetListener, Integer.valueOf(fromtime_pref.substring(0, 2)), Integer.valueOf(fromtime_pref.substring(fromtime_pref.indexOf(":")+1,fromtime_pref.indexOf(":") + 3)), true);
	        	}
	        	
	        	else if (check24Hour.contains("12")){
	        		
	        		// For the from time, any text without "AM" is treated as PM. A 24-hour string
	        		// such as "23:00" read in 12-hour style gives 23 % 12 + 12 = 23, and "11:00
	        		// PM" gives 11 % 12 + 12 = 23.
	        		if (fromtime_pref.contains("AM"))
	        			return new TimePickerDialog(this,
		                		mTimeSetListener, Integer.valueOf(fromtime_pref.substring(0, 2))%12, Integer.valueOf(fromtime_pref.substring(fromtime_pref.indexOf(":")+1,fromtime_pref.indexOf(":") + 3)), false);
	        		else return new TimePickerDialog(this,
	                		mTimeSetListener, Integer.valueOf(fromtime_pref.substring(0, 2))%12+12, Integer.valueOf(fromtime_pref.substring(fromtime_pref.indexOf(":")+1,fromtime_pref.indexOf(":") + 3)), false);
	        		
	        		}
	        
	        }catch(Exception e){Log.e("NP_TIME_DIALOG_ID",e.toString());}
	        // Reached after a logged parse failure or when the clock style matched neither value.
	        // This fallback always opens in AM/PM picker style.
	        return new TimePickerDialog(this,
	                mTimeSetListener, mHour, mMinute, false);
		        
	        case TIME_DIALOG_ID2:
	        	try{
	        	if (check24Hour.contains("24")){
		        	
		        	// In 24-hour style the first two characters are taken as the hour. A saved
		        	// 12-hour string such as "07:00 AM" opens at 07:00, and "11:00 PM" opens at
		        	// 11:00.
		        	return new TimePickerDialog(this,
			                mTimeSetListener, Integer.valueOf(totime_pref.substring(0, 2)),Integer.valueOf(totime_pref.substring(totime_pref.indexOf(":")+1,totime_pref.indexOf(":") + 3)), true);
		        	}
		        	
		        	else if (check24Hour.contains("12")){
	        		
	        		// The to time tests for "PM" instead, so text with neither marker counts as
	        		// AM: "23:00" gives 23 % 12 = 11, and "07:00" gives 7.
	        		if (totime_pref.contains("PM"))
	        			
	        			return new TimePickerDialog(this,
		                		mTimeSetListener, Integer.valueOf(totime_pref.substring(0, 2))%12+12, Integer.valueOf(totime_pref.substring(totime_pref.indexOf(":")+1,totime_pref.indexOf(":") + 3)), false);
	        		
	        		
	        		else  return new TimePickerDialog(this,
	                		mTimeSetListener, Integer.valueOf(totime_pref.substring(0, 2))%12, Integer.valueOf(totime_pref.substring(totime_pref.indexOf(":")+1,totime_pref.indexOf(":") + 3)), false);
	        		
	        		}
	        	
	        	}catch(Exception e){Log.e("NP_TIME_DIALOG_ID2",e.toString());}
	        	  return new TimePickerDialog(this,
		                mTimeSetListener, mHour, mMinute, false);

	        }   
	        
	        // Reached only for ids other than the two defined above.
	        return new TimePickerDialog(this,
	                mTimeSetListener, mHour, mMinute, false);
	        
	    }
	   /**
	    * True when the current time of day is at or after the saved from time. Example: now "11:15
	    * PM" against a from time of "11:00 PM" compares to 1, so the result is true.
	    */
	   public Boolean IsCurrentTimeEqualToAfterFromTime(){
		   if (FromToTimeCompare(fromtime_pref) >= 0)
			   	iscurrenttimeequaltoafterfromtime = true;
		   else iscurrenttimeequaltoafterfromtime = false;
		   
		   return iscurrenttimeequaltoafterfromtime;
	   }
	   
	   /**
	    * True when now is at or before the saved to time. The two checks are separate: for a
	    * window that crosses midnight, such as 11:00 PM to 07:00 AM, at 1:00 AM this check is true
	    * while the from check is false.
	    */
	   public Boolean IsCurrentTimeEqualToBeforeFromToTime(){
		   
		   if (FromToTimeCompare(totime_pref) <= 0)
			   iscurrenttimeequaltobeforefromtotime = true;
		   else iscurrenttimeequaltobeforefromtotime = false;
		   
		   return iscurrenttimeequaltobeforefromtotime;
	   }
	   
	   /**
	    * Compares the labels, not the saved strings. 24-hour labels hold neither marker, so in
	    * that style the result is false.
	    */
	   public Boolean IsAMPMSameInFromAndToTimes(){
		   
		   Boolean isampm = false;
		   
		   if ( ((fromtime_id.getText().toString().contains("AM")) &&  (totime_id.getText().toString().contains("AM"))) 
				   
				   || ((fromtime_id.getText().toString().contains("PM")) &&  (totime_id.getText().toString().contains("PM"))))
				   
			   isampm = true;
		   
		   isampmsameinfromandtotimes = isampm;
		   
		   return isampmsameinfromandtotimes;
	   }
	   
	   
	   /**
	    * Both strings are parsed with the pattern for the current clock style, which puts them on
	    * the same calendar day, so Date.compareTo orders them by time of day alone: now "10:15 PM"
	    * against "11:00 PM" gives -1. Each test reads the clock and parses again. If either parse
	    * returns null, compareTo throws NullPointerException out of this method.
	    */
	   public Integer FromToTimeCompare(String time){
	        
		   
		   if ( StringToDate(getCurrentTime()).compareTo(StringToDate(time)) < 0)
			   fromtimecompareresult = -1;
		   else if (StringToDate(getCurrentTime()).compareTo(StringToDate(time)) == 0)
			   fromtimecompareresult = 0;
		   else if (StringToDate(getCurrentTime()).compareTo(StringToDate(time)) > 0)
			   fromtimecompareresult = 1;
			   
		   return fromtimecompareresult;}
	   
	   /**
	    * Always parses 24-hour "HH:mm" text, whatever the clock style. On failure it logs the
	    * error and returns null.
	    */
	   public Date String2Date (String time){
		   
		   Date d;
		   
		   SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm");
		   try {
			   d = dateFormatter.parse(time);
		   } catch (ParseException e) {
			   d = null;
			   Log.e("String2Date_parse_error",e.toString());
		   }
		   return d;
  	  
		   
	   }   
	   
	   
	   
	   /**
	    * The pattern follows check24Hour: "hh:mm a" in 12-hour style, and "HH:mm" otherwise,
	    * including after check24Hour has been cleared. A parse failure returns null without
	    * logging. The parsed date falls on the first day of the epoch, so only the time of day
	    * differs between results.
	    */
	   public Date StringToDate (String time){
		   
		   Date d;
		   if (check24Hour.contains("12")){
		    	// parse reads only as far as the pattern needs, so text after the minutes is
		    	// ignored. In the 24-hour branch below, a saved "11:00 PM" reads as 11:00.
		    	SimpleDateFormat dateFormatter = new SimpleDateFormat("hh:mm a");
		    	 try {
				        d = dateFormatter.parse(time);
    	      } catch (ParseException e) {
	         d = null;
	       }}else {
		   
		   SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm");
		   try {
				        d = dateFormatter.parse(time);
    	      } catch (ParseException e) {
	         d = null;
	       } 
		   
	       }
		   return d; 
		   
	   }
	   
	   
	   /**
	    * Formats the present moment as "hh:mm a" in 12-hour style (e.g. "09:05 PM") or as "HH:mm"
	    * otherwise. The marker text comes from the default locale, while CURRENTTIMEBETWEEN
	    * searches the result for the literal strings "AM" and "PM".
	    */
	   public String getCurrentTime()
	   {
		   String currentTime;
		   if (check24Hour.contains("12")){
		    Date date = new Date();
		     formatter = new SimpleDateFormat("hh:mm a");
		    currentTime = formatter.format( date );
			
		   	}else{
		   		Date date = new Date();
			     formatter = new SimpleDateFormat("HH:mm");
			    currentTime = formatter.format( date );
			   
		   		
		   	}
		   
		   return currentTime;
	   }
	   	 
		/**
		 * Shows a long toast. onStart uses it to display a clock-style value that is neither "24"
		 * nor "12".
		 */
		public void see(String string){Toast.makeText(getBaseContext(),string,Toast.LENGTH_LONG).show();} 

		/**
		 * Each Is... reader returns the stored box state for one stream, or false when its file
		 * has no value. TurnOnOff uses these four flags to pick between muting a stream and
		 * raising it.
		 */
		public Boolean IsRinger(){
    		Boolean state_pref = getSharedPreferences("ringercb", Context.MODE_PRIVATE).getBoolean("ringercb",false); 
	      	 return state_pref;  
	      	 
	 	}
	      	  
	 	public Boolean IsNotify(){
	 		Boolean state_pref = getSharedPreferences("notifycb", Context.MODE_PRIVATE).getBoolean("notifycb",false); 
	      	 return state_pref;  
	      	 
	 	  }
	 	  
		public Boolean IsAlarm(){
			Boolean state_pref = getSharedPreferences("alarmcb", Context.MODE_PRIVATE).getBoolean("alarmcb",false); 
		      	 return state_pref;  
		      	 
	 	  }
		  
		public Boolean IsSystem(){
			Boolean state_pref = getSharedPreferences("systemcb", Context.MODE_PRIVATE).getBoolean("systemcb",false); 
			return state_pref;  
	 	  }
		 
		 
	    /**
	     * Sets the normal ringer mode, raises the ring stream to its maximum, turns notification
	     * vibration on and ends with SetSystemOn, so the system stream is raised too. Flags of 0
	     * on setStreamVolume mean no volume panel is shown and no feedback sound is played.
	     */
	    public void SetRingerOn(){
	  	      
	  		  audiomanage = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	  		  audiomanage.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
	        
	  		  audiomanage = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	  		  audiomanage.setStreamVolume(AudioManager.STREAM_RING, audiomanage.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
	        
	  		  audiomanage = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	  	  	  audiomanage.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
	        
	  		SetSystemOn();
	  	}
	      
	    /**
	     * Sets the ring stream to 0, turns notification vibration off and then calls SetSystemOff.
	     * The ringer mode is left as it was.
	     */
	    public void SetRingerOff(){
	        
		  audiomanage = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		  audiomanage.setStreamVolume(AudioManager.STREAM_RING,0, 0);
	        
	      audiomanage = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	  	  audiomanage.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
	        
	      SetSystemOff();
	  	}
		/**
		 * Raises the notification stream to its own maximum. SetNotifyOff below sets the same
		 * stream to 0.
		 */
		public void SetNotifyOn(){
	    	  
	  		  audiomanage = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	  		  audiomanage.setStreamVolume(AudioManager.STREAM_NOTIFICATION, audiomanage.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);
	  	}
	        
		 public void SetNotifyOff(){
		    	  
	  		  audiomanage = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	  		  audiomanage.setStreamVolume(AudioManager.STREAM_NOTIFICATION,0, 0);
	  	} 
		 
		 /**
		  * Alarm stream to its maximum. SetAlarmOff sets it to 0.
		  */
		 public void SetAlarmOn(){
		      
	  		  audiomanage = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	  		  audiomanage.setStreamVolume(AudioManager.STREAM_ALARM, audiomanage.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
	  	}
	         
		    public void SetAlarmOff(){
		    	  
	  		  audiomanage = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	  		  audiomanage.setStreamVolume(AudioManager.STREAM_ALARM,0, 0);
	  	} 
		    
		    /**
		     * System stream to its maximum. SetSystemOff sets it to 0. The ringer setters call
		     * these two as well.
		     */
		    public void SetSystemOn(){
		    	  
	  		  audiomanage = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	  		  audiomanage.setStreamVolume(AudioManager.STREAM_SYSTEM, audiomanage.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), 0);
	  	}
		    
		    public void SetSystemOff(){
		    	  
	  		  audiomanage = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
	  		  audiomanage.setStreamVolume(AudioManager.STREAM_SYSTEM,0, 0);
	  	}
		    /**
		     * Applies the stored boxes: a checked stream is muted and an unchecked one is raised
		     * to full. Order matters because the ringer setters also change the system stream, and
		     * the system test runs last so that its own flag decides. Example: with ringer checked
		     * and system unchecked, SetRingerOff first mutes the system stream, then SetSystemOn
		     * raises it again.
		     */
		    public void TurnOnOff(){
		    	
		    	if (IsRinger()) SetRingerOff(); else SetRingerOn();
		    	if (IsNotify()) SetNotifyOff(); else SetNotifyOn();
		 	    if (IsAlarm()) SetAlarmOff(); else SetAlarmOn();
		 	   	if (IsSystem()) SetSystemOff(); else SetSystemOn();
		    	
		   	}
		   	
		    
		    /**
		     * Both branches of every test call the same setter, so all four streams go to full
		     * whatever the flags say.
		     */
		    public void TurnOn(){
		    	
		    	if (IsRinger()) SetRingerOn(); else SetRingerOn();
		    	if (IsNotify()) SetNotifyOn(); else SetNotifyOn();
		 	    if (IsAlarm()) SetAlarmOn(); else SetAlarmOn();
		 	   	if (IsSystem()) SetSystemOn(); else SetSystemOn();
		    	
		   	}
		   	
		    /**
		     * Both branches of every test call the same setter, so all four streams go to 0
		     * whatever the flags say.
		     */
		    public void TurnOff(){
		    	
		    	if (IsRinger()) SetRingerOff(); else SetRingerOff();
		    	if (IsNotify()) SetNotifyOff(); else SetNotifyOff();
		 	    if (IsAlarm()) SetAlarmOff(); else SetAlarmOff();
		 	   	if (IsSystem()) SetSystemOff(); else SetSystemOff();
		    	
		   	}
	   /**
	    * Restarts NotificationService, converts the current, from and to hours to 0-23 values in
	    * cth, fth and tth, and builds HH:mm strings from them. Then, based only on the weekday
	    * flag, it either shows the mute prompt or stops the service, raises every stream and
	    * closes the screen. It always returns false. In this class it is called from the Done
	    * handler only after today's flag was found true.
	    */
	   public Boolean CURRENTTIMEBETWEEN(){
		   
		   try{
			   // stopService comes first, so a running instance is stopped before the new start
			   // request.
			   stopService(new Intent(notificationpopup.this, NotificationService.class));
			   startService(new Intent(notificationpopup.this, NotificationService.class));
			   }catch(Exception e){Log.e("NP_STOP_START_SERVICE_ERROR:",e.toString());}
			   
		   // A non-numeric hour throws NumberFormatException. The catch logs it and skips the rest
		   // of this block, so the hours set earlier in the block stay and the later ones keep
		   // their previous values.
		   try{
			   
			   // Converts 12-hour PM hours: 1-11 gain 12 and 12 stays 12, so "10:15 PM" gives cth
			   // 22 and "12:30 PM" gives 12. The hour is the text before the first colon, and an
			   // hour outside 1-12 matches no case and leaves cth unchanged.
			   if (getCurrentTime().contains("PM") && (getCurrentTime().contains(":"))){
		    	    switch (Integer.valueOf(getCurrentTime().substring(0, getCurrentTime().indexOf(":")))) {
		    	      case  1: cth = 13; break;
		    	      case  2: cth = 14; break;
		    	      case  3: cth = 15; break;
		    	      case  4: cth = 16; break;
		    	      case  5: cth = 17; break;
		    	      case  6: cth = 18; break;
		    	      case  7: cth = 19; break;
		    	      case  8: cth = 20; break;
		    	      case  9: cth = 21; break;
		    	      case  10: cth = 22; break;
		    	      case  11: cth = 23; break;
		    	      case  12: cth = 12; break;		    	        
		    	    }}
			   		
			   		// The saved from and to strings are converted whatever the clock style,
			   		// because they may hold a marker from the style that was active when they were
			   		// saved.
			   		if (fromtime_pref.contains("PM")){
		    	    	switch (Integer.valueOf(fromtime_pref.substring(0, fromtime_pref.indexOf(":")))){
		 		    	 case  1: fth = 13; break;
		    	      case  2: fth = 14; break;
		    	      case  3: fth = 15; break;
		    	      case  4: fth = 16; break;
		    	      case  5: fth = 17; break;
		    	      case  6: fth = 18; break;
		    	      case  7: fth = 19; break;
		    	      case  8: fth = 20; break;
		    	      case  9: fth = 21; break;
		    	      case  10: fth = 22; break;
		    	      case  11: fth = 23; break;
		    	      case  12: fth = 12; break;
		    	        
		 	  }}
			   		
			   		// Same conversion for the to time: "07:00 PM" gives tth 19.
			   		if (totime_pref.contains("PM")){
			    	switch (Integer.valueOf(totime_pref.substring(0, totime_pref.indexOf(":")))){
			 		    	 case  1: tth = 13; break;
			    	      case  2: tth = 14; break;
			    	      case  3: tth = 15; break;
			    	      case  4: tth = 16; break;
			    	      case  5: tth = 17; break;
			    	      case  6: tth = 18; break;
			    	      case  7: tth = 19; break;
			    	      case  8: tth = 20; break;
			    	      case  9: tth = 21; break;
			    	      case  10: tth = 22; break;
			    	      case  11: tth = 23; break;
			    	      case  12: tth = 12; break;
			    	        
			 	  }}
			   
			   }catch(Exception e){Log.e("switch..case",e.toString());}
			   
		   try{
			   
			   	// Converts AM hours: 12 becomes 0 and 1-11 stay the same, so "12:30 AM" gives 0
			   	// and "07:00 AM" gives 7.
			   	if (getCurrentTime().contains("AM") && (getCurrentTime().contains(":"))){
		    	    switch (Integer.valueOf(getCurrentTime().substring(0, getCurrentTime().indexOf(":")))) {
		    	      case  1: cth = 1; break;
		    	      case  2: cth = 2; break;
		    	      case  3: cth = 3; break;
		    	      case  4: cth = 4; break;
		    	      case  5: cth = 5; break;
		    	      case  6: cth = 6; break;
		    	      case  7: cth = 7; break;
		    	      case  8: cth = 8; break;
		    	      case  9: cth = 9; break;
		    	      case  10: cth = 10; break;
		    	      case  11: cth = 11; break;
		    	      case  12: cth = 0; break;		    	        
		    	    }}
			   		
			   		
			   		// From time in AM: "11:00 AM" gives fth 11 and "12:15 AM" gives 0.
			   		if (fromtime_pref.contains("AM")){
		    	    	switch (Integer.valueOf(fromtime_pref.substring(0, fromtime_pref.indexOf(":")))){
		 		    	 case  1: fth = 1; break;
		    	      case  2: fth = 2; break;
		    	      case  3: fth = 3; break;
		    	      case  4: fth = 4; break;
		    	      case  5: fth = 5; break;
		    	      case  6: fth = 6; break;
		    	      case  7: fth = 7; break;
		    	      case  8: fth = 8; break;
		    	      case  9: fth = 9; break;
		    	      case  10: fth = 10; break;
		    	      case  11: fth = 11; break;
		    	      case  12: fth = 0; break;
		    	        
		 	  }}
			   		
			   		if (totime_pref.contains("AM")){
			    	switch (Integer.valueOf(totime_pref.substring(0, totime_pref.indexOf(":")))){
			 		    	 case  1: tth = 1; break;
			    	      case  2: tth = 2; break;
			    	      case  3: tth = 3; break;
			    	      case  4: tth = 4; break;
			    	      case  5: tth = 5; break;
			    	      case  6: tth = 6; break;
			    	      case  7: tth = 7; break;
			    	      case  8: tth = 8; break;
			    	      case  9: tth = 9; break;
			    	      case  10: tth = 10; break;
			    	      case  11: tth = 11; break;
			    	      case  12: tth = 0; break;
			    	        
			 	  }}
			   
			   }catch(Exception e){Log.e("switch..case",e.toString());}
				   
				   // In 24-hour style the hour text is taken as it stands, 0 to 23, by the three
				   // switches below.
				   if (check24Hour.contains("24")){
					   
					   try{
							   // A string never holds both markers, so this test passes for every
							   // string. In 24-hour style the number before the colon therefore
							   // replaces any value the PM or AM block set: a saved "11:00 PM"
							   // ends here as fth 11.
							   if ((!getCurrentTime().contains("AM")) || (!getCurrentTime().contains("PM"))){
				    	    switch (Integer.valueOf(getCurrentTime().substring(0, getCurrentTime().indexOf(":")))) {
				    	      case  0: cth = 0; break;
				    	      case  1: cth = 1; break;
				    	      case  2: cth = 2; break;
				    	      case  3: cth = 3; break;
				    	      case  4: cth = 4; break;
				    	      case  5: cth = 5; break;
				    	      case  6: cth = 6; break;
				    	      case  7: cth = 7; break;
				    	      case  8: cth = 8; break;
				    	      case  9: cth = 9; break;
				    	      case  10: cth = 10; break;
				    	      case  11: cth = 11; break;
				    	      case  12: cth = 12; break;
				    	      case  13: cth = 13; break;
				    	      case  14: cth = 14; break;
				    	      case  15: cth = 15; break;
				    	      case  16: cth = 16; break;
				    	      case  17: cth = 17; break;
				    	      case  18: cth = 18; break;
				    	      case  19: cth = 19; break;
				    	      case  20: cth = 20; break;
				    	      case  21: cth = 21; break;
				    	      case  22: cth = 22; break;
				    	      case  23: cth = 23; break;
				    	        
				    	    }}
				   
					   // Same test for the from time. The value set here is the one that is kept
					   // in 24-hour style.
					   if ((!fromtime_pref.contains("AM")) || (!fromtime_pref.contains("PM"))){
			    	    switch (Integer.valueOf(fromtime_pref.substring(0, fromtime_pref.indexOf(":")))) {
			    	      case  0: fth = 0; break;
			    	      case  1: fth = 1; break;
			    	      case  2: fth = 2; break;
			    	      case  3: fth = 3; break;
			    	      case  4: fth = 4; break;
			    	      case  5: fth = 5; break;
			    	      case  6: fth = 6; break;
			    	      case  7: fth = 7; break;
			    	      case  8: fth = 8; break;
			    	      case  9: fth = 9; break;
			    	      case  10: fth = 10; break;
			    	      case  11: fth = 11; break;
			    	      case  12: fth = 12; break;
			    	      case  13: fth = 13; break;
			    	      case  14: fth = 14; break;
			    	      case  15: fth = 15; break;
			    	      case  16: fth = 16; break;
			    	      case  17: fth = 17; break;
			    	      case  18: fth = 18; break;
			    	      case  19: fth = 19; break;
			    	      case  20: fth = 20; break;
			    	      case  21: fth = 21; break;
			    	      case  22: fth = 22; break;
			    	      case  23: fth = 23; break;
			    	        
			    	    }}
			   
				   // Same test for the to time: a saved "07:00 AM" and a saved "07:00" both give
				   // tth 7.
				   if ((!totime_pref.contains("AM")) || (!totime_pref.contains("PM"))){
		    	    switch (Integer.valueOf(totime_pref.substring(0, totime_pref.indexOf(":")))) {
		    	      case  0: tth = 0; break;
		    	      case  1: tth = 1; break;
		    	      case  2: tth = 2; break;
		    	      case  3: tth = 3; break;
		    	      case  4: tth = 4; break;
		    	      case  5: tth = 5; break;
		    	      case  6: tth = 6; break;
		    	      case  7: tth = 7; break;
		    	      case  8: tth = 8; break;
		    	      case  9: tth = 9; break;
		    	      case  10: tth = 10; break;
		    	      case  11: tth = 11; break;
		    	      case  12: tth = 12; break;
		    	      case  13: tth = 13; break;
		    	      case  14: tth = 14; break;
		    	      case  15: tth = 15; break;
		    	      case  16: tth = 16; break;
		    	      case  17: tth = 17; break;
		    	      case  18: tth = 18; break;
		    	      case  19: tth = 19; break;
		    	      case  20: tth = 20; break;
		    	      case  21: tth = 21; break;
		    	      case  22: tth = 22; break;
		    	      case  23: tth = 23; break;
		    	        
		    	    }}
			   }catch(Exception e){Log.e("switch..case",e.toString());}
		  
				   }
				   
	     // Builds HH:mm strings from the converted hours and the two characters after the first
	     // colon: a current time of "10:15 PM" with cth 22 gives "22:15". If an hour field was
	     // never set, intValue throws NullPointerException, which the Done handler catches and
	     // logs, so no prompt appears.
	     String c = pad(cth.intValue()) + ":" + pad( Integer.valueOf(getCurrentTime().substring(getCurrentTime().indexOf(":")+1,getCurrentTime().indexOf(":") + 3)));
		 String f = pad(fth.intValue()) + ":" +  pad( Integer.valueOf(fromtime_pref.substring(fromtime_pref.indexOf(":")+1,fromtime_pref.indexOf(":") + 3)));
	     String t = pad(tth.intValue()) + ":" + pad( Integer.valueOf(totime_pref.substring(totime_pref.indexOf(":")+1,totime_pref.indexOf(":") + 3)));
		 
	     String2Date(c);
	     String2Date(f);
	     String2Date(t);
         		
     // The weekday is read again rather than reused from the Done handler. If midnight passes
     // between the two reads, the else branch can run even though the earlier check chose this
     // path.
     nowtime2 = new Time();
    nowtime2.setToNow();
    
    // The branch taken depends only on the weekday and its flag, not on the strings built above.
    // Every case has the same shape, a prompt if the day is on and a full reset if it is off.
    switch(nowtime2.weekDay){
    	
      case 0:
	        if (sunday_pref){
	        	
        	try{
	  		      // alert box here
      	      AlertDialog.Builder alert = new AlertDialog.Builder(notificationpopup.this);
  
        		 alert.setTitle("Mute sounds now?");
        	 	 alert.setIcon(R.drawable.icon);
  
        	 	 alert.setMessage("Mute checked sounds (Now)?\n\n(Wait) till it's time?");

        	 	 alert.setPositiveButton("Now", new DialogInterface.OnClickListener()
        	 	                           {
        	 	   // mute the checked sounds now
        	 	  public void onClick(DialogInterface dialog, int whichButton) 
        	     {
	   		   	  // TurnOnOff mutes the checked streams and raises the rest, then the service is
	   		   	  // restarted and the popup closes.
	   		   	  TurnOnOff();
	   		   	  
	  			try{
	 			   stopService(new Intent(notificationpopup.this, NotificationService.class));
	 			   startService(new Intent(notificationpopup.this, NotificationService.class));
	 			   }catch(Exception e){Log.e("NP_STOP_START_SERVICE_ERROR:",e.toString());}
		
		        	 finish();
			        	 }
			 }
			                 );
  	                  
		  		 // Wait sets every stream to full. The service restarted at the top of this method
		  		 // is left running.
		  		 alert.setNegativeButton("Wait", new DialogInterface.OnClickListener() 
		 	          {
		   // keep sounds on until it's time
public void onClick(DialogInterface dialog, int whichButton)
{
	 SetRingerOn();
	 SetNotifyOn();
	 SetAlarmOn();
	 SetSystemOn();
	 finish();
}
	          });
		  		 
		  		 // show returns at once, so the method goes on to break and return false while the
		  		 // dialog waits for a tap.
		  		 alert.show();
		                      }catch(Exception e){Log.e("alertdialog",e.toString());}
	        } else {
	        	// Today is off: the service is stopped and every stream is raised before the
	        	// screen closes.
	        	try{stopService(new Intent(notificationpopup.this, NotificationService.class));}catch(Exception e){Log.e("NP_STOP_SERVICE_ERROR:",e.toString());}
	        	
	        	SetRingerOn();
	        	SetNotifyOn();
	        	SetAlarmOn();
	        	SetSystemOn();
	        	finish();
	        }

  		 	           break;
		                   	            
		            case 1:
		    	      
		    	        // Monday builds the same prompt and uses the same reset as Sunday. Cases 2
		    	        // to 6 repeat this for Tuesday through Saturday.
		    	        if (monday_pref){   
		    			
		    			  try{
	    			      // alert box here
	    			      AlertDialog.Builder alert = new AlertDialog.Builder(notificationpopup.this);
	    			 
	    			       alert.setTitle("Mute sounds now?");
	    			            alert.setIcon(R.drawable.icon);
	    			 
	    			            alert.setMessage("Mute checked sounds (Now)?\n\n(Wait) till it's time?");

	    			            alert.setPositiveButton("Now", new DialogInterface.OnClickListener()
	    			                              {
	    			          // mute the checked sounds now
	    			        public void onClick(DialogInterface dialog, int whichButton) 
	    			         {

					   		   	  TurnOnOff();
					   		   	  
					  			try{
					 			   stopService(new Intent(notificationpopup.this, NotificationService.class));
					 			   startService(new Intent(notificationpopup.this, NotificationService.class));
					 			   }catch(Exception e){Log.e("NP_STOP_START_SERVICE_ERROR:",e.toString());}
						
				        	 finish();
				         }
				 }
				                 );
		    					
		    					  alert.setNegativeButton("Wait", new DialogInterface.OnClickListener() 
		    					   {
		    					   // keep sounds on until it's time
		    					  public void onClick(DialogInterface dialog, int whichButton)
		    					  {
		    						 SetRingerOn();
		    						 SetNotifyOn();
		    						 SetAlarmOn();
		    						 SetSystemOn();
		    			        	finish();

		    					 }
		    					   });
		    					 
		    						      alert.show();
		    						      
		    		    		  } 
		    		    		  catch(Exception e){Log.e("alertdialog",e.toString());}
		    				      		    			  
	                       } else {
	                    	   try{stopService(new Intent(notificationpopup.this, NotificationService.class));}catch(Exception e){Log.e("NP_STOP_SERVICE_ERROR:",e.toString());}
	                    	   
	                    	   SetRingerOn();
	                    	   SetNotifyOn();
	                    	   SetAlarmOn();
	                    	   SetSystemOn();
	                    	   finish();
	                       }
	                       
	                       break;
		    	                   	            
		            case 2:
		    		      
		    		        if (tuesday_pref){
	    			    
	    			    try{
	    			            // alert box here
	    			    AlertDialog.Builder alert = new AlertDialog.Builder(notificationpopup.this);
	    			       
	    				       alert.setTitle("Mute sounds now?");
	    				            alert.setIcon(R.drawable.icon);
	    				 
	    				            alert.setMessage("Mute checked sounds (Now)?\n\n(Wait) till it's time?");

	    				            alert.setPositiveButton("Now", new DialogInterface.OnClickListener()
	    				                              {
	    				          // mute the checked sounds now
	    				        public void onClick(DialogInterface dialog, int whichButton) 
	    				         {

					   		   	  TurnOnOff();
					   		   	  
					  			try{
					 			   stopService(new Intent(notificationpopup.this, NotificationService.class));
					 			   startService(new Intent(notificationpopup.this, NotificationService.class));
					 			   }catch(Exception e){Log.e("NP_STOP_START_SERVICE_ERROR:",e.toString());}
						
					  			finish();
	    				         }
	    				 }
	    				 ); 
	    					  alert.setNegativeButton("Wait", new DialogInterface.OnClickListener() 
	    					   {
	    					   // keep sounds on until it's time
	    					  public void onClick(DialogInterface dialog, int whichButton)
	    					  {
	    						 SetRingerOn();
	    						 SetNotifyOn();
	    						 SetAlarmOn();
	    						 SetSystemOn();
	    						 finish();
	    					 }
	    					   });
	    					 
	    						      alert.show();  
	    						      
	    				 }catch(Exception e){Log.e("alertdialog",e.toString());}
	    			    	      
	    			    } else {
	    			    	try{stopService(new Intent(notificationpopup.this, NotificationService.class));}catch(Exception e){Log.e("NP_STOP_SERVICE_ERROR:",e.toString());}
	    			    	
	    			    	SetRingerOn();
	    			    	SetNotifyOn();
	    			    	SetAlarmOn();
	    			    	SetSystemOn();
	    			    	finish();
	    			    }
	    			    
	    			    break;
		    	            
		            case 3:
		    		        if (wednesday_pref){
	    		    
	    		    try{
	    		            // alert box here
	    		    AlertDialog.Builder alert = new AlertDialog.Builder(notificationpopup.this);
	    		       
	    			       alert.setTitle("Mute sounds now?");
	    			            alert.setIcon(R.drawable.icon);
	    			 
	    			            alert.setMessage("Mute checked sounds (Now)?\n\n(Wait) till it's time?");

	    			            alert.setPositiveButton("Now", new DialogInterface.OnClickListener()
	    			                              {
	    			          // mute the checked sounds now
	    			        public void onClick(DialogInterface dialog, int whichButton) 
	    			         {
					   		   	  TurnOnOff();
					   		   	  
					  			try{
					 			   stopService(new Intent(notificationpopup.this, NotificationService.class));
					 			   startService(new Intent(notificationpopup.this, NotificationService.class));
					 			   }catch(Exception e){Log.e("NP_STOP_START_SERVICE_ERROR:",e.toString());}	 	  
	        			              
		        	 finish(); 
	    			        }
	    			 }
	    			 ); 
	    					  alert.setNegativeButton("Wait", new DialogInterface.OnClickListener() 
	    					   {
	    					   // keep sounds on until it's time
	    					  public void onClick(DialogInterface dialog, int whichButton)
	    					  {
	    						 SetRingerOn();
	    						 SetNotifyOn();
	    						 SetAlarmOn();
	    						 SetSystemOn();
	    				 finish();
	    					 }
	    					   });
	    					 
	    						      alert.show();
	    						  
	    		 }catch(Exception e){Log.e("alertdialog",e.toString());}
	    	
	    	} else {
	    		try{stopService(new Intent(notificationpopup.this, NotificationService.class));}catch(Exception e){Log.e("NP_STOP_SERVICE_ERROR:",e.toString());}
	    		
	    		SetRingerOn();
	    		SetNotifyOn();
	    		SetAlarmOn();
	    		SetSystemOn();
	    		finish();
	    	}
	    	        break;
		            
		            case 4:
		    		        if (thursday_pref){
	    		    
	    		    try{
	    		            // alert box here
	    		    AlertDialog.Builder alert = new AlertDialog.Builder(notificationpopup.this);
	    		       
	    			       alert.setTitle("Mute sounds now?");
	    			            alert.setIcon(R.drawable.icon);
	    			 
	    			            alert.setMessage("Mute checked sounds (Now)?\n\n(Wait) till it's time?");

	    			            alert.setPositiveButton("Now", new DialogInterface.OnClickListener()
	    			                              {
	    			          // mute the checked sounds now
	    			        public void onClick(DialogInterface dialog, int whichButton) 
	    			         {
					   		   	  TurnOnOff();
					   		   	  
					  			try{
					 			   stopService(new Intent(notificationpopup.this, NotificationService.class));
					 			   startService(new Intent(notificationpopup.this, NotificationService.class));
					 			   }catch(Exception e){Log.e("NP_STOP_START_SERVICE_ERROR:",e.toString());}
		        	
		        	 finish(); 
	    			        }
	    			 });
	    					  alert.setNegativeButton("Wait", new DialogInterface.OnClickListener() 
	    					   {
	    					   // keep sounds on until it's time
	    					  public void onClick(DialogInterface dialog, int whichButton)
	    					  {
	    						 SetRingerOn();
	    						 SetNotifyOn();
	    						 SetAlarmOn();
	    						 SetSystemOn();
	    						 finish();
	    					 }
	    					   });
	    					 
	    						      alert.show();
	    						
	    		 }catch(Exception e){Log.e("alertdialog",e.toString());}
	    	   		  
	    		    } else {
	    		    	try{stopService(new Intent(notificationpopup.this, NotificationService.class));}catch(Exception e){Log.e("NP_STOP_SERVICE_ERROR:",e.toString());}
	    		    	
	    		    	SetRingerOn();
	    		    	SetNotifyOn();
	    		    	SetAlarmOn();
	    		    	SetSystemOn();
	    		    	finish();
	    		    }
	    		
	    	        break;
		            
		            case 5:
		    			   if (friday_pref){
	    				
	    				try{  
	    		            // alert box here
	    		    AlertDialog.Builder alert = new AlertDialog.Builder(notificationpopup.this);
	    		       
	    			       alert.setTitle("Mute sounds now?");
	    			            alert.setIcon(R.drawable.icon);
	    			 
	    			            alert.setMessage("Mute checked sounds (Now)?\n\n(Wait) till it's time?");

	    			            alert.setPositiveButton("Now", new DialogInterface.OnClickListener()
	    			                              {
	    			          // mute the checked sounds now
	    			        public void onClick(DialogInterface dialog, int whichButton) 
	    			         {
					   		   	  TurnOnOff();
					   		   	  
					  			try{
					 			   stopService(new Intent(notificationpopup.this, NotificationService.class));
					 			   startService(new Intent(notificationpopup.this, NotificationService.class));
					 			   }catch(Exception e){Log.e("NP_STOP_START_SERVICE_ERROR:",e.toString());}
		        	
		        	 finish(); 
	    			        }
	    			 });
	    					  alert.setNegativeButton("Wait", new DialogInterface.OnClickListener() 
	    					   {
	    					   // keep sounds on until it's time
	    					  public void onClick(DialogInterface dialog, int whichButton)
	    					  {
	    						 SetRingerOn();
	    						 SetNotifyOn();
	    						 SetAlarmOn();
	    						 SetSystemOn();
	    						 finish(); 
	    					 }
	    					   });
	    					 
	    						      alert.show();
	    						      
	    				}catch(Exception e){Log.e("alertdialog",e.toString());}
	    			    
	    			   } else {
	    				   try{stopService(new Intent(notificationpopup.this, NotificationService.class));}catch(Exception e){Log.e("NP_STOP_SERVICE_ERROR:",e.toString());}
	    				   
	    				   SetRingerOn();
	    				   SetNotifyOn();
	    				   SetAlarmOn();
	    				   SetSystemOn();
	    				   finish();
	    			   }
	    			    
	    			    break;
                	            
               // Saturday, weekDay 6, is the last case. No default exists because weekDay is
               // always 0-6.
               case 6:
    		    if (saturday_pref){
    			
    			try{
    			            // alert box here
    			    AlertDialog.Builder alert = new AlertDialog.Builder(notificationpopup.this);
    			       
    				       alert.setTitle("Mute sounds now?");
    				            alert.setIcon(R.drawable.icon);
    				 
    				            alert.setMessage("Mute checked sounds (Now)?\n\n(Wait) till it's time?");

    				            alert.setPositiveButton("Now", new DialogInterface.OnClickListener()
    				                              {
    				          // mute the checked sounds now
    				        public void onClick(DialogInterface dialog, int whichButton) 
    				         {

			   		   	  TurnOnOff();
			   		   	  
			  			try{
			 			   stopService(new Intent(notificationpopup.this, NotificationService.class));
			 			   startService(new Intent(notificationpopup.this, NotificationService.class));
			 			   }catch(Exception e){Log.e("NP_STOP_START_SERVICE_ERROR:",e.toString());}
	        	
	        	 finish(); 
    			        }
    			 }
    			 );
    					  alert.setNegativeButton("Wait", new DialogInterface.OnClickListener() 
    					   {
    					   // keep sounds on until it's time
    					  public void onClick(DialogInterface dialog, int whichButton)
    					  {
    						 SetRingerOn();
    						 SetNotifyOn();
    						 SetAlarmOn();
    						 SetSystemOn();
						 finish();
    					 }
    					   });
    					 
    						      alert.show();
    						      
    			}catch(Exception e){Log.e("alertdialog",e.toString());}
    			    
    		    } else {
    		    	try{stopService(new Intent(notificationpopup.this, NotificationService.class));}catch(Exception e){Log.e("NP_STOP_SERVICE_ERROR:",e.toString());}
    		    	
    		    	SetRingerOn();
    		    	SetNotifyOn();
    		    	SetAlarmOn();
    		    	SetSystemOn();
    		    	finish();
    		    }
    			    
    			    break;
    
           }
	
	   return false;
	   
}
	   
	    /**
	     * Runs each time the screen comes to the front. It fixes the clock style, records it in
	     * "timetypecb", then fills the day boxes, time labels and sound boxes from their files.
	     * Everything sits in one try whose catch is empty, so an exception part way through leaves
	     * the remaining widgets as the layout set them.
	     */
	    @Override
	    public void onStart() {
	        super.onStart();
		 
	        try{
				
				// TIME_12_24 holds "12" or "24". A host leaves it unset until the user picks a
				// clock style; then the clock style that the host uses stands in for it.
				check24Hour = Settings.System.getString(getBaseContext().getContentResolver(),Settings.System.TIME_12_24);
				if (check24Hour == null)
					check24Hour = DateFormat.is24HourFormat(this) ? "24" : "12";
	            
	            // timetypecb stores the style as true for 24-hour and false for 12-hour.
	            if (check24Hour.contains("24")){
	            	SharedPreferences timetypePrefs = getSharedPreferences("timetypecb", Context.MODE_PRIVATE);
	            	SharedPreferences.Editor editor = timetypePrefs.edit();
	            	editor.putBoolean("timetypecb", true);
	            	editor.commit();
	            	
	            }
	            else if (check24Hour.contains("12")){
	            	SharedPreferences timetypePrefs = getSharedPreferences("timetypecb", Context.MODE_PRIVATE);
	            	SharedPreferences.Editor editor = timetypePrefs.edit();
	            	editor.putBoolean("timetypecb", false);
	            	editor.commit();
	            	
	            }
	            else see("else: " + check24Hour);
				
				 // Day flags default to true here, unlike the Done handler. setChecked does not
				 // fire the click listeners, so loading the boxes does not write them back.
				 prefs = getSharedPreferences("sunday", Context.MODE_PRIVATE);
					sunday_pref = prefs.getBoolean("sunday",true);
					
					if (sunday_pref){
		        		 	 
		        		 sunday_id.setChecked(true);
		        		 }
		        		 else if (!sunday_pref){
		        			 
		        			 sunday_id.setChecked(false);
		        		 
		        		 }
					
					 prefs = getSharedPreferences("monday", Context.MODE_PRIVATE);
						monday_pref = prefs.getBoolean("monday",true);
						
						if (monday_pref){
			        		 	 
			        		 monday_id.setChecked(true);
			        		 }
			        		 else if (!monday_pref){
			        			 
			        			 monday_id.setChecked(false);
			        		 
			        		 }
						
						 prefs = getSharedPreferences("tuesday", Context.MODE_PRIVATE);
							tuesday_pref = prefs.getBoolean("tuesday",true);
							
							if (tuesday_pref){
				        		 	 
				        		 tuesday_id.setChecked(true);
				        		 }
				        		 else if (!tuesday_pref){
				        			 
				        			 tuesday_id.setChecked(false);
				        		 
				        		 }
							
							 prefs = getSharedPreferences("wednesday", Context.MODE_PRIVATE);
								wednesday_pref = prefs.getBoolean("wednesday",true);
								
								if (wednesday_pref){
					        		 	 
					        		 wednesday_id.setChecked(true);
					        		 }
					        		 else if (!wednesday_pref){
					        			 
					        			 wednesday_id.setChecked(false);
					        		 
					        		 }
								
								 prefs = getSharedPreferences("thursday", Context.MODE_PRIVATE);
									thursday_pref = prefs.getBoolean("thursday",true);
									
									if (thursday_pref){
						        		 	 
						        		 thursday_id.setChecked(true);
						        		 }
						        		 else if (!thursday_pref){
						        			 
						        			 thursday_id.setChecked(false);
						        		 
						        		 }
									
									 prefs = getSharedPreferences("friday", Context.MODE_PRIVATE);
										friday_pref = prefs.getBoolean("friday",true);
										
										if (friday_pref){
							        		 	 
							        		 friday_id.setChecked(true);
							        		 }
							        		 else if (!friday_pref){
							        			 
							        			 friday_id.setChecked(false);
							        		 
							        		 }
										
										 prefs = getSharedPreferences("saturday", Context.MODE_PRIVATE);
											saturday_pref = prefs.getBoolean("saturday",true);
											
											if (saturday_pref){
								        		 	 
								        		 saturday_id.setChecked(true);
								        		 }
								        		 else if (!saturday_pref){
								        			 
								        			 saturday_id.setChecked(false);
								        		 
								        		 }
												
	            
	            // The defaults depend on the style: "23:00" and "07:00", or "11:00 PM" and "07:00
	            // AM". A saved string is shown as it was stored, even if it was stored in the
	            // other style.
	            if (check24Hour.contains("24")){
					 prefs = getSharedPreferences("fromtimesave_pref", Context.MODE_PRIVATE);
						fromtime_pref = prefs.getString("fromtimesave_pref","23:00");
						fromtime_id.setText(fromtime_pref);
						
						prefs = getSharedPreferences("totimesave_pref", Context.MODE_PRIVATE);
						totime_pref = prefs.getString("totimesave_pref","07:00");
						totime_id.setText(totime_pref);
						
				} else {
					
					prefs = getSharedPreferences("fromtimesave_pref", Context.MODE_PRIVATE);
					fromtime_pref = prefs.getString("fromtimesave_pref","11:00 PM");
					fromtime_id.setText(fromtime_pref);
					
					prefs = getSharedPreferences("totimesave_pref", Context.MODE_PRIVATE);
					totime_pref = prefs.getString("totimesave_pref","07:00 AM");
					totime_id.setText(totime_pref);
				}
	            
									
				// timetype_pref is read back from the value written a few steps earlier in this
				// method.
				prefs = getSharedPreferences("timetypecb", Context.MODE_PRIVATE);
				timetype_pref = prefs.getBoolean("timetypecb",false);
				
				
					 // Sound boxes default to checked when their file has no value.
					 prefs = getSharedPreferences("ringercb", Context.MODE_PRIVATE);
					 ringer_pref = prefs.getBoolean("ringercb",true);
					
					if (ringer_pref){
		        		 	 
		        		 ringer_checkbox.setChecked(true);
		        		 }
		        	 else{
		        			 
		        			 ringer_checkbox.setChecked(false);
		        		 
		        		 }
		    		     
		    		 prefs = getSharedPreferences("notifycb", Context.MODE_PRIVATE);
		        	 notify_pref = prefs.getBoolean("notifycb",true);
		        	
		        		if (notify_pref){
			        		 	 
			        		 notify_checkbox.setChecked(true);
			        		 }
			        	 else{
			        			 
			        			 notify_checkbox.setChecked(false);
			        		 
			        		 }
			        	
		        		prefs = getSharedPreferences("alarmcb", Context.MODE_PRIVATE);
			        	alarm_pref = prefs.getBoolean("alarmcb",true);
			        	
			        		if (alarm_pref){
				        		 	 
				        		 alarm_checkbox.setChecked(true);
				        		 }
				        	 else{
				        			 
				        			 alarm_checkbox.setChecked(false);
				        		 
				        		 }
			        		
			        	
			        			prefs = getSharedPreferences("systemcb", Context.MODE_PRIVATE);
					        	system_pref = prefs.getBoolean("systemcb",true);
					        	
					        		if (system_pref){
						        		 	 
						        		 system_checkbox.setChecked(true);
						        		 }
						        	 else{
						        			 
						        			 system_checkbox.setChecked(false);
						        		 
						        		 }
	        
	        }catch(Exception e) {}
		 
	    }
	    
			   /**
			    * Any pause closes the popup, so leaving the screen discards picks that were not
			    * saved with Done.
			    */
			   @Override
			    public void onPause() {
			    super.onPause();
		 
			   try{
		        	
		        	// After this, every check24Hour contains test fails, so getCurrentTime and
		        	// StringToDate use their 24-hour pattern and onCreateDialog uses its fallback.
		        	check24Hour = "";
				   finish();
			   } catch(Exception e) {Log.e("NP_onPause_ERROR",e.toString());}
			     }  
		   

			   
			   /**
			    * Clears check24Hour and calls finish again, as onPause does.
			    */
			   @Override
			    public void onDestroy() {
			    super.onDestroy();
		       
			   try{
				   
				   check24Hour = "";
				   finish();
			   }
			   catch(Exception e) {
				   
				   Log.e("NP_onDestroy_ERROR:",e.toString());}
			    }  
			     
}
