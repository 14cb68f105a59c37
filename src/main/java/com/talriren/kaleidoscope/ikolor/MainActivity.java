/*
 * Runs the app's main screen: a navigation drawer, a home page and two fragment areas, switched by
 * setting view visibility and swapping fragments. At start it requests the palette color list from
 * the server. When the server's count differs from the local table, it rewrites the table in a
 * background task with percent progress, and the home tiles get click handlers only once that
 * request has resolved. Clicks open feature fragments guarded by static backPress flags on each
 * fragment class, and onBackPressed reads those flags plus two preference markers to go home or to
 * exit on a second press within two seconds. Photos from the gallery, the system camera or
 * CameraAct are shown in a full-screen preview whose submit button loads the two color-view
 * fragments. Storage permission requests share one launcher, and updatePermission remembers which
 * action to resume when the grant arrives.
 */
package com.talriren.kaleidoscope.ikolor;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import camera.CameraAct;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.talriren.kaleidoscope.ikolor.alertDialog.SweetAlertDialog;
import com.talriren.kaleidoscope.ikolor.change_pwd.Change_Password;
import com.talriren.kaleidoscope.ikolor.colorCharts.ColorCharts;
import com.talriren.kaleidoscope.ikolor.colordetails_fragment.ViewPagerFragment;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;
import com.talriren.kaleidoscope.ikolor.font.FontStyle;
import com.talriren.kaleidoscope.ikolor.font.ImageIconView;
import com.talriren.kaleidoscope.ikolor.home_fragment.SecondViewFragment;
import com.talriren.kaleidoscope.ikolor.home_fragment.ViewDataFragment;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorPalette_DB;
import com.talriren.kaleidoscope.ikolor.list_product_list.Products_List;
import com.talriren.kaleidoscope.ikolor.login_reg.LoginActivity;
import com.talriren.kaleidoscope.ikolor.logout.OnLogout;
import com.talriren.kaleidoscope.ikolor.map.MapFragment;
import com.talriren.kaleidoscope.ikolor.palette_color.PaletteColorFragment;
import com.talriren.kaleidoscope.ikolor.place_order.OrderColor;
import com.talriren.kaleidoscope.ikolor.place_order.place_order_list.PlaceOrderList;
import com.talriren.kaleidoscope.ikolor.response.colorDetails.ColorDetails;
import com.talriren.kaleidoscope.ikolor.response.colorDetails.ColorResponse;
import com.talriren.kaleidoscope.ikolor.retroGit.ApiClient;
import com.talriren.kaleidoscope.ikolor.retroGit.ApiInterface;
import com.talriren.kaleidoscope.ikolor.roomCalculator.RoomCalculatorFragment;
import com.talriren.kaleidoscope.ikolor.roomPaint.RoomPainter;
import com.talriren.kaleidoscope.ikolor.save_colors.SaveColors;
import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;

