/*
 * Holds a one-argument Kotlin function that takes a list of strings and ignores it; KitchenAdapter
 * starts with its static instance as onSelectionChanged, so each kitchen toggle reaches this no-op
 * until another function is installed.
 */
package ru.cynetro.foodle.ui.bottomsheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import java.util.List;

final class DefaultKitchenSelectionListener extends Lambda<Unit>
        implements Function1<List<? extends String>, Unit> {
    public static final DefaultKitchenSelectionListener instance;

    static {
        instance = new DefaultKitchenSelectionListener();
    }

    public Unit invoke(List<? extends String> o) {
        // The raw cast adapts the wildcard-typed list to consume's List<String> parameter; it has
        // no runtime effect.
        consume((List) o);
        return Unit.INSTANCE;
    }

    DefaultKitchenSelectionListener() {
        super(1);
    }

    public final void consume(@NotNull List<String> list) {
    }
}
