/*
 * Builds one array, indexed by OrderType ordinal, that maps EXPORT to 1, BOOKING to 2, VISIT to 3
 * and DELIVERY to 4.
 */
package ru.cynetro.foodle.ui.order;

import ru.cynetro.foodle.model.OrderType;

/** Lookup table that maps OrderType constants to switch case indices. */
public final class OrderTypeSwitchMap {
    /**
     * Any other OrderType keeps the default 0. For example, array[VISIT.ordinal()] is 3.
     */
    public static final int[] $SwitchMap$ru$cynetro$foodle$domain$model$OrderType = new int[OrderType.values().length];

    static {
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderType[OrderType.EXPORT.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderType[OrderType.BOOKING.ordinal()] = 2;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderType[OrderType.VISIT.ordinal()] = 3;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderType[OrderType.DELIVERY.ordinal()] = 4;
    }
}
