/*
 * Shows a paged, vertically scrolling list of videos for one category, whose id and name arrive as
 * intent extras. getStatuslist signs and sends a request for the current page. connectionCallBack
 * decodes the Base64 response body, and setjson parses it and appends rows to the list shared with
 * the adapter. The scroll listener bumps page and requests again when the last row touches the
 * bottom, guarded by isLoadmore (request in flight) and Loadmore_pages (server still returning
 * rows). Tapping a row opens Player_activity with that row's url, title and id, and two banner ads
 * load on the screen.
 */
package com.dalbetec.status.download;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.dalbetec.status.download.adapters.ItemclickListener;
import com.dalbetec.status.download.adapters.Subctegory_video_adapter;
import com.dalbetec.status.download.connection.RetrofitHelper;
import com.dalbetec.status.download.helpers.Category_video_helper;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class Show_category_video extends AppCompatActivity {

    private final String Category = "statuslist";

    /**
     * Next page number to request; starts at 1 and is increased only by the scroll listener just
     * before each further request.
     */
    private int page = 1;
    /**
     * True while a request is outstanding, so scrolling cannot fire a second request at the same
     * time; cleared once the response is parsed or fails to decode.
     */
    private boolean isLoadmore = false;
    /**
     * Becomes false after a page comes back with an empty data array, which stops further paging
     * until a later non-empty page sets it again.
     */
    private boolean Loadmore_pages = true;
    public RecyclerView.LayoutManager layoutManager;
    private RecyclerView category_video_list;

    private AdView adView;

    private AdView header_ad;

    private TextView header_heading;

    private Subctegory_video_adapter adapter;

    private ImageView exit;


    private KProgressHUD loading;

    private String cate_id = "", cate_name = "";

    /**
     * Backing list for the adapter; the same instance is handed to Subctegory_video_adapter, so
     * rows appended here appear after notifyDataSetChanged.
     */
    private ArrayList<Category_video_helper> category_video_helpers = new ArrayList<>();

    /**
     * Holds the last hash produced by pass.
     */
    public static String generatedPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_category_video);
        MobileAds.initialize(this, getResources().getString(R.string.initlization_id));
        // cate_id is sent with every request and cate_name becomes the header text; getStringExtra
        // yields null if the extra is absent.
        cate_id = getIntent().getStringExtra("category_id");
        cate_name = getIntent().getStringExtra("category_name");
        // Fetches page 1 as soon as the screen is created.
        getStatuslist();

        adView = (AdView) findViewById(R.id.category_adview);

        header_ad = (AdView) findViewById(R.id.header_adview);

        header_heading = (TextView) findViewById(R.id.banner);

        exit = (ImageView) findViewById(R.id.back);

        category_video_list = (RecyclerView) findViewById(R.id.category_video_list);
        category_video_list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        category_video_list.setLayoutManager(layoutManager);
        adapter = new Subctegory_video_adapter(this, category_video_helpers);
        category_video_list.setAdapter(adapter);

        Typeface Header_fonts = Typeface.createFromAsset(getAssets(), "Revolt.ttf");
        header_heading.setTypeface(Header_fonts);
        header_heading.setText(cate_name);

        category_video_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the last attached child matters: when its bottom edge equals the visible
                // bottom, the list has been scrolled to its end.
                View view = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                if (view == null) return;
                // For example, a last row ending at 1800 px in a list 1800 px tall with scrollY 0
                // gives diff 0 and triggers the next page.
                int diff = (view.getBottom() - (recyclerView.getHeight() + recyclerView.getScrollY()));
                if (diff == 0) {
                    if (!isLoadmore) {
                        if (Loadmore_pages) {

                            // Set before incrementing page so further scroll callbacks during the
                            // same gesture are ignored.
                            isLoadmore = true;
                            page++;
                            getStatuslist();

                        }
                    }
                }
            }
        });


        adapter.setItemclickListener(new ItemclickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {

                // position indexes straight into the shared list, which lines up with the adapter
                // because rows are only ever appended.
                String video_url = category_video_helpers.get(position).getVideoPath();
                String title = category_video_helpers.get(position).getTitle();
                String id = category_video_helpers.get(position).getVideoID();
                Intent intent = new Intent(Show_category_video.this, Player_activity.class);
                intent.putExtra("video_url", video_url);
                intent.putExtra("title", title);
                intent.putExtra("id", id);
                startActivity(intent);

            }
        });


        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each banner gets its own freshly built request.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adRequest = new AdRequest.Builder().build();
        header_ad.loadAd(adRequest);

    }


    public void getStatuslist() {
        String baseurl = "http://api.example/api2/";
        // The request carries a random salt and a sign that is the MD5 hex of "videostatus"
        // followed by that salt, plus the device's ANDROID_ID; salt "42" means hashing
        // "videostatus42".
        String salt = salt();
        String sign = pass("videostatus" + salt);
        String udid = getDeviceId_2();
        // Fixed sort options: no popularity filter, newest first.
        String sort_popular = "";
        String sortby = "newtoold";
        // A new progress HUD is shown for each request and dismissed in setjson or in the
        // decode-failure path.
        show_loading();
        RetrofitHelper retrofitHelper = new RetrofitHelper(baseurl);

        Log.d("TAG", "getStatuslist: " + page + "  " + udid + "  " + sign + "  " + salt + "  " + sort_popular + "  " + cate_id + "  " + sortby);
        // page is sent as a string, and the response is delivered to connectionCallBack.
        retrofitHelper.callApi(retrofitHelper.api().getCategory_videos(page + "", udid, sign, salt, sort_popular, cate_id, sortby), connectionCallBack);

        isLoadmore = true;
    }

    private RetrofitHelper.ConnectionCallBack connectionCallBack = new RetrofitHelper.ConnectionCallBack() {
        @Override
        public void onSuccess(Response<ResponseBody> response) {

            try {
                // The body is Base64 text; it is decoded to bytes and read as UTF-8 JSON before
                // parsing.
                String latestvideos = response.body().string();

                Log.d("category", latestvideos);

                byte[] data = Base64.decode(latestvideos, Base64.DEFAULT);
                String text = new String(data, "UTF-8");

                Log.d("category _Data", text);

                setjson(text);

            } catch (IOException | IllegalArgumentException e) {
                // Reading the body can throw IOException and malformed Base64 throws
                // IllegalArgumentException; either way the HUD is closed and isLoadmore is cleared
                // so a later scroll can request again.
                e.printStackTrace();
                cancel_loading();
                isLoadmore = false;
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {

        }

    };

    /**
     * Expects an object whose "data" array holds one entry per video, and appends one
     * Category_video_helper per entry.
     */
    public void setjson(String responce) {
        try {
            // The HUD is closed before parsing, so it goes away even when the JSON is malformed.
            cancel_loading();
            JSONObject obj = new JSONObject(responce);


            JSONArray array = obj.getJSONArray("data");

            // An empty array marks the last page.
            if (array.length() == 0) {
                this.Loadmore_pages = false;
            } else {

                this.Loadmore_pages = true;
                for (int i = 0; i < array.length(); i++) {
                    Category_video_helper helper = new Category_video_helper();
                    JSONObject jsonObject = array.getJSONObject(i);
                    // optString returns an empty string for a missing key, so incomplete entries
                    // still produce a row.
                    String video_id = jsonObject.optString("VideoID");
                    String Title = jsonObject.optString("Title");
                    String VideoPath = jsonObject.optString("VideoPath");
                    String ThumbImage = jsonObject.optString("ThumbImage");
                    String length = jsonObject.optString("length");
                    String View = jsonObject.optString("View");
                    String category_id = jsonObject.optString("category_id");
                    String category_name = jsonObject.optString("category_name");
                    String Language = jsonObject.optString("Language");

                    helper.setVideoID(video_id);
                    helper.setTitle(Title);
                    helper.setVideoPath(VideoPath);
                    helper.setThumbImage(ThumbImage);
                    helper.setLength(length);
                    helper.setView(View);
                    helper.setCategory_id(category_id);
                    helper.setCategory_name(category_name);
                    helper.setLanguage(Language);

                    category_video_helpers.add(helper);


                }

                // One full refresh after all rows of the page are appended.
                this.adapter.notifyDataSetChanged();

            }

            // Cleared on both the empty and the non-empty path so scrolling can trigger the next
            // page.
            isLoadmore = false;

        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure also re-enables paging.
            isLoadmore = false;
        }
    }

    public void show_loading() {
        // Replaces the previous HUD reference on each call; cancel_loading only sees the most
        // recent one.
        loading = new KProgressHUD(this);
        loading.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    public void cancel_loading() {
        // Dismisses only if still visible, since the HUD is cancellable and the user may already
        // have closed it.
        if (loading.isShowing()) {
            loading.dismiss();
        }
    }


    public String getDeviceId_2() {
        // ANDROID_ID serves as the udid sent with each request.
        return Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, always
     * 32 characters for the 16-byte digest.
     */
    public static String pass(String string) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digest = string.getBytes();
            messageDigest.update(digest);
            byte[] digests = messageDigest.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < digests.length; i++) {
                // Adding 0x100 forces three hex digits and the first is dropped, leaving a
                // zero-padded pair: byte 0x0A gives 266, "10a", "0a"; byte -1 masks to 255, giving
                // 511, "1ff", "ff".
                String hex = Integer.toString((digests[i] & 0xFF) + 0x100, 16).substring(1);
                stringBuilder.append(hex);
            }
            // Also kept in the static generatedPassword.
            generatedPassword = stringBuilder.toString();

            return generatedPassword;

        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            while (true) {
                noSuchAlgorithmException.printStackTrace();
            }
        }
    }


    /**
     * Returns a random integer from 0 to 99 as a decimal string, such as "7" or "42"; a new Random
     * is created on each call.
     */
    public static String salt() {
        Random rand = new Random();
        int salt = rand.nextInt(100);
        String sat = "" + salt;
        return sat.trim();
    }


}
