/*
 * Logs a debug line whenever the delayed status-check timer is disposed, for example by
 * cancelTimer.
 */
package ru.cynetro.foodle.ui.makeorder;

import io.reactivex.functions.Action;

final class TimerDisposeAction implements Action {
    public static final TimerDisposeAction INSTANCE = new TimerDisposeAction();

    TimerDisposeAction() {
    }

    public final void run() {
        timber.log.Timber.d("timer back pressed dispose");
    }
}
