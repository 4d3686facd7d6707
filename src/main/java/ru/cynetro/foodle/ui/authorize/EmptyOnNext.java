/*
 * Discards each emitted value; used with EmptyOnError when AuthorizePresenter sends an error
 * event.
 */
package ru.cynetro.foodle.ui.authorize;

import io.reactivex.functions.Consumer;

final class EmptyOnNext<T> implements Consumer<Void> {
    public static final EmptyOnNext INSTANCE = new EmptyOnNext();

    EmptyOnNext() {
    }

    @Override
    public final void accept(Void value) {
    }
}
