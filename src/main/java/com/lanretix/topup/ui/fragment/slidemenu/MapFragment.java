package com.lanretix.topup.ui.fragment.slidemenu;

import unnamed.f61;
import unnamed.h61;
import unnamed.l61;

public class MapFragment extends l61 implements h61 {

    public f61 presenter;

    @Override
    public void a(f61 presenter) {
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
        presenter.a(true);
        presenter.a().a(false);
    }

    public final void ensurePresenter() {
        // Attaches this fragment itself as the presenter only when none was set before resuming.
        if (presenter == null) {
            a(this);
        }
    }
}
