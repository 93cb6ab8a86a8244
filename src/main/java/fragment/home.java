/*
 * Builds the home screen: a three-page image slider in a ViewPager, a horizontally scrolling strip
 * of events loaded from the server, and buttons that open the register, about and event-detail
 * screens. init_var binds the views, measures the screen to size the strip's scroll step, attaches
 * the pager adapter and starts the event request. onCreateView then wires the click listeners.
 * Slider pages are nested SwipeFragments chosen by position. Event rows are inflated into
 * llay_event and also kept in layouts, so getVisibleViews can find which of them are on screen.
 */
package fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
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

public class home extends Fragment {


    /**
     * Supplies the slider pages. It is built on the child fragment manager because the pages live
     * inside this fragment.
     */
    ImageFragmentPagerAdapter imageFragmentPagerAdapter;

    ViewPager viewPager;
    int currPosition;
    int prevPosition;
    Display display;
    int mWidth;
    /**
     * Scroll step in pixels for the event arrows: a third of the screen width.
     */
    int viewWidth;
    Fragment nextFragment;
    TextView tv_register, tv_arrow_left, tv_arrow_right, tv_about_details, tv_right_event_icon, tv_left_event_icon;
    HorizontalScrollView hview_event;
    /**
     * Event rows in the order they were added, without the spacers; getVisibleViews indexes into
     * this list.
     */
    ArrayList<LinearLayout> layouts;


    /**
     * Number of slider pages. IMAGE_NAME needs at least this many entries, since SwipeFragment
     * indexes it by page position.
     */
    static final int NUM_ITEMS = 3;
    private ArrayList<HashMap<String, String>> arrayList_posts;
    LinearLayout llay_event;

