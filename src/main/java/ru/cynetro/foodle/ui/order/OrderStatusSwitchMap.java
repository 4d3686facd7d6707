package ru.cynetro.foodle.ui.order;

import ru.cynetro.foodle.domain.model.Status;

/** Lookup table that maps Status constants to switch case indices. */
public final class OrderStatusSwitchMap {
    /**
     * Indexed by Status.ordinal(). Statuses not listed stay 0, which matches no case, and values()
     * sizing leaves room for every constant.
     */
    public static final int[] $SwitchMap$ru$cynetro$foodle$domain$model$Status = new int[Status.values().length];

    static {
        $SwitchMap$ru$cynetro$foodle$domain$model$Status[Status.REJECTED.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$domain$model$Status[Status.ACCEPTED.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$domain$model$Status[Status.REVIEW.ordinal()] = 3;
        $SwitchMap$ru$cynetro$foodle$domain$model$Status[Status.AUTO_REJECTED.ordinal()] = 4;
    }
}
