package ru.cynetro.foodle.ui.makeorder;

import h.u;
import h.z.c.l_2;
import h.z.d.j_2;

/**
 * Forwards the storage permission result to MakeOrderPresenter.onExternalStoragePermissionResult.
 */
final class ExternalStoragePermissionHandler extends j_2 implements l_2<Boolean, u> {
    @Override
    public u d(Boolean granted) {
        // Unboxing here means a null result would throw NullPointerException.
        onResult(granted.booleanValue());
        return u.a;
    }

    public final void onResult(boolean granted) {
        ((MakeOrderPresenter) this.c).onExternalStoragePermissionResult(granted);
    }

    ExternalStoragePermissionHandler(MakeOrderPresenter makeOrderPresenter) {
        // Binds to the presenter handed over by showEmptyState.
        super(1, makeOrderPresenter, MakeOrderPresenter.class, "onExternalStoragePermissionResult", "onExternalStoragePermissionResult(Z)V", 0);
    }
}
