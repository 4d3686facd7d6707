/*
 * Default order-click callback for the history adapter. invoke accepts any OrderListItem and
 * returns Unit with no side effects, so a row tap before a real listener is set just returns.
 */
package ru.cynetro.foodle.ui.orderhistorynew.history;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.model.OrderListItem;

final class NoOpOrderListener extends Lambda<Unit> implements Function1<OrderListItem, Unit> {
    public static final NoOpOrderListener INSTANCE = new NoOpOrderListener();

    @Override
    public Unit invoke(OrderListItem it) {
        return Unit.INSTANCE;
    }

    NoOpOrderListener() {
        super(1);
    }
}
