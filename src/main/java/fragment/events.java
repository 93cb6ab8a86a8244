/*
 * Shows the list of events. When its view is built, it requests the event listing from the server,
 * turns each JSON object in the reply into a map of string fields, and draws one row per map into
 * a vertical layout. The request is asynchronous, so rows appear only when the callback runs:
 * load_data fills arrayList_posts and then hands it to load_event_list_Data, which inflates the
 * rows. Tapping a row's image replaces the main frame with an event_description fragment carrying
 * that event's id, and Back returns here.
 */
package fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class events extends Fragment {

    /**
     * Container the event rows and spacers are added to; found in init_var and filled by
     * load_event_list_Data.
     */
    LinearLayout llay_event;

    /**
     * Parsed events, one map per JSON object, under local keys eventID, name, location,
     * description, eventImage, date and time. Created empty in init_var and appended to by the
     * load_data callback.
     */
    private ArrayList<HashMap<String, String>> arrayList_posts;
    Context context;

    /**
     * Fragment opened from a row's image; each tap creates a new one and stores it here.
     */
    Fragment nextFragment;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.events, container, false);
        // Must run before the view is returned, because it binds llay_event and context, which the
        // request callback uses when it draws rows.
        init_var(rootView);

        return rootView;
    }

    /**
     * Binds the fields and then starts loading; the list is created before load_data so the
     * callback has a list to add entries to.
     */
    private void init_var(View rootView) {
        context = getActivity();
        llay_event = (LinearLayout) rootView.findViewById(R.id.llay_event);
        arrayList_posts = new ArrayList<HashMap<String, String>>();

        load_data();

    }

    //method for loading the events data
    public void load_data() {
        // we need to set parameter to request post api
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The request carries no parameters; the empty map is still passed because the helper's
        // constructor takes one.
        String web = Application_Constants.App_Url + "event_listing";
        System.out.println("web profile url is" + web);
        System.out.println("Hash Map is =>" + hashMap);
        // The reply comes through the interface callback, not as a return value, so parsing and
        // drawing both happen inside getJSONArrayFromAsynTask.
        AsyncTaskUtility_JSONArray async = new AsyncTaskUtility_JSONArray(
                context, hashMap, web);
        async.getJSONResponse(new AsyncTaskJsonArrayInterface() {
            public void getJSONArrayFromAsynTask(JSONArray json) {
                try {
                    System.out.println("JSON :-" + json);
                    // A null reply draws nothing and shows no message; an empty array reaches
                    // load_event_list_Data and adds no rows.
                    if (json != null) {
                        for (int i = 0; i < json.length(); i++) {
                            // asign all the key value pair into temporary hashmap
                            HashMap<String, String> hashMapPosts = new HashMap<String, String>();

                            // get json obj index by index from array
                            JSONObject js_category = json.getJSONObject(i);
                            // The server keys event_id and file are stored as eventID and
                            // eventImage, and the rows and click handler read those names.
                            // getString throws if any key is missing; no rows are drawn at all
                            // and the catch below shows the server-issue toast.
                            hashMapPosts.put("eventID", js_category.getString("event_id"));
                            hashMapPosts.put("name", js_category.getString("name"));
                            hashMapPosts.put("location", js_category.getString("location"));
                            hashMapPosts.put("description", js_category.getString("description"));
                            hashMapPosts.put("eventImage", js_category.getString("file"));
                            hashMapPosts.put("date", js_category.getString("date"));
                            hashMapPosts.put("time", js_category.getString("time"));



                            // add post to array_list of posts
                            arrayList_posts.add(hashMapPosts);
                        }
                        System.out.println("aray list of posts"
                                + arrayList_posts);


                        // calling load_event_list_Data method
                        load_event_list_Data(arrayList_posts, llay_event, context);

                    }

                } catch (Exception e) {
                    // Maps parsed before the failing object stay in arrayList_posts but are never
                    // drawn, because load_event_list_Data is skipped.
                    Toast.makeText(context, "Server issue please try again later", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    //method load and set the values on events view
    public void load_event_list_Data(final ArrayList<HashMap<String, String>> myArrayList, LinearLayout llay_list, final Context myContext) {

        // Builds one row per map in list order. For three events the layout gets row, spacer, row,
        // spacer, row: five children in all.
        for (int i = 0; i < myArrayList.size(); i++) {
            // Final copy of the loop index, so the click listener below reads the entry for its
            // own row.
            final int j = i;
            LayoutInflater inflater = (LayoutInflater) myContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so layout attributes on the row's root are ignored and
            // the row takes the container's default parameters in addView.
            View row = inflater.inflate(R.layout.events_data, null);
            ImageView iv_event_image = (ImageView) row
                    .findViewById(R.id.iv_event_image);

            TextView tv_event_name = (TextView) row
                    .findViewById(R.id.tv_event_name);

            TextView tv_event_desc = (TextView) row
                    .findViewById(R.id.tv_event_desc);

            TextView tv_event_location_details = (TextView) row
                    .findViewById(R.id.tv_event_location_details);

            TextView tv_event_date_details = (TextView) row
                    .findViewById(R.id.tv_event_date_details);

            TextView tv_event_time_details = (TextView) row
                    .findViewById(R.id.tv_event_time_details);


            tv_event_name.setText(myArrayList.get(i).get("name"));
            tv_event_desc.setText(myArrayList.get(i).get("description"));
            tv_event_location_details.setText(myArrayList.get(i).get("location"));
            tv_event_date_details.setText(myArrayList.get(i).get("date"));
            tv_event_time_details.setText(myArrayList.get(i).get("time"));


            // The server's file name is appended to the event image base URL. The loader drawable
            // shows until Picasso finishes, and fit() scales the image to the ImageView's measured
            // size.
            Picasso.with(myContext)
                    .load(Application_Constants.EVENT_IMAGE_URL + myArrayList.get(i).get("eventImage"))
                    .placeholder(R.drawable.loader)
                    .fit()
                    .into(iv_event_image);

            llay_list.addView(row);
            // Spacers go only between rows, never after the last one. Each is zero pixels high, so
            // it adds no visible gap as written.
            if (i != myArrayList.size() - 1) {
                View view = new View(myContext);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                view.setLayoutParams(param);
                llay_list.addView(view);
            }

            //on click of event image
            iv_event_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Arguments are set before commit, so the new event_description already has
                    // eventID when the transaction creates it.
                    nextFragment = new event_description();
                    FragmentTransaction ft = getFragmentManager()
                            .beginTransaction();
                    Bundle args = new Bundle();
                    args.putString("eventID", myArrayList.get(j).get("eventID"));

                    ft.replace(R.id.frame_container, nextFragment,
                            "MyFragmentTag");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    nextFragment.setArguments(args);
                    // Putting the transaction on the back stack lets Back bring this list back
                    // instead of leaving the screen.
                    ft.addToBackStack(null);
                    ft.commit();

                }
            });


        }
    }



}
