/*
 * Holds a one-argument Kotlin function that ignores the string it gets and returns Unit;
 * SortingBottomSheet uses its static instance as the selection callback until setSelectionCallback
 * installs another one.
 */
package ru.cynetro.foodle.ui.bottomsheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class DefaultStringConsumer extends Lambda<Unit>
        implements Function1<String, Unit> {
    public static final DefaultStringConsumer instance;

    static {
        instance = new DefaultStringConsumer();
    }

    public Unit invoke(String o) {
        consume(o);
        return Unit.INSTANCE;
    }

    DefaultStringConsumer() {
        super(1);
    }

    public final void consume(@NotNull String s) {
    }
}
