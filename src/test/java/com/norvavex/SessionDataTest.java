/*
 * Checks that SessionData keeps a string under a key, so that a new instance built on the same
 * application reads it back, and that a key never set reads as "Empty".
 */
package com.norvavex;

import static org.junit.Assert.assertEquals;

import com.lordenex.SessionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionDataTest {

	@Test
	public void keepsAStringAcrossInstancesAndAMissingKeyReadsEmpty() {
		// A separate instance writes the value, so it must persist in storage and not only in the
		// object.
		new SessionData(RuntimeEnvironment.getApplication()).setObjectAsString("refID", "42");
		SessionData session = new SessionData(RuntimeEnvironment.getApplication());
		assertEquals("42", session.getObjectAsString("refID"));
		assertEquals("Empty", session.getObjectAsString("siteUserID"));
	}
}
