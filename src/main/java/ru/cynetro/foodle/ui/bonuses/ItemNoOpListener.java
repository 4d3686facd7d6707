/*
 * Kotlin function singleton that takes a BonusItem and ignores it; BonusesAdapter starts with it
 * as the row click listener, and its null check makes invoke(null) throw.
 */
package ru.cynetro.foodle.ui.bonuses;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.model.BonusItem;

final class ItemNoOpListener extends Lambda<Unit> implements Function1<BonusItem, Unit> {
    public static final ItemNoOpListener INSTANCE = new ItemNoOpListener();

    ItemNoOpListener() {
        super(1);
    }

    public final void onItemSelected(BonusItem bonusItem) {
        Intrinsics.checkNotNullParameter(bonusItem, "it");
    }

    @Override
    public Unit invoke(BonusItem bonusItem) {
        onItemSelected(bonusItem);
        return Unit.INSTANCE;
    }
}
