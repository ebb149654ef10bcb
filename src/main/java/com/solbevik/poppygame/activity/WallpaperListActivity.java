/*
 * Shows the downloaded wallpapers in a three-column grid, backed by a JSON file cached on disk and
 * a last-load time kept in preferences. onCreate shows the cache straight away when it is under an
 * hour old and otherwise calls fetchWallpapers. A successful fetch stores the time and the JSON,
 * then refreshWallpapers rereads the file and, finding it fresh, calls showWallpapers. Network
 * errors, non-success responses and no connection all fall back to showWallpapers on whatever
 * cache exists, which shows the no-internet view when there is nothing to parse. The prefs field
 * must be set in onCreate before either path runs, since both read it.
 */
package com.solbevik.poppygame.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import app.wallpaper.RetryClickListener;
import app.wallpaper.BackButtonClickListener;
import app.wallpaper.WallpaperListAdCallback;
import app.gallery.WallpaperAdapter;
import app.ads.InterstitialAdManager;
import app.data.AdIds;
import app.utils.JsonFileStore;
import app.utils.NetworkUtils;
import app.utils.SharedPrefs;

import com.solbevik.poppygame.R;
import com.solbevik.poppygame.customAd.CustomBanner;
import com.solbevik.poppygame.retrofit.APIClient;
import com.solbevik.poppygame.retrofit.FrameApi;

