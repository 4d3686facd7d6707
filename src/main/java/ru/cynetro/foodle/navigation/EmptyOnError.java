/*
 * Error consumer that swallows every throwable, so a failed call is neither logged nor rethrown.
 */
package ru.cynetro.foodle.navigation;

import io.reactivex.functions.Consumer;

final class EmptyOnError<T> implements Consumer<Throwable> {
    public static final EmptyOnError INSTANCE = new EmptyOnError();

    EmptyOnError() {
    }

    @Override
    public final void accept(Throwable th) {
    }
}