    Context context;
    /**
     * Drawable names of the slider images, looked up by name at runtime; the array index equals
     * the page position.
     */
    public static final String[] IMAGE_NAME = {"slider1", "slider2",
            "slider3"};





    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.home, container, false);

        // Must run first, because the listeners below dereference the views it finds.
        init_var(rootView);
        // Opens register_now in the shared frame container with an empty argument bundle, and
        // keeps home on the back stack.
        tv_register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nextFragment = new register_now();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                Bundle args = new Bundle();

                ft.replace(R.id.frame_container, nextFragment, "MyFragmentTag");
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                nextFragment.setArguments(args);
                ft.addToBackStack(null);
                ft.commit();

            }
        });
        // Same transaction as the register button, but it opens about_us.
        tv_about_details.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nextFragment = new about_us();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                Bundle args = new Bundle();

                ft.replace(R.id.frame_container, nextFragment, "MyFragmentTag");
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                nextFragment.setArguments(args);
                ft.addToBackStack(null);
                ft.commit();

            }
        });


        // onclick right arrow on sliding slider
        tv_arrow_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Compares the page index with the pager's right edge in pixels. When the check
                // passes, the pager moves one page forward with animation. ViewPager keeps the
                // index inside its page count, so a tap on the last of the three pages stays
                // there.
                if (viewPager.getCurrentItem() < viewPager.getRight()) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
            }
        });

        // onclick left arrow on sliding slider
        tv_arrow_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toast only reports the current index. The step back below runs on every tap,
                // and from page 0 the pager stays on page 0.
                if (viewPager.getCurrentItem() > viewPager.getLeft()) {
                    Toast.makeText(context, "screen" + viewPager.getCurrentItem(), Toast.LENGTH_SHORT).show();
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);


            }
        });
        // onclick right arrow on sliding events
        tv_right_event_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The scroll is posted 100 ms later on a Handler bound to the main thread, rather
                // than run inside the click. Each tap moves the strip right by viewWidth from its
                // current offset; on a 1080 px wide screen that is 360 px.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hview_event.smoothScrollTo(hview_event.getScrollX() + viewWidth, hview_event.getScrollY());
                    }
                }, 100L);


            }
        });
        // onclick left arrow on sliding events

        tv_left_event_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirror of the right arrow: it subtracts viewWidth, and HorizontalScrollView
                // stops at the start of the content.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hview_event.smoothScrollTo(hview_event.getScrollX() - viewWidth, hview_event.getScrollY());
                    }
                }, 100L);


            }
        });

        return rootView;
    }

    private void init_var(View rootView) {

        context = getActivity();
        imageFragmentPagerAdapter =
                new ImageFragmentPagerAdapter(getChildFragmentManager());
        tv_register = (TextView) rootView.findViewById(R.id.tv_register);
        tv_arrow_right = (TextView) rootView.findViewById(R.id.tv_right_icon);
        tv_arrow_left = (TextView) rootView.findViewById(R.id.tv_left_icon);
        tv_about_details = (TextView) rootView.findViewById(R.id.tv_about_details);

        tv_right_event_icon = (TextView) rootView.findViewById(R.id.tv_right_event_icon);
        tv_left_event_icon = (TextView) rootView.findViewById(R.id.tv_left_event_icon);
        layouts = new ArrayList<>();



        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the real screen width in pixels from the activity's default display.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        hview_event = (HorizontalScrollView) rootView.findViewById(R.id.hview);
        mWidth = metrics.widthPixels;
        // events strip scrolls by a third of the screen width
        viewWidth = mWidth / 3;


        // Replaced each time the view is created, which is what lets the load_data callback tell
        // an old reply from a current one.
        arrayList_posts = new ArrayList<HashMap<String, String>>();

        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        // Setting the adapter makes the pager create its first pages through getItem.
        viewPager.setAdapter(imageFragmentPagerAdapter);
        llay_event = (LinearLayout) rootView.findViewById(R.id.llay_event);

        // Started after llay_event is bound, since the callback draws into it.
        load_data();

    }

    //method for swiping the image
    public static class ImageFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public ImageFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at three pages, so the positions passed to getItem run from 0 to 2.
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a new page fragment for each requested position. FragmentStatePagerAdapter
            // may destroy off-screen pages and call this again later, restoring their saved state.
            return SwipeFragment.newInstance(position);
        }

    }

    //image for sliding
    public static class SwipeFragment extends Fragment {
        /**
         * Shows the slider image for this page. The position stored by newInstance picks a name
         * from IMAGE_NAME, which is then resolved to a drawable id in the com.norvavex package.
         */
        @Override
        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {
            View swipeView = inflater
                    .inflate(R.layout.swipe_fragment, container, false);

            ImageView imageView = (ImageView) swipeView
                    .findViewById(R.id.imageView);
            // Arguments come from newInstance; a SwipeFragment created any other way has none and
            // fails here.
            int position = getArguments().getInt("position");

            String imageFileName = IMAGE_NAME[position];

            // getIdentifier returns 0 when no drawable has that name, and setImageResource(0)
            // leaves the view without an image.
            int imgResId = getResources().getIdentifier(imageFileName, "drawable", "com.norvavex");
            imageView.setImageResource(imgResId);


            return swipeView;
        }

        /**
         * The position travels in the argument bundle, which the framework keeps when it recreates
         * the fragment.
         */
        static SwipeFragment newInstance(int position) {
            SwipeFragment swipeFragment = new SwipeFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            swipeFragment.setArguments(bundle);

            return swipeFragment;
        }


    }

    // call data from event list api from here
    public void load_data() {
        // we need to set parameter to request post api
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String web = Application_Constants.App_Url + "event_listing";
        System.out.println("web profile url is" + web);
        System.out.println("Hash Map is =>" + hashMap);
        // The list this request fills; a view made again since replaces it, and this reply is dropped.
        final ArrayList<HashMap<String, String>> posts = arrayList_posts;
        AsyncTaskUtility_JSONArray async = new AsyncTaskUtility_JSONArray(
                context, hashMap, web);
        async.getJSONResponse(new AsyncTaskJsonArrayInterface() {
            public void getJSONArrayFromAsynTask(JSONArray json) {
                if (posts != arrayList_posts)
                    return;
                try {
                    System.out.println("JSON :-" + json);
                    // A null reply or an empty array draws nothing and shows no message.
                    if (json != null) {
                        for (int i = 0; i < json.length(); i++) {
                            // asign all the key value pair into temporary hashmap
                            HashMap<String, String> hashMapPosts = new HashMap<String, String>();

                            // get json obj index by index from array
                            JSONObject js_category = json.getJSONObject(i);
                            // event_id and file are renamed to eventID and eventImage for the row
                            // and click code. A missing key throws, nothing is drawn and the
                            // catch shows the server-issue toast.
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
                    // Parse failures only show the toast; maps parsed before the failure stay in
                    // the list but are not drawn.
                    Toast.makeText(context, "Server issue please try again later", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    //method for binding the data on event list
 public void load_event_list_Data(final ArrayList<HashMap<String, String>> myArrayList, LinearLayout llay_list, final Context myContext) {

     // Each row shows only the name and image. It is added both to the strip and to layouts, with
     // a zero-height spacer between rows.
     for (int i = 0; i < myArrayList.size(); i++) {
         final int j = i;
         LayoutInflater inflater = (LayoutInflater) myContext
                 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         View row = inflater.inflate(R.layout.swipe_event_fragment, null);
         ImageView iv_event_image = (ImageView) row
                 .findViewById(R.id.iv_event_image);

         TextView tv_event_name = (TextView) row
                 .findViewById(R.id.tv_event_name);


         tv_event_name.setText(myArrayList.get(i).get("name"));


         Picasso.with(myContext)
                 .load(Application_Constants.EVENT_IMAGE_URL + myArrayList.get(i).get("eventImage"))
                 .placeholder(R.drawable.loader)
                 .fit()
                 .into(iv_event_image);

         llay_list.addView(row);
         // The cast requires the root of swipe_event_fragment to be a LinearLayout; otherwise it
         // throws ClassCastException.
         layouts.add((LinearLayout) row);
         if (i != myArrayList.size() - 1) {
             View view = new View(myContext);
             LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                     ViewGroup.LayoutParams.WRAP_CONTENT, 0);
             view.setLayoutParams(param);
             llay_list.addView(view);
         }

         iv_event_image.setOnClickListener(new View.OnClickListener() {

             @Override
             public void onClick(View v) {
                 // Same navigation as the events list: event_description receives this row's
                 // eventID, read through the captured index j.
                 nextFragment = new event_description();
                 FragmentTransaction ft = getFragmentManager()
                         .beginTransaction();
                 Bundle args = new Bundle();
                 args.putString("eventID", myArrayList.get(j).get("eventID"));

                 ft.replace(R.id.frame_container, nextFragment,
                         "MyFragmentTag");
                 ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                 nextFragment.setArguments(args);
                 ft.addToBackStack(null);
                 ft.commit();

             }
         });


     }
 }

    /**
     * Returns the index in layouts of a row now on screen. With "left" it is the first visible
     * row; with "right" it is the second visible one, or the only one if just one shows. For
     * example, with rows 2, 3 and 4 visible, left gives 2 and right gives 3. It returns 0 when no
     * row is visible or the direction is neither word.
     */
    public int getVisibleViews(String direction) {

        Rect hitRect = new Rect();
        int rightCounter =0;
        int position = 0;
        for (int i = 0; i < layouts.size(); i++) {

            // getLocalVisibleRect is true when any part of the row is left unclipped by its
            // parents, such as the scroll view.
            if (layouts.get(i).getLocalVisibleRect(hitRect)) {
                if (direction.equals("left")) {
                    position = i;
                    break;
                }else if (direction.equals("right")) {
                    rightCounter++;
                    position = i;
                    if(rightCounter == 2)
                        break;
                }
            }
        }

        return position;
    }


}
