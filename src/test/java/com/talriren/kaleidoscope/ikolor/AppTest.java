package com.talriren.kaleidoscope.ikolor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the job tests share: the stand-in server, the idle loop and the app's start. */
public final class AppTest {
    private static StubServer server;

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
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil("the palette download", () -> activity.findViewById(R.id.ll_camera1).hasOnClickListeners());
        idle(1000);
        return activity;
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
}
