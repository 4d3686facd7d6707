/*
 * Builds one array, indexed by InviteStatus ordinal, that maps REJECTED to 1, ACCEPTED to 2,
 * REVIEW to 3 and AUTO_REJECTED to 4.
 */
package ru.cynetro.foodle.ui.order;

import ru.cynetro.foodle.model.InviteStatus;

/** Lookup table that maps Status constants to switch case indices. */
public final class OrderStatusSwitchMap {
    /**
     * Any other InviteStatus constant keeps the default 0.
     */
    public static final int[] $SwitchMap$ru$cynetro$foodle$domain$model$Status = new int[InviteStatus.values().length];

    static {
        $SwitchMap$ru$cynetro$foodle$domain$model$Status[InviteStatus.REJECTED.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$domain$model$Status[InviteStatus.ACCEPTED.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$domain$model$Status[InviteStatus.REVIEW.ordinal()] = 3;
        $SwitchMap$ru$cynetro$foodle$domain$model$Status[InviteStatus.AUTO_REJECTED.ordinal()] = 4;
    }
}