import dialog.onAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import onPermission.OnPermission;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles its own view clicks through onClick, so any view given setOnClickListener(this) needs a
 * matching case in that switch; a view id without a case is ignored.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /* DeclareControl Start  */
    DrawerLayout drawer;
    NavigationView nav_view;
    NestedScrollView nsv_drawer_list;
    private static final int ALL_PERMISSIONS_RESULT = 107;
    private ArrayList<String> permissionsToRequest;
    private ArrayList<String> permissions = new ArrayList<>();
    /**
     * Used as the log tag for every Log.e call in this class, including routine sync messages such
     * as the local row count.
     */
    public final static String TAG = MainActivity.class.getSimpleName();
    /**
     * Registered in onIdDeclare during onCreate. The Activity Result API requires registration
     * before the activity reaches STARTED, so moving the call into a click handler or later
     * lifecycle method throws IllegalStateException.
     */
    protected ActivityResultLauncher<String[]> multiplePermissionLauncher;
    protected ActivityResultContracts.RequestMultiplePermissions multiplePermissionsContract;
    //Declare Camera
    public static Bitmap bitmap;
    /**
     * bitmap and these two URIs are static, so they outlive any one MainActivity instance and keep
     * the last chosen image reachable through the class. Both URIs start as parses of an empty
     * string; the gallery result overwrites only picUri, while the camera results under 200 and
     * 300 overwrite both.
     */
    public static Uri picUri = Uri.parse(""), picUri1 = Uri.parse("");
    /**
     * Must be set before a request code 200 result is handled, since onActivityResult builds a
     * File from it; it is null on a fresh start until the camera is first launched.
     */
    private String pictureFilePath;
    //Declare Layout
    LinearLayout ll_camera, ll_gallery, ll_palette, ll_place_order, ll_room_cal, ll_find_a_store, ll_saved_colors, ll_login_logout, ll_my_order_colors,ll_products,ll_room_painter,ll_live_view,ll_color_charts,ll_color_charts_;
    /**
     * Home-page entries whose listeners come only from onSetClickListener, so tapping them does
     * nothing until the palette request has resolved or the background rewrite has finished.
     */
    LinearLayout ll_camera1, ll_gallery1, ll_palette1, ll_place_order1, ll_room_cal1, ll_find_a_store1,ll_products_;
    /**
     * Static and public, so each new MainActivity overwrites these references and any class can
     * reach the current ones; ImageIconView.MainActivity_Icon is called with this activity after
     * they are all assigned.
     */
    public static TextView tv_camera_icon, tv_gallery_icon, tv_palette_icon, tv_place_order_icon, tv_room_cal_icon, tv_find_a_store_icon, tv_saved_colors_icon, tv_my_order_icon,tv_products_icon,tv_room_painter_icon,tv_color_charts_icon;
    public static TextView tv_camera, tv_gallery, tv_palette, tv_place_order, tv_room_cal, tv_find_a_store, tv_saved_colors, tv_my_order_colors, tv_username,tv_products,tv_room_painter,tv_color_charts,tv_color_charts_;
    public static TextView tv_camera1, tv_gallery1, tv_palette1, tv_place_order1, tv_room_cal1, tv_find_a_store1,tv_products_;
    /**
     * Text is chosen once in onIdDeclare from whether the userid preference is empty, and is not
     * refreshed by this class after login or logout.
     */
    public static TextView tv_login_logout;
    public static TextView tv_header_name,tv_room_paint,tv_room_paint_icon;
    public static TextView tv_next1,tv_next2,tv_next3,tv_next4,tv_next5,tv_next6,tv_next7,tv_next8,tv_next9,tv_next10;
    //Declare Frame Lyout
    FrameLayout frameLayout, frameLayout_bottom, fl_single_page;
    Toolbar toolbar;
    /**
     * The three content areas: ll_home_ holds the home page, ll_frame_layout the two stacked
     * color-view fragments in frameLayout and frameLayout_bottom, and ll_frame_single_layout the
     * single-page screens placed in fl_single_page. Navigation code switches between them by
     * setting visibility rather than removing fragments.
     */
    LinearLayout ll_home_,ll_frame_layout,ll_frame_single_layout;
    /**
     * Local palette store. The size of getPaletteColor() decides whether a failed request shows
     * the retry dialog, whether the server list is rewritten, and whether any fragment load below
     * is allowed.
     */
    DatabaseHelper databaseHelper;
    ColorPalette_DB colorPaletteDb;
    ApiInterface apiInterface;
    /**
     * Carries the server's colors from the response to DownloadFilesTask, which reads it on a
     * background thread. The response replaces it wholesale, and it is cleared when no rewrite is
     * needed.
     */
    List<ColorDetails> colorDetailsList = new ArrayList<>();
    /**
     * DeclareControl End*/

    boolean doubleBackToExitPressedOnce = false;
    /**
     * Overlay holding the circular bar and tv_percentage, made visible only while
     * DownloadFilesTask rewrites the palette table and hidden again in onPostExecute.
     */
    FrameLayout rl_progress;
    /**
     * Non-cancelable spinner shown while the palette request is in flight; every branch of the
     * response and failure handlers calls onDismiss to close it.
     */
    SweetAlertDialog progressDialog;
    ProgressBar mProgress;
    public static TextView tv_percentage;
    /**
     * Name of the action waiting on a storage grant: TAKE_A_PHOTO, PICK_A_PHOTO or ROOM_PAINT.
     * Click handlers set it before checking permission and the launcher callback switches on it.
     * The empty starting value matches no case, so a grant from the startup request resumes
     * nothing.
     */
    String updatePermission = "";
    /**
     * The photo preview dialog built by onDialogView, kept as a field so its button lambdas can
     * dismiss it; each call replaces the previous reference.
     */
    AlertDialog dialog;
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after super has written to it throws away all saved fragment and
        // view state. A recreated activity therefore restores only what is put into outState
        // after this line, and onCreate always rebuilds the home screen.
        outState.clear();
        // The camera may still be writing into this file when the activity is recreated.
        outState.putString("pictureFilePath", pictureFilePath);
    }

    /**
     * Order matters here: setContentView must come before any findViewById, the custom header
     * layout must be set before tv_header_name is looked up inside it, and onIdDeclare registers
     * the permission launcher, which has to happen during onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A null bundle means a fresh start; pictureFilePath then stays null until getPictureFile
        // runs for the first camera launch.
        if (savedInstanceState != null) pictureFilePath = savedInstanceState.getString("pictureFilePath");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns non-null here because setSupportActionBar installed the
        // toolbar on the line before.
        ActionBar ab = getSupportActionBar();
        // The title lives in a custom layout, so every screen change in this class sets text on
        // tv_header_name instead of calling setTitle.
        ab.setCustomView(R.layout.custom_toolbar_header);
        ab.setDisplayShowCustomEnabled(true);
        tv_header_name = ab.getCustomView().findViewById(R.id.tv_header_name);
        tv_header_name.setText(getResources().getString(R.string.application_name));

        onIdDeclare();

        drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation icon to opening and closing the drawer;
        // syncState sets the icon to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();


    }

    /* IDDeclare*/
    private void onIdDeclare() {

        // Looks up every view, prepares the circular progress bar, creates the database and API
        // objects, starts the palette request, registers the permission launcher and wires the
        // first set of click listeners. Called once from onCreate, after setContentView and the
        // toolbar setup.
        ll_gallery1 = findViewById(R.id.ll_gallery1);
        ll_camera1 = findViewById(R.id.ll_camera1);
        ll_palette1 = findViewById(R.id.ll_palette1);
        ll_home_ = findViewById(R.id.ll_home_);
        ll_frame_layout = findViewById(R.id.ll_frame_layout);
        ll_frame_single_layout = findViewById(R.id.ll_frame_single_layout);
        ll_place_order1 = findViewById(R.id.ll_place_order1);
        ll_room_cal1 = findViewById(R.id.ll_room_cal1);
        ll_find_a_store1 = findViewById(R.id.ll_find_a_store1);
        ll_login_logout = findViewById(R.id.ll_login_logout);
        ll_products_ = findViewById(R.id.ll_products_);
        ll_room_painter=findViewById(R.id.ll_room_painter);
        ll_live_view=findViewById(R.id.ll_live_view);
        ll_color_charts = findViewById(R.id.ll_color_charts);
        ll_color_charts_ = findViewById(R.id.ll_color_charts_);

        tv_products_ = findViewById(R.id.tv_products_);
        tv_room_painter = findViewById(R.id.tv_room_painter);
        tv_room_painter_icon = findViewById(R.id.tv_room_painter_icon);

        tv_color_charts_icon = findViewById(R.id.tv_color_charts_icon);
        tv_color_charts = findViewById(R.id.tv_color_charts);
        tv_color_charts_ = findViewById(R.id.tv_color_charts_);

        frameLayout = findViewById(R.id.frameLayout);
        frameLayout_bottom = findViewById(R.id.frameLayout_bottom);
        fl_single_page = findViewById(R.id.fl_single_page);
        nav_view = findViewById(R.id.nav_view);
        nsv_drawer_list = findViewById(R.id.nsv_drawer_list);
        tv_camera1 = findViewById(R.id.tv_camera1);
        tv_gallery1 = findViewById(R.id.tv_gallery1);
        tv_palette1 = findViewById(R.id.tv_palette1);
        tv_place_order1 = findViewById(R.id.tv_place_order1);
        tv_room_cal1 = findViewById(R.id.tv_room_cal1);
        tv_find_a_store1 = findViewById(R.id.tv_find_a_store1);
        tv_login_logout = findViewById(R.id.tv_login_logout);
        tv_room_paint = findViewById(R.id.tv_room_paint);
        rl_progress = findViewById(R.id.rl_progress);
        Drawable drawable = getResources().getDrawable(R.drawable.circular);
tv_percentage = findViewById(R.id.tv_percentage);
        //CircularProgress Bar
       mProgress = findViewById(R.id.circularProgressbar);

      // Forground  Progress Bar
        mProgress.setProgress(0);
        // Main Progress
        mProgress.setSecondaryProgress(100);
        // Maximum Progress
        mProgress.setMax(100);
// Secondary progress is fixed at 100 of a maximum of 100, so that layer fills the whole ring,
// while primary progress starts at 0 and rises as DownloadFilesTask publishes percentages.
mProgress.setProgressDrawable(drawable);
        //Database Connectiion
        databaseHelper = new DatabaseHelper(this);
        // One ColorPalette_DB object is reused as the row buffer for every save in
        // DownloadFilesTask.
        colorPaletteDb = new ColorPalette_DB();
        colorDetailsList = new ArrayList<>();


        ll_camera = findViewById(R.id.ll_camera);
        ll_gallery = findViewById(R.id.ll_gallery);
        ll_palette = findViewById(R.id.ll_palette);
        ll_place_order = findViewById(R.id.ll_place_order);
        ll_room_cal = findViewById(R.id.ll_room_cal);
        ll_find_a_store = findViewById(R.id.ll_find_a_store);
        ll_saved_colors = findViewById(R.id.ll_saved_colors);
        ll_saved_colors = findViewById(R.id.ll_saved_colors);
        ll_my_order_colors = findViewById(R.id.ll_my_order_colors);
        ll_products = findViewById(R.id.ll_products);

        tv_camera_icon = findViewById(R.id.tv_camera_icon);
        tv_gallery_icon = findViewById(R.id.tv_gallery_icon);
        tv_palette_icon = findViewById(R.id.tv_palette_icon);
        tv_place_order_icon = findViewById(R.id.tv_place_order_icon);
        tv_room_cal_icon = findViewById(R.id.tv_room_cal_icon);
        tv_find_a_store_icon = findViewById(R.id.tv_find_a_store_icon);
        tv_saved_colors_icon = findViewById(R.id.tv_saved_colors_icon);
        tv_my_order_icon = findViewById(R.id.tv_my_order_icon);
        tv_products_icon = findViewById(R.id.tv_products_icon);
        tv_camera = findViewById(R.id.tv_camera);
        tv_gallery = findViewById(R.id.tv_gallery);
        tv_palette = findViewById(R.id.tv_palette);
        tv_place_order = findViewById(R.id.tv_place_order);
        tv_room_cal = findViewById(R.id.tv_room_cal);
        tv_find_a_store = findViewById(R.id.tv_find_a_store);
        tv_saved_colors = findViewById(R.id.tv_saved_colors);
        tv_username = findViewById(R.id.tv_username);
        tv_my_order_colors = findViewById(R.id.tv_my_order_colors);
        tv_products = findViewById(R.id.tv_products);

        //Text View horizontal scroll
        tv_next1 = findViewById(R.id.tv_next1);
        tv_next2 = findViewById(R.id.tv_next2);
        tv_next3 = findViewById(R.id.tv_next3);
        tv_next4 = findViewById(R.id.tv_next4);
        tv_next5 = findViewById(R.id.tv_next5);
        tv_next6 = findViewById(R.id.tv_next6);
        tv_next7 = findViewById(R.id.tv_next7);
        tv_next8 = findViewById(R.id.tv_next8);
        tv_next9 = findViewById(R.id.tv_next9);
        tv_next10 = findViewById(R.id.tv_next10);

        tv_room_paint_icon = findViewById(R.id.tv_room_paint_icon);

        // Built before onCallColorDetails below, which calls apiInterface immediately; swapping
        // these steps would make the first request run on a null interface.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        //Dialog
        progressDialog = new SweetAlertDialog(MainActivity.this);
        progressDialog.setCancelable(false);

        // Starts the palette request. Retrofit delivers the callback later on the main thread, so
        // the permission launcher and the listeners below are set up before any response is
        // handled.
        onCallColorDetails();

        //New Permission Start
        multiplePermissionsContract = new ActivityResultContracts.RequestMultiplePermissions();
        // The callback receives a map from permission name to grant result. It proceeds only if at
        // least one was granted and the STORAGE check now passes, then resumes the action named in
        // updatePermission. For example, tapping ll_camera1 without storage access sets
        // TAKE_A_PHOTO and hands the launcher to OnPermission; if a grant result arrives here,
        // takePhoto runs.
        multiplePermissionLauncher = registerForActivityResult(multiplePermissionsContract,
                isGranted -> {
                    if (isGranted.containsValue(true) && new OnPermission().checkBool(this, "STORAGE")) {
                        switch (updatePermission) {

                            case "TAKE_A_PHOTO":
                                takePhoto();
                                break;
                            case "PICK_A_PHOTO":
                                pickortakephoto();
                                break;
                            case "ROOM_PAINT":
                                roomPaint();
                                break;

                        }
                    } else {
                        // Any other outcome, including a grant that the STORAGE check still
                        // rejects, only shows a toast; updatePermission keeps its value until the
                        // next click overwrites it.
                        Toast.makeText(this, "Permission declined", Toast.LENGTH_SHORT).show();
                    }

                });

        // Checked once at startup; the same STORAGE check is repeated before each photo and
        // room-paint action.
        if (!new OnPermission().checkBool(this, "STORAGE")) {
            new OnPermission(multiplePermissionLauncher, "STORAGE");
        }

        ll_home_.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
        ll_home_.startAnimation(animation);
        ll_frame_single_layout.setVisibility(View.GONE);
        ll_frame_layout.setVisibility(View.GONE);
        // These listeners are live from startup, unlike the entries wired by onSetClickListener
        // after the palette request.
        ll_camera.setOnClickListener(this);
        ll_gallery.setOnClickListener(this);
        ll_palette.setOnClickListener(this);
        ll_place_order.setOnClickListener(this);
        ll_room_cal.setOnClickListener(this);
        ll_find_a_store.setOnClickListener(this);
        ll_saved_colors.setOnClickListener(this);
        ll_my_order_colors.setOnClickListener(this);
        ll_products.setOnClickListener(this);


        // An empty userid preference is treated as logged out; the same test gates My Order, Place
        // Order and the options menu items.
        if (SharedPreference.getDefaults(MainActivity.this, "userid").equals("")) {
            tv_login_logout.setText("Login");
        } else {
            tv_login_logout.setText("Logout");
        }

        // Falls back to Demo User when the username preference is null or empty; any exception
        // thrown while reading or setting the name also ends with Demo User.
        if (SharedPreference.getDefaults(MainActivity.this, "username") != null) {
            if ((!SharedPreference.getDefaults(MainActivity.this, "username").equals("")) && (!SharedPreference.getDefaults(MainActivity.this, "username").isEmpty())) {
                try {
                    tv_username.setText(SharedPreference.getDefaults(MainActivity.this, "username"));
                } catch (Exception exception) {
                    tv_username.setText("Demo User");
                    exception.getMessage();

                }

            } else {
                tv_username.setText("Demo User");
            }

        } else {
            tv_username.setText("Demo User");
        }
        // Resets the back marker so a 2 left from an earlier session cannot make the first back
        // press reload ViewDataFragment.
        SharedPreference.setDefaults(MainActivity.this,"back_page_identy","1");
        // Runs last, after every static TextView above has been assigned, and receives this
        // activity.
        ImageIconView.MainActivity_Icon(MainActivity.this);

    }

    /* Call Api*/
    private void onCallColorDetails() {
        // Fetches the palette list and reconciles it with the local table. When the server sends a
        // non-empty list whose count differs from the stored count, the table is cleared and
        // DownloadFilesTask refills it; in every other case the spinner closes and
        // onSetClickListener runs at once, with a retry dialog only when the local table is empty.
        // The retry dialog's OK button calls this again.
        progressDialog = new SweetAlertDialog(MainActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        apiInterface.doColorPalateView().enqueue(new Callback<ColorResponse>() {
            @Override
            public void onResponse(Call<ColorResponse> call, Response<ColorResponse> response) {
                Log.e(TAG, "response.code() " + response.code());

                // Only HTTP 200 is parsed; any other status code, including other 2xx codes, takes
                // the Server Error branch further down.
                if (response.code() == 200) {
                    // Success is also signalled by the string "true" in the body's status field,
                    // separate from the HTTP code; any other value takes the server-message
                    // branch.
                    if (response.body().getStatus().equals("true")) {

                        try {

                            // Replaces the list object rather than copying into it, so
                            // DownloadFilesTask later iterates the response's own list.
                            colorDetailsList = response.body().getColors();
                            // An empty server list never clears the local table; the stored colors
                            // are kept, and the alert appears only when there are none stored.
                            if (colorDetailsList.size() == 0) {
                                Log.e(TAG, "size zero");
                                if (databaseHelper.getPaletteColor().size() == 0) {
                                    onDismiss();
                                    onSetClickListener();
                                    onAlertDialog("No Palette Color List");
                                } else {
                                    onSetClickListener();
                                    onDismiss();
                                    Log.e(TAG, "" + databaseHelper.getPaletteColor().size());
                                }

                            } else {
                                Log.e(TAG, "viewRecords");

                                // Up to date is judged only by row count. Example: 300 colors from
                                // the server and 300 stored rows means no rewrite, even if
                                // individual colors changed; 301 against 300 triggers a full
                                // delete and reload.
                                if (colorDetailsList.size() == databaseHelper.getPaletteColor().size()) {
                                    Log.e(TAG, "no new colors add");
                                    onDismiss();
                                    onSetClickListener();
                                    // Cleared because no background task will read it on this
                                    // path.
                                    colorDetailsList.clear();
                                } else {
                                    // Deletes every stored color first; on this path the home
                                    // entries get listeners only in onPostExecute, after the task
                                    // has inserted the whole list again.
                                    databaseHelper.deleteAll();
                                    onDismiss();

                                                // Looks up the overlay views again and resets the
                                                // bar to 0 before showing it, so a rewrite starts
                                                // from an empty ring.
                                                rl_progress = findViewById(R.id.rl_progress);
                                                Drawable drawable = getResources().getDrawable(R.drawable.circular);
                                tv_percentage = findViewById(R.id.tv_percentage);
                                                mProgress = findViewById(R.id.circularProgressbar);
                                                // Forground  Progress Bar
                                                mProgress.setProgress(0);
                                                // Main Progress
                                                mProgress.setSecondaryProgress(100);
                                                // Maximum Progress
                                                mProgress.setMax(100);

                                                mProgress.setProgressDrawable(drawable);
                                                rl_progress.setVisibility(View.VISIBLE);
                                                // The drawer list is hidden for the duration of the
                                                // rewrite and made visible again in onPostExecute.
                                                nsv_drawer_list.setVisibility(View.GONE);
                                                // AsyncTask.execute runs tasks one at a time on a
                                                // shared background thread, so doInBackground starts
                                                // after any earlier task queued the same way has
                                                // finished.
                                                new DownloadFilesTask().execute();


                                }

                            }

                        } catch (Exception exception) {
                            // Reached when the list handling or database calls above throw, for
                            // instance when the body has no colors list; the same stored-count
                            // fallback as the other failure branches then applies.
                            Log.e(TAG, "Server Error.." + exception.getMessage());

                            if (databaseHelper.getPaletteColor().size() == 0) {
                                onDismiss();
                                onSetClickListener();
                                onAlertDialog("" + response.body().getMessage());
                            } else {
                                onDismiss();
                                onSetClickListener();
                                Log.e(TAG, "" + databaseHelper.getPaletteColor().size());
                            }
                        }

                    } else {

                        // A status other than "true": the body's message goes into the retry
                        // dialog when no colors are stored; otherwise the app carries on with the
                        // stored table.
                        Log.e(TAG, "Server Error..." + response.body().getMessage());
                        if (databaseHelper.getPaletteColor().size() == 0) {
                            onDismiss();
                            onSetClickListener();
                            onAlertDialog("" + response.body().getMessage());
                        } else {
                            onSetClickListener();
                            onDismiss();
                            Log.e(TAG, "" + databaseHelper.getPaletteColor().size());
                        }

                    }

                } else {
                    Log.e(TAG, "Server Error...");
                    if (databaseHelper.getPaletteColor().size() == 0) {
                        onDismiss();
                        onSetClickListener();
                        onAlertDialog("Server Error...");
                    } else {
                        onSetClickListener();
                        onDismiss();
                        Log.e(TAG, "" + databaseHelper.getPaletteColor().size());
                    }
                }
            }

            @Override
            public void onFailure(Call<ColorResponse> call, Throwable t) {
                // Retrofit reports network errors and bodies that could not be converted here.
                // With colors already stored, the app runs on the stored table and the user sees
                // no message.
                Log.e(TAG, "exception " + t.getMessage());

                if (databaseHelper.getPaletteColor().size() == 0) {
                    onSetClickListener();
                    onDismiss();
                    onAlertDialog("Network or Server Error...");
                } else {
                    onSetClickListener();
                    onDismiss();
                    Log.e(TAG, "" + databaseHelper.getPaletteColor().size());
                }

            }
        });
    }

    /* Set Click Listeners once the color list is ready */
    private void onSetClickListener() {
        // Wires the home entries plus login/logout, room painter, live view and both color chart
        // views. Called on each completion path of the palette request: directly when no rewrite
        // is needed, or from onPostExecute after one. A repeated call only replaces the same
        // listener.
        ll_camera1.setOnClickListener(this);
        ll_gallery1.setOnClickListener(this);
        ll_palette1.setOnClickListener(this);
        ll_place_order1.setOnClickListener(this);
        ll_room_cal1.setOnClickListener(this);
        ll_find_a_store1.setOnClickListener(this);
        ll_login_logout.setOnClickListener(this);
        ll_products_.setOnClickListener(this);
        ll_room_painter.setOnClickListener(this);
        ll_live_view.setOnClickListener(this);
        ll_color_charts.setOnClickListener(this);
        ll_color_charts_.setOnClickListener(this);
    }

    /* Alert Dialog*/
    private void onAlertDialog(String msg) {
        // Full-screen retry dialog. The cancel button is hidden, so OK is the only button, and it
        // starts a new palette request before closing. Because the dialog is cancelable, back
        // closes it without retrying; onSetClickListener has already run on every path that shows
        // it, so the entries still respond with the table empty.
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
        View sheetView = this.getLayoutInflater().inflate(R.layout.custom_dialog, null);
        TextView tv_alert_dialog_content = sheetView.findViewById(R.id.tv_alert_dialog_content);
        TextView tv_cancel = sheetView.findViewById(R.id.tv_cancel);
        TextView tv_ok = sheetView.findViewById(R.id.tv_ok);
        tv_cancel.setVisibility(View.GONE);
        tv_alert_dialog_content.setText(msg);
        tv_cancel.setOnClickListener(v -> dialog.dismiss());
        tv_ok.setOnClickListener(v -> {
            onCallColorDetails();
            dialog.cancel();
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Width and height are set to the display size in pixels from getSize, so the dialog spans
        // the screen instead of the default inset size.
        lp.width = size.x;
        lp.height = size.y;
        window.setAttributes(lp);
        dialog.setCancelable(true);
        // requestWindowFeature has to be called before the dialog's content is created, which
        // happens on show, so it must stay ahead of show().
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setView(sheetView);
        dialog.setTitle("");
        dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogsAnimation;
        dialog.show();
    }

    /**
     * View Click Listeners
     */
    @Override
    public void onClick(View v) {
        // Dispatches each click by view id. The ll_camera, ll_gallery, ll_palette, ll_room_cal,
        // ll_find_a_store, ll_my_order_colors, ll_saved_colors, ll_place_order, ll_products,
        // ll_room_painter and ll_color_charts cases act only while the drawer is open, and close
        // it first. The other cases act at once. Feature screens open only while their class's
        // static backPress flag is true.
        switch (v.getId()) {
            case R.id.ll_camera:
                // palette_back is set to 1 so onBackPressed skips its palette branch, which fires
                // only on 2; here it is written even when the drawer is closed and nothing else
                // happens.
                SharedPreference.setDefaults(MainActivity.this,"palette_back","1");
                if (drawer.isDrawerOpen(GravityCompat.START)) {

                    drawer.closeDrawer(GravityCompat.START);
                    tv_header_name.setText(getResources().getString(R.string.application_name));
                    ll_home_.setVisibility(View.VISIBLE);
                    ll_frame_single_layout.setVisibility(View.GONE);
                    ll_frame_layout.setVisibility(View.GONE);
                    // Set before the permission check so the launcher callback can resume
                    // takePhoto if the grant arrives later.
                    updatePermission = "TAKE_A_PHOTO";
                    if (new OnPermission().checkBool(MainActivity.this, "STORAGE")) {
                        takePhoto();
                    } else {
                        new OnPermission(multiplePermissionLauncher, "STORAGE");
                    }

                }
                break;

            /* Header Gallery Open*/
            case R.id.ll_gallery:
                SharedPreference.setDefaults(MainActivity.this,"palette_back","1");
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                    tv_header_name.setText(getResources().getString(R.string.application_name));
                    ll_home_.setVisibility(View.VISIBLE);
                    ll_frame_single_layout.setVisibility(View.GONE);
                    ll_frame_layout.setVisibility(View.GONE);
                    updatePermission = "PICK_A_PHOTO";
                    if (new OnPermission().checkBool(MainActivity.this, "STORAGE")) {
                        pickortakephoto();
                    } else {
                        new OnPermission(multiplePermissionLauncher, "STORAGE");
                    }

                }
                break;

            /* Home page Camera Open*/

            case R.id.ll_camera1:
                SharedPreference.setDefaults(MainActivity.this,"palette_back","1");
                tv_header_name.setText(getResources().getString(R.string.application_name));
                ll_home_.setVisibility(View.VISIBLE);
                ll_frame_single_layout.setVisibility(View.GONE);
                ll_frame_layout.setVisibility(View.GONE);

                // Same flow as the ll_camera case but without the drawer check; the header is
                // reset and the home page shown before the camera is launched.
                updatePermission = "TAKE_A_PHOTO";
                if (new OnPermission().checkBool(MainActivity.this, "STORAGE")) {
                    takePhoto();
                } else {
                    new OnPermission(multiplePermissionLauncher, "STORAGE");
                }
                break;
            /*Home Page Layout Gallery Open*/
            case R.id.ll_gallery1:
                SharedPreference.setDefaults(MainActivity.this,"palette_back","1");
                tv_header_name.setText(getResources().getString(R.string.application_name));
                ll_home_.setVisibility(View.VISIBLE);
                ll_frame_single_layout.setVisibility(View.GONE);
                ll_frame_layout.setVisibility(View.GONE);

                updatePermission = "PICK_A_PHOTO";
                if (new OnPermission().checkBool(MainActivity.this, "STORAGE")) {
                    pickortakephoto();

                } else {
                    new OnPermission(multiplePermissionLauncher, "STORAGE");
                }
                break;
            /* Header Palette Color Open*/
            case R.id.ll_palette:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                    // The flag is forced to true before the check below, so the palette screen
                    // opens from the drawer whatever value the flag held.
                    PaletteColorFragment.backPress = true;

                    if (PaletteColorFragment.backPress) {
                        SharedPreference.setDefaults(MainActivity.this,"palette_back","1");
                        // A null list and an empty list both end in the No Palette Color List
                        // toast without changing the screen.
                        if (databaseHelper.getPaletteColor() != null) {
                            if (databaseHelper.getPaletteColor().size() == 0) {
                                Toast.makeText(MainActivity.this, "No Palette Color List", Toast.LENGTH_SHORT).show();
                            } else {
                                tv_header_name.setText("Palette Color");
                                ll_home_.setVisibility(View.GONE);
                                ll_frame_single_layout.setVisibility(View.VISIBLE);
                                ll_frame_layout.setVisibility(View.GONE);

                                Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                                ll_frame_single_layout.startAnimation(animation);
                                FragmentManager fm = getSupportFragmentManager();
                                FragmentTransaction ft = fm.beginTransaction();
                                // This path uses replace, so it removes whatever fragment
                                // fl_single_page held; the other single-page paths go through
                                // paletteFragment, which uses add.
                                ft.setCustomAnimations(R.anim.sheet_show, 0, 0, R.anim.sheet_hide);
                                ft.replace(R.id.fl_single_page, new PaletteColorFragment());
                                ft.commit();

                            }

                        } else {
                            Toast.makeText(MainActivity.this, "No Palette Color List", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Log.e(TAG, "ll_palette");
                    }
                }
                break;
            /* Home Page Layout Palette Open*/
            case R.id.ll_palette1:
                SharedPreference.setDefaults(MainActivity.this,"palette_back","1");
                tv_header_name.setText("Palette Color");
                ll_home_.setVisibility(View.GONE);
                ll_frame_single_layout.setVisibility(View.VISIBLE);
                ll_frame_layout.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                ll_frame_single_layout.startAnimation(animation);
                // This entry neither reads nor sets PaletteColorFragment.backPress;
                // paletteFragment shows No Color Details instead when the table is empty.
                paletteFragment(new PaletteColorFragment());
                break;
            case R.id.ll_products_:
                // ll_products_ and ll_products open the same screen; this one skips the drawer
                // check.
                if(Products_List.backPress){
                    SharedPreference.setDefaults(MainActivity.this,"palette_back","1");
                    tv_header_name.setText("Products");
                    ll_home_.setVisibility(View.GONE);
                    ll_frame_single_layout.setVisibility(View.VISIBLE);
                    ll_frame_layout.setVisibility(View.GONE);
                    Animation animation1 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                    ll_frame_single_layout.startAnimation(animation1);
                    paletteFragment(new Products_List());
                }
                break;
            /* Login Logout */
            case R.id.ll_login_logout:
                // Logged out means an empty userid: the skip preference is removed and
                // LoginActivity opens. Logged in: OnLogout is constructed with this activity.
                if (SharedPreference.getDefaults(MainActivity.this, "userid").equals("")) {
                    SharedPreference.removeDefaults("skip", MainActivity.this);
                    Intent login = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(login);
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    new OnLogout(this);
                }
                break;
            /* Room Calculator Open*/

            case R.id.ll_room_cal:
                // ViewPagerFragment.backPress is set before the drawer check, so it changes even
                // when the drawer is closed and nothing opens.
                ViewPagerFragment.backPress = true;
                SharedPreference.setDefaults(MainActivity.this,"palette_back","1");
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                    // With RoomCalculatorFragment.backPress false the drawer still closes, but no
                    // screen opens.
                    if (RoomCalculatorFragment.backPress) {
                        tv_header_name.setText("Room Calculator");
                        ll_home_.setVisibility(View.GONE);
                        ll_frame_single_layout.setVisibility(View.VISIBLE);
                        Animation animation1 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                        ll_frame_single_layout.startAnimation(animation1);
                        ll_frame_layout.setVisibility(View.GONE);

                        paletteFragment(new RoomCalculatorFragment());
                    }
                }
                break;
            case R.id.ll_room_cal1:
                SharedPreference.setDefaults(MainActivity.this,"palette_back","1");
                if (RoomCalculatorFragment.backPress) {
                    tv_header_name.setText("Room Calculator");
                    ll_home_.setVisibility(View.GONE);
                    ll_frame_single_layout.setVisibility(View.VISIBLE);
                    Animation animation1 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                    ll_frame_single_layout.startAnimation(animation1);
                    ll_frame_layout.setVisibility(View.GONE);
                    paletteFragment(new RoomCalculatorFragment());
                }
                break;
            case R.id.ll_room_painter:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);

                    // Room painter goes through the same storage permission path as the photo
                    // actions, with ROOM_PAINT as the pending action; roomPaint then applies its
                    // own RoomPainter.backPress check.
                    updatePermission="ROOM_PAINT";
                    if (new OnPermission().checkBool(MainActivity.this, "STORAGE")) {
                        roomPaint();
                    } else {
                        new OnPermission(multiplePermissionLauncher, "STORAGE");
                    }


                }
                break;
            case R.id.ll_live_view:
                        // Same flow as ll_room_painter but without the drawer check.
                        updatePermission="ROOM_PAINT";
                        if (new OnPermission().checkBool(MainActivity.this, "STORAGE")) {
                            roomPaint();
                        } else {
                            new OnPermission(multiplePermissionLauncher, "STORAGE");
                        }
                break;
            /*fIND A sTORE oPEN*/
            case R.id.ll_find_a_store:
                SharedPreference.setDefaults(MainActivity.this,"palette_back","1");
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);

                    // With MapFragment.backPress false the drawer closes and the current screen
                    // stays as it is.
                    if (MapFragment.backPress) {
                        tv_header_name.setText("Find A Store");
                        ll_home_.setVisibility(View.GONE);
                        ll_frame_single_layout.setVisibility(View.VISIBLE);
                        Animation animation1 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                        ll_frame_single_layout.startAnimation(animation1);
                        ll_frame_layout.setVisibility(View.GONE);
                        paletteFragment(new MapFragment());
                    }
                }
                break;
            case R.id.ll_find_a_store1:
                SharedPreference.setDefaults(MainActivity.this,"palette_back","1");
                if (MapFragment.backPress) {
                    tv_header_name.setText("Find A Store");
                    ll_home_.setVisibility(View.GONE);
                    ll_frame_single_layout.setVisibility(View.VISIBLE);
                    Animation animation1 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                    ll_frame_single_layout.startAnimation(animation1);
                    ll_frame_layout.setVisibility(View.GONE);
                    paletteFragment(new MapFragment());
                }
                break;
            /* My Order Open*/
            case R.id.ll_my_order_colors:
                SharedPreference.setDefaults(MainActivity.this,"palette_back","1");
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                    // Logged-out users get the onAlertDialog class from the dialog package instead
                    // of the order list, which opens only with a non-empty userid and a true
                    // PlaceOrderList flag.
                    if (SharedPreference.getDefaults(MainActivity.this, "userid").equals("")) {
                        new onAlertDialog(MainActivity.this);
                    } else if (PlaceOrderList.backPress) {
                        tv_header_name.setText("My Order");
                        ll_home_.setVisibility(View.GONE);
                        ll_frame_single_layout.setVisibility(View.VISIBLE);
                        Animation animation1 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                        ll_frame_single_layout.startAnimation(animation1);
                        ll_frame_layout.setVisibility(View.GONE);
                        paletteFragment(new PlaceOrderList());
                    }
                }
                break;
            /* save Colors Open*/
            case R.id.ll_saved_colors:
                SharedPreference.setDefaults(MainActivity.this,"palette_back","1");
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                    // Saved colors follow the same pattern: drawer must be open, the flag must be
                    // true, and paletteFragment applies the stored-color check.
                    if (SaveColors.backPress) {
                        tv_header_name.setText("Saved Colors");
                        ll_home_.setVisibility(View.GONE);
                        ll_frame_single_layout.setVisibility(View.VISIBLE);
                        Animation animation1 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                        ll_frame_single_layout.startAnimation(animation1);
                        ll_frame_layout.setVisibility(View.GONE);
                        paletteFragment(new SaveColors());

                    }
                }
                break;
            /* Place Order Open*/
            case R.id.ll_place_order:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                    // Here palette_back is written only after the drawer check passes, unlike the
                    // camera and gallery cases, which write it first.
                    SharedPreference.setDefaults(MainActivity.this,"palette_back","1");
                    if (SharedPreference.getDefaults(MainActivity.this, "userid").equals("")) {
                        new onAlertDialog(MainActivity.this);
                    } else if (OrderColor.backPress) {
                        tv_header_name.setText("Place Order");
                        ll_home_.setVisibility(View.GONE);
                        ll_frame_single_layout.setVisibility(View.VISIBLE);
                        Animation animation1 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                        ll_frame_single_layout.startAnimation(animation1);
                        ll_frame_layout.setVisibility(View.GONE);
                        paletteFragment(new OrderColor());
                    }
                }
                break;
            case R.id.ll_place_order1:
                SharedPreference.setDefaults(MainActivity.this,"palette_back","1");
                if (SharedPreference.getDefaults(MainActivity.this, "userid").equals("")) {
                    new onAlertDialog(MainActivity.this);
                } else if (OrderColor.backPress) {
                    tv_header_name.setText("Place Order");
                    ll_home_.setVisibility(View.GONE);
                    ll_frame_single_layout.setVisibility(View.VISIBLE);
                    Animation animation1 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                    ll_frame_single_layout.startAnimation(animation1);
                    ll_frame_layout.setVisibility(View.GONE);
                    paletteFragment(new OrderColor());
                }

                break;
            case R.id.ll_products:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                    SharedPreference.setDefaults(MainActivity.this,"palette_back","1");
                    if(Products_List.backPress){
                        tv_header_name.setText("Products");
                        ll_home_.setVisibility(View.GONE);
                        ll_frame_single_layout.setVisibility(View.VISIBLE);
                        Animation animation1 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                        ll_frame_single_layout.startAnimation(animation1);
                        ll_frame_layout.setVisibility(View.GONE);
                        paletteFragment(new Products_List());
                    }
                }
                break;
            case R.id.ll_color_charts:
                SharedPreference.setDefaults(MainActivity.this,"palette_back","1");
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                    // Opens only while ColorCharts.backPress is true, through paletteFragment with
                    // its stored-color check.
                    if(ColorCharts.backPress){
                        tv_header_name.setText("Color Charts");
                        ll_home_.setVisibility(View.GONE);
                        ll_frame_single_layout.setVisibility(View.VISIBLE);
                        Animation animation1 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                        ll_frame_single_layout.startAnimation(animation1);
                        ll_frame_layout.setVisibility(View.GONE);
                        paletteFragment(new ColorCharts());
                    }
                }
                break;
            case R.id.ll_color_charts_:
                SharedPreference.setDefaults(MainActivity.this,"palette_back","1");
                    if(ColorCharts.backPress){
                        tv_header_name.setText("Color Charts");
                        ll_home_.setVisibility(View.GONE);
                        ll_frame_single_layout.setVisibility(View.VISIBLE);
                        Animation animation1 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                        ll_frame_single_layout.startAnimation(animation1);
                        ll_frame_layout.setVisibility(View.GONE);
                        paletteFragment(new ColorCharts());
                    }
                break;
        }
    }

    /* Hardware Butten*/
    @Override
    public void onBackPressed() {
        // Back handling checks in order: palette_back equal to 2 reopens the palette screen;
        // back_page_identy equal to 2 resets both markers and reloads ViewDataFragment; an open
        // drawer is closed; otherwise the static backPress flags choose between returning home and
        // the two-press exit. Every write in this class stores 1, so any 2 comes from elsewhere.
        if (SharedPreference.getDefaults(MainActivity.this, "palette_back").equals("2")) {
            if (databaseHelper.getPaletteColor() != null) {
                if (databaseHelper.getPaletteColor().size() == 0) {
                    Toast.makeText(MainActivity.this, "No Palette Color List", Toast.LENGTH_SHORT).show();
                } else {
                    // Example: with palette_back at 2 and 150 stored colors, back replaces
                    // fl_single_page with a new PaletteColorFragment and leaves palette_back at 2,
                    // so each later back press does the same until palette_back is changed.
                    tv_header_name.setText("Palette Color");
                    ll_home_.setVisibility(View.GONE);
                    ll_frame_single_layout.setVisibility(View.VISIBLE);
                    ll_frame_layout.setVisibility(View.GONE);
                    Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                    ll_frame_single_layout.startAnimation(animation);
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setCustomAnimations(R.anim.sheet_show, 0, 0, R.anim.sheet_hide);
                    ft.replace(R.id.fl_single_page, new PaletteColorFragment());
                    ft.commit();
                    ViewPagerFragment.backPress=true;
                }

            } else {
                Toast.makeText(MainActivity.this, "No Palette Color List", Toast.LENGTH_SHORT).show();
            }

        } else if(SharedPreference.getDefaults(MainActivity.this, "back_page_identy").equals("2"))
        {
            // Both markers are reset before the fragment swap, so the next back press falls
            // through to the later branches unless palette_back is 2.
            SharedPreference.setDefaults(MainActivity.this,"back_page_identy","1");
            SharedPreference.setDefaults(MainActivity.this,"select_color_first_time","1");
            if (ViewDataFragment.backPress)
            {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // The show and hide animations are swapped relative to the forward transitions, so
                // the reload plays as a return.
                ft.setCustomAnimations(R.anim.sheet_hide, 0, 0, R.anim.sheet_show);
                ft.replace(R.id.frameLayout, new ViewDataFragment());
                ft.commit();
                ViewPagerFragment.backPress=true;
            }

        }
        else {
            // Looks up the drawer again into a local that shadows the field; both refer to the
            // R.id.drawer_layout view.
            DrawerLayout drawer = this.findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {

                // As read here, a false backPress means that class's screen is in front. With
                // ViewDataFragment and SecondViewFragment both true, the first false flag in the
                // chain returns home; with every flag true, the press counts toward exit. If
                // either of those two is false, the final else returns home directly.
                if (ViewDataFragment.backPress && SecondViewFragment.backPress) {
                    if (!PaletteColorFragment.backPress) {
                        Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                        ll_home_.startAnimation(animation);
                        ll_home_.setVisibility(View.VISIBLE);
                        // Each return-home branch writes the same twelve flags back to true, hides
                        // both fragment areas and restores the app name; this class never sets any
                        // of these flags to false.
                        ViewDataFragment.backPress = true;
                        SecondViewFragment.backPress = true;
                        PaletteColorFragment.backPress = true;
                        OrderColor.backPress = true;
                        Products_List.backPress = true;
                        RoomPainter.backPress = true;
                        RoomCalculatorFragment.backPress = true;
                        MapFragment.backPress = true;
                        SaveColors.backPress = true;
                        PlaceOrderList.backPress = true;
                        Change_Password.backPress = true;
                        ColorCharts.backPress=true;
                        // Fragments in fl_single_page are not removed here; they are hidden with
                        // their container and stay attached.
                        ll_frame_single_layout.setVisibility(View.GONE);
                        ll_frame_layout.setVisibility(View.GONE);
                        tv_header_name.setText(getResources().getString(R.string.application_name));
                    } else if (!PlaceOrderList.backPress) {
                        Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                        ll_home_.startAnimation(animation);
                        ll_home_.setVisibility(View.VISIBLE);
                        ViewDataFragment.backPress = true;
                        SecondViewFragment.backPress = true;
                        PaletteColorFragment.backPress = true;
                        OrderColor.backPress = true;
                        Products_List.backPress = true;
                        RoomCalculatorFragment.backPress = true;
                        MapFragment.backPress = true;
                        SaveColors.backPress = true;
                        PlaceOrderList.backPress = true;
                        Change_Password.backPress = true;
                        ColorCharts.backPress=true;
                        RoomPainter.backPress = true;
                        ll_frame_single_layout.setVisibility(View.GONE);
                        ll_frame_layout.setVisibility(View.GONE);
                        tv_header_name.setText(getResources().getString(R.string.application_name));

                    }else if (!OrderColor.backPress) {
                        Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                        ll_home_.startAnimation(animation);
                        ll_home_.setVisibility(View.VISIBLE);
                        ViewDataFragment.backPress = true;
                        SecondViewFragment.backPress = true;
                        PaletteColorFragment.backPress = true;
                        OrderColor.backPress = true;
                        Products_List.backPress = true;
                        RoomCalculatorFragment.backPress = true;
                        MapFragment.backPress = true;
                        SaveColors.backPress = true;
                        RoomPainter.backPress = true;
                        Change_Password.backPress = true;
                        PlaceOrderList.backPress = true;
                        ColorCharts.backPress=true;
                        ll_frame_single_layout.setVisibility(View.GONE);
                        ll_frame_layout.setVisibility(View.GONE);
                        tv_header_name.setText(getResources().getString(R.string.application_name));

                    } else if (!RoomCalculatorFragment.backPress) {
                        Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                        ll_home_.startAnimation(animation);
                        ll_home_.setVisibility(View.VISIBLE);
                        ViewDataFragment.backPress = true;
                        SecondViewFragment.backPress = true;
                        PaletteColorFragment.backPress = true;
                        OrderColor.backPress = true;
                        Products_List.backPress = true;
                        RoomCalculatorFragment.backPress = true;
                        MapFragment.backPress = true;
                        SaveColors.backPress = true;
                        PlaceOrderList.backPress = true;
                        Change_Password.backPress = true;
                        ColorCharts.backPress=true;
                        RoomPainter.backPress = true;
                        ll_frame_single_layout.setVisibility(View.GONE);
                        ll_frame_layout.setVisibility(View.GONE);
                        tv_header_name.setText(getResources().getString(R.string.application_name));

                    } else if (!RoomPainter.backPress) {
                        Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                        ll_home_.startAnimation(animation);
                        ll_home_.setVisibility(View.VISIBLE);
                        ViewDataFragment.backPress = true;
                        SecondViewFragment.backPress = true;
                        PaletteColorFragment.backPress = true;
                        OrderColor.backPress = true;
                        Products_List.backPress = true;
                        RoomCalculatorFragment.backPress = true;
                        MapFragment.backPress = true;
                        SaveColors.backPress = true;
                        RoomPainter.backPress = true;
                        PlaceOrderList.backPress = true;
                        Change_Password.backPress = true;
                        ColorCharts.backPress=true;
                        ll_frame_single_layout.setVisibility(View.GONE);
                        ll_frame_layout.setVisibility(View.GONE);
                        tv_header_name.setText(getResources().getString(R.string.application_name));

                    } else if (!MapFragment.backPress) {
                        Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                        ll_home_.startAnimation(animation);
                        ll_home_.setVisibility(View.VISIBLE);
                        ViewDataFragment.backPress = true;
                        SecondViewFragment.backPress = true;
                        PaletteColorFragment.backPress = true;
                        OrderColor.backPress = true;
                        Products_List.backPress = true;
                        RoomCalculatorFragment.backPress = true;
                        MapFragment.backPress = true;
                        RoomPainter.backPress = true;
                        SaveColors.backPress = true;
                        PlaceOrderList.backPress = true;
                        Change_Password.backPress = true;
                        ColorCharts.backPress=true;
                        ll_frame_single_layout.setVisibility(View.GONE);
                        ll_frame_layout.setVisibility(View.GONE);
                        tv_header_name.setText(getResources().getString(R.string.application_name));

                    } else if (!SaveColors.backPress) {
                        Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                        ll_home_.startAnimation(animation);
                        ll_home_.setVisibility(View.VISIBLE);
                        ViewDataFragment.backPress = true;
                        SecondViewFragment.backPress = true;
                        PaletteColorFragment.backPress = true;
                        OrderColor.backPress = true;
                        Products_List.backPress = true;
                        RoomCalculatorFragment.backPress = true;
                        MapFragment.backPress = true;
                        RoomPainter.backPress = true;
                        SaveColors.backPress = true;
                        PlaceOrderList.backPress = true;
                        Change_Password.backPress = true;
                        ColorCharts.backPress=true;
                        ll_frame_single_layout.setVisibility(View.GONE);
                        ll_frame_layout.setVisibility(View.GONE);
                        tv_header_name.setText(getResources().getString(R.string.application_name));

                    } else if (!Change_Password.backPress) {
                        Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                        ll_home_.startAnimation(animation);
                        ll_home_.setVisibility(View.VISIBLE);
                        ViewDataFragment.backPress = true;
                        SecondViewFragment.backPress = true;
                        PaletteColorFragment.backPress = true;
                        OrderColor.backPress = true;
                        Products_List.backPress = true;
                        RoomPainter.backPress = true;
                        RoomCalculatorFragment.backPress = true;
                        MapFragment.backPress = true;
                        SaveColors.backPress = true;
                        ColorCharts.backPress=true;
                        PlaceOrderList.backPress = true;
                        Change_Password.backPress = true;
                        ll_frame_single_layout.setVisibility(View.GONE);
                        ll_frame_layout.setVisibility(View.GONE);
                        tv_header_name.setText(getResources().getString(R.string.application_name));

                    }else if (!Products_List.backPress) {
                        Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                        ll_home_.startAnimation(animation);
                        ll_home_.setVisibility(View.VISIBLE);
                        ViewDataFragment.backPress = true;
                        SecondViewFragment.backPress = true;
                        PaletteColorFragment.backPress = true;
                        OrderColor.backPress = true;
                        Products_List.backPress = true;
                        RoomCalculatorFragment.backPress = true;
                        MapFragment.backPress = true;
                        SaveColors.backPress = true;
                        ColorCharts.backPress=true;
                        RoomPainter.backPress = true;
                        PlaceOrderList.backPress = true;
                        Change_Password.backPress = true;
                        ll_frame_single_layout.setVisibility(View.GONE);
                        ll_frame_layout.setVisibility(View.GONE);
                        tv_header_name.setText(getResources().getString(R.string.application_name));

                    }else if (!ColorCharts.backPress) {
                        Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                        ll_home_.startAnimation(animation);
                        ll_home_.setVisibility(View.VISIBLE);
                        ViewDataFragment.backPress = true;
                        SecondViewFragment.backPress = true;
                        PaletteColorFragment.backPress = true;
                        OrderColor.backPress = true;
                        Products_List.backPress = true;
                        RoomCalculatorFragment.backPress = true;
                        MapFragment.backPress = true;
                        SaveColors.backPress = true;
                        ColorCharts.backPress=true;
                        RoomPainter.backPress = true;
                        PlaceOrderList.backPress = true;
                        Change_Password.backPress = true;
                        ll_frame_single_layout.setVisibility(View.GONE);
                        ll_frame_layout.setVisibility(View.GONE);
                        tv_header_name.setText(getResources().getString(R.string.application_name));

                    } else {
                        // Two-press exit: the first press sets the flag, shows a snackbar, and
                        // posts a reset 2000 ms later. A second press inside that window calls
                        // super.onBackPressed and finishAffinity, which also finishes activities
                        // below this one in the task that share its affinity. Example: presses at
                        // 0 ms and 1500 ms exit; at 0 ms and 2500 ms the second only arms the flag
                        // again.
                        if (doubleBackToExitPressedOnce) {
                            super.onBackPressed();
                            finishAffinity();
                            return;
                        }
                        tv_header_name.setText(getResources().getString(R.string.application_name));
                        this.doubleBackToExitPressedOnce = true;
                        Snackbar.make(drawer, "Press back again to Exit", Snackbar.LENGTH_SHORT).show();
                        // new Handler() with no Looper argument binds to the calling thread's
                        // looper, here the main thread, so the reset runs on the UI thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                doubleBackToExitPressedOnce = false;
                            }
                        }, 2000);
                    }
                } else {
                    Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                    ll_home_.startAnimation(animation);
                    ll_home_.setVisibility(View.VISIBLE);
                    ViewDataFragment.backPress = true;
                    SecondViewFragment.backPress = true;
                    PaletteColorFragment.backPress = true;
                    OrderColor.backPress = true;
                    Products_List.backPress = true;
                    RoomCalculatorFragment.backPress = true;
                    MapFragment.backPress = true;
                    SaveColors.backPress = true;
                    Change_Password.backPress = true;
                    PlaceOrderList.backPress = true;
                    RoomPainter.backPress = true;
                    ColorCharts.backPress=true;
                    ll_frame_single_layout.setVisibility(View.GONE);
                    ll_frame_layout.setVisibility(View.GONE);
                    tv_header_name.setText(getResources().getString(R.string.application_name));
                }

            }
        }
    }

    /*
     * ActionBar Menu Inflate  */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Exactly one of Login and Logout is visible, and Change Password appears only when logged
        // in. The state is read when the menu is built, so it reflects userid at that moment.
        MenuItem menu_login_logout = menu.findItem(R.id.nav_logout);
        MenuItem menu_login = menu.findItem(R.id.nav_Login);
        MenuItem menu_change_password = menu.findItem(R.id.nav_change_password);
        if (SharedPreference.getDefaults(MainActivity.this, "userid").equals("")) {

            menu_login_logout.setVisible(false);
            menu_login.setVisible(true);
            menu_change_password.setVisible(false);
        } else {

            menu_login_logout.setVisible(true);
            menu_login.setVisible(false);
            menu_change_password.setVisible(true);

        }
        return true;
    }

    /**
     * ActionBar Menu Selection
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_change_password) {
            // Change Password opens through paletteFragment, so like the other single-page screens
            // it needs stored palette colors and a true flag.
            if (Change_Password.backPress) {
                tv_header_name.setText("Change Password");
                ll_home_.setVisibility(View.GONE);
                ll_frame_single_layout.setVisibility(View.VISIBLE);
                ll_frame_layout.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
                ll_frame_single_layout.startAnimation(animation);
                paletteFragment(new Change_Password());
            }

            return true;

        } else if (id == R.id.nav_Login) {

            // Same login path as the ll_login_logout case: clears the skip preference before
            // starting LoginActivity.
            SharedPreference.removeDefaults("skip", MainActivity.this);
            Intent login = new Intent(MainActivity.this, LoginActivity.class);
            startActivity(login);
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            return true;

        } else if (id == R.id.nav_logout) {
            new OnLogout(this);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    //Take a Photo
    public void takePhoto() {
        // API 23 and later use the system camera with request code 200. Older versions open
        // CameraAct under 500, whose result onActivityResult reads from the result extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sendTakePictureIntent(200);
        } else {
            Intent myintent = new Intent(MainActivity.this, CameraAct.class);
            startActivityForResult(myintent, 500);
            overridePendingTransition(R.anim.enter, R.anim.exit);

        }
    }

    // Pick A Photo
    public void pickortakephoto() {
        // Both branches use request code 100. On API 23 and later the picker lists external media,
        // before that internal media; only the newer branch sets a transition animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent in = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(in, 100);
            overridePendingTransition(R.anim.enter, R.anim.exit);

        } else {
            Intent in = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
            startActivityForResult(in, 100);
        }
    }

    //Room Paint
    public void roomPaint() {
        // Shared by both room painter entries and the permission callback; does nothing while
        // RoomPainter.backPress is false.
        if (RoomPainter.backPress) {
            SharedPreference.setDefaults(MainActivity.this, "palette_back", "1");
            tv_header_name.setText("Room Painter");
            ll_home_.setVisibility(View.GONE);
            ll_frame_single_layout.setVisibility(View.VISIBLE);
            ll_frame_layout.setVisibility(View.GONE);
            Animation animation1 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.sequential1);
            ll_frame_single_layout.startAnimation(animation1);
            paletteFragment(new RoomPainter());
        }
    }

    /***
     * After Pick A Photo Result*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. Request codes: 100 is a gallery pick, 200 the
        // system camera writing into pictureFilePath, 300 a result resolved through
        // getPickImageResultUri, and 500 CameraAct. Successful cases show the image through
        // onDialogView.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100: // Pick A Pic
                {
                    // A gallery result without a URI is dropped silently. The gallery image is
                    // shown at full size, without bitmapResize or EXIF rotation, and only picUri
                    // is updated.
                    if (data.getData() != null) {
                        try {
                            picUri = data.getData();
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), picUri);
                            onDialogView(bitmap, picUri, "2");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Photo can't be opened, please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                case 200: // Take A Photo
                {
                    // pictureFilePath is the path getPictureFile recorded just before the camera
                    // was launched. The camera wrote into that file through EXTRA_OUTPUT, so the
                    // result Intent's data is not read. createTempFile has already made the file,
                    // so exists() holds even if the camera wrote nothing. An empty file then fails
                    // to decode, and the catch below tells the user.
                    File photoFile = new File(pictureFilePath);
                    if (photoFile.exists()) {
                        picUri = Uri.fromFile(photoFile);
                        picUri1 = Uri.fromFile(photoFile);
                        // The URI string is also stored under image_uri in preferences, so it
                        // survives after the static fields are gone.
                        SharedPreference.setDefaults(MainActivity.this, "image_uri", picUri.toString());

                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        // A PNG copy of the resized image is written to the app cache, named from
                        // the current time in milliseconds so copies do not overwrite each other.
                        File imageFile = new File(this.getCacheDir(), System.currentTimeMillis() + ".png");
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), picUri);
                            bitmap = bitmapResize(bitmap);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                            imageFile.createNewFile();
                            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                                fos.write(bytes.toByteArray());
                            }
                            // Rotation runs after the PNG is written, so the cached copy keeps the
                            // camera's raw orientation while the dialog gets the upright bitmap.
                            // The EXIF tag is read from the original file at picUri, because the
                            // resized bitmap carries no metadata.
                            bitmap = rotateImageIfRequired(bitmap, picUri);
                            //Alert Dialog
                            onDialogView(bitmap, picUri1, "1");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(this, "Photo can't be opened, please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                case 300: {

                    // getPickImageResultUri returns the capture URI when data is null or carries
                    // ACTION_IMAGE_CAPTURE, and data's URI otherwise; a null result, as when there
                    // is no external cache, skips the case.
                    Uri resultUri = getPickImageResultUri(data);
                    if (resultUri != null) {
                        picUri = getPickImageResultUri(data);
                        picUri1 = getPickImageResultUri(data);
                        SharedPreference.setDefaults(MainActivity.this, "image_uri", picUri.toString());
                        //Bitmap
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        File imageFile = new File(this.getCacheDir(), System.currentTimeMillis() + ".png");
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), picUri);
                            bitmap = bitmapResize(bitmap);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                            imageFile.createNewFile();
                            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                                fos.write(bytes.toByteArray());
                            }
                            //Alert Dialog
                            onDialogView(bitmap, picUri1, "1");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(this, "Photo can't be opened, please try again", Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;
                }

                case 500: {
                    // CameraAct returns a path string under result; parsing it and calling
                    // toString gives back the same text for a plain path. decodeFile returns null
                    // for a file it cannot decode, and the dialog is then shown with that null
                    // bitmap.
                    String getImageUri = data.getStringExtra("result");
                    Uri imageUri = Uri.parse(getImageUri);
                    File f = new File(imageUri.toString());
                    bitmap = BitmapFactory.decodeFile(f.getPath());
                    onDialogView(bitmap, picUri1, "1");
                }

            }

        }
    }

    //RotateImage Orientation
    private Bitmap rotateImageIfRequired(Bitmap img, Uri selectedImage) throws IOException {

        // Reads the EXIF orientation and rotates by 90, 180 or 270 degrees; mirrored or missing
        // orientations return the bitmap unchanged. The InputStream constructor of
        // android.media.ExifInterface exists from API 24, so earlier versions read by file path,
        // which works for the file URIs passed in here.
        InputStream input = getContentResolver().openInputStream(selectedImage);
        ExifInterface ei;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
            ei = new ExifInterface(input);
        else
            ei = new ExifInterface(selectedImage.getPath());

        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        input.close();

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);

            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);

            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);

            default:
                return img;
        }
    }

    // Dialog view For Image
    private void onDialogView(Bitmap bitmap, Uri picUri1, String status) {

        // Full-screen, non-cancelable preview of the chosen image, closed only by its two buttons.
        // Cancel returns to the home page. Submit empties the back_color preferences, sets
        // select_color_first_time and CLICK_FRAGEMENT, then loads ViewDataFragment into
        // frameLayout and SecondViewFragment into frameLayout_bottom.
        dialog = new AlertDialog.Builder(this).create();
        View dialogLayout = this.getLayoutInflater().inflate(R.layout.view_image, null);
        ImageView iv_capture = dialogLayout.findViewById(R.id.iv_capture);
        Button bt_cancel = dialogLayout.findViewById(R.id.bt_cancel);
        Button bt_submit = dialogLayout.findViewById(R.id.bt_submit);
        FontStyle.textStyle.apply(MainActivity.this, bt_cancel);
        FontStyle.textStyle.apply(MainActivity.this, bt_submit);

        if (status.equals("1")) {
            iv_capture.setImageBitmap(bitmap);
        } else {
            iv_capture.setImageBitmap(bitmap);
        }
        bt_cancel.setOnClickListener(v -> {
            // Cancel shows the home page and hides the color-view area; ll_frame_single_layout is
            // left as it was.
            ll_home_.setVisibility(View.VISIBLE);
            ll_frame_layout.setVisibility(View.GONE);
            dialog.dismiss();
        });

        bt_submit.setOnClickListener(v -> {
            ViewPagerFragment.backPress = true;
            SharedPreference.setDefaults(MainActivity.this, "CLICK_FRAGEMENT", "1");
            ll_home_.setVisibility(View.GONE);
            ll_frame_single_layout.setVisibility(View.GONE);
            ll_frame_layout.setVisibility(View.VISIBLE);
            SharedPreference.setDefaults(MainActivity.this, "back_color", "");
            SharedPreference.setDefaults(MainActivity.this, "back_color_code", "");
            SharedPreference.setDefaults(MainActivity.this, "back_color_name", "");
            SharedPreference.setDefaults(MainActivity.this, "select_color_first_time", "1");
            ViewDataFragment.backPress = true;
            SecondViewFragment.backPress = true;
            // Both flags are set to true just before this check, so both fragments are requested
            // here, subject to the stored-color check in loadFragment and loadFragmentBottom.
            if (SecondViewFragment.backPress) {
                loadFragment(new ViewDataFragment());
                loadFragmentBottom(new SecondViewFragment());
            }
            dialog.dismiss();
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        lp.width = size.x;
        lp.height = size.y;
        window.setAttributes(lp);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setView(dialogLayout);
        dialog.setTitle("");
        dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogsAnimation;
        dialog.show();
    }

    // Replace Experiment Fragment
    private void loadFragment(Fragment fragment) {

        // Replaces the content of frameLayout, guarded by the stored color count: an empty table
        // shows No Color Details, and a null list does nothing. The transaction is not added to
        // the back stack, so the back key never pops it; onBackPressed handles navigation instead.
        if (databaseHelper.getPaletteColor() != null) {
            if (databaseHelper.getPaletteColor().size() == 0) {
                Toast.makeText(MainActivity.this, "No Color Details", Toast.LENGTH_SHORT).show();
            } else {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.frameLayout, fragment);
                ft.commit();
            }

        }
    }

    // Replace Palette Fragment
    private void loadFragmentBottom(Fragment fragment) {

        // Same guard as loadFragment, targeting frameLayout_bottom; getPaletteColor is queried
        // twice per call.
        if (databaseHelper.getPaletteColor() != null) {
            if (databaseHelper.getPaletteColor().size() == 0) {
                Toast.makeText(MainActivity.this, "No Color Details", Toast.LENGTH_SHORT).show();
            } else {

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.frameLayout_bottom, fragment);
                ft.commit();

            }
        }
    }

    /**
     * Opens a single-page screen in fl_single_page with add rather than replace, so each opening
     * stacks a new fragment over earlier ones in the same container. Returning home hides them
     * with ll_frame_single_layout but leaves them attached. Refuses with No Color Details when no
     * colors are stored, and does nothing when the list is null.
     */
    private void paletteFragment(Fragment fragment) {
        if (databaseHelper.getPaletteColor() != null) {
            if (databaseHelper.getPaletteColor().size() == 0) {
                Toast.makeText(MainActivity.this, "No Color Details", Toast.LENGTH_SHORT).show();
            } else {

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setCustomAnimations(R.anim.sheet_show, 0, 0, R.anim.sheet_hide);
                ft.add(R.id.fl_single_page, fragment);
                ft.commit();

            }
        }
    }

    // To get picture capture from camera
    private void sendTakePictureIntent(int requestCamera) {
        // EXTRA_OUTPUT makes the camera write the full-size photo into the given file instead of
        // returning a thumbnail; the result is then read back from pictureFilePath under the
        // request code passed in, 200 from takePhoto. When no camera app resolves the Intent, the
        // method returns without any message.
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        pictureIntent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);

        // Ensure that there's a camera activity to handle the intent
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {

            File pictureFile = null;
            try {
                pictureFile = getPictureFile();
                if (pictureFile == null) {
                    return;
                }
            } catch (IOException ex) {
                Toast.makeText(this, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under a path that provider exposes, otherwise getUriForFile throws
            // IllegalArgumentException. A content URI is used because passing file URIs to other
            // apps fails from API 24.
            Uri photoURI = FileProvider.getUriForFile(this,
                    "com.talriren.kaleidoscope.ikolor.fileprovider",pictureFile);
            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(pictureIntent, requestCamera);
            overridePendingTransition(R.anim.enter, R.anim.exit);

        }
    }

    /**
     * Creates the file which the picture will be saved into
     */
    private File getPictureFile() throws IOException {
        // Names the file from a yyyyMMddHHmmss timestamp plus the random digits createTempFile
        // adds, so two photos in the same second still get distinct files. If getExternalFilesDir
        // returns null, createTempFile falls back to the default temporary directory.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        String pictureFile = "ZOFTINO_" + timeStamp;
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(pictureFile, ".jpg", storageDir);


        // The path is stored as a side effect and read back in onActivityResult under request code
        // 200. onSaveInstanceState keeps it for a recreated activity.
        pictureFilePath = image.getAbsolutePath();
        return image;
    }

    private Uri getCaptureImageOutputUri() {
        // Returns a file URI for profile.png in the external cache directory, or null when no
        // external cache is available.
        Uri outputFileUri = null;
        File externalCacheDir = getExternalCacheDir();
        if (externalCacheDir != null) {
            outputFileUri = Uri.fromFile(new File(externalCacheDir.getPath(), "profile.png"));
        }
        return outputFileUri;
    }

    // Rotate Image For Rotation Image
    private static Bitmap rotateImage(Bitmap source, int angle) {
        // Returns a rotated copy and recycles the source, so callers must not use the argument
        // afterwards. Example: a 1024x768 bitmap rotated by 90 comes back 768x1024.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotatedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
        source.recycle();
        return rotatedBitmap;
    }

    public Uri getPickImageResultUri(Intent data) {
        // Assumes a camera result first. A null Intent keeps that assumption and returns the
        // capture URI; a non-null Intent counts as a camera result only if its action is
        // ACTION_IMAGE_CAPTURE, and otherwise its data URI is returned, which may itself be null.
        boolean isCamera = true;
        if (data != null) {
            String action = data.getAction();
            isCamera = action != null && action.equals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        }
        return isCamera ? getCaptureImageOutputUri() : data.getData();
    }

    public Bitmap bitmapResize(Bitmap bitmapOriginal) {
        // Scales so the longer side becomes 1024 and keeps the aspect ratio; smaller images are
        // scaled up too. Example: 4000x3000 gives 3000 x 1024 / 4000 = 768, so 1024x768, and
        // 3000x4000 gives 768x1024. A square image of any size matches neither branch and becomes
        // 1024x1024.
        float height = bitmapOriginal.getHeight();
        float width = bitmapOriginal.getWidth();

        float mBitmapMaxWidth = 1024f;
        float mBitmapMaxHeight = 1024f;
        float newHeight = 1024f;
        float newWidth = 1024f;

        if (width > height) {
            // landscape
            newHeight = height * (mBitmapMaxHeight / width);
            newWidth = mBitmapMaxWidth;
        } else if (height > width) {
            // portrait
            newWidth = width * (mBitmapMaxWidth / height);
            newHeight = mBitmapMaxHeight;
        }

        // The int casts truncate: 1000x333 gives 333 * 1.024 = 340.99, which becomes 340. A very
        // thin image can reach 0, as in 3000x2 giving 2 * 1024 / 3000 = 0.68, which becomes 0.
        // createScaledBitmap then throws IllegalArgumentException, and the callers' catch blocks
        // tell the user.
        return Bitmap.createScaledBitmap(bitmapOriginal, (int) newWidth, (int) newHeight, true);
    }

    /*Dismiss Dailog*/
    private void onDismiss() {
        // The null and isShowing checks let the many sync branches call this without tracking
        // whether the spinner is still up.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Writes the fetched colors into the local table off the main thread and reports percent
     * progress. The returned value is the sum of indices 0 + 1 + ... + (n - 1), 6 for four colors,
     * and onPostExecute does not use it.
     */
    private class DownloadFilesTask extends AsyncTask<URL, Integer, Long> {
        @Override
        protected Long doInBackground(URL... urls) {
            long totalSize = 0;
            // Progress is computed from the index before it advances. Example with 4 colors: 0,
            // 25, 50 and 75 are published, so the ring shows 75% when the overlay is hidden.
            for (int i = 0; i < colorDetailsList.size(); i++) {

                totalSize += i;
                // The same colorPaletteDb instance is filled with the nine fields of the current
                // color, then passed to save_palette_color; isCancelled is checked after each
                // save, so a cancel stops after the current color.
                colorPaletteDb.setPalette_code(colorDetailsList.get(i).getCode());
                colorPaletteDb.setPalette_name(colorDetailsList.get(i).getName());
                colorPaletteDb.setPalette_html(colorDetailsList.get(i).getHtml());
                colorPaletteDb.setPalette_r(colorDetailsList.get(i).getCodeR());
                colorPaletteDb.setPalette_g(colorDetailsList.get(i).getCodeG());
                colorPaletteDb.setPalette_b(colorDetailsList.get(i).getCodeB());
                colorPaletteDb.setRough(colorDetailsList.get(i).getRough());
                colorPaletteDb.setSemi(colorDetailsList.get(i).getSemi());
                colorPaletteDb.setSemi_smooth(colorDetailsList.get(i).getSmooth());
                databaseHelper.save_palette_color(colorPaletteDb);
                publishProgress((int) ((i / (float) colorDetailsList.size()) * 100));
                // Escape early if cancel() is called
                if (isCancelled()) break;
            }
            return totalSize;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Runs on the main thread; makes the overlay visible on each update and prints the
            // same integer as text, for example 75%.
            rl_progress.setVisibility(View.VISIBLE);
            mProgress.setProgress(progress[0]);
            tv_percentage.setText(progress[0] + "%");
        }

        @Override
        protected void onPostExecute(Long result) {
            // Runs on the main thread after the loop; on the rewrite path only this call wires the
            // home entries, and the drawer list becomes visible again. A cancelled task runs
            // onCancelled instead, so none of this would happen.
            onSetClickListener();
            nsv_drawer_list.setVisibility(View.VISIBLE);
            rl_progress.setVisibility(View.GONE);
            Log.e(TAG, "onPostExecute");
        }
    }

}
