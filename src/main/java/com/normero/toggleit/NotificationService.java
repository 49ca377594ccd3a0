/*
 * Mutes or restores sound streams at a scheduled minute on chosen weekdays, polling every 20
 * seconds while the service lives. A Timer thread runs mainTask, which only posts an empty message
 * to timeCheckHandler; the checks themselves run on the thread that created the service. On each
 * tick the handler rereads the 12/24-hour flag, the day flags and the from and to times from
 * preferences. If today is enabled and the current formatted time equals the from time, it zeroes
 * each selected stream; if it equals the to time, it raises them to maximum. Each setting lives in
 * its own preference file named like its key, read through the Is... helpers.
 */
package com.normero.toggleit;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.widget.Toast;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class NotificationService extends Service 
{
    Timer timer;
    AudioManager audiomanage;
    /**
     * 12/24-hour flag set by the handler at every tick; StringToDate reads this field, so it must
     * be loaded before any comparison runs.
     */
    Boolean state_pref;
    Format formatter;  
    /**
     * From and to times as stored text, reloaded at every tick and read by the comparison helpers.
     */
    String  fromtime_pref;
    String  totime_pref;
    SharedPreferences prefs;
    SharedPreferences prefs2;
    String currentTime;
    Boolean isampmsameinfromandtotimes;
    String currenthour;
    String currentminute;
    /**
     * Holds the last FromToTimeCompare result (-1, 0 or 1); it is shared by every caller.
     */
    Integer fromtimecompareresult;
    Boolean iscurrenttimeequaltoafterfromtime;
    Boolean iscurrenttimeequaltobeforefromtotime;
    Boolean iscurrenttimeequaltofromtotime;
    String totimecompareresults;
    Boolean betweenfromto;
    @Override
    public IBinder onBind(Intent intent) 
    {
        return null;
    }
    @Override
    public void onCreate()    
    {
        super.onCreate();
        // A Timer is always created; if polling is not wanted, the else branch cancels it at once.
        timer = new Timer();
        try
        {
        	// Polling starts only if at least one stream option and at least one day are enabled.
        	// Otherwise the timer is cancelled.
        	if ((IsRinger()||IsNotify()||IsAlarm()||IsSystem())&&(IsDay("sunday")||IsDay("monday")||IsDay("tuesday")
        			||IsDay("wednesday")||IsDay("thursday")||IsDay("friday")||IsDay("saturday")))
            {
            	try
            	{
            		startService();
            	}
            	catch(Exception notification_stopservice_Excep)
            	{
            		Log.e("NP_STOP_SERVICE_ERROR_L1486:", notification_stopservice_Excep.toString());
            	}
               
            }
            else
            {
            	try
            	{
                stopService();
            	}
            	catch(Exception notification_stopservice_Excep)
            	{
            		Log.e("NP_STOP_SERVICE_ERROR_L1486:", notification_stopservice_Excep.toString());
            	}
            }
        }
        catch(Exception start_stop_service_Excep)
        {
        	Log.e("NS_START_STOP_SERVICE_ERROR_L74:", start_stop_service_Excep.toString());
        }
    }

    /**
     * Because of the null check, nothing is scheduled once stopService or onDestroy has cleared
     * the timer.
     */
    private void startService()
    {
        try
        {
            if (timer != null) 
        	{
                // The first run is immediate, then every 20000 ms. Each minute therefore gets
                // about three ticks, so a matching minute can apply the same volume change up to
                // three times.
                timer.scheduleAtFixedRate(new mainTask(), 0, 20000);
            }
        }
        catch(Exception start_service_Excep)
        {
        	Log.e("START_SERVICE_ERROR", start_service_Excep.toString());
        }
    }
    
    /**
     * Cancelling alone would still let an already posted message run, so pending message 0 is also
     * removed from the handler.
     */
    private void stopService()
    {
        try
        {
            if (timer != null) 
        	{
                timer.cancel();
                timer = null;
                timeCheckHandler.removeMessages(0);
            }
        }
        catch(Exception stop_service_Excep)
        {
        	Log.e("STOP_SERVICE_ERROR", stop_service_Excep.toString());
        }
    }
       
    /**
     * Runs on the Timer's own thread and hands off to the handler instead of touching the audio
     * settings there.
     */
    private class mainTask extends TimerTask
    {
        public void run()
        {
        	try
        	{
               timeCheckHandler.sendEmptyMessage(0);
        	}
        	catch(Exception task_Excep)
        	{
                Log.e("MAINTASK_ERROR", task_Excep.toString());
        	}
        }
    }
    
    /**
     * A no-argument Handler binds to the looper of the thread that builds the service, so
     * handleMessage runs on that thread, not on the Timer thread.
     */
    private Handler timeCheckHandler = new Handler() 
    {
        @Override
        public void handleMessage(Message message) 
    {
        	try
        	{
            Time now;
            now = new Time();
            now.setToNow();
            
            SharedPreferences prefs2 = getSharedPreferences("timetypecb", Context.MODE_PRIVATE);  
            // Must come before any time comparison, because StringToDate chooses its pattern from
            // this field.
            state_pref = prefs2.getBoolean("timetypecb", false);
            
            Boolean sunday_pref;  SharedPreferences sunday;  sunday = getSharedPreferences("sunday", Context.MODE_PRIVATE); sunday_pref = sunday.getBoolean("sunday", false); //Read SharedPref
            Boolean monday_pref;  SharedPreferences monday;  monday = getSharedPreferences("monday", Context.MODE_PRIVATE); monday_pref = monday.getBoolean("monday", false); //Read SharedPref
            Boolean tuesday_pref; SharedPreferences tuesday; tuesday = getSharedPreferences("tuesday", Context.MODE_PRIVATE); tuesday_pref = tuesday.getBoolean("tuesday", false); //Read SharedPref
            Boolean wednesday_pref; SharedPreferences wednesday; wednesday = getSharedPreferences("wednesday", Context.MODE_PRIVATE); wednesday_pref = wednesday.getBoolean("wednesday", false); //Read SharedPref
            Boolean thursday_pref; SharedPreferences thursday; thursday = getSharedPreferences("thursday", Context.MODE_PRIVATE); thursday_pref = thursday.getBoolean("thursday", false); //Read SharedPref
            Boolean friday_pref; SharedPreferences friday; friday = getSharedPreferences("friday", Context.MODE_PRIVATE); friday_pref = friday.getBoolean("friday", false); //Read SharedPref
            Boolean saturday_pref; SharedPreferences saturday; saturday = getSharedPreferences("saturday", Context.MODE_PRIVATE); saturday_pref = saturday.getBoolean("saturday", false); //Read SharedPref
                                 
            // Defaults are "12:00 AM" for the from time and "12:00 PM" for the to time when
            // nothing is stored.
            SharedPreferences prefs; prefs = getSharedPreferences("fromtimesave_pref", Context.MODE_PRIVATE); fromtime_pref = prefs.getString("fromtimesave_pref", "12:00 AM");
            prefs = getSharedPreferences("totimesave_pref", Context.MODE_PRIVATE);  totime_pref = prefs.getString("totimesave_pref", "12:00 PM");
           
              // Time.weekDay counts from 0 for Sunday to 6 for Saturday, matching the cases below.
              // All seven cases run the same steps with their own day flag.
              switch (now.weekDay) 
        	  {
                   
                      case 0:
                    
                    	  if (sunday_pref == true)
                          {
                              // From and to are tested separately, so when both times are equal,
                              // the streams are muted and then restored in the same tick.
                              if (IsCurrentTimeEqualToFromToTime(fromtime_pref))
                              {
                          		  if (IsRinger()) SetRingerOff();
                          		  if (IsNotify()) SetNotifyOff();
                          		  if (IsAlarm()) SetAlarmOff();
                                  if (IsSystem()) SetSystemOff();                            
                              }
                              // The to time needs an exact minute match like the from time. If the
                              // device misses every tick in that minute, the streams stay muted
                              // until the next enabled day reaches it.
                              if (IsCurrentTimeEqualToFromToTime(totime_pref))
                              {
                          		  if (IsRinger()) SetRingerOn();
                          		  if (IsNotify()) SetNotifyOn();
                          		  if (IsAlarm()) SetAlarmOn();
                                  if (IsSystem()) SetSystemOn(); 
                              }     
                                  
                          }
                    	  break;

                      case 1:
                        
                    	  if (monday_pref == true)
                          {
                    		  if(IsCurrentTimeEqualToFromToTime(fromtime_pref))
                              {  
                            	  if(IsRinger()) SetRingerOff();
                            	  if(IsNotify()) SetNotifyOff();
                            	  if(IsAlarm()) SetAlarmOff();
                                  if(IsSystem()) SetSystemOff();                            
                              }
                    		  if(IsCurrentTimeEqualToFromToTime(totime_pref))
                              {
                            	  if(IsRinger()) SetRingerOn();
                        		  if(IsNotify()) SetNotifyOn();
                        		  if(IsAlarm()) SetAlarmOn();
                                  if(IsSystem()) SetSystemOn();    
                              } 
                              
                          }            
                          break;

                      case 2:
                       
                    	  if (tuesday_pref == true)
                          {
                    		  if(IsCurrentTimeEqualToFromToTime(fromtime_pref))
                              {
                            	  if(IsRinger())
                            		  SetRingerOff();
                            	  if(IsNotify())
                            		  SetNotifyOff();
                            	  if(IsAlarm())
                            		  SetAlarmOff();
                                  if(IsSystem())
                                	  SetSystemOff();                            
                              }
                    		  if(IsCurrentTimeEqualToFromToTime(totime_pref))
                              {
                            	  if(IsRinger())
                            		  SetRingerOn();
                        		  if(IsNotify())
                        			  SetNotifyOn();
                        		  if(IsAlarm())
                        			  SetAlarmOn();
                                  if(IsSystem())
                                	  SetSystemOn();    
                              }                          
                                                    
                          }
                        
                          break;

                      case 3:
                       
                    	  if (wednesday_pref == true)
                          {
                    		  if(IsCurrentTimeEqualToFromToTime(fromtime_pref))
                              {
                            	  if(IsRinger())SetRingerOff();
                            	  if(IsNotify()) SetNotifyOff();
                            	  if(IsAlarm()) SetAlarmOff();
                                  if(IsSystem()) SetSystemOff();                            
                              }
                    		  if(IsCurrentTimeEqualToFromToTime(totime_pref))
                              {
                            	  if(IsRinger())SetRingerOn();
                        		  if(IsNotify())  SetNotifyOn();
                        		  if(IsAlarm()) SetAlarmOn();
                                  if(IsSystem()) SetSystemOn();    
                              }   
                                  
                          }
                       
                          break;

                      case 4:
                        
                    	  if (thursday_pref == true)
                          {
                    		  if(IsCurrentTimeEqualToFromToTime(fromtime_pref))
                              {
                            	  if(IsRinger()) SetRingerOff();
                            	  if(IsNotify()) SetNotifyOff();
                            	  if(IsAlarm()) SetAlarmOff();
                                  if(IsSystem()) SetSystemOff();                            
                              }
                    		  if(IsCurrentTimeEqualToFromToTime(totime_pref))
                              {
                            	  if(IsRinger()) SetRingerOn();
                        		  if(IsNotify()) SetNotifyOn();
                        		  if(IsAlarm()) SetAlarmOn();
                                  if(IsSystem()) SetSystemOn();    
                              }          
                                  
                          }  
                          
                          break;

                      case 5:
                        
                    	  if (friday_pref == true)
                          {
                              if (IsCurrentTimeEqualToFromToTime(fromtime_pref))
                              {
                          		  if (IsRinger())SetRingerOff();
                          		  if (IsNotify())SetNotifyOff();
                          		  if (IsAlarm())  SetAlarmOff();
                                  if (IsSystem())  SetSystemOff();                            
                              }
                              if (IsCurrentTimeEqualToFromToTime(totime_pref))
                              {
                          		  if (IsRinger())SetRingerOn();
                        		  if (IsNotify())  SetNotifyOn();
                        		  if (IsAlarm())SetAlarmOn();
                                  if (IsSystem()) SetSystemOn();    
                              }    
                              
                          }                                                                                                                  
                          break;
                          
                      case 6:
                       
                    	  if (saturday_pref == true)
                          {
                    		  if (IsCurrentTimeEqualToFromToTime(fromtime_pref))
                              {
                          		  if (IsRinger()) SetRingerOff();
                          		  if (IsNotify()) SetNotifyOff();
                          		  if (IsAlarm()) SetAlarmOff();
                                  if (IsSystem()) SetSystemOff();                            
                              }
                    		  if (IsCurrentTimeEqualToFromToTime(totime_pref))
                              {
                          		  if (IsRinger()) SetRingerOn();
                        		  if (IsNotify()) SetNotifyOn();
                        		  if (IsAlarm()) SetAlarmOn();
                                  if (IsSystem()) SetSystemOn();    
                              }                          
                                  
                          }  
                        
              } //end case   
             
        	}
        	catch(Exception days_Excep)
        	{
                // Any failure during a tick, including in parsing or audio calls, is logged here,
                // and the next tick still runs.
                Log.e("NS_DAYS_ERROR", days_Excep.toString());
        	}
       }
    };
         
    /**
     * True when both stored times carry the same AM or PM marker; for example "09:00 AM" and
     * "11:30 AM" give true. In 24-hour text neither marker appears, so the result is false.
     */
    public Boolean IsAMPMSameInFromAndToTimes()
    {
    	if(fromtime_pref.contains("AM") && totime_pref.contains("AM") || fromtime_pref.contains("PM") && totime_pref.contains("PM"))
			{
    			isampmsameinfromandtotimes = true;
			}
    	else
    	{
    		isampmsameinfromandtotimes = false;
    	}
    	return isampmsameinfromandtotimes;
    }
 
    /**
     * Reads the 12/24-hour flag itself rather than using the field. It formats the clock as "hh:mm
     * a" (for example "07:30 PM") or as "HH:mm" (for example "19:30"). It also stores the
     * formatter in the shared field.
     */
    public String getCurrentTime()    
    {
        String format;
        Boolean state_pref = getSharedPreferences("timetypecb", Context.MODE_PRIVATE).getBoolean("timetypecb", false);
        if (state_pref == false)
             {
                Date d = new Date();  
                formatter = new SimpleDateFormat("hh:mm a"); //hh=12hours
                format = formatter.format(d);  
             }
        else  
             {
                Date d = new Date();  
                formatter = new SimpleDateFormat("HH:mm"); //HH=24hours
                format = formatter.format(d);   
             }  
        return format;
    }
    
    /**
     * Parses time-of-day text with the pattern chosen by the state_pref field and returns null
     * when the text does not match. Both sides of a comparison are parsed the same way onto one
     * base date, so only hour and minute decide the order.
     */
    public Date StringToDate(String timevalue)
    {
    	Date time = null;
    	
    	if (state_pref == false)
        {
    		SimpleDateFormat dateFormatter = new SimpleDateFormat("hh:mm a");
    		try
    		{
    			time = dateFormatter.parse(timevalue);
    		}
    		catch (ParseException e){}
        }
    	else
    	{
    		SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm");
    		try 
    		{ 
    			time = dateFormatter.parse(timevalue);
    		} 
    		catch (ParseException e){}
    	}
    	return time;
    }
    
    public Integer FromToTimeCompare(String time)
    {
	   	// Each branch reads the clock and parses again. For example, now "07:31 PM" against "07:30
	   	// PM" fails the first two tests and yields 1.
	   	if (StringToDate(getCurrentTime()).compareTo(StringToDate(time)) < 0) 
    	{
    		fromtimecompareresult = -1;
    	}
    	else if (StringToDate(getCurrentTime()).compareTo(StringToDate(time)) == 0)
    	{
    		fromtimecompareresult = 0;
    	}
    	else if (StringToDate(getCurrentTime()).compareTo(StringToDate(time)) > 0)
    	{
    		fromtimecompareresult = 1;
    	}
    	return fromtimecompareresult;
    }
    
    /**
     * True from the from time onward within the same day: with a from time of "09:00 AM", "09:00
     * AM" and "11:00 PM" both give true.
     */
    public Boolean IsCurrentTimeEqualToAfterFromTime()
    { 
    	 if(FromToTimeCompare(fromtime_pref).intValue() >= 0)
    	 {
    		 iscurrenttimeequaltoafterfromtime = true;
    	 }
    	 else
    	 {
    		 iscurrenttimeequaltoafterfromtime = false;
    	 }   
    	return iscurrenttimeequaltoafterfromtime;
    }
    
    /**
     * True up to and including the to time: with a to time of "05:00 PM", "05:00 PM" gives true
     * and "05:01 PM" gives false.
     */
    public Boolean IsCurrentTimeEqualToBeforeFromToTime()
    {
    	 if(FromToTimeCompare(totime_pref).intValue() <= 0)
    	 {
    		 iscurrenttimeequaltobeforefromtotime = true;
    	 }
    	 else
    	 {
    		 iscurrenttimeequaltobeforefromtotime = false;
    	 }
    	return iscurrenttimeequaltobeforefromtotime;
    }
    
    /**
     * Minute-level equality, because seconds are dropped when the clock is formatted. "07:30 PM"
     * matches "07:30 PM" for any second within that minute.
     */
    public Boolean IsCurrentTimeEqualToFromToTime(String time)
    {
    	if(FromToTimeCompare(time).intValue() == 0)
   	 	{
   		 iscurrenttimeequaltofromtotime = true;
   	 	}
   	 	else
   	 	{
   		 iscurrenttimeequaltofromtotime = false;
   	 	}
    	return iscurrenttimeequaltofromtotime;
    }
    
    /**
     * Both bounds are inclusive and compared on one day: from "09:00 AM" and to "05:00 PM" with
     * now "12:00 PM" gives true. With from "10:00 PM" and to "06:00 AM" no time satisfies both
     * tests.
     */
    public Boolean BetweenFromTo()
    {
    	if (FromToTimeCompare(fromtime_pref).intValue() >= 0 && FromToTimeCompare(totime_pref).intValue() <= 0)
    	{
    		betweenfromto = true;
    	}
    	else
    	{
    		betweenfromto = false;
    	}
    	return betweenfromto;
    }
    
    /**
     * The day name is used both as the preference file name and as the key, for example "monday"
     * in file "monday"; the result is false when nothing is stored.
     */
    public Boolean IsDay(String day) 
    {
    	SharedPreferences prefs;
    	Boolean day_prefs;
        prefs = getSharedPreferences(day, Context.MODE_PRIVATE);
        day_prefs = prefs.getBoolean(day, false);
        return day_prefs;
    }
    
    /**
     * IsRinger, IsNotify, IsAlarm and IsSystem follow the same scheme, each with its own file and
     * key, and return false when nothing is stored.
     */
    public Boolean IsRinger() 
    {
        Boolean state_pref;
        SharedPreferences prefs;
        prefs = getSharedPreferences("ringercb", Context.MODE_PRIVATE);
        state_pref = prefs.getBoolean("ringercb", false);
        return state_pref;
    }
     
    public Boolean IsNotify() 
    {
        Boolean state_pref;
        SharedPreferences prefs;
        prefs = getSharedPreferences("notifycb", Context.MODE_PRIVATE);
        state_pref = prefs.getBoolean("notifycb", false);
        return state_pref;
    }
    
    public Boolean IsAlarm() 
    {
        Boolean state_pref;
        SharedPreferences prefs;
        prefs = getSharedPreferences("alarmcb", Context.MODE_PRIVATE);
        state_pref = prefs.getBoolean("alarmcb", false);
        return state_pref;
    }
    
    public Boolean IsSystem() 
    {
        Boolean state_pref;
        SharedPreferences prefs;
        prefs = getSharedPreferences("systemcb", Context.MODE_PRIVATE);
        state_pref = prefs.getBoolean("systemcb", false);
        return state_pref;
    }
        
    public void SetRingerOn()
    {
        // Normal ringer mode is set first, then the ring volume is set to its maximum. Flag 0
        // changes the volume without showing any volume UI.
        audiomanage = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        audiomanage.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        audiomanage = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        audiomanage.setStreamVolume( AudioManager.STREAM_RING, audiomanage.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        audiomanage = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        audiomanage.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON); //vibrate on
        // Restoring the ringer also raises the system stream, even when the system option is off.
        SetSystemOn();
    }
         
    public void SetRingerOff()
    {
        audiomanage = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // Only the ring volume goes to 0; the ringer mode itself is left unchanged.
        audiomanage.setStreamVolume( AudioManager.STREAM_RING, 0 , 0);
        audiomanage = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        audiomanage.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF); //vibrate off
        // Muting the ringer also zeroes the system stream, regardless of the system option.
        SetSystemOff();
    }
    
    /**
     * SetNotifyOn and SetNotifyOff, and likewise the alarm and system pairs below, switch one
     * stream between its device maximum and 0 with no volume UI.
     */
    public void SetNotifyOn()
    {
        audiomanage = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        audiomanage.setStreamVolume( AudioManager.STREAM_NOTIFICATION, audiomanage.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);
    }
        
    public void SetNotifyOff()
    {
        audiomanage = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        audiomanage.setStreamVolume( AudioManager.STREAM_NOTIFICATION, 0 , 0);
    }
    
    public void SetAlarmOn()
    {   
        audiomanage = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        audiomanage.setStreamVolume( AudioManager.STREAM_ALARM, audiomanage.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
    }
        
    public void SetAlarmOff()
    {   
        audiomanage = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        audiomanage.setStreamVolume( AudioManager.STREAM_ALARM, 0 , 0);
    }
    
    public void SetSystemOn()
    {   
        audiomanage = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        audiomanage.setStreamVolume( AudioManager.STREAM_SYSTEM, audiomanage.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), 0);
    }
     
    public void SetSystemOff()
    {   
        audiomanage = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        audiomanage.setStreamVolume( AudioManager.STREAM_SYSTEM, 0 , 0);
    }  
    
    /**
     * Shows the given text in a long toast using the service's base context.
     */
    public void see(String trySee)
	{ 
		Toast toast = Toast.makeText(getBaseContext(), trySee , Toast.LENGTH_LONG);
		toast.show();
	}
    
    @Override
    public void onDestroy() 
    {
        super.onDestroy();
        try
        {
            // Stops polling when the service ends, and drops any posted message so that no check
            // runs after destruction.
            if (timer != null) 
        	{
                timer.cancel();
                timer = null;
                timeCheckHandler.removeMessages(0);
            }
        }
        catch(Exception NotificationServiceonDestroyExcep)
        {
            Log.e("NotificationService_onDestroy_Error:", NotificationServiceonDestroyExcep.toString());
        }
    }
}
