/*
 * Error callback for loadSelfProfile; a failed profile fetch is dropped, so the view is left
 * unchanged.
 */
package ru.cynetro.foodle.ui.profile;

final class SilentSelfProfileErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final SilentSelfProfileErrorConsumer INSTANCE = new SilentSelfProfileErrorConsumer();

    SilentSelfProfileErrorConsumer() {
    }

    @Override
    public final void accept(Throwable it) {
    }
}
