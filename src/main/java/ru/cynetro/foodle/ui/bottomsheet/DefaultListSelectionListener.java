/*
 * Holds a one-argument Kotlin function that takes a list of strings, passes it to an empty consume
 * method and returns Unit, serving as a do-nothing list callback.
 */
package ru.cynetro.foodle.ui.bottomsheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import java.util.List;

final class DefaultListSelectionListener extends Lambda<Unit>
        implements Function1<List<? extends String>, Unit> {
    public static final DefaultListSelectionListener instance;

    static {
        instance = new DefaultListSelectionListener();
    }

    public Unit invoke(List<? extends String> o) {
        // The raw cast adapts the wildcard-typed list to consume's List<String> parameter; it has
        // no runtime effect.
        consume((List) o);
        return Unit.INSTANCE;
    }

    DefaultListSelectionListener() {
        super(1);
    }

    public final void consume(@NotNull List<String> list) {
    }
}
