/*
 * Error callback for saveProfile's analytics event; any throwable it gets is discarded without
 * logging.
 */
package ru.cynetro.foodle.ui.profile;

final class SilentThrowableConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final SilentThrowableConsumer INSTANCE = new SilentThrowableConsumer();

    SilentThrowableConsumer() {
    }

    @Override
    public final void accept(Throwable it) {
    }
}
