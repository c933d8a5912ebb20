package com.dornemex.dominox4.demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void splash() throws Exception {
		ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
		SplashActivity a = c.get();
		Intent next = null;
		for (int i = 0; i < 40 && next == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(a).getNextStartedActivity();
		}
		assertNotNull(next);
		System.out.println("NEXT " + next.getComponent());
		MenuActivity m = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
		System.out.println("menu children " + ((android.view.ViewGroup) m.findViewById(R.id.mainLayout)).getChildAt(0));
		System.out.println("cols " + InternalResources.COLUMNS + " rows " + InternalResources.ROWS + " bg " + InternalResources.background.getWidth());
	}
}
