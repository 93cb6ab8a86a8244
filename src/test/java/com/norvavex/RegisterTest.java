/*
 * Drives register_now. It checks the location spinner filled from get_prefered_location, and a
 * full form that the server records before the app returns home and toasts the reply text. It also
 * checks that blank fields are reported one at a time in form order, and that a refused
 * registration keeps the form.
 */
package com.norvavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import fragment.home;
import fragment.register_now;

public class RegisterTest extends PortalCase {

	private Spinner openRegister() {
		start();
		tap(R.id.tv_register);
		Spinner cities = (Spinner) activity.findViewById(R.id.sp_city);
		waitUntil(() -> cities.getAdapter() != null);
		idle(20);
		return cities;
	}

	private EditText field(int id) {
		return (EditText) activity.findViewById(id);
	}

	@Test
	public void aFullFormRegistersAndReturnsHome() {
		Spinner cities = openRegister();
		assertEquals(3, cities.getAdapter().getCount());
		assertEquals("Kharghar", ((Map<?, ?>) cities.getAdapter().getItem(2)).get("locationName"));
		cities.setSelection(1, false);
		idle(20);
		field(R.id.et_name).setText("Ravi");
		field(R.id.et_email).setText("ravi@example.org");
		field(R.id.et_contact).setText("9820000000");
		field(R.id.et_budget).setText("5000000");
		tap(R.id.tv_go);
		waitUntil(() -> screen() instanceof home);
		assertEquals("Thank you for registering, Ravi", ShadowToast.getTextOfLatestToast());
		Map<String, String> sent = new HashMap<>();
		sent.put("name", "Ravi");
		sent.put("email", "ravi@example.org");
		sent.put("contact", "9820000000");
		sent.put("budget", "5000000");
		sent.put("location", "2");
		// The server stores the decoded form as received, so this equality also proves that
		// exactly these five fields were sent.
		assertEquals(sent, portal.registrations.get(0));
	}

	@Test
	public void blankFieldsGetTheirErrorsInFormOrderAndNothingIsSent() {
		openRegister();
		int[] fields = {R.id.et_name, R.id.et_email, R.id.et_contact, R.id.et_budget};
		String[] errors = {"First Name Cannot Be Blank", "Email Cannot Be Blank", "Contact Cannot Be Blank",
				"Budget Cannot Be Blank"};
		// Each round taps Go with the fields before i filled. Field i shows its error and later
		// fields show none, so validation stops at the first blank field.
		for (int i = 0; i < fields.length; i++) {
			tap(R.id.tv_go);
			assertEquals(errors[i], field(fields[i]).getError());
			for (int later = i + 1; later < fields.length; later++)
				assertNull(field(fields[later]).getError());
			field(fields[i]).setText("x");
		}
		// The last field is filled but Go is not tapped again, so this wait only confirms that
		// nothing was sent during the rounds.
		idle(500);
		assertTrue(screen() instanceof register_now);
		assertTrue(portal.registrations.isEmpty());
	}

	@Test
	public void aRefusedRegistrationShowsTheMessageAndKeepsTheForm() {
		openRegister();
		((register_now) screen()).submit_data("Ravi", "9820000000", "ravi@example.org", "5000000", "99");
		waitUntil(() -> "Unknown location".equals(ShadowToast.getTextOfLatestToast()));
		idle(20);
		assertTrue(screen() instanceof register_now);
		assertTrue(portal.registrations.isEmpty());
	}
}
