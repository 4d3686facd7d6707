/*
 * Error callback for the server-error analytics event in reportServerError; the throwable it
 * receives is dropped.
 */
package ru.cynetro.foodle.ui.profile;

final class ErrorEventFailureConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final ErrorEventFailureConsumer INSTANCE = new ErrorEventFailureConsumer();

    ErrorEventFailureConsumer() {
    }

    @Override
    public final void accept(Throwable it) {
    }
}
