package com.talriren.kaleidoscope.ikolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.talriren.kaleidoscope.ikolor.change_pwd.Change_Password;
import com.talriren.kaleidoscope.ikolor.colorCharts.ColorCharts;
import com.talriren.kaleidoscope.ikolor.colordetails_fragment.ViewPagerFragment;
import com.talriren.kaleidoscope.ikolor.home_fragment.SecondViewFragment;
import com.talriren.kaleidoscope.ikolor.home_fragment.ViewAllColors;
import com.talriren.kaleidoscope.ikolor.home_fragment.ViewDataFragment;
import com.talriren.kaleidoscope.ikolor.list_product_list.Products_List;
import com.talriren.kaleidoscope.ikolor.login_reg.LoginActivity;
import com.talriren.kaleidoscope.ikolor.map.MapFragment;
import com.talriren.kaleidoscope.ikolor.palette_color.PaletteColorFragment;
import com.talriren.kaleidoscope.ikolor.palette_color.PlaceOrderDialog;
import com.talriren.kaleidoscope.ikolor.place_order.OrderColor;
import com.talriren.kaleidoscope.ikolor.place_order.place_order_list.PlaceOrderList;
import com.talriren.kaleidoscope.ikolor.response.order_list.Detail;
import com.talriren.kaleidoscope.ikolor.retroGit.ApiClient;
import com.talriren.kaleidoscope.ikolor.retroGit.ApiInterface;
import com.talriren.kaleidoscope.ikolor.roomCalculator.RoomCalculatorFragment;
import com.talriren.kaleidoscope.ikolor.roomPaint.RoomPainter;
import com.talriren.kaleidoscope.ikolor.save_colors.SaveColors;
import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the job tests share: the stand-in server, the idle loop, the app's start, a user's log-in and the steps several tests take. */
public final class AppTest {
    private static StubServer server;
    private static ActivityController<MainActivity> mainController;

    private AppTest() {
    }

    /** Starts the stand-in server once per test JVM and points the app's API client at it. */
    public static StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("ikolor.api.url", "http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void pref(String key, String value) {
        SharedPreference.setDefaults(app(), key, value);
    }

    public static String pref(String key) {
        return SharedPreference.getDefaults(app(), key);
    }

    /** Runs the main looper (Retrofit callbacks, AsyncTask results, animations) until the condition holds. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts MainActivity as the login screen hands over to it and waits until the palette is stored. */
    public static MainActivity startMain() {
        server();
        MainActivity activity = buildMain();
        idleUntil("the palette download", () -> activity.findViewById(R.id.ll_camera1).hasOnClickListeners());
        idle(1000);
        return activity;
    }

    /** Starts MainActivity in a fresh app process (against whatever server ikolor.api.url names) and waits for nothing. */
    public static MainActivity buildMain() {
        freshProcess();
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        return mainController.get();
    }

    /** Turns the phone to landscape, as the system tells the last started MainActivity; returns the MainActivity that then shows. */
    public static MainActivity turnToLandscape() {
        RuntimeEnvironment.setQualifiers("+land");
        return mainController.configurationChange().get();
    }

    /** The screen goes off and on: the last started MainActivity pauses and resumes. */
    public static void pauseAndResume() {
        mainController.pause().resume();
    }

