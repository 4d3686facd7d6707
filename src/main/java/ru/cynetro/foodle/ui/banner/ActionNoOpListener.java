/*
 * Zero-argument Kotlin function singleton whose invoke does nothing and returns Unit;
 * BannerPagerAdapter holds it as its action listener until setOnActionListener replaces it.
 */
package ru.cynetro.foodle.ui.banner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ActionNoOpListener extends Lambda<Unit> implements Function0<Unit> {
    public static final ActionNoOpListener INSTANCE = new ActionNoOpListener();

    ActionNoOpListener() {
        super(0);
    }

    public final void onActionClicked() {
    }

    @Override
    public Unit invoke() {
        onActionClicked();
        return Unit.INSTANCE;
    }
}
