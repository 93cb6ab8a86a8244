/*
 * Checks the committee tab. Its rows come from the committees reply, and the first row of each
 * member type carries a header text. Row layouts alternate between left and right.
 * load_member_list_Data is also called directly, to see how it heads the rows for a chosen list of
 * types.
 */
package com.norvavex;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import fragment.team_members;

public class CommitteeTest extends PortalCase {

	@Test
	public void committeeRowsAlternateUnderAHeaderPerMemberType() {
		start();
		tap(R.id.tv_tab_committee);
		LinearLayout list = (LinearLayout) screen().getView().findViewById(R.id.llay_board_details);
		waitUntil(() -> list.getChildCount() == 9);
		assertEquals(List.of("[Board Members, R. Kulkarni, President]", "[S. Patil, Secretary]",
				"[Committee Members, A. Shah, Member]", "[M. Iyer, Member]", "[Invitee Members, P. Desai, Invitee]"),
				rows(list));
		// Child 0, the first row, shows only its left layout, and child 2, the second row, shows
		// only its right one, so the rows alternate sides.
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.llay_left).getVisibility());
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.llay_right).getVisibility());
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.llay_left).getVisibility());
		assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.llay_right).getVisibility());
	}

	@Test
	public void firstRowIsHeadedByItsOwnTypeAndAnUnknownTypeGetsNoHeader() {
		start();
		tap(R.id.tv_tab_committee);
		LinearLayout list = new LinearLayout(activity);
		((team_members) screen()).load_member_list_Data(members("1", "1", "9", "4"), list, activity);
		assertEquals(List.of("[Committee Members, m0]", "[m1]", "[m2]", "[Trustee Board, m3]"), rows(list));
	}

	private static ArrayList<HashMap<String, String>> members(String... types) {
		ArrayList<HashMap<String, String>> members = new ArrayList<>();
		for (String type : types) {
			HashMap<String, String> member = new HashMap<>();
			// Names m0, m1 and so on follow the list size, so each name shows its position.
			member.put("name", "m" + members.size());
			member.put("memberType", type);
			members.add(member);
		}
		return members;
	}

	/** The shown texts of each row, spacers left out. */
	static List<String> rows(LinearLayout list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i += 2)
			rows.add(texts(list.getChildAt(i)).toString());
		return rows;
	}
}
