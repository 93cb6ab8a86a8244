/*
 * Lists member companies and lets the user search them by name. When the view is made, load_data
 * runs with no key and requests the whole members list. The search button calls load_data again
 * with the typed text, which first resets the list and clears the drawn rows. Each asynchronous
 * reply is parsed into maps and passed to load_members_list_Data, which either shows the no-member
 * message or inflates one row per member with call, email and website actions. arrayList_posts is
 * shared by these steps, and a reply checks that it still owns that list before touching the
 * screen.
 */
package fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public class members extends Fragment {
    EditText et_search;
    /**
     * tv_no_data doubles as the empty-result message; it is hidden whenever rows are drawn.
     */
    TextView tv_search, tv_no_data;
    LinearLayout llay_members;

    String url = null;


    /**
     * Current result list. load_data replaces it for each search, and its identity tells a reply
     * whether it is still current.
     */
    private ArrayList<HashMap<String, String>> arrayList_posts;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.members, container, false);
        init_var(rootView);
        tv_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty input only sets an error on the field and sends no request; text made only
                // of spaces still counts as a search.
                if (et_search.getText().length() != 0) {
                    load_data(et_search.getText().toString());
                } else {
                    et_search.setError("Please Enter Member Name");
                }
            }
        });

        return rootView;
    }

    //method for init the variables
    private void init_var(View view) {
        context = getActivity();
        llay_members = (LinearLayout) view.findViewById(R.id.llay_members);
        et_search = (EditText) view.findViewById(R.id.et_search);
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        tv_no_data = (TextView) view.findViewById(R.id.tv_no_search);
        arrayList_posts = new ArrayList<HashMap<String, String>>();

        // A null key is the initial load: no key_search parameter and no reset, since the list and
        // layout are still empty at this point.
        load_data(null);
    }

    //this api is called on form oncreate and on search button also
    public void load_data(String searchKey) {
        // we need to set parameter to request post api
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String web = Application_Constants.App_Url + "members";
        // For a search, the text goes out as the key_search parameter. The old list and rows are
        // discarded before the request is made, so earlier results never mix with the new ones.
        if (searchKey != null) {
            hashMap.put("key_search", searchKey);
            arrayList_posts = new ArrayList<HashMap<String, String>>();
            llay_members.removeAllViews();
        }
        // The list this request fills; a later search replaces it, and this reply is then dropped.
        final ArrayList<HashMap<String, String>> posts = arrayList_posts;
        System.out.println("web profile url is" + web);
        System.out.println("Hash Map is =>" + hashMap);
        AsyncTaskUtility_JSONArray async = new AsyncTaskUtility_JSONArray(
                context, hashMap, web);
        async.getJSONResponse(new AsyncTaskJsonArrayInterface() {
            public void getJSONArrayFromAsynTask(JSONArray json) {
                if (posts != arrayList_posts)
                    return;
                try {
                    System.out.println("JSON :-" + json);
                    // A null json throws here, and the catch shows the server-issue toast.
                    if (json.toString() != null || json.length() > 0) {
                        // The message is hidden before parsing; load_members_list_Data shows it
                        // again only for an empty list.
                        tv_no_data.setText("Loading Contacts");
                        tv_no_data.setVisibility(View.GONE);
                        for (int i = 0; i < json.length(); i++) {
                            // asign all the key value pair into temporary hashmap
                            HashMap<String, String> hashMapPosts = new HashMap<String, String>();

                            // get json obj index by index from array
                            JSONObject js_category = json.getJSONObject(i);
                            // The server's company_name is stored as "name"; the rows read these
                            // local keys. Any missing key throws, no rows are drawn and the
                            // catch shows the server-issue toast.
                            hashMapPosts.put("name", js_category.getString("company_name"));
                            hashMapPosts.put("logo", js_category.getString("logo"));
                            hashMapPosts.put("email", js_category.getString("email"));
                            hashMapPosts.put("website", js_category.getString("website"));
                            hashMapPosts.put("contact", js_category.getString("contact"));

                            // add post to array_list of posts
                            arrayList_posts.add(hashMapPosts);
                        }
                        System.out.println("array list of posts"
                                + arrayList_posts);


                        // calling load_members_list_Data method
                        load_members_list_Data(arrayList_posts, llay_members, context);

                    }

                } catch (Exception e) {
                    // After a parse failure, tv_no_data stays hidden and no rows are drawn for
                    // this reply.
                    Toast.makeText(context, "Server issue please try again later", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }



    //method to load the members list
    public void load_members_list_Data(final ArrayList<HashMap<String, String>> myArrayList, LinearLayout llay_list, final Context myContext) {

        System.out.println("Array List size" + myArrayList.size());
        // Empty results show the message instead of rows; rows from an earlier search were already
        // cleared in load_data.
        if (myArrayList.size() == 0) {
            tv_no_data.setText("No member found");
            tv_no_data.setVisibility(View.VISIBLE);

        } else {


            for (int i = 0; i < myArrayList.size(); i++) {
                final int j = i;
                LayoutInflater inflater = (LayoutInflater) myContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View row = inflater.inflate(R.layout.members_data, null);
                tv_no_data.setVisibility(View.GONE);
                ImageView iv_member_image = (ImageView) row
                        .findViewById(R.id.iv_member_image);

                TextView tv_company_name = (TextView) row
                        .findViewById(R.id.tv_company_name);

                TextView tv_member_contact_details = (TextView) row
                        .findViewById(R.id.tv_member_contact_details);

                TextView tv_member_email_details = (TextView) row
                        .findViewById(R.id.tv_member_email_details);

                TextView tv_website_details = (TextView) row
                        .findViewById(R.id.tv_website_details);

                TextView tv_call_icon = (TextView) row.findViewById(R.id.tv_contact_icon);
                TextView tv_email_icon = (TextView) row.findViewById(R.id.tv_email_icon);
                TextView tv_web_icon = (TextView) row.findViewById(R.id.tv_website_icon);


                tv_company_name.setText(myArrayList.get(i).get("name"));
                // The displayed number gets a 022- prefix, while the call handler dials 022 with
                // no hyphen. For example, contact 1234 shows as 022-1234 and dials 0221234.
                tv_member_contact_details.setText("022-" + myArrayList.get(i).get("contact"));
                tv_member_email_details.setText(myArrayList.get(i).get("email"));
                tv_website_details.setText(myArrayList.get(i).get("website"));


                // The server's logo file name is appended to the member image base URL, with the
                // loader drawable shown until the image arrives.
                Picasso.with(myContext)
                        .load(Application_Constants.MEMBER_COMPANY_IMAGE_URL + myArrayList.get(i).get("logo"))
                        .placeholder(R.drawable.loader)
                        .fit()
                        .into(iv_member_image);

                llay_list.addView(row);
                // Zero-height spacers go only between rows, not after the last one.
                if (i != myArrayList.size() - 1) {
                    View view = new View(myContext);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                    view.setLayoutParams(param);
                    llay_list.addView(view);
                }


                //on click of call icon
                tv_call_icon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Dials through makeCall, which turns launch failures into a toast.
                        makeCall("022" + myArrayList.get(j).get("contact"));

                    }
                });


                //on click of email icon
                tv_email_icon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // SENDTO with a mailto URI offers only apps that handle email addresses;
                        // the subject and body are fixed placeholder text.
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                "mailto", myArrayList.get(j).get("email"), null));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "Body");
                        startActivity(Intent.createChooser(emailIntent, "Send email..."));

                    }
                });


                //on click of website icon
                url = myArrayList.get(j).get("website").toString();
                tv_web_icon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // use this row's website, not the shared field set by the last row
                        String site = myArrayList.get(j).get("website").toString();
                        if (!site.startsWith("https://") && !site.startsWith("http://"))
                            site = "http://" + site;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(site));
                        startActivity(intent);


                    }
                });

            }
        }
    }

    //method to call the call app module
    protected void makeCall(String telNumber) {
        // Builds an ACTION_CALL intent for tel: plus the trimmed number; this action dials
        // directly instead of opening the dialer.
        Log.i("Make call", "");
        Intent phoneIntent = new Intent("android.intent.action.CALL");
        // trim only strips whitespace at the ends. Since 022 is already in front, in practice only
        // trailing spaces from the contact field are removed.
        String uri = "tel:" + telNumber.trim();
        phoneIntent.setData(Uri.parse(uri));
        System.out.println("calling this number" + uri);
        // Only the launch is inside the try, so only a failed startActivity can lead to the toast
        // below.
        try {
            startActivity(phoneIntent);
            Log.i("Finished making a call...", "");

        } catch (ActivityNotFoundException | SecurityException ex) {
            // Shown when no app can handle the call intent, or the call permission is not granted.
            Toast.makeText(getActivity(), "Call faild, please try again later.",
                    Toast.LENGTH_SHORT).show();

        }
    }


}
