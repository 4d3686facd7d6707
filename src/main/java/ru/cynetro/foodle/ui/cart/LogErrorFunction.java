package ru.cynetro.foodle.ui.cart;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Function-typed error handler used by startInvitationOrder. It passes the error to Timber.e and
 * returns Unit.INSTANCE.
 */
final class LogErrorFunction extends kotlin.jvm.internal.Lambda<Unit> implements Function1<Throwable, Unit> {
    public static final LogErrorFunction instance = new LogErrorFunction();

    @Override
    public Unit invoke(final Throwable p1) {
        logError(p1);
        return Unit.INSTANCE;
    }

    public final void logError(final Throwable p1) {
        timber.log.Timber.e(p1);
    }

    LogErrorFunction() {
        super(1);
    }
}
