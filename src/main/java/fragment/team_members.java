/*
 * Fetches a list of members from the server and builds the screen's list by hand, inflating one
 * row per member, with a section header where the member type changes. init_var, called from
 * onCreateView, finds the views, creates arrayList_posts and starts load_data. The request's
 * callback fills that list and hands it, with llay_board_details, to load_member_list_Data. Rows
 * alternate between a left and a right layout, and previousType carries each row's type on to the
 * next row for the header check.
 */
package fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavex.R;
import com.lordenex.AsyncTaskJsonArrayInterface;
import com.lordenex.AsyncTaskUtility_JSONArray;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import services.Application_Constants;

public class team_members extends Fragment {
	Context context;
	LinearLayout llay_board_details;
	TextView tv_description, tv_description_post, tv_board_member_title;
	/**
	 * Created in init_var and only appended to afterwards; entries keep the server's order, which
	 * decides where headers appear.
	 */
	private ArrayList<HashMap<String, String>> arrayList_posts;
	/**
	 * Holds the type of the last row added. It is never reset between calls, but the first row's
	 * check does not consult it.
	 */
	String previousType = null;
	String currentType = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.team_member, container, false);
		init_var(rootView);

		return rootView;
	}

	private void init_var(View rootView) {
		context = getActivity();
		llay_board_details = (LinearLayout) rootView
				.findViewById(R.id.llay_board_details);
		tv_description = (TextView) rootView.findViewById(R.id.tv_desc);
		tv_description_post = (TextView) rootView
				.findViewById(R.id.tv_desc_details);
		tv_board_member_title = (TextView) rootView
				.findViewById(R.id.tv_board_member_title);
		// Created before load_data starts, so the callback always has a list to append to.
		arrayList_posts = new ArrayList<HashMap<String, String>>();
		load_data();

	}

	public void load_data() {
		// The member list needs no parameters, so the map is sent empty.
		HashMap<String, String> parameters = new HashMap<String, String>();
		String web = Application_Constants.App_Url + "committees";
		System.out.println("web profile url is" + web);
		System.out.println("Hash Map is =>" + parameters);
		AsyncTaskUtility_JSONArray task = new AsyncTaskUtility_JSONArray(
				context, parameters, web);
		task
				.getJSONResponse(new AsyncTaskJsonArrayInterface() {

					@Override
					public void getJSONArrayFromAsynTask(JSONArray json) {
						try {
							System.out.println("JSON :-" + json);
							// A null reply builds no rows and shows no message.
							if (json != null) {
								for (int i = 0; i < json.length(); i++) {
									HashMap<String, String> hashMapPosts = new HashMap<String, String>();
									JSONObject js_category = json
											.getJSONObject(i);
									hashMapPosts.put("name",
											js_category.getString("name"));
									hashMapPosts.put("comp_name",
											js_category.getString("comp_name"));
									hashMapPosts.put("post",
											js_category.getString("post"));
									hashMapPosts.put("image",
											js_category.getString("image"));
									// The server's member_type key is stored under memberType,
									// which is the key load_member_list_Data reads.
									hashMapPosts.put("memberType",
											js_category.getString("member_type"));
									arrayList_posts.add(hashMapPosts);
								}

								System.out.println("aray list of posts"
										+ String.valueOf(arrayList_posts));
								// Rows are built only after every entry has parsed. A missing key
								// in any entry throws, leaves the list area empty, and the catch
								// shows the server-issue toast.
								load_member_list_Data(arrayList_posts,
										llay_board_details, context);

							}

						} catch (Exception e) {
							Toast.makeText(context, "Server issue please try again later", Toast.LENGTH_SHORT).show();
						}
					}
				});

	}

	/**
	 * Adds one row per entry to llay_list. Headers appear wherever the type differs from the
	 * previous row, so the list must arrive grouped by type: types 0,0,1,0 would show Board,
	 * Committee and then Board again.
	 */
	public void load_member_list_Data(
			ArrayList<HashMap<String, String>> myArrayList,
			LinearLayout llay_list, Context myContext) {
		// Each row is inflated without a parent and then added to llay_list, so rows appear in
		// list order.
		for (int i = 0; i < myArrayList.size(); i++) {
			LayoutInflater inflater = (LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View row = inflater.inflate(R.layout.board_members_list, null);
			// get widgets of layout
			ImageView iv_member_image = (ImageView) row
					.findViewById(R.id.iv_profile_image);
			ImageView iv_member_image_r = (ImageView) row
					.findViewById(R.id.iv_profile_image_r);
			TextView tv_member_name = (TextView) row
					.findViewById(R.id.tv_member_name);
			TextView tv_member_name_r = (TextView) row
					.findViewById(R.id.tv_member_name_r);
			TextView tv_member_type = (TextView) row
					.findViewById(R.id.tv_board_member_title);
			RelativeLayout rlay_board_member_title = (RelativeLayout) row
					.findViewById(R.id.rlay_board_title);
			// The header starts hidden and is shown below only at a type change to one of types 0
			// to 4; any other type value leaves it hidden.
			rlay_board_member_title.setVisibility(View.GONE);
			TextView tv_member_designation = (TextView) row
					.findViewById(R.id.tv_member_designation);
			TextView tv_member_designation_r = (TextView) row
					.findViewById(R.id.tv_member_designation_r);
			LinearLayout llay_right = (LinearLayout) row
					.findViewById(R.id.llay_right);
			LinearLayout llay_left = (LinearLayout) row
					.findViewById(R.id.llay_left);

			// Even indexes fill the left layout and odd ones the right, so rows 0, 1 and 2 go
			// left, right and left; each row hides its other side.
			if (i % 2 == 0) {
				llay_right.setVisibility(View.GONE);
				llay_left.setVisibility(View.VISIBLE);
				tv_member_name.setText(myArrayList.get(i).get("name"));
				tv_member_designation.setText(myArrayList.get(i).get("post"));
				// The image address is the member's image value appended to PROFILE_IMAGE_URL. The
				// loader drawable shows until Picasso finishes, and fit scales the image to the
				// view.
				Picasso.with(myContext)
						.load(Application_Constants.PROFILE_IMAGE_URL
								+ myArrayList.get(i).get("image"))
						.placeholder(R.drawable.loader).fit()
						.into(iv_member_image);
			} else {
				llay_left.setVisibility(View.GONE);
				llay_right.setVisibility(View.VISIBLE);
				tv_member_name_r.setText(myArrayList.get(i).get("name"));
				tv_member_designation_r.setText(myArrayList.get(i).get("post"));
				Picasso.with(myContext)
						.load(Application_Constants.PROFILE_IMAGE_URL
								+ myArrayList.get(i).get("image"))
						.placeholder(R.drawable.loader).fit()
						.into(iv_member_image_r);
			}

			// The first row has no row before it, so it always gets the header of its own type.
			currentType = myArrayList.get(i).get("memberType").toString();
			System.out.println("member type current" + currentType
					+ "\n member type previous" + previousType);
			if (i != 0 && currentType.equals(previousType)) {
				rlay_board_member_title.setVisibility(View.GONE);
			} else {
				if (currentType.equals("0")) {
					rlay_board_member_title.setVisibility(View.VISIBLE);
					tv_member_type.setVisibility(View.VISIBLE);
					tv_member_type.setText("Board Members");
				} else if (currentType.equals("1")) {
					rlay_board_member_title.setVisibility(View.VISIBLE);
					tv_member_type.setVisibility(View.VISIBLE);
					tv_member_type.setText("Committee Members");
				} else if (currentType.equals("2")) {
					rlay_board_member_title.setVisibility(View.VISIBLE);
					tv_member_type.setVisibility(View.VISIBLE);
					tv_member_type.setText("Invitee Members");
				} else if (currentType.equals("3")) {
					rlay_board_member_title.setVisibility(View.VISIBLE);
					tv_member_type.setVisibility(View.VISIBLE);
					tv_member_type.setText("Advisory Board");
				} else if (currentType.equals("4")) {
					rlay_board_member_title.setVisibility(View.VISIBLE);
					tv_member_type.setVisibility(View.VISIBLE);
					tv_member_type.setText("Trustee Board");
				}
			}

			// Recorded after the header decision, so the next row compares its type against this
			// one.
			previousType = myArrayList.get(i).get("memberType").toString();
			llay_list.addView(row);
			// A zero-height spacer goes between rows but not after the last, so four rows get
			// three spacers.
			if (i != myArrayList.size() - 1) {
				View view = new View(myContext);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 0);

				view.setLayoutParams(param);
				llay_list.addView(view);
			}

		}
	}
}
