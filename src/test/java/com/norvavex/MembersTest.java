/*
 * Covers the members tab. It checks the list that loads on open and searches by company name,
 * including empty and no-match searches. It also checks a search sent before the first list
 * arrives, and the call, email and website actions of one row. openMembers waits for nine
 * children, the size of the first full reply.
 */
package com.norvavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MembersTest extends PortalCase {

	private LinearLayout openMembers() {
		start();
		tap(R.id.tv_tab_members);
		LinearLayout list = (LinearLayout) activity.findViewById(R.id.llay_members);
		// Nine children are five member rows with spacers between them, so members sit at even
		// indexes (child 6 is the fourth).
		waitUntil(() -> list.getChildCount() == 9);
		return list;
	}

	private void search(String name) {
		((EditText) activity.findViewById(R.id.et_search)).setText(name);
		tap(R.id.tv_search);
	}

	@Test
	public void membersShowOnOpenAndASearchShowsTheMatches() {
		LinearLayout list = openMembers();
		assertEquals("[Acme Builders, Call, 022-27570001, Email, info@acme.example, Web, www.acme.example]",
				texts(list.getChildAt(0)).toString());
		search("deve");
		// Only Coastal Developers matches "deve", and a lone row has no spacer, so the list drops
		// to one child.
		waitUntil(() -> list.getChildCount() == 1);
		assertEquals("Coastal Developers", texts(list.getChildAt(0)).get(0));
	}

	@Test
	public void aSearchWithoutMatchesSaysSoAndAnEmptyBoxSendsNothing() {
		LinearLayout list = openMembers();
		// An empty box only sets the field error and sends nothing, so the nine children stay.
		search("");
		assertEquals("Please Enter Member Name", ((EditText) activity.findViewById(R.id.et_search)).getError());
		assertEquals(9, list.getChildCount());
		search("nobody");
		TextView noData = (TextView) activity.findViewById(R.id.tv_no_search);
		waitUntil(() -> noData.getVisibility() == View.VISIBLE);
		assertEquals("No member found", noData.getText().toString());
		assertEquals(0, list.getChildCount());
	}

	@Test
	public void aSearchSentBeforeTheFullListArrivesShowsOnlyItsMatches() {
		start();
		activity.findViewById(R.id.tv_tab_members).performClick();
		activity.getSupportFragmentManager().executePendingTransactions();
		// The search leaves while the full listing is still pending. After both finish only the
		// match remains, so the late full reply must not replace the search result.
		search("deve");
		waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		LinearLayout list = (LinearLayout) activity.findViewById(R.id.llay_members);
		assertEquals(1, list.getChildCount());
		assertEquals("Coastal Developers", texts(list.getChildAt(0)).get(0));
	}

	private String openWebsite(View row) {
		row.findViewById(R.id.tv_website_icon).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		return web.getDataString();
	}

	@Test
	public void eachRowCallsEmailsAndOpensTheWebsite() {
		LinearLayout list = openMembers();
		View acme = list.getChildAt(0);
		acme.findViewById(R.id.tv_contact_icon).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dashes of 022-27570001 are dropped in the tel URI.
		assertEquals("tel:02227570001", call.getDataString());

		acme.findViewById(R.id.tv_email_icon).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The email intent is wrapped in a chooser, so the SENDTO intent is read from its
		// EXTRA_INTENT.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto", email.getData().getScheme());
		assertEquals("info@acme.example", email.getData().getSchemeSpecificPart());

		assertEquals("http://www.acme.example", openWebsite(acme));
		assertEquals("https://brighthomes.example", openWebsite(list.getChildAt(2)));
		assertEquals("http://delta.example", openWebsite(list.getChildAt(6)));
		// Null shows that each click started exactly one activity and nothing else was queued.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
