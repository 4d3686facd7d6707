package ru.cynetro.foodle.ui.ordertype;

import h.u;
import h.z.d.l_2;

import ru.cynetro.foodle.model.OrderType;

/**
 * Default OrderType handler that ignores the item. Share INSTANCE rather than creating new ones.
 */
final class DefaultItemAction extends l_2 implements h.z.c.l_2<OrderType, u> {
    public static final DefaultItemAction INSTANCE = new DefaultItemAction();

    DefaultItemAction() {
        super(1);
    }

    public u d(OrderType obj) {
        ignoreItem(obj);
        return u.a;
    }

    public final void ignoreItem(OrderType it) {
    }
}
