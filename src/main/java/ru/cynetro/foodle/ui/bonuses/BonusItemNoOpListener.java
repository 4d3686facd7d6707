/*
 * Kotlin function singleton that takes a BonusItem and does nothing with it; BonusesActivity
 * installs it as the adapter's item click listener.
 */
package ru.cynetro.foodle.ui.bonuses;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.model.BonusItem;

final class BonusItemNoOpListener extends Lambda<Unit> implements Function1<BonusItem, Unit> {
    public static final BonusItemNoOpListener INSTANCE = new BonusItemNoOpListener();

    BonusItemNoOpListener() {
        super(1);
    }

    /**
     * The null check throws for a null item, so invoke(null) fails instead of being ignored.
     */
    public final void onItemSelected(BonusItem bonusItem) {
        Intrinsics.checkNotNullParameter(bonusItem, "orderListItem");
    }

    @Override
    public Unit invoke(BonusItem bonusItem) {
        onItemSelected(bonusItem);
        return Unit.INSTANCE;
    }
}
