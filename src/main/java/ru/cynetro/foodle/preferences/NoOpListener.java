/*
 * Supplies one shared function that takes a String and does nothing except reject null, returning
 * Unit.INSTANCE; AppPreferences uses it as the initial error listener.
 */
package ru.cynetro.foodle.preferences;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoOpListener extends Lambda<Unit> implements kotlin.jvm.functions.Function1<String, Unit> {
    public static final NoOpListener instance = new NoOpListener();

    NoOpListener() {
        super(1);
    }

    public final void onValue(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Unit invoke(String obj) {
        onValue(obj);
        return Unit.INSTANCE;
    }
}
