/*
 * Shows the details of one event fetched from the server. onCreateView inflates the layout, and
 * init_var binds the views, reads the eventID argument and calls load_data. load_data sends the ID
 * as event_id to the event_description endpoint through AsyncTaskUtility. The callback fills name,
 * description, location, date and time from the returned object and loads the event image with
 * Picasso.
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
import android.widget.TextView;
import android.widget.Toast;

import com.norvavex.R;
import com.lordenex.AsyncTaskJsonObjectInterface;
import com.lordenex.AsyncTaskUtility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import services.Application_Constants;

public class event_description extends Fragment {
	ImageView iv_event_image;
	TextView tv_event_name;
	TextView tv_event_location_details;
	TextView tv_event_date_details;
	TextView tv_event_time_details;
	TextView tv_event_desc;
	String eventID;

	Context context;
	LinearLayout llay_event;

	private ArrayList<HashMap<String, String>> arrayList_posts = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.event_description, container,
				false);
		init_var(rootView);

		return rootView;
	}

	private void init_var(View rootView) {

		context = getActivity();
		llay_event = (LinearLayout) rootView.findViewById(R.id.llay_event);

		arrayList_posts = new ArrayList<HashMap<String, String>>();
		iv_event_image = (ImageView) rootView
				.findViewById(R.id.iv_event_image);
		tv_event_name = (TextView) rootView.findViewById(R.id.tv_event_name);
		tv_event_location_details = (TextView) rootView
				.findViewById(R.id.tv_event_location_details);
		tv_event_date_details = (TextView) rootView
				.findViewById(R.id.tv_event_date_details);
		tv_event_time_details = (TextView) rootView
				.findViewById(R.id.tv_event_time_details);
		tv_event_desc = (TextView) rootView.findViewById(R.id.tv_event_desc);

		// The arguments bundle must hold an "eventID" entry; a missing bundle or key makes this
		// line throw a NullPointerException. Any value type works because toString is used, so
		// Integer 42 is sent as "42".
		eventID = getArguments().get("eventID").toString();
		load_data();
	}

	public void load_data() {
		HashMap<String, String> parameters = new HashMap<String, String>();
		String web = Application_Constants.App_Url + "event_description";
		System.out.println("web profile url is" + web);
		parameters.put("event_id", eventID);
		System.out.println("Hash Map is =>" + parameters);
		AsyncTaskUtility asyncTaskForService = new AsyncTaskUtility(context,
				parameters, web);
		// AsyncTaskUtility starts the request only when checkInternet passes and shows nothing
		// otherwise, so without a connection the fields keep their inflated contents; it calls
		// back only with a non-null object.
		asyncTaskForService.getJSONResponse(new AsyncTaskJsonObjectInterface() {

			@Override
			public void getJSONObjectFromAsynTask(JSONObject json) {
				try {
					System.out.println("JSON :-" + json);

					if (json != null) {

						// getString throws for a missing key, which leaves this and all later
						// fields and the image unset; the catch shows the server-issue toast.
						tv_event_name.setText(json.getString("name"));
						tv_event_desc.setText(json
								.getString("description"));
						tv_event_location_details.setText(json
								.getString("location"));
						tv_event_date_details.setText(json
								.getString("date"));
						tv_event_time_details.setText(json
								.getString("time"));

						// The file name is appended to EVENT_IMAGE_URL; the loader drawable shows
						// until the image loads, and fit() scales it to the view.
						Picasso.with(context)
								.load(Application_Constants.EVENT_IMAGE_URL
										+ json.getString("file"))
								.placeholder(R.drawable.loader).fit()
								.into(iv_event_image);

					}

					System.out.println("aray list of posts" + arrayList_posts);

				} catch (Exception e) {
					Toast.makeText(context, "Server issue please try again later", Toast.LENGTH_SHORT).show();
				}
			}

		});

	}

}
