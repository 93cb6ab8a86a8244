/*
 * Exercises home. It covers the three-page image slider and its arrows, and the event strip, which
 * scrolls sideways, and its arrows. It also covers the register and about links, and leaving and
 * returning before the events reply has arrived. picassoLoaded tells whether Picasso has set an
 * image, judged by the class name of the drawable.
 */
package com.norvavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import fragment.about_us;
import fragment.event_description;
import fragment.home;
import fragment.register_now;

public class HomeTest extends PortalCase {

	@Test
	public void sliderShowsThreePagesAndItsArrowsTurnThem() {
		start();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		List<Integer> images = new ArrayList<>();
		for (int page = 0; page < 3; page++) {
			assertEquals(page, pager.getCurrentItem());
			// ViewPager keeps only the current page and its neighbours as children, so images are
			// gathered at every page position and kept once per resource id.
			for (int i = 0; i < pager.getChildCount(); i++) {
				int resId = shadowOf(((ImageView) pager.getChildAt(i)).getDrawable()).getCreatedFromResId();
				if (!images.contains(resId))
					images.add(resId);
			}
			// The third tap, made on the last page, leaves the pager on page 2, as the next check
			// shows.
			tap(R.id.tv_right_icon);
		}
		assertEquals(2, pager.getCurrentItem());
		assertTrue(images.containsAll(List.of(R.drawable.slider1, R.drawable.slider2, R.drawable.slider3)));
		tap(R.id.tv_left_icon);
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void eventStripShowsImagesScrollsByAThirdAndOpensAnEvent() {
		start();
		LinearLayout strip = (LinearLayout) activity.findViewById(R.id.llay_event);
		waitUntil(() -> picassoLoaded(strip.getChildAt(0).findViewById(R.id.iv_event_image)));
		HorizontalScrollView hview = (HorizontalScrollView) activity.findViewById(R.id.hview);
		home home = (home) screen();
		// These counts only change once a scroll has been applied, hence drawFrame after each
		// arrow tap.
		assertEquals(0, home.getVisibleViews("left"));
		assertEquals(1, home.getVisibleViews("right"));

		// Each arrow moves the strip by a third of the screen width; on a 320 px display one right
		// tap scrolls to 106.
		int third = activity.getResources().getDisplayMetrics().widthPixels / 3;
		tap(R.id.tv_right_event_icon);
		drawFrame(hview);
		assertEquals(third, hview.getScrollX());
		tap(R.id.tv_right_event_icon);
		drawFrame(hview);
		assertEquals(1, home.getVisibleViews("left"));
		assertEquals(2, home.getVisibleViews("right"));
		tap(R.id.tv_left_event_icon);
		drawFrame(hview);
		// The expected value shows that the second right tap stopped at the end of the strip
		// (content width minus view width), and that the left tap moved a third back from there.
		assertEquals(hview.getChildAt(0).getWidth() - hview.getWidth() - third, hview.getScrollX());

		strip.getChildAt(2).findViewById(R.id.iv_event_image).performClick();
		idle(20);
		assertTrue(screen() instanceof event_description);
		waitUntil(() -> ((TextView) activity.findViewById(R.id.tv_event_name)).getText().toString().equals("RERA Seminar"));
	}

	@Test
	public void registerAndAboutLinksOpenTheirScreens() {
		start();
		tap(R.id.tv_register);
		assertTrue(screen() instanceof register_now);
		// Back returns to home, so opening register_now must have used the back stack. The slider
		// check then proves that home rebuilt its pager on return.
		activity.onBackPressed();
		idle(20);
		assertTrue(screen() instanceof home);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertTrue(pager.getChildCount() > 0);
		assertEquals(R.drawable.slider1,
				shadowOf(((ImageView) pager.getChildAt(0)).getDrawable()).getCreatedFromResId());
		tap(R.id.tv_about_details);
		assertTrue(screen() instanceof about_us);
	}

	@Test
	public void leavingAndComingBackBeforeTheEventsArriveShowsEachEventOnce() {
		start();
		// Leaving and returning twice before the first listing reply lands leaves several listing
		// requests in flight. The final check demands each event exactly once, so late replies
		// must not add duplicate rows to the strip.
		for (int twice = 0; twice < 2; twice++) {
			activity.findViewById(R.id.tv_register).performClick();
			activity.getSupportFragmentManager().executePendingTransactions();
			activity.onBackPressed();
		}
		// Once no progress dialog is showing, every pending call has finished.
		waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		assertEquals("[Property Expo 2026, RERA Seminar, Annual General Meeting]",
				texts(activity.findViewById(R.id.llay_event)).toString());
	}

	/** Lets the smooth scroll run out, then does what the next frame's draw does. */
	private static void drawFrame(HorizontalScrollView hview) {
		// Robolectric does not draw, so without computeScroll getScrollX would still read the
		// position from before the scroll.
		idle(400);
		hview.computeScroll();
	}

	static boolean picassoLoaded(View imageView) {
		// Compared by simple name because the class is matched by name rather than by a type
		// reference.
		return ((ImageView) imageView).getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
	}
}
