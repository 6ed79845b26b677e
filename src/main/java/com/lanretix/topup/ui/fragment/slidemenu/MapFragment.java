package com.lanretix.topup.ui.fragment.slidemenu;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

public class MapFragment extends SupportMapFragment implements OnMapReadyCallback {

    public GoogleMap presenter;

    @Override
    public void onMapReady(GoogleMap presenter) {
        this.presenter = presenter;
        // The presenter state is applied each time a presenter is attached.
        applyPresenterState();
    }

    @Override
    public void onResume() {
        super.onResume();
        ensurePresenter();
    }

    public final void applyPresenterState() {
        presenter.setMyLocationEnabled(true);
        presenter.getUiSettings().setMyLocationButtonEnabled(false);
    }

    public final void ensurePresenter() {
        // Attaches this fragment itself as the presenter only when none was set before resuming.
        if (presenter == null) {
            getMapAsync(this);
        }
    }
}
