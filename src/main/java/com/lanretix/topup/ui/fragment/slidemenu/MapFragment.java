/*
 * Shows a map that requests its GoogleMap asynchronously on each resume until one has arrived.
 * When the map is ready it is stored, the my-location layer is turned on if fine location
 * permission is granted, and the built-in my-location button is hidden.
 */
package com.lanretix.topup.ui.fragment.slidemenu;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

public class MapFragment extends SupportMapFragment implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs; ensurePresenter uses that null to decide whether to request the
     * map.
     */
    public GoogleMap presenter;

    @Override
    public void onMapReady(GoogleMap presenter) {
        this.presenter = presenter;
        // applyPresenterState needs presenter set, which is why it runs only right after the
        // assignment.
        applyPresenterState();
    }

    @Override
    public void onResume() {
        super.onResume();
        ensurePresenter();
    }

    public final void applyPresenterState() {
        // The my-location layer needs the location permission; without it the map shows no layer.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            presenter.setMyLocationEnabled(true);
        }
        // The button is hidden whether or not the permission was granted.
        presenter.getUiSettings().setMyLocationButtonEnabled(false);
    }

    public final void ensurePresenter() {
        if (presenter == null) {
            getMapAsync(this);
        }
    }
}
