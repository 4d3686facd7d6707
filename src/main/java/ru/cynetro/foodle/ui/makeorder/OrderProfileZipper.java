package ru.cynetro.foodle.ui.makeorder;

import e.b.w.c_2;

import h.m_2;
import h.q;
import h.z.d.k_2;

import ru.cynetro.foodle.model.Order;
import ru.cynetro.foodle.model.Profile;

/**
 * Pairs the created order with the loaded profile, order first, so createOrder's single callback
 * receives both together.
 */
final class OrderProfileZipper<T1, T2, R> implements c_2<Order, Profile, m_2<? extends Order, ? extends Profile>> {
    public static final OrderProfileZipper INSTANCE = new OrderProfileZipper();

    OrderProfileZipper() {
    }

    public final m_2<Order, Profile> a(Order order, Profile profile) {
        k_2.e(order, "order");
        k_2.e(profile, "profile");
        return q.a(order, profile);
    }
}
