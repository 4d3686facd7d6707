/*
 * Adapts a Kotlin Function1 to an RxJava Consumer, so a function object such as a handleError
 * reference can be passed to subscribe.
 */
package ru.cynetro.foodle.ui.selectlocation;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class Function1Consumer implements Consumer {
    private final Function1 function;

    public final void accept(Object it) {
        Function1 function = this.function;
        // Calls the function and throws if it returns null. The handleError references always
        // return Unit.
        Intrinsics.checkExpressionValueIsNotNull(function.invoke(it), "invoke(...)");
    }

    Function1Consumer(Function1 function) {
        this.function = function;
    }
}
