/*
 * Zero-argument Kotlin function singleton that does nothing and returns Unit; BannerPagerAdapter
 * uses it as its close listener until setOnCloseListener supplies another.
 */
package ru.cynetro.foodle.ui.banner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CloseNoOpListener extends Lambda<Unit> implements Function0<Unit> {
    public static final CloseNoOpListener INSTANCE = new CloseNoOpListener();

    CloseNoOpListener() {
        super(0);
    }

    public final void onCloseClicked() {
    }

    @Override
    public Unit invoke() {
        onCloseClicked();
        return Unit.INSTANCE;
    }
}
