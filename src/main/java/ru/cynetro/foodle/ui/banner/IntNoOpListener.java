/*
 * One-argument Kotlin function singleton that ignores its Integer; invoke unboxes the argument
 * first, so a null Integer raises NullPointerException.
 */
package ru.cynetro.foodle.ui.banner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IntNoOpListener extends Lambda<Unit> implements Function1<Integer, Unit> {
    public static final IntNoOpListener INSTANCE = new IntNoOpListener();

    IntNoOpListener() {
        super(1);
    }

    public final void onIndexChanged(int i2) {
    }

    @Override
    public Unit invoke(Integer num) {
        onIndexChanged(num.intValue());
        return Unit.INSTANCE;
    }
}
