/*
 * Provides a shared one-argument String callback that does nothing. NewsReceiver uses it as its
 * default approve callback. It rejects a null argument and returns Unit.
 */
package ru.cynetro.foodle.ui.news;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoOpStringCallback
        extends Lambda<Unit>
        implements Function1<String, Unit> {

    public static final NoOpStringCallback INSTANCE = new NoOpStringCallback();

    NoOpStringCallback() {
        // Arity 1 matches the single parameter of invoke.
        super(1);
    }

    @Override
    public Unit invoke(final String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }
}
