/*
 * Shows a registration form whose location spinner is filled from a server list, then posts the
 * entered details and opens the home screen on success. Creating the view looks up the widgets and
 * starts the location request. That request's callback fills the spinner and installs a listener
 * that stores the chosen ID in locationID. A tap on the submit text runs check_validation, which
 * passes the field values and that shared locationID to submit_data, whose callback reads Status
 * and msg from the reply.
 */
package fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavex.R;
import com.lordenex.AsyncTaskJsonObjectInterface;
import com.lordenex.AsyncTaskJsonArrayInterface;
import com.lordenex.AsyncTaskUtility;
import com.lordenex.AsyncTaskUtility_JSONArray;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import services.Application_Constants;

public class register_now extends Fragment {
	Context context;
	TextView tv_submit;
	EditText et_name, et_email, et_contact, et_budget, et_pass,
			et_confirm_password;
	Spinner sp_location;
	Fragment nextFragment;
	private SimpleAdapter simpleAdapter_Location;
	private ArrayList<HashMap<String, String>> locationList = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> arrayListLocation = new ArrayList<HashMap<String, String>>();
	String location = null;
	/**
	 * Set only by the spinner listener, so it stays null until a selection is reported; while it
	 * is null, submitting does nothing.
	 */
	String locationID = null;
	String locationName = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater
				.inflate(R.layout.register_now, container, false);
		init_var(rootView);
		tv_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				check_validation();

			}
		});

		return rootView;
	}

	/**
	 * Checks the fields in a fixed order and marks only the first blank one, so with name and
	 * contact both empty only the name field shows an error. Blank means zero characters, so a
	 * single space passes.
	 */
	public void check_validation() {
		if (et_name.getText().length() == 0) {
			et_name.setError("First Name Cannot Be Blank");
		} else if (et_email.getText().length() == 0) {
			et_email.setError("Email Cannot Be Blank");
		} else if (et_contact.getText().length() == 0) {
			et_contact.setError("Contact Cannot Be Blank");
		} else if (et_budget.getText().length() == 0) {
			et_budget.setError("Budget Cannot Be Blank");
		} else if (locationID != null) {
			// The arguments follow submit_data's order of name, contact, email, budget and ID,
			// which is not the order the fields are checked in.
			submit_data(et_name.getText().toString(), et_contact.getText()
					.toString(), et_email.getText().toString(), et_budget
					.getText().toString(), locationID);
		}
	}

	private void init_var(View rootView) {
		context = getActivity();
		et_name = (EditText) rootView.findViewById(R.id.et_name);
		et_email = (EditText) rootView.findViewById(R.id.et_email);
		et_contact = (EditText) rootView.findViewById(R.id.et_contact);
		et_budget = (EditText) rootView.findViewById(R.id.et_budget);
		sp_location = (Spinner) rootView.findViewById(R.id.sp_city);
		tv_submit = (TextView) rootView.findViewById(R.id.tv_go);
		// The request starts as soon as the widgets are found, so the spinner is filled only after
		// the server replies.
		get_preffered_location();
	}

	public void get_preffered_location() {
		HashMap<String, String> parameters = new HashMap<String, String>();
		String web = Application_Constants.App_Url + "get_prefered_location";
		System.out.println("web profile url is" + web);
		System.out.println("Hash Map is =>" + parameters);
		AsyncTaskUtility_JSONArray task = new AsyncTaskUtility_JSONArray(
				context, parameters, web);
		task.getJSONResponse(new AsyncTaskJsonArrayInterface() {

			@Override
			public void getJSONArrayFromAsynTask(JSONArray json) {

				System.out.println("JSON :-" + json.toString());
				try {

					// Both lists are replaced on each reply, so a later reply rebuilds the
					// spinner's data instead of appending to it.
					locationList = new ArrayList<HashMap<String, String>>();
					arrayListLocation = new ArrayList<HashMap<String, String>>();
					for (int i = 0; i < json.length(); i++) {

						// getString throws if any entry lacks a key, which skips the adapter setup
						// below, leaves the spinner empty and shows the server-issue toast.
						JSONObject jsonObject = json.getJSONObject(i);
						HashMap<String, String> hashMap_spinner = new HashMap<String, String>();

						// Doing in-normalisation to make it work with simple
						// adapter
						hashMap_spinner.put("locationName",
								jsonObject.getString("locationName"));
						hashMap_spinner.put("locationID",
								jsonObject.getString("locationID"));
						locationList.add(hashMap_spinner);
					}
					System.out.println("location list array"
							+ locationList.toString());

					// setting data for location spinner
					simpleAdapter_Location = new SimpleAdapter(context,
							locationList, R.layout.spinner_products, new String[] {
									"locationID", "locationName" }, new int[] {
									R.id.tv_ID, R.id.tvName });
					// The adapter copies each map's locationID into the row's tv_ID and its
					// locationName into tvName, so every spinner row carries its ID as text for
					// the listener to read back.
					sp_location.setAdapter(simpleAdapter_Location);

					sp_location
							.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
								@Override
								public void onItemSelected(
										AdapterView<?> parent, View adpt_view,
										int position, long id) {

									TextView tv_ID = (TextView) adpt_view
											.findViewById(R.id.tv_ID);
									System.out.println("selected item"
											+ tv_ID.getText().toString());
									// The ID is read back from the chosen row's tv_ID text, not
									// from locationList by position; both hold the same value
									// because the adapter wrote it there.
									locationID = tv_ID.getText().toString();

								}

								@Override
								public void onNothingSelected(
										AdapterView<?> parent) {
								}
							});

				} catch (JSONException e) {
					Toast.makeText(context, "Server issue please try again later", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public void submit_data(String Name, String contact, String email,
			String budget, String locationID) {
		HashMap<String, String> parameters = new HashMap<String, String>();
		String web = Application_Constants.App_Url + "event_register";
		System.out.println("web profile url is" + web);
		parameters.put("name", Name);
		parameters.put("email", email);
		parameters.put("contact", contact);
		parameters.put("budget", budget);
		// The server receives the location ID, not its name, under the key location.
		parameters.put("location", locationID);
		System.out.println("Hash Map is =>" + parameters);
		AsyncTaskUtility task = new AsyncTaskUtility(context, parameters, web);
		task.getJSONResponse(new AsyncTaskJsonObjectInterface() {
			@Override
			public void getJSONObjectFromAsynTask(JSONObject json) {
				try {
					System.out.println("JSON :-" + json);
					// A null reply ends with no message, while a reply that lacks Status or msg
					// throws and reaches the catch below.
					if (json != null) {
						// Status is compared as text, so only the exact string 1 counts as
						// success; any other value shows the server's msg and leaves the form in
						// place.
						if (json.getString("Status").equals("1")) {
							Toast.makeText(context,
									json.getString("msg").toString(),
									Toast.LENGTH_SHORT).show();
							// On success the form is replaced in frame_container by a new home
							// fragment under the tag MyFragmentTag, with a fade; the bundle passed
							// as its arguments is empty.
							nextFragment = new home();
							FragmentTransaction ft = getFragmentManager()
									.beginTransaction();
							Bundle args = new Bundle();
							ft.replace(R.id.frame_container, nextFragment,
									"MyFragmentTag");

							ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
							nextFragment.setArguments(args);
							ft.commit();

						} else {
							Toast.makeText(context,
									json.getString("msg").toString(),
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					Toast.makeText(context, "Server issue please try again later", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

}
