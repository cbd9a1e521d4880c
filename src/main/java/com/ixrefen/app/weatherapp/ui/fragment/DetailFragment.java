/*
 * Shows the detailed weather readings for one location as a list, with a footer that holds a map
 * of that location and of nearby stations. When the view is created, initView fills the list from
 * the shared constants.CurrentWeatherDataModal_list, adds the footer and asks for the map
 * asynchronously. onMapReady then marks the location and requests the nearest stations once,
 * plotting each station as a marker. The refresh button fetches the readings again, drops empty
 * water-level rows, inserts a wind-direction row before each wind row, caches the raw reply and
 * rebuilds the adapter. A connectivity receiver retries the station request until it has been
 * sent, and onDestroyView removes the map fragment and the receiver.
 */
package com.ixrefen.app.weatherapp.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.reflect.TypeToken;
import com.ixrefen.app.weatherapp.Modals.MarkerModal;
import com.ixrefen.app.weatherapp.Modals.NearestServerModal;
import com.ixrefen.app.weatherapp.Modals.WeatherUpdateDAta;
import com.ixrefen.app.weatherapp.R;
import com.ixrefen.app.weatherapp.listeners.LanguageChangeListener;
import com.ixrefen.app.weatherapp.listeners.ResponseListener;
import com.ixrefen.app.weatherapp.ui.activity.HomeActivity;
import com.ixrefen.app.weatherapp.ui.adapters.DetailAdapterList;
import com.ixrefen.app.weatherapp.utility.NetworkStateReceiver;
import com.ixrefen.app.weatherapp.utility.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class DetailFragment extends BaseFragment implements View.OnClickListener, OnMapReadyCallback, LanguageChangeListener {
    @Bind(R.id.recycle_details)
    RecyclerView recycleDetails;
    /**
     * Bound in onCreateView before initView runs; initView needs it set in order to attach the
     * adapter and the footer.
     */
    @Bind(R.id.list_view)
    ListView listView;
    /**
     * Rebuilt on the shared reading list in initView and onResume, and after a successful refresh.
     * It stays null until the shared list is non-null at one of those points.
     */
    DetailAdapterList detailAdapter;
    /**
     * Stations parsed from the last nearest-station reply. The field is static, so one list is
     * shared by every instance and outlives this fragment. It is cleared and refilled on each
     * successful reply.
     */
    public static List<MarkerModal> list_marker_modal = new ArrayList<>();
    private Button btn_refresh, btn_home;
    private NetworkStateReceiver receiver;
    /**
     * Parameter name of the reading to scroll to, taken from the "selected_position" argument.
     * "default" and a name that isn't found both give position 0, and null leaves selectedPosition
     * unchanged.
     */
    private String selected_item = null;
    /**
     * Location from the arguments. 0.0 in either coordinate is treated throughout as no location:
     * no own-location marker, no camera move and a hidden coordinate label.
     */
    private double latitude = 0.0, longitude = 0.0;
    private SupportMapFragment myMAPF;
    private String TAG = getClass().getSimpleName();
    private TextView txt_lat_long_map = null;
    /**
     * Set when the footer map is opened, so that when this fragment's view is rebuilt or resumed
     * the list scrolls to its last row instead of the selected reading.
     */
    private boolean last_action_map = false;
    View footerView = null;
    int selectedPosition = 0;
    /**
     * Once-only guard for the nearest-station request. It is set before the call is sent, so after
     * the first request every later call from onMapReady or the receiver does nothing.
     */
    private boolean isServerListReceived = false;
    private GoogleMap googleMap;
    /**
     * Created once in initView and reused. It is shown while a refresh runs, and every callback of
     * getWeatherUpdate dismisses it, as do both of its catch blocks.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Rows of the last reply that are left after empty water-level readings are dropped; cleared
     * at the start of each parse.
     */
    List<WeatherUpdateDAta> filteredList = new ArrayList<>();
    /**
     * filteredList plus a synthetic wind-direction row before each usable wind row. This list
     * object is what gets published to constants and to the adapter.
     */
    List<WeatherUpdateDAta> displayList = new ArrayList<>();

    /**
     * Runs from initView after the adapter is set and after onCreate has read the coordinates. It
     * also starts the asynchronous map load, which later calls onMapReady on this fragment.
     */
    private void addHeaderFooterToListView() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the footer layout
        footerView = inflater.inflate(R.layout.passenger_trip_details_footer, listView, false);
        listView.addFooterView(footerView);
        ((ImageView) footerView.findViewById(R.id.img_map_view)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembered so the list scrolls back to its bottom, next to this footer, when the
                // view is rebuilt or resumed.
                last_action_map = true;

                // The full map gets the same coordinates, including 0.0 when no location was
                // passed.
                MapFragment fg = MapFragment.newInstance(latitude, longitude);
                replaceFragment(fg, true);


            }
        });
        txt_lat_long_map = (TextView) footerView.findViewById(R.id.txt_lat_long_map);

        if (txt_lat_long_map != null && latitude != 0.0 && longitude != 0.0) {
            // Rounds to three decimals. For example, 12.34567 * 1000 = 12345.67, which rounds to
            // 12346 and divides back to 12.346, giving "(Lat: 12.346, Long: ...)".
            double roundOff_latitude = (double) Math.round(latitude * 1000d) / 1000d;
            double roundOff_longitude = (double) Math.round(longitude * 1000d) / 1000d;
            txt_lat_long_map.setText("(Lat: " + roundOff_latitude + ", Long: " + roundOff_longitude + ")");
            txt_lat_long_map.setVisibility(View.VISIBLE);
        } else if (txt_lat_long_map != null) {
            // INVISIBLE rather than GONE keeps the label's space in the footer layout.
            txt_lat_long_map.setVisibility(View.INVISIBLE);
        }


        // The map fragment is looked up in the activity's fragment manager, not in a child manager
        // of this fragment. getMapAsync calls onMapReady once the map is ready.
        myMAPF = (SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.map_view);
        myMAPF.getMapAsync(this);
    }

    /**
     * Adds a station marker, then re-centres the camera on this fragment's own location at zoom
     * 10, not on the station. It does nothing before the map is ready or when no location was
     * passed.
     */
    private void addMarker(LatLng latLng, String title) {
        if (latitude != 0.0 && longitude != 0.0 && googleMap != null) {
            googleMap.addMarker(new MarkerOptions().position(latLng).anchor(0.2f, 0.2f).title(title).icon(BitmapDescriptorFactory.fromResource(R.drawable.dot_one)));

            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 10, 0, 0)));
        }
    }

    /**
     * Sends the nearest-station request at most once per fragment instance, giving longitude
     * before latitude. On success it replaces list_marker_modal and plots each station that has a
     * usable position.
     */
    private void getWeatherNearestServers() {
        try {
            if (!isServerListReceived) {
                // The flag is set only when the request is made, so a call while offline leaves
                // the fetch to the connectivity receiver's retry.
                if (!Utility.isConnectingToInternet(getActivity())) {
                    utility.showNoInternetAlert(getActivity(), "No Internet");
                } else {
                    isServerListReceived = true;

                    // txt_lat_long_map comes from addHeaderFooterToListView, so this path relies
                    // on the footer having been added first, as both callers ensure.
                    if (latitude != 0.0 && longitude != 0.0) {
                        double roundOff_latitude = (double) Math.round(latitude * 1000d) / 1000d;
                        double roundOff_longitude = (double) Math.round(longitude * 1000d) / 1000d;
                        txt_lat_long_map.setText("(Lat: " + roundOff_latitude + ", Long: " + roundOff_longitude + ")");

                        txt_lat_long_map.setVisibility(View.VISIBLE);
                    } else {
                        txt_lat_long_map.setVisibility(View.INVISIBLE);
                    }
                    Call<ResponseBody> resp;
                    // The stored server URL picks the client: one fixed address uses service, and
                    // any other address uses retrofitService with the _Live endpoint.
                    if (preference.getServerUrl().equalsIgnoreCase("http://weather-test.example/")) {
                        resp = service.GetNearestWeatherStationList("" + longitude, "" + latitude, preference.getMyLanguage());
                    } else {
                        resp = retrofitService.GetNearestWeatherStationList_Live("" + longitude, "" + latitude, preference.getMyLanguage());
                    }


                    connection.request(resp, new ResponseListener() {

                        @Override
                        public void noInternet(String msg) {
                            utility.showNoInternetAlert(getActivity(), msg);

                        }

                        @Override
                        public void onError(String msg) {
                            // Errors are only logged. The once-only flag stays set, so no retry
                            // follows.
                            Log.e(TAG, "" + msg);

                        }

                        @Override
                        public void onSuccess(String resp) {

                            Type listType = new TypeToken<List<NearestServerModal>>() {
                            }.getType();
                            List<NearestServerModal> list = gson.fromJson(resp, listType);
                            // Cleared before the loop so the shared list holds only this reply's
                            // stations.
                            list_marker_modal.clear();
                            for (NearestServerModal modal : list) {
                                // A station is skipped when either coordinate is null or "N/A",
                                // compared without regard to case.
                                if (modal.getLatitude() != null && !modal.getLatitude().equalsIgnoreCase("N/A") && modal.getLongitude() != null && !modal.getLongitude().equalsIgnoreCase("N/A")) {
                                    try {


                                        // A non-numeric value throws here, before the marker or
                                        // the list entry is created, so that station is left out
                                        // of both while the loop goes on.
                                        double lati = Double.parseDouble(modal.getLatitude());
                                        double longi = Double.parseDouble(modal.getLongitude());
                                        LatLng latLng = new LatLng(lati, longi);
                                        addMarker(latLng, modal.getName());


                                        MarkerModal markerModal = new MarkerModal();
                                        markerModal.setLatitude(lati);
                                        markerModal.setLongitude(longi);
                                        markerModal.setName(modal.getName());
                                        list_marker_modal.add(markerModal);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The parameters are strings that shadow the double fields; they go into the request with
     * longitude first and also form the cache key. On success the new rows replace the shared
     * list, and on error or a parse failure the app returns to HomeFragment.
     */
    private void getWeatherUpdate(final String latitude, final String longitude) {
        Call<ResponseBody> resp = null;
        try {
            if (preference.getServerUrl().equalsIgnoreCase("http://weather-test.example/")) {
                resp = service.getWeatherUpdate(longitude, latitude, preference.getMyLanguage());
            } else {
                resp = retrofitService.getWeatherUpdate_Live(longitude, latitude, preference.getMyLanguage());
            }

            // The dialog was made non-cancelable in initView, so it stays up until one of the
            // callbacks or catch blocks below dismisses it.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.setMessage(getContext().getString(R.string.please_wait_refreshing));
                progressDialog.show();
            }

            connection.request(resp, new ResponseListener() {

                @Override
                public void noInternet(String msg) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    utility.showNoInternetAlert(getActivity(), msg);


                }

                @Override
                public void onError(String msg) {
                    Log.e(TAG, "" + msg);
                    try {
                        // The toast is skipped once the fragment has no context; the rest of the
                        // error handling still runs.
                        if (getContext() != null && isAdded()) {
                            Toast.makeText(getContext(), getString(R.string.no_data_from_alert), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null shared list makes initView and onResume skip rebuilding the adapter
                    // from it.
                    constants.CurrentWeatherDataModal_list = null;
                    if (homeActivity != null)
                        homeActivity.replaceFragment(new HomeFragment(), true);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onSuccess(String resp) {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Type listType = new TypeToken<List<WeatherUpdateDAta>>() {
                        }.getType();
                        List<WeatherUpdateDAta> list = gson.fromJson(resp, listType);


                        filteredList.clear();
                        for (int i = 0; i < list.size(); i++) {
                            // Three water-level parameters (river, reservoir under two spellings,
                            // ground) are kept only when their trimmed value matches none of the
                            // three no-value strings and the raw value isn't empty. Every other
                            // parameter is kept as it is, so a river level with an empty value is
                            // dropped while a temperature with an empty value stays.
                            if (list.get(i).getParam().equalsIgnoreCase(getString(R.string.comp_river_water_level))) {
                                if (list.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_na)) || list.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_n_a)) || list.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_none)) || list.get(i).getValue().isEmpty()) {

                                } else {
                                    filteredList.add(list.get(i));
                                }
                            } else if (list.get(i).getParam().equalsIgnoreCase("ReservoirWaterLevel") || list.get(i).getParam().equalsIgnoreCase("ResorvoirWaterLevel")) {
                                if (list.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_na)) || list.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_n_a)) || list.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_none)) || list.get(i).getValue().isEmpty()) {

                                } else {
                                    filteredList.add(list.get(i));
                                }
                            } else if (list.get(i).getParam().equalsIgnoreCase(getString(R.string.comp_ground_water_level))) {
                                if (list.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_na)) || list.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_n_a)) || list.get(i).getValue().trim().equalsIgnoreCase(getContext().getString(R.string.comp_none)) || list.get(i).getValue().isEmpty()) {

                                } else {
                                    filteredList.add(list.get(i));
                                }
                            }
                            else {
                                filteredList.add(list.get(i));
                            }
                        }


                        // Example: the filtered rows [Temperature, Wind with direction "NE"]
                        // become [Temperature, wind direction "NE", Wind]. A Wind row whose
                        // direction is null, empty or comp_n_a gets no extra row.
                        displayList.clear();
                        for (int i = 0; i < filteredList.size(); i++) {
                            WeatherUpdateDAta updateDAta = filteredList.get(i);
                            if (updateDAta.getParam().equalsIgnoreCase("Wind") && updateDAta.getDirection() != null && !updateDAta.getDirection().isEmpty() && !updateDAta.getDirection().equalsIgnoreCase(getContext().getString(R.string.comp_n_a))) {
                                // The synthetic row takes only the last-update time, the ordinal
                                // and the direction from the wind row; its value is never set
                                // here.
                                WeatherUpdateDAta updateDAta_dir = new WeatherUpdateDAta();
                                updateDAta_dir.setParam(getString(R.string.comp_wind_direction));

                                if (updateDAta.getLastUpdate() != null) {
                                    updateDAta_dir.setLastUpdate(updateDAta.getLastUpdate());

                                }
                                if (updateDAta.getOrdinal() != null) {
                                    updateDAta_dir.setOrdinal(updateDAta.getOrdinal());

                                }

                                if (updateDAta.getDirection() != null && !updateDAta.getDirection().isEmpty()) {
                                    updateDAta_dir.setDirection(updateDAta.getDirection());
                                } else {
                                    updateDAta_dir.setDirection(getContext().getString(R.string.comp_n_a));
                                }
                                displayList.add(updateDAta_dir);
                            }
                            displayList.add(updateDAta);
                        }


                        // Cached only once it has parsed, so a malformed body keeps the old cache.
                        preference.saveWeatherResponse(latitude + "_" + longitude, resp);
                        // The shared list is replaced by a new list object, which the adapter
                        // does not hold, so the adapter is rebuilt on it to show it at once.
                        constants.CurrentWeatherDataModal_list = displayList;


                        detailAdapter = new DetailAdapterList(getContext(), R.layout.item_detail, displayList, utility, preference);
                        listView.setAdapter(detailAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (homeActivity != null)
                            homeActivity.replaceFragment(new HomeFragment(), true);
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures while choosing the client or sending the request; no navigation
            // happens in that case.
            e.printStackTrace();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }

    /**
     * Returns the index of the first row in the shared list whose parameter name matches, ignoring
     * case, or 0 when none does. For example, rows [Temperature, Humidity, Wind] and "humidity"
     * give 1. The shared list must be non-null.
     */
    private int getposition(String selected_item) {
        for (int i = 0; i < constants.CurrentWeatherDataModal_list.size(); i++) {
            if (selected_item.equalsIgnoreCase(constants.CurrentWeatherDataModal_list.get(i).getParam())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Called from onCreateView after binding, so listView is set. The adapter is set before the
     * footer is added, and the scroll target is posted to the list's queue so that it runs after
     * this setup pass.
     */
    @Override
    public void initView(View view) {

        // Logs a select-content analytics event that names this screen by its class name.
        Bundle params = new Bundle();
        params.putString("item_name", TAG);

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext(), R.style.CustomDialogTheme);
        }
        progressDialog.setMessage(getContext().getString(R.string.please_wait_refreshing));
        progressDialog.setCancelable(false);

        if (homeActivity != null)
            homeActivity.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        btn_refresh = (Button) view.findViewById(R.id.btn_refresh);
        btn_home = (Button) view.findViewById(R.id.btn_home);
        btn_refresh.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        // A local variable, separate from the homeActivity field used elsewhere in this class.
        // Through it this fragment registers itself for language changes when hosted by
        // HomeActivity.
        HomeActivity homeActivity = null;
        if (getActivity() instanceof HomeActivity) {
            homeActivity = (HomeActivity) getActivity();
            homeActivity.listener_languageChange = this;
        }
        // The old adapter is cleared before a new one is built on the shared list; if that list is
        // null, the previous adapter object stays attached.
        if (detailAdapter != null) {
            detailAdapter.clear();
        }
        if (constants.CurrentWeatherDataModal_list != null) {
            detailAdapter = new DetailAdapterList(getContext(), R.layout.item_detail, constants.CurrentWeatherDataModal_list, utility, preference);
        }
        listView.setAdapter(detailAdapter);
        addHeaderFooterToListView();

        if (detailAdapter != null) {
            detailAdapter.notifyDataSetChanged();
        }

        // null keeps selectedPosition from an earlier pass; "default" means the first row.
        if (selected_item != null) {
            if (!selected_item.equalsIgnoreCase("default")) {
                selectedPosition = getposition(selected_item);
            } else {
                selectedPosition = 0;
            }
        }

        listView.clearFocus();
        // After a return from the full map, the list jumps to its last reading so the footer map
        // stays in view; otherwise it goes to the selected reading.
        if (last_action_map) {
            listView.clearFocus();
            listView.post(new Runnable() {
                @Override
                public void run() {
                    // Select the last row so it will scroll into view...
                    listView.setSelection(detailAdapter.getCount() - 1);
                }
            });

        } else {
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(selectedPosition);
                }
            });
        }

        if (detailAdapter != null) {
            detailAdapter.notifyDataSetChanged();
        }

        // Retries the nearby-station request when connectivity changes; once the request has been
        // made, the once-only flag makes every later broadcast a no-op.
        receiver = new NetworkStateReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = intent.getExtras();
                // Only broadcasts that carry extras are acted on, and only when a connection is
                // available at that moment.
                if (extras != null) {
                    if (Utility.isConnectingToInternet(getActivity())) {
                        getWeatherNearestServers();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the activity and unregistered in onDestroyView, so the receiver lives as
        // long as this fragment's view.
        try {
            if (getActivity() != null) {
                getActivity().registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows any alert held in constants.alertModal each time the view is built. It uses the
        // local homeActivity, so this happens only when the fragment is hosted by HomeActivity.
        if (constants.alertModal != null && homeActivity != null) {
            homeActivity.showAlert(constants.alertModal, false, utility);
        }
    }

    @Override
    public void onClick(View v) {
        // Refresh uses the globally selected location, not the latitude and longitude arguments,
        // and does nothing when no location is selected.
        if (v.getId() == R.id.btn_refresh) {
            if (constants.selected_locaiton != null) {
                getWeatherUpdate("" + constants.selected_locaiton.latitude, "" + constants.selected_locaiton.longitude);
            }

        } else if (v.getId() == R.id.btn_home) {
            // Home goes back through the activity's back handling instead of replacing the
            // fragment.
            if (homeActivity != null) {
                homeActivity.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Argument keys as they are read: "selected_position" holds a parameter name, and
        // longitude is stored under "logitude". Bundle.getDouble returns 0.0 for an absent key,
        // which the code treats as no location.
        if (getArguments() != null) {
            selected_item = getArguments().getString("selected_position");
            latitude = getArguments().getDouble("latitude");
            longitude = getArguments().getDouble("logitude");
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {

            if (myMAPF != null) {

                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(getActivity().getSupportFragmentManager().findFragmentById(R.id.map_view)).commitAllowingStateLoss();
                }
                myMAPF = null;
            }
            if (receiver != null) {
                getActivity().unregisterReceiver(receiver);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLanguageChange() {
        detailAdapter.notifyDataSetChanged();
        try {
            if (btn_refresh != null) {
                btn_refresh.setText(getString(R.string.refresh));
            }
            if (btn_home != null) {
                btn_home.setText(getContext().getString(R.string.home));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap != null) {
            this.googleMap = googleMap;
            getWeatherNearestServers();
            if (latitude != 0.0 && longitude != 0.0) {


                googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).draggable(false));
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 11.2f, 0, 0)));
            }


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (detailAdapter != null) {
            detailAdapter.clear();
        }
        if (constants.CurrentWeatherDataModal_list != null) {
            detailAdapter = new DetailAdapterList(getContext(), R.layout.item_detail, constants.CurrentWeatherDataModal_list, utility, preference);
        }
        listView.setAdapter(detailAdapter);
        if (last_action_map) {
            listView.clearFocus();
            listView.post(new Runnable() {
                @Override
                public void run() {
                    // Select the last row so it will scroll into view...
                    listView.setSelection(detailAdapter.getCount() - 1);
                }
            });
        }
    }
}
