/*
 * Shows a paged vertical list of the newest videos from a remote API, with a horizontal strip of
 * language categories above it. onCreateView asks for the first page, wires both adapters and
 * their click handlers, and adds a scroll listener that asks for later pages. Each request is
 * signed with an MD5 of a fixed prefix plus a random salt. The Base64 reply is decoded in
 * connectionCallBack and parsed by setjson, which appends items to home_video_helpers, the list
 * the adapter shows. isLoadmore blocks overlapping requests, and Loadmore_pages stops paging for
 * good once a page comes back empty.
 */
package com.dalbetec.status.download.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.TextView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dalbetec.status.download.Player_activity;
import com.dalbetec.status.download.R;
import com.dalbetec.status.download.Show_category_video;
import com.dalbetec.status.download.adapters.Category_video_adapter;
import com.dalbetec.status.download.adapters.GridViewImageAdapter;
import com.dalbetec.status.download.adapters.ItemclickListener;
import com.dalbetec.status.download.adapters.Video_category_adapter;
import com.dalbetec.status.download.connection.RetrofitHelper;
import com.dalbetec.status.download.helpers.Home_video_helper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class Home_fragment extends Fragment {
    public RecyclerView.LayoutManager layoutManager,layoutManager1;
    private KProgressHUD loading;
    private Category_video_adapter home_video_adapter;
    private RecyclerView mix_video_list,category_list;
    public ArrayList<String> title_list = new ArrayList<>();
    private GridViewImageAdapter adapter;
    private String[] stringarray;
    /**
     * Page number sent with the next request. It starts at 2, so the first request asks for page 2
     * and each load-more adds one.
     */
    private  int page = 2;
    private GridView gridView;
    Animation bubble_animation,bounce, fade_in, slide_down;
    /**
     * Last digest made by pass, kept in a static field shared by every instance of this fragment.
     */
    static String generatedPassword = null;
    private TextView cat_header;
    /**
     * True while a request is in flight. Set before the call and cleared by setjson or by the
     * failure paths in onSuccess, so scrolling cannot start a second request.
     */
    private boolean isLoadmore=false;
    /**
     * Set to false for the rest of this fragment's life once the server returns an empty data
     * array; the scroll listener never pages again after that.
     */
    private boolean Loadmore_pages = true;
    /**
     * Shared with home_video_adapter, which gets this same list in onCreateView, so setjson only
     * appends to it and then calls notifyDataSetChanged.
     */
    private ArrayList<Home_video_helper> home_video_helpers = new ArrayList<>();
    /**
     * Parallel to language_id: the same index gives a display name and its id. Both arrays must
     * keep the same length and order.
     */
    private String cateStrings[] = {"Hindi", "Gujarati", "Punjabi", "English", "Marathi", "Haryanvi", "Bhojpuri", "Telugu", "Tamil", "Kannada", "Bangali", "Malyalam"};
    /**
     * Index i is the id for cateStrings[i]; for example, position 0 sends "Hindi" with id 10 and
     * position 9 sends "Kannada" with id 1.
     */
    public int[] language_id = {10, 9, 8, 7, 4, 6, 5, 3, 2, 1, 11, 12};
    private Video_category_adapter category_adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_fragment, container, false);
        // Needs getActivity() for the resource lookup, so it runs here while the fragment is
        // attached.
        fill_adapter();
        bubble_animation = AnimationUtils.loadAnimation(getActivity(), R.anim.booble_animation);
        bounce = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        fade_in = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        slide_down = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
        // Sends the first page request before the list views and adapter below are set up; the
        // reply only lands in home_video_helpers.
        getLatest_video();
        cat_header =(TextView)view.findViewById(R.id.category_header);
        mix_video_list = (RecyclerView) view.findViewById(R.id.home_video_list);
        mix_video_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mix_video_list.setLayoutManager(layoutManager);
        home_video_adapter = new Category_video_adapter(getActivity(),home_video_helpers );
        mix_video_list.setAdapter(home_video_adapter);
        category_list =(RecyclerView)view.findViewById(R.id.catgory_list);
        category_list.setHasFixedSize(true);
        layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        category_list.setLayoutManager(layoutManager1);
        category_adapter = new Video_category_adapter(getActivity(),cateStrings);
        category_list.setAdapter(category_adapter);
        category_adapter.notifyDataSetChanged();
        category_adapter.setItemclickListener(new ItemclickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // The clicked position indexes both parallel arrays, and both extras are passed as
                // strings.
                Intent intent = new Intent(getActivity(), Show_category_video.class);
                intent.putExtra("category_name",""+cateStrings[position]);
                intent.putExtra("category_id",""+language_id[position]);
                startActivity(intent);
            }
        });
        home_video_adapter.setItemclickListener(new ItemclickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // Position indexes the shared list that the adapter draws, so item and click stay
                // in step.
                final String video_url = home_video_helpers.get(position).getVideoPath();
                final String title = home_video_helpers.get(position).getTitle();
                final String id = home_video_helpers.get(position).getVideoID();
                Intent in = new Intent(getActivity(), Player_activity.class);
                in.putExtra("video_url", video_url);
                in.putExtra("title", title);
                in.putExtra("id", id);
                startActivity(in);
            }
        });
        mix_video_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the bottom of the last visible child reaches the list's bottom edge
                View view = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                if (view == null) return;
                int scrollY = recyclerView.getScrollY();
                // Zero only when the last child's bottom sits exactly on the list's bottom edge;
                // one pixel short or past does not trigger a load.
                int yScroll = view.getBottom() - (recyclerView.getHeight() + scrollY);
                if (yScroll == 0) {
                    // Loads only when no request is pending and the last page was not empty.
                    if (isLoadmore==false&&Loadmore_pages==true){
                        isLoadmore=true;
                        // Incremented before the call, so for example page 2 becomes 3 and the
                        // next request asks for page 3.
                        page++;
                        getLatest_video();
                    }
                    }

            }
        });
        Typeface app_fonts5 = Typeface.createFromAsset(getActivity().getAssets(), "distrow2.ttf");
        cat_header.setTypeface(app_fonts5);
        return view;
    }

    /**
     * Rebuilds title_list from the string array resource. It clears first, so the call in onResume
     * does not add the titles twice.
     */
    public void fill_adapter() {
        title_list.clear();
        stringarray = getActivity().getResources().getStringArray(R.array.title_list);
        for (int i = 0; i < stringarray.length; i++) {
            title_list.add(stringarray[i]);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        fill_adapter();
    }
    private RetrofitHelper.ConnectionCallBack connectionCallBack = new RetrofitHelper.ConnectionCallBack() {
        @Override
        public void onSuccess(Response<ResponseBody> body) {
            try {
                String latestvideos = body.body().string();
                Log.d("slider_data", latestvideos);
                byte[] data = Base64.decode(latestvideos, Base64.DEFAULT);
                String text = new String(data, "UTF-8");
                Log.d("slider_decode _Data", text);
                setjson(text);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                cancel_loading();
                isLoadmore = false;
            } catch (Exception e) {
                e.printStackTrace();
                cancel_loading();
                isLoadmore = false;
            }
            System.gc();
            Runtime.getRuntime().gc();
        }

        @Override
        public void onError(int ErrorCode, String message) {
        }
    };
    public void getLatest_video(){
        String baseurl ="http://videos.example/api2/";
        // The salt goes into the request and into the signature, so the server can rebuild sign
        // from "videostatus" plus the salt.
        String salt = salt();
        String sign = pass("videostatus"+salt);
        String UniqueKey ="YOUR_UNIQUE_KEY";
        String udid;
        // Uses ANDROID_ID when it is non-null and not blank; otherwise a fixed fallback id is
        // sent.
        if(getDeviceId()!= null && getDeviceId()!= "" && !getDeviceId().trim( ).isEmpty()){
            udid   = getDeviceId();
        }
        else{
            udid   = "5c5ecfd67e43ec7a";
        }
        String sortby ="newtoold";
        show_loading();
        Log.d("TAG", "getLatest_video: "+
                "\n slat "+salt+
                "\n udid "+udid+
                "\n sortby "+sortby+"");

        RetrofitHelper retrofitHelper = new RetrofitHelper(baseurl);
        retrofitHelper.callApi(retrofitHelper.api().new_latestvideos(""+page,UniqueKey,udid,sign,salt,sortby), connectionCallBack);
        // Set after the request is queued, so the first call from onCreateView also blocks
        // scroll-triggered loads until the reply is handled.
        isLoadmore =true;
    }
    public void setjson(String responce) {
        try {
            // Hides the spinner before parsing, so it is hidden even when parsing fails.
            cancel_loading();
            JSONObject obj = new JSONObject(responce);
            JSONArray array = obj.getJSONArray("data");
            // An empty page marks the end of the data and turns off further paging. No items are
            // added and no refresh happens.
            if(array.length()==0){
                Loadmore_pages = false;
            }else {
                // Every object must have all nine keys. getString throws on a missing one, and the
                // catch below ends the loop, so items already added stay in the list without a
                // refresh.
                for (int i = 0; i < array.length(); i++) {
                    Home_video_helper home_helper = new Home_video_helper();
                    JSONObject jsonObject = array.getJSONObject(i);
                    String video_id = jsonObject.getString("VideoID");
                    String Title = jsonObject.getString("Title");
                    String VideoPath = jsonObject.getString("VideoPath");
                    String ThumbImage = jsonObject.getString("ThumbImage");
                    String length = jsonObject.getString("length");
                    String View = jsonObject.getString("View");
                    String category_id = jsonObject.getString("category_id");
                    String category_name = jsonObject.getString("category_name");
                    String Language = jsonObject.getString("Language");
                    home_helper.setVideoID(video_id);
                    home_helper.setTitle(Title);
                    home_helper.setVideoPath(VideoPath);
                    home_helper.setThumbImage(ThumbImage);
                    home_helper.setLength(length);
                    home_helper.setView(View);
                    home_helper.setCategory_id(category_id);
                    home_helper.setCategory_name(category_name);
                    home_helper.setLanguage(Language);
                    home_video_helpers.add(home_helper);
                }
                home_video_adapter.notifyDataSetChanged();
            }
            isLoadmore = false;
        } catch (Exception e) {
            e.printStackTrace();
            isLoadmore = false;
        }
    }
    /**
     * Returns the Settings.Secure ANDROID_ID for this device; getActivity() must be non-null, so
     * the fragment must be attached.
     */
    public String getDeviceId() {
        return Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
    /**
     * MD5 of the string's default-charset bytes as 32 lowercase hex characters. The result is also
     * stored in generatedPassword.
     */
    public static String pass(String string) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = string.getBytes();
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; ; i++) {
                if (i >= digest.length) {
                    generatedPassword = stringBuilder.toString();
                    return generatedPassword;
                }
                // Adding 256 gives a three-digit hex number, and substring(1) drops the leading 1
                // to keep a zero pad; for example, byte 0x0A gives 266, which is "10a", which
                // becomes "0a".
                stringBuilder.append(Integer.toString(
                        256 + (0xFF & digest[i]), 16).substring(1));
            }
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            while (true) {
                noSuchAlgorithmException.printStackTrace();
            }
        }
    }
    /**
     * Random integer 0 to 99 as a decimal string with no padding, for example "7" or "42".
     */
    public static String salt (){
        Random random = new Random();
        int random_int = random.nextInt(100);
        String salt = "";
        salt = salt + random_int;
        return salt.trim();
    }
    public void show_loading() {
        // Builds a new cancellable HUD on each call and replaces the previous reference.
        loading = new KProgressHUD(getActivity());
        loading.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }
    /**
     * Dismisses only when the HUD is showing, so calling it twice does no harm.
     */
    public void cancel_loading() {
        if (loading.isShowing()) {
            loading.dismiss();
        }
    }
}
