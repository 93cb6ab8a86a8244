/*
 * Checks that the events tab lists all five events with their texts and loads the last event's
 * image through Picasso. It then checks that tapping that image opens event_description, filled
 * with that event's details from a further request.
 */
package com.norvavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;

import fragment.event_description;
import fragment.events;

public class EventsTest extends PortalCase {

	@Test
	public void eventsTabListsEveryEventAndItsImageOpensTheDescription() {
		start();
		tap(R.id.tv_tab_events);
		assertTrue(screen() instanceof events);
		LinearLayout list = (LinearLayout) screen().getView().findViewById(R.id.llay_event);
		waitUntil(() -> list.getChildCount() == 5);
		assertEquals("[Property Expo 2026, Annual property exhibition of the members' projects, "
				+ "Exhibition Centre, Vashi, 12-01-2026, 10:00 AM]", texts(list.getChildAt(0)).toString());
		waitUntil(() -> HomeTest.picassoLoaded(list.getChildAt(4).findViewById(R.id.iv_event_image)));

		list.getChildAt(4).findViewById(R.id.iv_event_image).performClick();
		// Fragment commits run later on the main looper, so this idle lets the swap happen before
		// screen() is read.
		idle(20);
		assertTrue(screen() instanceof event_description);
		View details = screen().getView();
		// The five texts are name, description, location, date and time. They arrive by a separate
		// request, so the test polls for them.
		waitUntil(() -> texts(details).size() == 5);
		assertEquals("[Annual General Meeting, Meeting of all the members, Town Hall, Nerul, 15-03-2026, 6:30 PM]",
				texts(details).toString());
		waitUntil(() -> HomeTest.picassoLoaded(details.findViewById(R.id.iv_event_image)));
	}
}
