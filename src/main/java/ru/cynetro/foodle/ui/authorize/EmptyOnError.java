/*
 * Swallows every error from AuthorizePresenter's fire-and-forget event send, so a failed send is
 * neither logged nor rethrown.
 */
package ru.cynetro.foodle.ui.authorize;

import io.reactivex.functions.Consumer;

final class EmptyOnError<T> implements Consumer<Throwable> {
    public static final EmptyOnError INSTANCE = new EmptyOnError();

    EmptyOnError() {
    }

    @Override
    public final void accept(Throwable th) {
    }
}
