/*
 * Shows stores as map markers, shows a detail panel for the tapped store and follows the user's
 * position. onCreateView binds the views, asks for location permission and requests the map.
 * onMapReady keeps the map and only then fetches the store list, turning each store into a marker
 * whose snippet holds its list index. onMarkerClick parses that index back to fill the panel and
 * to wire the directions and call buttons. The storeDetails list and mMap are shared across these
 * callbacks, and onResume and onPause start and stop location updates and flip the static
 * backPress flag.
 */
package com.talriren.kaleidoscope.ikolor.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.alertDialog.SweetAlertDialog;
import com.talriren.kaleidoscope.ikolor.font.ImageIcon;
import com.talriren.kaleidoscope.ikolor.response.storeResponse.StoreDetails;
import com.talriren.kaleidoscope.ikolor.response.storeResponse.StoreResponse;
import com.talriren.kaleidoscope.ikolor.retroGit.ApiClient;
import com.talriren.kaleidoscope.ikolor.retroGit.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapFragment extends Fragment implements OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, LocationListener,
        View.OnClickListener {

    public static final String TAG = "MapFragment";
    private ApiInterface apiInterface;
    private SweetAlertDialog progressDialog;
    private LocationManager locationManager;
    /**
     * Replaced by each successful store response. Marker snippets are indexes into this list, so
     * markers and list must come from the same response.
     */
    private List<StoreDetails> storeDetails;
    private RelativeLayout rl_full_detail_view;
    private TextView tv_store_name, tv_store_address, tv_store_number, tv_contact_person_name,
            tv_open_hrs, tv_call_number, tv_back_icon, tv_direction_icon;
    private LinearLayout ll_contact_persion, ll_store_address, ll_store_name,
            ll_opining_hrs, ll_store_number;
    /**
     * False while the fragment is resumed and true once it has paused.
     */
    public static boolean backPress = true;


    private View view;
    GoogleMap mMap;
    Activity mActivity;
    /**
     * Coordinates of the marker being built; they are overwritten on each loop pass.
     */
    private Double bundleLat, bundleLong;
    /**
     * Last tapped marker, kept so that it can be turned back to red when another marker is tapped.
     */
    private Marker previousMarker = null;



    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // All views come from this inflated layout, so every lookup below must run before any
        // listener or callback touches them.
        view = inflater.inflate(R.layout.activity_maps, container, false);

        mActivity = getActivity();

        rl_full_detail_view = view.findViewById(R.id.rl_full_detail_view);
        tv_store_name = view.findViewById(R.id.tv_store_name);
        tv_store_address = view.findViewById(R.id.tv_store_address);
        tv_store_number = view.findViewById(R.id.tv_store_number);
        tv_contact_person_name = view.findViewById(R.id.tv_contact_person_name);
        tv_open_hrs = view.findViewById(R.id.tv_open_hrs);
        tv_call_number = view.findViewById(R.id.tv_call_number);

        tv_back_icon = view.findViewById(R.id.tv_back_icon);
        tv_direction_icon = view.findViewById(R.id.tv_direction_icon);
        ll_store_name = view.findViewById(R.id.ll_store_name);
        ll_contact_persion = view.findViewById(R.id.ll_contact_persion);
        ll_store_address = view.findViewById(R.id.ll_store_address);
        ll_store_number = view.findViewById(R.id.ll_store_number);
        ll_opining_hrs = view.findViewById(R.id.ll_opining_hrs);


        ImageIcon.imageLogo2.apply(mActivity, tv_call_number);
        ImageIcon.imageLogo2.apply(mActivity, tv_back_icon);
        ImageIcon.imageLogo4.apply(mActivity, tv_direction_icon);

        apiInterface = ApiClient.getClient()
                .create(ApiInterface.class);
        progressDialog = new SweetAlertDialog(mActivity);
        // The dialog cannot be dismissed by the user, so each branch of the store callback closes
        // it through onDismiss.
        progressDialog.setCancelable(false);

        tv_back_icon.setOnClickListener(this);
        // The panel starts hidden and only a marker tap shows it.
        rl_full_detail_view.setVisibility(View.GONE);

        // The permission request does not wait for an answer. Later location use is guarded by the
        // permission check in onMapReady and the SecurityException catch in onLocationChancedView.
        if (shouldAskPermissions()) askPermissions();
        onLocationChancedView();
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(MapFragment.this);

        return view;
    }


    // Storelist API call
    private void doCallStoreList() {
        // Every branch of both callbacks calls onDismiss, so the dialog closes on success, empty
        // list, error status, bad HTTP code and failure alike.
        progressDialog.show();
        apiInterface.doStoreResponse()
                .enqueue(new Callback<StoreResponse>() {
                    @Override
                    public void onResponse(Call<StoreResponse> call, Response<StoreResponse> response) {
                        if (response.code() == 200) {
                            if (response.body().getStatus().equals("true")) {
                                storeDetails = response.body().getStores();
                                // An empty list adds no markers and leaves the camera where it
                                // was.
                                if (storeDetails.size() == 0) {
                                    onDismiss();
                                    onLocationChancedView();
                                    Toast.makeText(mActivity, "No List of Store",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    Log.e(TAG, "storeDetails size " + storeDetails.size());

                                    // Each store gets a marker with snippet String.valueOf(i). For
                                    // example, the third store carries "2", which onMarkerClick
                                    // parses back to index 2.
                                    for (int i = 0; i < storeDetails.size(); i++) {
                                        // A latitude or longitude that is not a number puts the
                                        // marker at fixed fallback coordinates instead of skipping
                                        // the store.
                                        try {
                                            bundleLat = Double.valueOf(storeDetails.get(i).getLattitude());
                                            bundleLong = Double.valueOf(storeDetails.get(i).getLongtitude());
                                        } catch (NumberFormatException e) {
                                            bundleLat = -51.0;
                                            bundleLong = 45.0;
                                        }
                                        LatLng storeLatLng = new LatLng(bundleLat, bundleLong);

                                        mMap.addMarker(new MarkerOptions().position(storeLatLng)
                                                .title(storeDetails.get(i).getName())
                                                .snippet(String.valueOf(i)));

                                        // The camera is moved and zoomed to level 10 on every
                                        // pass, so after the loop it rests on the last store in
                                        // the list.
                                        mMap.moveCamera(CameraUpdateFactory.newLatLng(storeLatLng));
                                        mMap.setOnMarkerClickListener(MapFragment.this);
                                        CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(storeLatLng, 10);
                                        mMap.animateCamera(zoom);

                                    }

                                    onLocationChancedView();
                                    onDismiss();

                                }
                            } else {
                                onLocationChancedView();
                                onDismiss();
                                Toast.makeText(mActivity, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            onLocationChancedView();
                            onDismiss();
                            Toast.makeText(mActivity, "Network Error", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<StoreResponse> call, Throwable t) {
                        onDismiss();
                        onLocationChancedView();
                        Toast.makeText(mActivity, "Server or Network Error",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Dismisses only when the dialog is showing, so it can be called from any branch without first
     * checking the dialog's state.
     */
    private void onDismiss() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Markers are added to mMap, so the store list is asked for once the map is ready.
        doCallStoreList();
        // Without either location permission the my-location layer stays off. The store list has
        // already been requested above, so markers still appear.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMyLocationEnabled(true);
        mMap.setPadding(0, 0, 0, 0);
    }

    /**
     * Returning true marks the click as handled, so the map skips its default behaviour of opening
     * the info window and moving the camera.
     */
    @SuppressLint("MissingPermission")
    @Override
    public boolean onMarkerClick(final Marker marker) {
        rl_full_detail_view.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.sequential1);
        rl_full_detail_view.startAnimation(animation);

        // Highlights only the tapped marker: the previous one goes back to red and the new one
        // turns blue.
        if (previousMarker != null) previousMarker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        marker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
        previousMarker = marker;

        // Example: open "09:00:00" is parsed with HH:mm:ss and formatted as "09:00", and close
        // "18:30:00" parsed with HH:mm reads "18:30". The row then shows "09:00 - 18:30". If the
        // opening parse fails, timeFormat is still HH:mm:ss when the closing time is parsed.
        Date _24HourDt;
        String openHrs = null, closeHrs = null;
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        try {
            _24HourDt = timeFormat.parse(storeDetails.get(Integer.parseInt(marker.getSnippet())).getOpen());
            // once the opening time has been parsed, the closing time is parsed with the "HH:mm" pattern
            timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            openHrs = timeFormat.format(_24HourDt);
        } catch (Exception e) {
            // Hiding the panel here lasts only until the details block below sets it visible
            // again, unless that block fails too.
            rl_full_detail_view.setVisibility(View.GONE);
            openHrs = "00:00";
            e.printStackTrace();
        }

        try {
            _24HourDt = timeFormat.parse(storeDetails.get(Integer.parseInt(marker.getSnippet())).getClose());
            closeHrs = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(_24HourDt);

        } catch (Exception e) {
            closeHrs = "00:00";
            rl_full_detail_view.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // When both times are "00:00" the hours row is hidden. This covers times that failed to
        // parse as well as stores whose listed times really are midnight.
        if (closeHrs.equals("00:00") && openHrs.equals("00:00")) {
            ll_opining_hrs.setVisibility(View.GONE);
        } else {
            ll_opining_hrs.setVisibility(View.VISIBLE);
            tv_open_hrs.setText(openHrs + " - " + closeHrs);
        }

        // An empty string hides its row. An exception from any lookup, for example a non-numeric
        // snippet or a null field, hides the whole panel and clears the name, address and number
        // texts, while the contact name keeps its old text.
        try {
            rl_full_detail_view.setVisibility(View.VISIBLE);
            if (storeDetails.get(Integer.parseInt(marker.getSnippet())).getName().equals("")) {
                ll_store_name.setVisibility(View.GONE);
            } else {
                ll_store_name.setVisibility(View.VISIBLE);
                tv_store_name.setText(storeDetails.get(Integer.parseInt(marker.getSnippet())).getName());
            }
            if (storeDetails.get(Integer.parseInt(marker.getSnippet())).getAddress().equals("")) {
                ll_store_address.setVisibility(View.GONE);
            } else {
                ll_store_address.setVisibility(View.VISIBLE);
                tv_store_address.setText(storeDetails.get(Integer.parseInt(marker.getSnippet())).getAddress());
            }
            if (storeDetails.get(Integer.parseInt(marker.getSnippet())).getMobile().equals("")) {
                ll_store_number.setVisibility(View.GONE);
            } else {
                ll_store_number.setVisibility(View.VISIBLE);
                tv_store_number.setText(storeDetails.get(Integer.parseInt(marker.getSnippet())).getMobile());
            }

            if (storeDetails.get(Integer.parseInt(marker.getSnippet())).getContact_person().equals("")) {
                ll_contact_persion.setVisibility(View.GONE);
            } else {
                ll_contact_persion.setVisibility(View.VISIBLE);
                tv_contact_person_name.setText(storeDetails.get(Integer.parseInt(marker.getSnippet())).getContact_person());
            }
        } catch (Exception e) {
            rl_full_detail_view.setVisibility(View.GONE);
            Toast.makeText(mActivity, "My Location", Toast.LENGTH_SHORT).show();
            tv_store_name.setText("");
            tv_store_address.setText("");
            tv_store_number.setText("");

        }


        // The listeners are set again on every tap, each capturing this marker, so the buttons act
        // on the most recently tapped store.
        tv_direction_icon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("Recycle")
            @Override
            public void onClick(View v) {
                try {
                    // Builds a navigation URI of the form q=lat,lng. For example, "12.5" and
                    // "77.25" give google.navigation:q=12.5,77.25. Routing through Double.valueOf
                    // makes non-numeric coordinates throw before any intent is built.
                    Uri gmmIntentUri = Uri.parse("google.navigation:q="
                            + Double.valueOf(storeDetails.get(Integer.parseInt(marker.getSnippet())).getLattitude())
                            + "," + Double.valueOf(storeDetails.get(Integer.parseInt(marker.getSnippet())).getLongtitude()));
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // Pinning the package sends the intent to the maps app instead of letting the
                    // system choose a handler.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                } catch (NumberFormatException e) {
                    // A store without parsable coordinates has no place to route to.
                    Toast.makeText(mActivity, "No Store Location", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Tapping the number text places a call directly with ACTION_CALL, not through the dialer.
        // An empty number only shows a toast.
        tv_store_number.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("Recycle")
            @Override
            public void onClick(View v) {
                try {
                    if (storeDetails.get(Integer.parseInt(marker.getSnippet())).getMobile().equals("") ||
                            storeDetails.get(Integer.parseInt(marker.getSnippet())).getMobile().isEmpty()) {

                        Toast.makeText(mActivity, "No Mobile Number", Toast.LENGTH_SHORT).show();
                    } else {
                        // From API 23 (M), CALL_PHONE must be granted at run time.
                        // Without it, the permission is requested with code 101 and no call is
                        // placed on this tap.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) !=
                                    PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(mActivity,
                                        new String[]{Manifest.permission.CALL_PHONE}, 101);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + storeDetails.get(Integer.parseInt(marker.getSnippet())).getMobile()));
                                MapFragment.this.startActivity(intent);
                            }
                        } else {
                            // Below API 23 the install-time grant covers CALL_PHONE, so the call
                            // goes out without a run-time check.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + storeDetails.get(Integer.parseInt(marker.getSnippet())).getMobile()));
                            MapFragment.this.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The call icon repeats the number text's steps: toast on an empty number, a permission
        // request with code 101 on API 23+ when not granted, otherwise a direct call.
        tv_call_number.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("Recycle")
            @Override
            public void onClick(View v) {
                try {
                    if (storeDetails.get(Integer.parseInt(marker.getSnippet())).getMobile().equals("") ||
                            storeDetails.get(Integer.parseInt(marker.getSnippet())).getMobile().isEmpty()) {

                        Toast.makeText(mActivity, "No Mobile Number", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) !=
                                    PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(mActivity,
                                        new String[]{Manifest.permission.CALL_PHONE}, 101);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + storeDetails.get(Integer.parseInt(marker.getSnippet())).getMobile()));
                                MapFragment.this.startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + storeDetails.get(Integer.parseInt(marker.getSnippet())).getMobile()));
                            MapFragment.this.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The panel and the listeners are already set for this marker when true is returned.
        return true;
    }

    @Override
    public void onLocationChanged(Location location) {
        // An update that comes before onMapReady has no map to move.
        if (location != null && mMap != null) {
            LatLng usersLocation = new LatLng(location.getLatitude(), location.getLongitude());
            // Recenters without changing zoom on every update.
            mMap.moveCamera(CameraUpdateFactory.newLatLng(usersLocation));
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onClick(View v) {
    }

    private boolean shouldAskPermissions() {
        // Run-time permissions exist only from API 23 (M). Below that, the manifest grants are
        // used as they are.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    private void askPermissions() {
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        int requestCode = 2000;
        // The fragment's own requestPermissions is used, so the answer comes back to this fragment
        // with code 2000, not to the activity.
        requestPermissions(permissions, requestCode);
    }

    @SuppressLint("MissingPermission")
    private void onLocationChancedView() {
        // Only a shown screen takes updates; onResume asks again after a pause.
        if (!isResumed()) return;
        try {
            // The manager is kept in a field because onPause needs it to remove this listener.
            locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
            // Uses the network provider with updates no more often than every 5000 ms and only
            // after at least 2 m of movement, delivered to onLocationChanged.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 2, this);

        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set to true on every pause and back to false in onResume, so it reads false only while
        // this screen is in front.
        backPress = true;
        // Location updates stop while the screen is away and start again in onResume.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        backPress = false;
        // Updates start here on every resume, since onPause removed them and isResumed is now
        // true.
        onLocationChancedView();
    }
}
