/*
 * Starts the app through PortalCase.start and prints every visible text of the window in screen
 * order, between two marker lines.
 */
package com.norvavex;

import org.junit.Test;

/**
 * The start, not a test: runs the portal stand-in, launches MainActivity under Robolectric and
 * prints what the screen shows once home has the events. Plain `mvn test` does not pick it up;
 * README says how to run it.
 */
public class StartApp extends PortalCase {

	@Test
	public void run() {
		start();
		System.out.println("---- screen ----");
		for (String text : texts(activity.getWindow().getDecorView()))
			System.out.println(text);
		System.out.println("----------------");
	}
}
