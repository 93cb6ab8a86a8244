/*
 * Base class of the app tests. Before each test a new PortalStub server starts, and the static
 * URLs in Application_Constants are pointed at it; after the test the server stops. Tests call
 * start, drive the screen with tap and wait with waitUntil. waitUntil advances Robolectric's
 * paused main looper and also sleeps, so real network threads make progress. texts reads the
 * visible texts in screen order.
 */
package com.norvavex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portal.PortalStub;
import services.Application_Constants;

/** Runs the app against the portal stand-in in stubs/, started afresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalCase {
	protected PortalStub portal;
	protected MainActivity activity;

	@Before
	public void startPortal() throws Exception {
		portal = new PortalStub();
		pointAppAt(portal.url());
	}

	@After
	public void stopPortal() {
		portal.stop();
	}

	static void pointAppAt(String url) {
		// The constants are static, so they must be set before the activity starts. The paths
		// match the server's contexts: jsons/ for calls and img/ for images.
		Application_Constants.App_Url = url + "jsons/";
		Application_Constants.MEMBER_COMPANY_IMAGE_URL = url + "img/logo/";
		Application_Constants.EVENT_IMAGE_URL = url + "img/address/";
		Application_Constants.PROFILE_IMAGE_URL = url + "img/commity/";
	}

	/** Starts MainActivity as the launcher does, and waits for home's event strip. */
	protected MainActivity start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// start returns only once at least one event text shows, so every test begins with home's
		// first listing done.
		waitUntil(() -> texts(activity.findViewById(R.id.llay_event)).size() > 0);
		return activity;
	}

	/** Lets the main looper and the network threads run until the condition holds, 10 s at most. */
	static void waitUntil(BooleanSupplier condition) {
		// The limit is wall-clock time because idle really sleeps.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			idle(20);
		}
	}

	static void idle(long millis) {
		// idleFor runs the main-looper tasks due within the span. The sleep gives background
		// threads the same real time, so a reply they post back is run by the next idle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	protected void tap(int id) {
		activity.findViewById(id).performClick();
		// 20 ms lets a posted fragment commit or dialog run before the caller checks the screen.
		idle(20);
	}

	protected Fragment screen() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	/** The texts of the shown TextViews under root, top to bottom and left to right. */
	static List<String> texts(View root) {
		List<TextView> views = new ArrayList<>();
		collect(root, views);
		// Sorting by screen y and then x gives reading order, with texts on one line read left to
		// right.
		views.sort(Comparator.comparingInt((TextView v) -> onScreen(v)[1]).thenComparingInt(v -> onScreen(v)[0]));
		List<String> texts = new ArrayList<>();
		for (TextView view : views)
			texts.add(view.getText().toString());
		return texts;
	}

	private static void collect(View view, List<TextView> views) {
		// A view that is not VISIBLE hides its whole subtree, so the walk stops there; TextViews
		// with empty text are left out.
		if (view == null || view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			views.add((TextView) view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), views);
	}

	private static int[] onScreen(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return location;
	}
}
