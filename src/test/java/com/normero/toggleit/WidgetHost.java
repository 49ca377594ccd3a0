/*
 * Stands in for a launcher. It binds a widget id to a size, opens Preferences as the configure
 * screen for that id, checks boxes and saves. It then reads or clicks views of the widget as last
 * drawn. Each method idles the main looper, so broadcasts and redraws have finished when it
 * returns.
 */
package com.normero.toggleit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the launcher's part for the tests and the start: places a widget, opens its configure
 * screen, and taps the widget's buttons.
 */
class WidgetHost {
	final Application app = RuntimeEnvironment.getApplication();
	final AppWidgetManager manager = AppWidgetManager.getInstance(app);
	/**
	 * Ids start at 1 for each host, and every test builds its own host.
	 */
	private int nextWidgetId = 1;

	/** Binds a new widget of that size, checks the given boxes on Preferences and saves. */
	int place(Class<? extends DazzleProvider> provider, DazzleProvider.Control... controls) {
		int widgetId = nextWidgetId++;
		// Binding registers the id under that size's component, which is where updateAllWidgets
		// looks ids up.
		shadowOf(manager).bindAppWidgetId(widgetId, new ComponentName(app, provider));
		// The configure intent a launcher sends, carrying the new id.
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
				.setComponent(new ComponentName(app, Preferences.class))
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		ActivityController<Preferences> screen = Robolectric.buildActivity(Preferences.class, configure).setup();
		for (DazzleProvider.Control control : controls)
			((CheckBox) screen.get().findViewById(control.id)).setChecked(true);
		screen.get().findViewById(R.id.save_button).performClick();
		idle();
		return widgetId;
	}

	/** The placed widget's view with that id. */
	View view(int widgetId, int viewId) {
		// Looks in the views as they were last pushed by updateAppWidget.
		return shadowOf(manager).getViewFor(widgetId).findViewById(viewId);
	}

	/** Taps a button of the placed widget and lets the broadcast arrive. */
	void tap(int widgetId, int viewId) {
		// The click fires the button's PendingIntent broadcast, and idle delivers it.
		view(widgetId, viewId).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
