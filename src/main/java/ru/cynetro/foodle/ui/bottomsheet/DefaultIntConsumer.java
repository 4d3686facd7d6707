/*
 * Holds a one-argument Kotlin function that unboxes an Integer, passes it to an empty consume
 * method and returns Unit, acting as a do-nothing int callback.
 */
package ru.cynetro.foodle.ui.bottomsheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DefaultIntConsumer extends Lambda<Unit>
        implements Function1<Integer, Unit> {
    public static final DefaultIntConsumer instance;

    static {
        instance = new DefaultIntConsumer();
    }

    public Unit invoke(Integer o) {
        // Unboxing through Number.intValue throws NullPointerException if invoke is given null.
        consume(((Number) o).intValue());
        return Unit.INSTANCE;
    }

    DefaultIntConsumer() {
        super(1);
    }

    public final void consume(int value) {
    }
}
