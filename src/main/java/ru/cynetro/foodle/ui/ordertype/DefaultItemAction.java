/*
 * Shared do-nothing function of arity one over OrderType; invoke hands its argument to an empty
 * method and returns Unit.INSTANCE.
 */
package ru.cynetro.foodle.ui.ordertype;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.model.OrderType;

final class DefaultItemAction extends Lambda<Unit> implements kotlin.jvm.functions.Function1<OrderType, Unit> {
    public static final DefaultItemAction INSTANCE = new DefaultItemAction();

    DefaultItemAction() {
        super(1);
    }

    public Unit invoke(OrderType obj) {
        ignoreItem(obj);
        return Unit.INSTANCE;
    }

    public final void ignoreItem(OrderType it) {
    }
}