    /** Starts the login screen, as the launcher does, in a fresh app process. */
    public static LoginActivity startLogin() {
        server();
        freshProcess();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Registers Asha (password secret1) on the stand-in through the app's API; returns her new mobile number. */
    public static String registerUser() throws IOException {
        String mobile = String.valueOf(9000000000L + System.nanoTime() % 1000000000L);
        // The Authorization value LoginActivity and Registration send.
        String key = api().postGetToken("UGFpbnQtQXBwLUFuZHJvaWQ=").execute().body().getKey();
        api().postRegister(key, "Asha", "asha" + mobile + "@mail.com", mobile, "secret1", "Female", "Street 1", "India").execute();
        return mobile;
    }

    /** Logs in through the login screen and returns MainActivity as started after it. */
    public static MainActivity logIn(String mobile, String password) {
        LoginActivity login = startLogin();
        logIn(login, mobile, password);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        return startMain();
    }

    /** Types mobile and password on the login screen, taps Login and waits for the reply (a started screen or a toast). */
    public static void logIn(LoginActivity login, String mobile, String password) {
        ShadowToast.reset();
        LoginActivity.input_user.setText(mobile);
        LoginActivity.input_password.setText(password);
        click(login, R.id.bt_login);
        idleUntil("the login reply", () -> shadowOf(login).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null);
    }

    /** The app's API on the stand-in server. */
    public static ApiInterface api() {
        server();
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /**
     * Puts back what a new app process starts with, as Robolectric keeps app statics from the earlier
     * tests in one JVM: every screen's back flag as its class sets it, and no FileProvider roots cached
     * for an earlier test's files dir.
     */
    private static void freshProcess() {
        ViewAllColors.backPress = true;
        ViewDataFragment.backPress = true;
        SecondViewFragment.backPress = true;
        ViewPagerFragment.backPress = true;
        SaveColors.backPress = true;
        RoomPainter.backPress = true;
        OrderColor.backPress = true;
        Products_List.backPress = true;
        PaletteColorFragment.backPress = true;
        PlaceOrderDialog.backPress = true;
        MapFragment.backPress = true;
        RoomCalculatorFragment.backPress = true;
        Change_Password.backPress = true;
        ColorCharts.backPress = true;
        PlaceOrderList.backPress = true;
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(500);
    }

    /** Every shown text under the view, for assertions on what a screen says. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Grants the STORAGE group (media and camera) as OnPermission asks for it on sdk 35. */
    public static void grantStorage() {
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA);
    }

    /** A 90x60 photo of three stripes: red (220,20,20), green (20,140,25), blue (20,40,220). */
    public static Bitmap stripedPhoto() {
        Bitmap b = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        int[] stripes = {Color.rgb(220, 20, 20), Color.rgb(20, 140, 25), Color.rgb(20, 40, 220)};
        for (int x = 0; x < 90; x++) {
            for (int y = 0; y < 60; y++) {
                b.setPixel(x, y, stripes[x / 30]);
            }
        }
        return b;
    }

    /** Answers the gallery pick with the striped photo as content://media/external/images/media/7; returns that uri. */
    public static Uri pickStripedPhoto(Activity activity, Intent pick) {
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        stripedPhoto().compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        idle(500);
        return picked;
    }

    /** Types into a dialog's colour field and waits until its suggestion rows show; returns the field. */
    public static AutoCompleteTextView suggest(Dialog dialog, String typed) {
        AutoCompleteTextView colour = dialog.findViewById(R.id.ac_color_name);
        // The shown dialog has the window focus, as on a device; the dropdown shows only then.
        ((ShadowViewRootImpl) Shadow.extract(colour.getRootView().getParent())).callWindowFocusChanged(true);
        colour.requestFocus();
        colour.setText(typed);
        idleUntil("colour suggestions", colour::isPopupShowing);
        ListView suggestions = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        idleUntil("suggestion rows", () -> suggestions.getChildCount() > 0);
        return colour;
    }

    /** Taps the first suggestion row (in touch mode the list has no selection to fall back on); returns the field's text. */
    public static String pickFirst(AutoCompleteTextView colour) {
        ListView suggestions = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        suggestions.performItemClick(suggestions.getChildAt(0), 0, suggestions.getItemIdAtPosition(0));
        return colour.getText().toString();
    }

    /** Types into a dialog's colour field and taps the first suggestion; returns the field's text. */
    public static String pick(Dialog dialog, String typed) {
        return pickFirst(suggest(dialog, typed));
    }

    /** An order line as the stand-in stores it: colour, square feet, gallons. */
    public static String line(Detail d) {
        return d.getColor() + " " + d.getSqft() + " " + d.getGallon();
    }

    /** The colour in the middle of what the view shows (the stand-in's images are one colour each). */
    public static int centre(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable == null) {
            return 0;
        }
        Bitmap bitmap = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 9, 9);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(4, 4);
    }
}
