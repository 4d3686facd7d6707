/*
 * Lets a Kotlin one-argument function serve as an RxJava Consumer by calling it on each accepted
 * value.
 */
package ru.cynetro.foodle.ui.termsofuse;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Adapts a Kotlin function to an Rx Consumer.
final class Function1Consumer implements Consumer {
	private final Function1 function;

	Function1Consumer(Function1 function) {
		this.function = function;
	}

	@Override
	public final void accept(Object p0) {
		// A null return throws IllegalStateException; functions returning Unit.INSTANCE pass the
		// check.
		Intrinsics.checkExpressionValueIsNotNull(this.function.invoke(p0), "invoke(...)");
	}
}
