/*
 * Provides a shared two-argument String callback that does nothing. NewsReceiver uses it as its
 * default reject callback. It checks that both arguments are non-null and returns Unit.
 */
package ru.cynetro.foodle.ui.news;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoOpPairCallback
        extends Lambda<Unit>
        implements Function2<String, String, Unit> {

    public static final NoOpPairCallback INSTANCE = new NoOpPairCallback();

    NoOpPairCallback() {
        // Arity 2 matches the two parameters of invoke.
        super(2);
    }

    @Override
    public Unit invoke(final String first, final String second) {
        // A null order id or reason throws here, even though the callback otherwise does nothing.
        Intrinsics.checkNotNullParameter(first, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(second, "<anonymous parameter 1>");
        return Unit.INSTANCE;
    }
}