import okhttp3.OkHttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WallpaperListActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAGS = 0;
    public Button retryButton;
    public ArrayList<AdIds> wallpapers;
    public InterstitialAdManager interstitialAd;

    /**
     * Passes the whole list as the "arr" extra and the selected index as "pos", then closes the
     * list. The viewer's own Back handling starts this activity again.
     */
    public static void openWallpaperViewer(WallpaperListActivity wallpaperListActivity) {
        Log.i("viewImgUrl", wallpaperListActivity.wallpapers.get(WallpaperAdapter.selectedPosition).appOpenId + ":::");
        Intent intent = new Intent(wallpaperListActivity, ViewSelectedWallpaperActivity.class);
        intent.putExtra("arr", wallpaperListActivity.wallpapers);
        intent.putExtra("pos", WallpaperAdapter.selectedPosition);
        wallpaperListActivity.startActivity(intent);
        wallpaperListActivity.finish();
    }

    /**
     * Requires prefs to be set, since the success path writes the last-load time through it.
     */
    public final void fetchWallpapers() {

        if (NetworkUtils.isNetworkAvailable(this)) {
            // Each call builds a new client with 60-second connect, read and write timeouts, but
            // the client is used only when the shared Retrofit instance is first created.
            OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            clientBuilder.connectTimeout(60L, timeUnit);
            clientBuilder.readTimeout(60L, timeUnit);
            clientBuilder.writeTimeout(60L, timeUnit);
            OkHttpClient client = clientBuilder.build();

            // APIClient.retrofit is created once and reused by later calls, so the client and base
            // URL from the first call stay in effect. The base URL comes from the
            // wallpaper.api.url system property when it is set.
            if (APIClient.retrofit == null) {
                APIClient.retrofit = new Retrofit.Builder().baseUrl(System.getProperty("wallpaper.api.url", "http://wallpapers.example/")).client(client)
                        .addConverterFactory(GsonConverterFactory.create()).build();
            }
            APIClient.retrofit.create(FrameApi.class).getSubFrameList(String.valueOf(397), "1")
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                            // The body is written back to a JSON string with Gson and re-parsed as
                            // an org.json JSONObject, the type that JsonFileStore.saveQuotes
                            // takes.
                            if (response.isSuccessful()) {
                                try {
                                    Gson gson = new Gson();

                                    JsonElement jsonElement = response.body();
                                    StringWriter stringWriter = new StringWriter();
                                    try {
                                        gson.toJson(jsonElement, gson.newJsonWriter(stringWriter));
                                    } catch (IOException e) {
                                        throw new JsonIOException(e);
                                    }
                                    String jsonInString = stringWriter.toString();

                                    JSONObject object = new JSONObject(jsonInString);

                                    String timestamm = String.valueOf(System.currentTimeMillis());
                                    // The time is committed synchronously before the JSON is saved
                                    // and refreshWallpapers runs. The freshness check there
                                    // therefore sees an age of about zero and shows the list.
                                    SharedPreferences.Editor prefsEditor = prefs.preferences.edit();
                                    prefsEditor.putString("pref_last_load_quotes_gasstation", timestamm);
                                    prefsEditor.commit();
                                    JsonFileStore.saveQuotes(WallpaperListActivity.this, object, "gasstation");
                                    refreshWallpapers(WallpaperListActivity.this);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // A non-success response falls back to whatever is already cached.
                                showWallpapers();
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Network errors and timeouts also fall back to the cache.
                            showWallpapers();
                        }


                    });
        } else {
            // Without a connection, the cached file is shown if there is one; otherwise
            // showWallpapers shows the no-internet view.
            showWallpapers();

        }
    }

    /**
     * Rereads the cached file after a fetch and decides whether to show it or fetch again. It uses
     * a 3-hour limit, while onCreate uses 1 hour. The progress view is shown first because this
     * can lead to another network round-trip.
     */
    public static void refreshWallpapers(WallpaperListActivity wallpaperListActivity) {
        if (wallpaperListActivity.progressBarView.getVisibility() != View.VISIBLE) {
            wallpaperListActivity.progressBarView.setVisibility(View.VISIBLE);
        }

        String json = null;
        String jsonDirectory = "";

        jsonDirectory = JsonFileStore.getJsonDirectory(wallpaperListActivity);

        try {
            File file = new File(jsonDirectory + File.separator + "Quotes_gasstation.json");

            if (file.exists()) {
                FileInputStream fileInputStream = new FileInputStream(file);
                int size = fileInputStream.available();
                byte[] buffer = new byte[size];
                fileInputStream.read(buffer);
                fileInputStream.close();

                json = new String(buffer);
            }

        } catch (Exception e) {
            // A read error only prints the trace and leaves json null, which leads to a fetch
            // below.
            e.printStackTrace();
        }

        // First, load data from file if we have it unless expired
        if (json != null) {
            // Get last loaded date
            String timestamm = String.valueOf(System.currentTimeMillis());
            // Fallback used when no load time was ever stored, so the parse below always has a
            // number to read.
            String default_timestamm = "1570007491990";

            String lastLoadedDateStr = wallpaperListActivity.prefs.preferences.getString("pref_last_load_quotes_gasstation", default_timestamm);

            Date timeDate = new Date(Long.parseLong(timestamm));
            Date lastLoadedDate = new Date(Long.parseLong(lastLoadedDateStr));

            long diff = timeDate.getTime() - lastLoadedDate.getTime();
            // toHours truncates. An age of 2 h 59 min counts as 2 and the cache is shown; 3 h 10
            // min counts as 3 and a new fetch starts.
            long hours = TimeUnit.MILLISECONDS.toHours(diff);
            if (hours < 3) {
                wallpaperListActivity.showWallpapers();
                return;
            } else {
                wallpaperListActivity.fetchWallpapers();
            }
        } else {
            // No file on disk means a fresh fetch.
            wallpaperListActivity.fetchWallpapers();
        }

    }

    /**
     * getVisibility() returns 0 for View.VISIBLE, so the bar is changed only while it is shown.
     */
    public final void hideProgressBar() {
        if (progressBarView.getVisibility() == 0) {
            progressBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Back waits for the interstitial manager's close callback and then returns to MainActivity
     * instead of calling super.
     */
    @Override
    public void onBackPressed() {
        interstitialAd.onAdClosedListener = new InterstitialAdManager.OnAdClosedListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(WallpaperListActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        };
        interstitialAd.showAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_category);

        CustomBanner customNative = findViewById(R.id.customNative);
        // The native and banner views use separate type keys but share the list's banner and
        // native id keys.
        customNative.loadAd(this, "remote_wallpaper_list_native_type", "remote_wallpaper_list_banner_id", "remote_wallpaper_list_native_id");

        CustomBanner customBanner = findViewById(R.id.customBanner);
        customBanner.loadAd(this, "remote_wallpaper_list_banner_type", "remote_wallpaper_list_banner_id", "remote_wallpaper_list_native_id");

        // Created here because onBackPressed relies on it.
        interstitialAd = new InterstitialAdManager(this);
        interstitialAd.configure( "remote_wallpaper_list_inter_ad_on_off", "remote_wallpaper_list_inter_id");
        interstitialAd.adCallback = new WallpaperListAdCallback(this);


        toolbar = findViewById(R.id.toolbarFrame);
        recyclerView = findViewById(R.id.rvImages);
        progressBarView = findViewById(R.id.progressBarView);
        noInternetView = findViewById(R.id.noInternetView);
        retryButton = noInternetView.findViewById(R.id.btnRetry);
        setSupportActionBar(toolbar);
        // SharedPrefs is a process-wide singleton; the first activity to reach this line creates
        // it with "photo_frame_pref".
        if (SharedPrefs.instance == null) {
            SharedPrefs.instance = new SharedPrefs(this, "photo_frame_pref", 0);
        }
        prefs = SharedPrefs.instance;
        wallpapers = new ArrayList<>();
        // The progress view stays visible until showWallpapers hides it or shows the no-internet
        // view.
        if (progressBarView.getVisibility() != View.VISIBLE) {
            progressBarView.setVisibility(View.VISIBLE);
        }
        toolbar.setNavigationOnClickListener(new BackButtonClickListener(this));
        retryButton.setOnClickListener(new RetryClickListener(this));

        String json = JsonFileStore.readQuotesJson(this, "Quotes_gasstation");
        Log.i("viewOffjson", json + "::::");
        // First, load data from file if we have it unless expired
        if (json != null) {
            // Get last loaded date
            String timestamm = String.valueOf(System.currentTimeMillis());
            String default_timestamm = "1570007491990";

            String lastLoadedDateStr = prefs.preferences.getString("pref_last_load_quotes_gasstation", default_timestamm);

            Date timeDate = new Date(Long.parseLong(timestamm));
            Date lastLoadedDate = new Date(Long.parseLong(lastLoadedDateStr));

            long diff = timeDate.getTime() - lastLoadedDate.getTime();
            long hours = TimeUnit.MILLISECONDS.toHours(diff);

            // A cache under one hour old is shown without using the network. A cache saved 59
            // minutes ago gives 0 from toHours and is shown; one saved 61 minutes ago gives 1 and
            // a fetch starts.
            if (hours < 1) {
                showWallpapers();
                return;
            }
        }

        // Reached when the cache is missing or too old.
        fetchWallpapers();
    }


    /**
     * Parses the cached JSON array into AdIds entries and fills the grid. It shows the no-internet
     * view instead when there is no cache or the cache fails to parse.
     */
    public final void showWallpapers() {
        ArrayList<AdIds> wallpaperData = null;
        String getDSLRCamera = "DSLR Camera Effect";
        String hiddenDirectory = ".Frames";
        String json = null;


        json = JsonFileStore.readQuotesJson(this, "Quotes_" + "gasstation");

        Log.i("viewData", json + ":::::");

        wallpaperData = new ArrayList();

        // A hidden .Frames folder under external storage is created if missing; nothing else in
        // this method writes to it.
        final String frame_dir = Environment.getExternalStorageDirectory().toString() + File.separator + getDSLRCamera + File.separator + hiddenDirectory;
        File wallfile = new File(frame_dir);
        if (!wallfile.exists()) {
            wallfile.mkdirs();
        }

        File wallDir = new File(frame_dir);
        wallDir.getAbsolutePath();

        if (json != null) {
            try {
                AdIds childFrame = null;

                JSONArray dataArray = new JSONArray(json);

                for (int i = 0; i < dataArray.length(); i++) {

                    JSONObject frameCategoryObject = dataArray.getJSONObject(i);

                    childFrame = new AdIds();

                    // getInt and getString throw JSONException when a key is missing or has the
                    // wrong type, so one bad entry sets wallpaperData to null and drops the whole
                    // list.
                    int f_id = frameCategoryObject.getInt("Child_Frame_Category_Id");

                    String frameCategoryId = frameCategoryObject.getString("FrameCategory_Id");

                    String status = frameCategoryObject.getString("Status");

                    // Img_name goes into bannerId, thumbnail_img into interstitialId and
                    // Img_full_url into appOpenId. The viewer uses bannerId for the saved file
                    // name and appOpenId for the displayed image.
                    childFrame.bannerId = frameCategoryObject.getString("Img_name");

                    childFrame.interstitialId = frameCategoryObject.getString("thumbnail_img");

                    childFrame.appOpenId = frameCategoryObject.getString("Img_full_url");

                    String imgHorizontal = frameCategoryObject.getString("IsHorizontal");

                    String nameOfBgImage = frameCategoryObject.getString("Img_name");

                    final String bg_image_path = frame_dir + File.separator + nameOfBgImage;


                    wallpaperData.add(childFrame);
                }

            } catch (JSONException e) {
                wallpaperData = null;
                e.printStackTrace();
            }
        }


        // If the no-internet view is already visible, nothing changes here.
        if (json == null || wallpaperData == null) {
            if (noInternetView.getVisibility() != View.VISIBLE) {
                // No internet!
                hideProgressBar();
                noInternetView.setVisibility(View.VISIBLE);
            }
        } else {
            // Entries are appended to the existing list, then the whole list is reversed so the
            // last JSON entry comes first: [A, B, C] is shown as C, B, A.
            wallpapers.addAll(wallpaperData);
            hideProgressBar();
            Collections.reverse(wallpapers);
            hideProgressBar();
            // Three columns.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);
            WallpaperAdapter wallpaperAdapter = new WallpaperAdapter(this, wallpapers);
            recyclerView.setAdapter(wallpaperAdapter);
            // Converts 4 dp to pixels with rounding. At density 2.75, 4 × 2.75 + 0.5 = 11.5, which
            // is cast to 11 px.
            recyclerView.addItemDecoration(new NetworkUtils.SpacingDecoration(((int) (getResources().getDisplayMetrics().density * 4.0f + 0.5f))));
        }

    }

    /**
     * These views and prefs are all set in onCreate. The static methods reach them through the
     * activity instance, so those methods depend on onCreate having run.
     */
    public View noInternetView;
    public SharedPrefs prefs;
    public View progressBarView;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
}
