/*
 * Error handler for the banner token request: it writes one fixed Timber debug line, and no banner
 * is loaded afterwards.
 */
package ru.cynetro.foodle.ui.news;

import io.reactivex.functions.Consumer;

final class TokenErrorLogger<T> implements Consumer<Throwable> {
    public static final TokenErrorLogger INSTANCE = new TokenErrorLogger();

    TokenErrorLogger() {
    }

    @Override
    public final void accept(Throwable throwable) {
        timber.log.Timber.d("error while getting banner token");
    }
}
