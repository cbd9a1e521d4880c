/*
 * Shows a map with a marker at the point passed to newInstance and a dot marker for each station
 * in DetailFragment.list_marker_modal, then moves the camera to the point. The coordinates travel
 * in the fragment's arguments. The map is a SupportMapFragment that initView adds as a child, and
 * onMapReady draws on it once the map is ready.
 */
package com.ixrefen.app.weatherapp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixrefen.app.weatherapp.Modals.MarkerModal;
import com.ixrefen.app.weatherapp.R;

/**
 * Full-screen map of the point and the nearby stations that the details screen loaded.
 */
public class MapFragment extends BaseFragment implements OnMapReadyCallback {

    /**
     * Writes the two keys that onMapReady reads back; a fragment not made here has no arguments to
     * read.
     */
    public static MapFragment newInstance(double latitude, double longitude) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putDouble("latitude", latitude);
        args.putDouble("longitude", longitude);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView(view);
        return view;
    }

    @Override
    public void initView(View view) {
        SupportMapFragment map = SupportMapFragment.newInstance();
        // Replaces whatever is in base_container with the map; getMapAsync later calls onMapReady
        // on this fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.base_container, map).commit();
        map.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng point = new LatLng(getArguments().getDouble("latitude"), getArguments().getDouble("longitude"));
        googleMap.addMarker(new MarkerOptions().position(point));
        // Stations come from a static list on DetailFragment, so the map shows whatever that
        // screen loaded last; an empty list leaves only the point's own marker.
        for (MarkerModal station : DetailFragment.list_marker_modal) {
            googleMap.addMarker(new MarkerOptions().position(new LatLng(station.getLatitude(), station.getLongitude()))
                    .title(station.getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.dot_one)));
        }
        // Animates to the point at zoom 10 with no tilt and no bearing.
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(point, 10, 0, 0)));
    }
}
