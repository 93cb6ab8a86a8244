/*
 * Checks the about screen opened from home: its two description texts, the board list filled from
 * the committees reply, and MyTagHandler's output when it is run by itself.
 */
package com.norvavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;

public class AboutTest extends PortalCase {

	@Test
	public void aboutShowsItsTextAndTheBoardFromTheCommittees() {
		start();
		tap(R.id.tv_about_details);
		String list = ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString();
		assertTrue(list.contains("apex body of the organized real estate developers"));
		// The leading newline checks that this sentence starts its own line in the rendered text.
		assertTrue(list.contains("\nBANM holds the mega Exhibitions in NaviMumbai every year."));
		assertTrue(((TextView) activity.findViewById(R.id.tv_desc_details)).getText().toString()
				.startsWith("As Navi Mumbai recorded a tremendous growth"));
		LinearLayout board = (LinearLayout) activity.findViewById(R.id.llay_board_details);
		// Nine children are five rows with a spacer between each pair (5 + 4), and
		// CommitteeTest.rows reads only the even children.
		waitUntil(() -> board.getChildCount() == 9);
		assertEquals(List.of("[R. Kulkarni, President]", "[S. Patil, Secretary]", "[A. Shah, Member]",
				"[M. Iyer, Member]", "[P. Desai, Invitee]"), CommitteeTest.rows(board));
	}

	@Test
	public void tagHandlerStartsEachListItemOnABulletedLine() {
		MyTagHandler handler = new MyTagHandler();
		Editable text = new SpannableStringBuilder();
		// Traced: opening ul adds nothing; the first li on empty text adds only the bullet;
		// closing li is ignored; the second li after "one" adds a newline and then a bullet;
		// closing ul adds the final newline.
		handler.handleTag(true, "ul", text, null);
		handler.handleTag(true, "li", text, null);
		text.append("one");
		handler.handleTag(false, "li", text, null);
		handler.handleTag(true, "li", text, null);
		text.append("two");
		handler.handleTag(false, "ul", text, null);
		assertEquals("\u2022 one\n\u2022 two\n", text.toString());
	}
}
