/*
 * A function reference bound to a MakeOrderPresenter. Each Boolean emitted by the
 * storage-permission request is unboxed and passed to that presenter's
 * onExternalStoragePermissionResult. The recorded name and signature describe that target method,
 * and invoke always returns Unit.
 */
package ru.cynetro.foodle.ui.makeorder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class ExternalStoragePermissionHandler extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object granted) {
        onResult(((Boolean) granted).booleanValue());
        return Unit.INSTANCE;
    }

    public final void onResult(boolean granted) {
        ((MakeOrderPresenter) this.receiver).onExternalStoragePermissionResult(granted);
    }

    ExternalStoragePermissionHandler(MakeOrderPresenter makeOrderPresenter) {
        super(1, makeOrderPresenter, MakeOrderPresenter.class, "onExternalStoragePermissionResult", "onExternalStoragePermissionResult(Z)V", 0);
    }
}
