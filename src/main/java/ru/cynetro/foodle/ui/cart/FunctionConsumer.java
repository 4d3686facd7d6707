package ru.cynetro.foodle.ui.cart;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Lets a Kotlin function be passed where an RxJava Consumer is expected.
final class FunctionConsumer implements Consumer {

    /**
     * Raw types, so any value type passes through unchecked.
     */
    private final Function1 function;

    FunctionConsumer(Function1 function) {
        super();
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        // The function's result is discarded; a null result still throws, naming "invoke(...)".
        Intrinsics.checkNotNullExpressionValue(this.function.invoke(value), "invoke(...)");
    }
}
