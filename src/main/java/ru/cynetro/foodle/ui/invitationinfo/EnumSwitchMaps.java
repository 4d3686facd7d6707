/*
 * Holds two int tables indexed by enum ordinal, each sized to its enum's constant count. One
 * constant per table maps to 1, and every other slot keeps Java's default of 0.
 */
package ru.cynetro.foodle.ui.invitationinfo;

import ru.cynetro.foodle.model.OrderType;
import ru.cynetro.foodle.model.InviteStatus;

// Ordinal lookup tables used by switches over these enums.
public final class EnumSwitchMaps {
    public static final int[] $SwitchMap$ru$cynetro$foodle$domain$model$ActionType = new int[OrderType.values().length];
    public static final int[] $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus;

    static {
        $SwitchMap$ru$cynetro$foodle$domain$model$ActionType[OrderType.EXPORT.ordinal()] = 1;
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus = new int[InviteStatus.values().length];
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus[InviteStatus.REVIEW.ordinal()] = 1;
    }
}
