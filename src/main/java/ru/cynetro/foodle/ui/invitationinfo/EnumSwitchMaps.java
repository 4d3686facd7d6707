package ru.cynetro.foodle.ui.invitationinfo;

import ru.cynetro.foodle.domain.model.ActionType;
import ru.cynetro.foodle.domain.model.OrderStatus;

// Ordinal lookup tables used by switches over these enums.
public final class EnumSwitchMaps {
    /**
     * Indexed by enum ordinal. Only EXPORT holds 1, so every other ActionType reads 0 and takes
     * the switch's default branch.
     */
    public static final int[] $SwitchMap$ru$cynetro$foodle$domain$model$ActionType = new int[ActionType.values().length];
    public static final int[] $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus;

    static {
        $SwitchMap$ru$cynetro$foodle$domain$model$ActionType[ActionType.EXPORT.ordinal()] = 1;
        // Same scheme: REVIEW maps to 1 and every other OrderStatus maps to 0.
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus = new int[OrderStatus.values().length];
        $SwitchMap$ru$cynetro$foodle$domain$model$OrderStatus[OrderStatus.REVIEW.ordinal()] = 1;
    }
}
