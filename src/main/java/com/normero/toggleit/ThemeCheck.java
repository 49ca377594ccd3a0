/*
 * Turns the number stored under "themestyle" in the private "themestyle" preferences into a theme
 * name: 0 gives "normal", 1 "transparent", 2 "custom1", 3 "custom2", and any other value "normal".
 * The context field must be set before getTheme runs.
 */
package com.normero.toggleit;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.util.Log;

public class ThemeCheck {
	Integer newTheme;
	ContextWrapper context ;
	SharedPreferences themeSetting;
	
	public String getTheme() {
		String themeName ="normal";
		try{
			themeSetting = context.getSharedPreferences(
					"themestyle", Context.MODE_PRIVATE);
			newTheme = themeSetting.getInt("themestyle",
					0);
			if (newTheme == 0) {
				themeName = "normal";
			} else if (newTheme == 1) {
				themeName = "transparent";
			} else if (newTheme == 2) {
				themeName = "custom1";
			} else if (newTheme == 3) {
				themeName = "custom2";
			} else {
				themeName = "normal";
			}
		}catch(Exception e){
			Log.e("THEME_CHECK_ERROR:",e.toString());
			// If reading fails, the result is the last number read, as text, or "null" if no
			// number was read.
			themeName = ""+newTheme;
		}

		return themeName;
		
	}

}
