/*
 * Runs the home-screen widget for all four sizes. Each placed widget is drawn from per-widget
 * choices in the default shared preferences. A tap comes back as a TAP broadcast that carries a
 * Control ordinal; it runs that control's toggle or opens its screen, and then updateAllWidgets
 * redraws every widget of every size. The same redraw runs when a watched system setting changes.
 * Each draw rebuilds the views from scratch: the stored theme picks the layout, each control is
 * shown or hidden, and each shown control gets its own PendingIntent and has its state filled in
 * by its settings class.
 */
package com.normero.toggleit;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

/**
 * The meat of the Dazzle widget, shared by its four sizes (Dazzle11Provider to
 * Dazzle41Provider). Each placed widget shows the controls that Preferences turned on for its
 * id; a tap on a control's button comes back here as a broadcast, runs the control's toggle and
 * redraws every widget.
 */
public class DazzleProvider extends AppWidgetProvider {
	private static final String TAG = "Dazzle";

	/** The action of the broadcast that a tap on a control's button sends. */
	private static final String ACTION_TAP = "com.normero.toggleit.TAP";
	/**
	 * Carries the Control's ordinal, which onReceive uses as an index into CONTROLS.
	 */
	private static final String EXTRA_CONTROL = "control";

	/** The sizes that can be placed; their widgets are the ones drawn. */
	private static final Class<?>[] PROVIDERS = { Dazzle11Provider.class,
			Dazzle21Provider.class, Dazzle31Provider.class, Dazzle41Provider.class };

	/**
	 * One control of the widget: its CheckBox in layout preferences, the key stem under which
	 * Preferences stores it as pref + "-" + widgetId, the widget's container that shows or
	 * hides it with its word, and the button that toggles it.
	 */
	enum Control {
		FLASHLIGHT(R.id.dazzle_flashlight, "flashlight", R.id.dazzle_flashlight_ll, R.id.flashlight_id),
		HAPTICFEEDBACK(R.id.dazzle_hapticfeedback, "hapticfeedback", R.id.dazzle_hapticfeedback_ll, R.id.hapticfeedback_id),
		AUTOROTATE(R.id.dazzle_autorotate, "autorotate", R.id.dazzle_autorotate_ll, R.id.autorotate_id),
		SDCARD(R.id.dazzle_sdcard, "sdcard", R.id.dazzle_sdcard_ll, R.id.sdcard_id),
		BRIGHTNESS(R.id.dazzle_setbrightness, "setbrightness", R.id.dazzle_setbrightness_ll, R.id.setbrightness_id),
		BATTERY(R.id.dazzle_battery, "battery", R.id.dazzle_battery_ll, R.id.battery_id),
		VOLUME(R.id.dazzle_volume, "volume", R.id.dazzle_volume_ll, R.id.volume_id),
		SCREENTIMEOUT(R.id.dazzle_screentimeout, "screentimeout", R.id.dazzle_screentimeout_ll, R.id.screentimeout_id),
		NOTIFICATIONTIMER(R.id.dazzle_notificationtimer, "notificationtimer", R.id.dazzle_notificationtimer_ll, R.id.notificationtimer_id);

		/**
		 * Built once. The ordinal sent with a tap indexes this array, so reordering the constants
		 * changes which control a button already given to the host will toggle.
		 */
		static final Control[] CONTROLS = values();

		final int id;
		final String pref;
		final int container;
		final int button;

		Control(int id, String pref, int container, int button) {
			this.id = id;
			this.pref = pref;
			this.container = container;
			this.button = button;
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager manager, int[] widgetIds) {
		// getClass() is the size subclass the host called, so the taps drawn here come back to
		// that same receiver.
		for (int widgetId : widgetIds)
			drawWidget(context, manager, getClass(), widgetId);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_TAP.equals(intent.getAction())) {
			// A tap without the extra reads 0, which is FLASHLIGHT.
			toggle(context, Control.CONTROLS[intent.getIntExtra(EXTRA_CONTROL, 0)]);
			// Redraws all sizes, since the toggled setting may be shown on several widgets at
			// once.
			updateAllWidgets(context);
		} else {
			// Every other broadcast, such as the host's update request, goes through the base
			// class, which calls onUpdate.
			super.onReceive(context, intent);
		}
	}

	/**
	 * Redraw every placed widget of the four sizes.
	 *
	 * @param context  The application context.
	 */
	static void updateAllWidgets(Context context) {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// Each size has its own component, so ids are looked up per provider, and each widget is
		// drawn with the provider it was placed under.
		for (Class<?> provider : PROVIDERS)
			for (int widgetId : manager.getAppWidgetIds(new ComponentName(context, provider)))
				drawWidget(context, manager, provider, widgetId);
	}

