/*
 * Checks that launch lands on home with the server's three event names, and that going to members
 * and back brings the strip back.
 */
package com.norvavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fragment.home;

public class StartTest extends PortalCase {

	@Test
	public void startsOnHomeWithThePortalsEvents() {
		start();
		assertTrue(screen() instanceof home);
		assertEquals("[Property Expo 2026, RERA Seminar, Annual General Meeting]",
				texts(activity.findViewById(R.id.llay_event)).toString());
		tap(R.id.tv_tab_members);
		tap(R.id.tv_tab_home);
		assertTrue(screen() instanceof home);
		// Home is a new fragment after the tab tap, so its strip refills through a new request and
		// has to be polled for.
		waitUntil(() -> texts(activity.findViewById(R.id.llay_event)).size() == 3);
	}
}
