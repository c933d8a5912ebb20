/*
 * Starts the activity declared for the launcher, found through the package manager rather than by
 * class name. It then polls until that activity starts another screen, opens that screen with the
 * same intent, and prints its visible buttons by walking the view tree depth first.
 */
package com.dornemex.dominox4.demo;

import static com.dornemex.dominox4.demo.TestSupport.*;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as a launcher would, waits out the splash and prints the screen it
 * reaches with its buttons. Not one of the tests (its name keeps it out of them); the README runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first matching activity; this throws if the package declares no launcher
		// activity.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		@SuppressWarnings("unchecked")
		Class<Activity> first = (Class<Activity>) Class.forName(launcher.activityInfo.name);
		Activity activity = Robolectric.buildActivity(first, launch).setup().get();
		System.out.println("Started " + first.getSimpleName());

		Intent intent = null;
		// Up to 100 polls 100 ms apart, about 10 seconds, idling the looper each round; if nothing
		// is started, the next line throws on null.
		for (int i = 0; i < 100 && intent == null; i++) {
			Thread.sleep(100);
			idle(10);
			intent = next(activity);
		}
		@SuppressWarnings("unchecked")
		Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		Activity reached = Robolectric.buildActivity(screen, intent).setup().get();
		System.out.println("Screen: " + screen.getSimpleName());
		printButtons(reached.getWindow().getDecorView());
	}

	private static void printButtons(View view) {
		// Skipping any view that is not VISIBLE also skips every button inside a hidden group.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof Button)
			System.out.println("  [" + ((Button) view).getText() + "]");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printButtons(((ViewGroup) view).getChildAt(i));
	}
}
