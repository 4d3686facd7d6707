package ru.cynetro.foodle.ui.makeorder;

import e.b.w.a_2;

/**
 * Only writes a log line; it changes no presenter state.
 */
final class TimerDisposeAction implements a_2 {
    public static final TimerDisposeAction INSTANCE = new TimerDisposeAction();

    TimerDisposeAction() {
    }

    public final void run() {
        n.a.a_2.a("timer back pressed dispose");
    }
}