	/**
	 * Redraw the widgets whenever the setting behind uri changes, whoever changes it.
	 */
	static void registerSettingsObserver(Context context, int widgetId, Uri uri, final String name, Class<?> providerClass) {
		// The observer keeps the application context rather than the caller's, which may not live
		// as long.
		final Context app = context.getApplicationContext();
		app.getContentResolver().registerContentObserver(uri, false,
				new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange) {
				Log.d(TAG, name + " changed");
				// Redraws every widget, not only the one whose id was passed.
				updateAllWidgets(app);
			}
		});
	}

	/**
	 * Draw one widget: a control shows when its box was checked for this widget, with its state
	 * and its tap; the others are hidden.
	 */
	private static void drawWidget(Context context, AppWidgetManager manager, Class<?> provider, int widgetId) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// A fresh RemoteViews from the current theme's layout. Nothing carries over from the last
		// draw, so every control's visibility is set below on every pass.
		RemoteViews views = new RemoteViews(context.getPackageName(), layout(context));
		for (Control control : Control.CONTROLS) {
			// The key is the stem plus the widget id, for example "flashlight-3" for widget 3. A
			// widget with nothing stored hides every control.
			if (!prefs.getBoolean(control.pref + "-" + widgetId, false)) {
				views.setViewVisibility(control.container, View.GONE);
				continue;
			}
			views.setViewVisibility(control.container, View.VISIBLE);
			// The intent names the provider class that drew this widget, so the tap reaches that
			// size's onReceive.
			Intent tap = new Intent(context, provider).setAction(ACTION_TAP)
					.putExtra(EXTRA_CONTROL, control.ordinal());
			// Using the ordinal as the request code keeps one PendingIntent per control. With one
			// shared code, the intents would differ only in extras and count as equal, and
			// FLAG_UPDATE_CURRENT would let the last control's extra overwrite all the others.
			views.setOnClickPendingIntent(control.button, PendingIntent.getBroadcast(context,
					control.ordinal(), tap, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
			// Only shown controls get their state filled in and their side effects run.
			setWidget(context, views, widgetId, control, provider);
		}
		// Replaces the widget's whole view set with the one built here.
		manager.updateAppWidget(widgetId, views);
	}

	/** The layout of the theme that is stored under "themestyle". */
	private static int layout(Context context) {
		// The theme reader is given its context before getTheme is called.
		ThemeCheck themeCheck = new ThemeCheck();
		themeCheck.context = new ContextWrapper(context);
		String theme = themeCheck.getTheme();
		if (theme.equals("transparent"))
			return R.layout.dazzle_widget_transparent;
		if (theme.equals("custom1"))
			return R.layout.dazzle_widget_custom1;
		if (theme.equals("custom2"))
			return R.layout.dazzle_widget_custom2;
		// Any other stored theme name falls back to the default layout.
		return R.layout.dazzle_widget;
	}

	/**
	 * Fills in the state of one shown control. SCREENTIMEOUT and NOTIFICATIONTIMER fall to default
	 * and show only their button.
	 */
	private static void setWidget(Context context, RemoteViews views, int widgetId, Control control, Class<?> provider) {
		switch (control) {
		case FLASHLIGHT:
			FlashlightSettings.setWidget(context, views, widgetId);
			break;
		case HAPTICFEEDBACK:
			HapticFeedbackSettings.setWidget(context, views, widgetId);
			break;
		case AUTOROTATE:
			ScreenAutoRotateSettings.setWidget(context, views, widgetId);
			// Subscribes so that a rotation change made outside the widget also redraws it.
			ScreenAutoRotateSettings.subscribe(context, widgetId, provider);
			break;
		case SDCARD:
			SDCardSettings.setWidget(context, views, widgetId);
			break;
		case BRIGHTNESS:
			SetBrightnessSettings.setWidget(context, views, widgetId);
			break;
		case BATTERY:
			BatterySettings.setWidget(context, views, widgetId);
			// Started on every draw of a widget that shows the battery; per the class comment of
			// BatterySettings, this receiver stores the level that is read back there.
			context.startService(new Intent(context, MyBatteryReceiver.class));
			break;
		case VOLUME:
			VolumeSettings.setWidget(context, views, widgetId);
			break;
		default:
			break;
		}
	}

	/**
	 * Battery, screen timeout and notification timer open a screen instead of flipping a setting.
	 */
	private static void toggle(Context context, Control control) {
		switch (control) {
		case FLASHLIGHT:
			FlashlightSettings.toggle(context);
			break;
		case HAPTICFEEDBACK:
			HapticFeedbackSettings.toggle(context);
			break;
		case AUTOROTATE:
			ScreenAutoRotateSettings.toggle(context);
			break;
		case SDCARD:
			SDCardSettings.toggle(context);
			break;
		case BRIGHTNESS:
			SetBrightnessSettings.toggle(context);
			break;
		case BATTERY:
			openScreen(context, batterypopup.class);
			break;
		case VOLUME:
			VolumeSettings.toggle(context);
			break;
		case SCREENTIMEOUT:
			openScreen(context, screentimeout.class);
			break;
		case NOTIFICATIONTIMER:
			openScreen(context, notificationpopup.class);
			break;
		}
	}

	static void openScreen(Context context, Class<?> screen) {
		Intent intent = new Intent(context, screen);
		// The widget's receiver is no Activity, so the screen needs a task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
