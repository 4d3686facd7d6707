/*
 * A shared two-argument no-op that behaves exactly like IgnoreIntListAction: it discards an
 * Integer and a CompositeProduct list and returns Unit.
 */
package ru.cynetro.foodle.ui.restaurantinfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import ru.cynetro.foodle.ui.restaurantinfo.composite.CompositeProduct;

final class IgnoreIntListCallback extends Lambda<Unit> implements Function2<Integer, List<? extends CompositeProduct>, Unit> {
    public static final IgnoreIntListCallback INSTANCE = new IgnoreIntListCallback();

    IgnoreIntListCallback() {
        super(2);
    }

    public final void ignore(int noName_0, List<CompositeProduct> noName_1) {
        // A null list throws here even though nothing reads it.
        Intrinsics.checkNotNullParameter(noName_1, "<anonymous parameter 1>");
    }

    @Override
    public Unit invoke(Integer num, List<? extends CompositeProduct> list) {
        // This is the entry point Kotlin callers reach; a null Integer fails when it is unboxed,
        // before the check above runs.
        ignore(num.intValue(), (List) list);
        return Unit.INSTANCE;
    }
}
