/*
 * Places one widget with every control checked and prints the label of each control it shows. It
 * is a way to start the app, not a check.
 */
package com.normero.toggleit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app under Robolectric as a launcher would place it. Binds a new widget to
 * Dazzle41Provider, opens Preferences for it, checks every box, presses Save, and prints the
 * controls that the placed widget shows. Its name keeps it out of the default test run:
 * mvn test -Dtest=LauncherStart
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStart {

	@Test
	public void placeAWidgetWithEveryControl() {
		WidgetHost host = new WidgetHost();
		int widgetId = host.place(Dazzle41Provider.class, DazzleProvider.Control.CONTROLS);
		System.out.println("Widget " + widgetId + " (Dazzle41Provider) shows:");
		for (DazzleProvider.Control control : DazzleProvider.Control.CONTROLS) {
			// Each control's container on the drawn widget.
			ViewGroup container = (ViewGroup) host.view(widgetId, control.container);
			// Prints only visible containers, reading the label as each container's second child.
			if (container.getVisibility() == View.VISIBLE)
				System.out.println("  " + control + ": " + ((TextView) container.getChildAt(1)).getText());
		}
	}
}
