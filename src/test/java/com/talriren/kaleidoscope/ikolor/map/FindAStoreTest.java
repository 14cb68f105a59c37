/*
 * Robolectric tests of the store map that MainActivity shows when its find-a-store tile is
 * clicked. The helper open clicks that tile and returns the MapFragment placed in the single-page
 * container. The tests drive that fragment's mMap field directly: they wait for five store
 * markers, tap them, and read the detail panel, started intents, requested permissions and toasts.
 * Other cases check that location updates follow the activity lifecycle, and that the two kinds of
 * store-list failure give different toasts, by pointing the ikolor.api.url system property at a
 * wrong path and at a port expected to give no answer.
 */
package com.talriren.kaleidoscope.ikolor.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.talriren.kaleidoscope.ikolor.AppTest;
import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FindAStoreTest {
    /**
     * The first store's marker, its details, the route intent and the two-step call flow are
     * checked against the same store.
     */
    @Test
    public void storesAreMarkedAndTheTappedStoreCanBeCalledAndReached() {
        MainActivity main = AppTest.startMain();
        MapFragment map = open(main);
        // Opening the map asks for fine and then coarse location, in that order.
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        // Markers are added only once the store list has loaded, so the test waits for all five.
        AppTest.idleUntil("a marker per store", () -> map.mMap.getMarkers().size() == 5);
        Marker first = map.mMap.getMarkers().get(0);
        assertEquals("Kolor Point MG Road", first.getTitle());
        // The marker coordinates are compared with a 1e-9 tolerance, so they must match the
        // store's values closely.
        assertEquals(12.9756, first.getPosition().latitude, 1e-9);
        assertEquals(77.6050, first.getPosition().longitude, 1e-9);

        assertTrue(map.mMap.clickMarker(first));
        // A half-second idle lets the detail panel fill and appear after the tap.
        AppTest.idle(500);
        View panel = main.findViewById(R.id.rl_full_detail_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        List<String> shown = AppTest.texts(panel);
        // containsAll ignores order and any extra labels in the panel; the full list is the
        // failure message.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Kolor Point MG Road",
                "12 MG Road, Bengaluru 560001", "9845012345", "Anita Rao", "09:30 - 21:00")));

        AppTest.click(main, R.id.tv_direction_icon);
        Intent directions = shadowOf(main).getNextStartedActivity();
        // The navigation URI carries latitude and longitude as printed doubles, so 77.6050 appears
        // as 77.605.
        assertEquals("google.navigation:q=12.9756,77.605", directions.getDataString());
        assertEquals("com.google.android.apps.maps", directions.getPackage());

        // The first tap on call asks for the permission; with it granted a tap calls.
        AppTest.click(main, R.id.tv_call_number);
        // Without CALL_PHONE the tap requests it, and Robolectric records that request as a
        // started activity with the request-permissions action.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        // Granting through the application's shadow lets the next tap find the permission already
        // held and place the call.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AppTest.click(main, R.id.tv_call_number);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9845012345", call.getDataString());
    }

    /**
     * Each empty store field hides its row in the detail panel, and a store without a location
     * offers no route.
     */
    @Test
    public void anEmptyStoreFieldHidesItsRow() {
        MainActivity main = AppTest.startMain();
        MapFragment map = open(main);
        AppTest.idleUntil("a marker per store", () -> map.mMap.getMarkers().size() == 5);
        // Marker 2's store has no number but a contact person, and marker 3's the reverse; in each
        // case the empty field hides its whole row.
        map.mMap.clickMarker(map.mMap.getMarkers().get(2));
        AppTest.idle(500);
        assertEquals(View.GONE, main.findViewById(R.id.ll_store_number).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_contact_persion).getVisibility());
        map.mMap.clickMarker(map.mMap.getMarkers().get(3));
        AppTest.idle(500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_store_number).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_contact_persion).getVisibility());
        assertEquals("Colour Corner Kochi", AppTest.texts(main.findViewById(R.id.ll_store_name)).get(0));
        // A store without coordinates is shown at the fallback point and has no route.
        map.mMap.clickMarker(map.mMap.getMarkers().get(4));
        AppTest.idle(500);
        // Earlier started activities are cleared, so the null check below sees only what the
        // direction tap started.
        shadowOf(main).clearNextStartedActivities();
        AppTest.click(main, R.id.tv_direction_icon);
        assertEquals("No Store Location", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * The map registers for location updates while the activity is resumed and drops that
     * registration while it is stopped.
     */
    @Test
    public void locationUpdatesStopWhileTheAppIsAwayAndStartAgainOnReturn() {
        // Location permissions are granted before MainActivity is built, so the map can register
        // as a location listener straight away.
        shadowOf((Application) AppTest.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        AppTest.startMain(); // the palette is stored; this test drives its own MainActivity
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        // The tiles get their click listeners later than setup, so the test waits for them before
        // opening the map.
        AppTest.idleUntil("the tiles", () -> main.findViewById(R.id.ll_find_a_store1).hasOnClickListeners());
        MapFragment map = open(main);
        ShadowLocationManager location = shadowOf(main.getSystemService(LocationManager.class));
        // The fragment itself is the listener: it is registered while resumed, removed by pause
        // and stop, and registered again by restart, start and resume.
        assertTrue(location.getLocationUpdateListeners().contains(map));
        app.pause().stop();
        assertFalse(location.getLocationUpdateListeners().contains(map));
        app.restart().start().resume();
        assertTrue(location.getLocationUpdateListeners().contains(map));
    }

    /**
     * A reachable server with a wrong path and an address that gives no answer lead to two
     * different toasts.
     */
    @Test
    public void storeListFailuresAreToldApart() {
        MainActivity main = AppTest.startMain();
        // The URL is set before open, so the store-list request goes to a wrong path on the test
        // server and must end in the Network Error toast.
        System.setProperty("ikolor.api.url", "http://127.0.0.1:" + AppTest.server().port() + "/gone/");
        open(main);
        AppTest.idleUntil("the answer to a wrong address", () -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
        // Back leaves the map, so the tile can be clicked again for the second case.
        main.onBackPressed();
        // Port 1 on the loopback address is expected to give no reply at all, which must produce
        // the other message, Server or Network Error.
        System.setProperty("ikolor.api.url", "http://127.0.0.1:1/");
        open(main);
        AppTest.idleUntil("no answer", () -> "Server or Network Error".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static MapFragment open(MainActivity main) {
        AppTest.click(main, R.id.ll_find_a_store1);
        // The fragment is looked up in the fl_single_page container and cast; any other fragment
        // there would fail the cast.
        return (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_single_page);
    }
}
