/*
 * Shows a fixed HTML description of an association above a list of committee members fetched from
 * the server. onCreateView inflates the layout, and init_var binds the views, sets the two HTML
 * texts and calls load_data. load_data requests the committees endpoint through
 * AsyncTaskUtility_JSONArray. Its callback copies name, comp_name, post and image from each array
 * entry into a map kept in arrayList_posts, then passes the list to load_member_list_Data, which
 * inflates one row per member and appends it to the board layout.
 */
package fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavex.MyTagHandler;
import com.norvavex.R;
import com.lordenex.AsyncTaskJsonArrayInterface;
import com.lordenex.AsyncTaskUtility_JSONArray;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import services.Application_Constants;

public class about_us extends Fragment {
	TextView tv_description;
	TextView tv_description_post;
	LinearLayout llay_board_details;
	Context context;
	/**
	 * Recreated in each init_var call, so each new view starts with an empty list; the callback
	 * only appends to it.
	 */
	private ArrayList<HashMap<String, String>> arrayList_posts = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.about_us, container, false);
		init_var(rootView);

		return rootView;
	}

	private void init_var(View rootView) {

		// The activity serves as context for the request's progress dialog and toasts, and later
		// for inflating rows and loading images in the callback.
		context = getActivity();
		tv_description = (TextView) rootView.findViewById(R.id.tv_desc);
		tv_description_post = (TextView) rootView
				.findViewById(R.id.tv_desc_details);
		llay_board_details = (LinearLayout) rootView
				.findViewById(R.id.llay_board_details);

		arrayList_posts = new ArrayList<HashMap<String, String>>();

		String htmlTitle = "<ul> <li>BANM (Builders Association of Navi Mumbai) is the apex body of the organized real estate developers/builders across Navi Mumbai.</li>      "
				+ "          <li>BANM holds the National Convention once a year and also holds several city, state & regional level conference & technical seminars.</li> <br>"
				+ " <li>BANM has initiated several real estate market research projects to locate/understand the demand-supply ratio un the various cities.</li> "
				+ "<br> <li>BANM holds the mega Exhibitions in NaviMumbai every year.</li></ul>";

		String htmlDescription = "<div class='row'>As Navi Mumbai recorded a tremendous growth, the work of the Association increased along with new memberships. "
				+ "The office bearers and the managing committee organized work shops, seminars, cultural programmes and also the annual property exhibition to showcase the properties in "
				+ "Navi Mumbai.<br><br>The Association under the able guidance of the trustees, the office bearers and the managing committee gained in reputation and credit. "
				+ "The Association in the year 2005 brought a bigger office at Sample Heights, Sector-0, Navi Mumbai with a view to give all in house facilities. This office of the Association bears a library and a fully equipped "
				+ "conference room with a capacity of 50 persons with audio and video facilities.<br><br>The Association at present "
				+ "gives 20% of the earnings as charity and many have benefited from the same.<br><br>In future the Association has plans to build a gymkhana for its members with all facilities."
				+ "The Annual property exhibition 2006 was held in December 2006 where approximately 500 crores worth business was targeted and transacted."
				+ "All in all the present office bearers and the managing committee members are involved in giving education to its members to build Navi Mumbai as a role model city of the future."
				+ "<br><br>The Association became a member of CREDAI-Maharashtra and the Present President Shri Arvind Deshmane was unanimously nominated to the post of Vice President CREDAI-Maharashtra.<br><br></div>";
		// Tags that Html.fromHtml does not handle itself are passed to the MyTagHandler instance;
		// the second text is converted without a handler.
		tv_description.setText(Html.fromHtml(htmlTitle, null,
				new MyTagHandler()));
		tv_description_post.setText(Html.fromHtml(htmlDescription));
		// The request starts only after both texts are set, so the static content is visible while
		// the member list loads.
		load_data();

	}

	public void load_data() {
		// The map stays empty, so the committees endpoint gets no input parameters.
		HashMap<String, String> parameters = new HashMap<String, String>();
		String web = Application_Constants.App_Url + "committees";
		System.out.println("web profile url is" + web);
		System.out.println("Hash Map is =>" + parameters);
		// Without a connection this utility shows a no-connection toast and never calls back; on a
		// null response it shows its own toast instead of calling back.
		AsyncTaskUtility_JSONArray asyncTaskForService = new AsyncTaskUtility_JSONArray(
				context, parameters, web);
		asyncTaskForService
				.getJSONResponse(new AsyncTaskJsonArrayInterface() {
					@Override
					public void getJSONArrayFromAsynTask(
							JSONArray json) {

						try {
							System.out.println("JSON :-" + json);
							HashMap<String, String> hashMapPosts = null;
							// The utility calls back only with a non-null array; an empty array
							// adds no entries and renders no rows.
							if (json != null) {
								// getString throws for a missing key, which drops this item, the
								// rest, and the rendering; the catch below shows the server-issue toast.
								for (int i = 0; i < json.length(); i++) {

									hashMapPosts = new HashMap<String, String>();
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
									arrayList_posts.add(hashMapPosts);

								}
								System.out.println("aray list of posts"
										+ arrayList_posts + "");

								load_member_list_Data(arrayList_posts,
										llay_board_details, context);

							}

						} catch (Exception e) {
							// Any exception from parsing or from building rows ends here; rows
							// already added to the layout before the failure stay visible.
							Toast.makeText(context, "Server issue please try again later", Toast.LENGTH_SHORT).show();
						}
					}
				});

	}

	/**
	 * Appends one inflated row per map to llay_list and never removes existing children. Example:
	 * three members give row 0 left, spacer, row 1 right, spacer, row 2 left, five children in
	 * all.
	 */
	public void load_member_list_Data(
			ArrayList<HashMap<String, String>> myArrayList,
			LinearLayout llay_list, Context myContext) {
		TextView tv_member_name;
		TextView tv_member_designation;
		TextView tv_member_name_r;
		TextView tv_member_designation_r;
		ImageView iv_member_image;
		ImageView iv_member_image_r;
		for (int i = 0; i < myArrayList.size(); i++) {

			LayoutInflater inflater = (LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Inflated without a parent, so the row root's layout attributes are not applied and
			// addView gives it llay_list's default parameters.
			View row = inflater.inflate(R.layout.board_members_list, null);

			iv_member_image = (ImageView) row
					.findViewById(R.id.iv_profile_image);
			iv_member_image_r = (ImageView) row
					.findViewById(R.id.iv_profile_image_r);

			tv_member_name = (TextView) row.findViewById(R.id.tv_member_name);
			tv_member_name_r = (TextView) row
					.findViewById(R.id.tv_member_name_r);

			tv_member_designation = (TextView) row
					.findViewById(R.id.tv_member_designation);
			tv_member_designation_r = (TextView) row
					.findViewById(R.id.tv_member_designation_r);
			LinearLayout llay_right = (LinearLayout) row
					.findViewById(R.id.llay_right);
			LinearLayout llay_left = (LinearLayout) row
					.findViewById(R.id.llay_left);

			// Members alternate between the left and the right column
			if (i % 2 == 0) {
				// Each inflated row shows a single member; index 2 fills the left column, index 3
				// the right.
				llay_right.setVisibility(View.GONE);
				llay_left.setVisibility(View.VISIBLE);
				tv_member_name.setText(myArrayList.get(i).get("name"));
				tv_member_designation.setText(myArrayList.get(i).get("post"));

				// The image name is appended to PROFILE_IMAGE_URL; the loader drawable shows until
				// the download finishes, and fit() scales the bitmap to the ImageView's measured
				// size.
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

			llay_list.addView(row);

			// No spacer follows the last row; the spacer's height is zero, so it adds a child but
			// no visible gap.
			if (i != (myArrayList.size() - 1)) {
				View viewS = new View(myContext);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 0);
				viewS.setLayoutParams(param);

				llay_list.addView(viewS);
			}
		}
	}

}
