/*
 * Fixed set of order groups, each pairing a lowercase string key with the string resource id for
 * its title; getKey and getTitleRes expose that pair unchanged.
 */
package ru.cynetro.foodle.util;

import foodle.platform.gdjx.R;

public enum OrderCategory {
    REGISTRATION("registration", R.string.orders_registed_orders),
    PAID("paid", R.string.orders_paid_orders),
    CLOSED("closed", R.string.orders_closed_orders);

    private final String key;
    private final int titleRes;

    private OrderCategory(String key, int titleRes) {
        this.key = key;
        this.titleRes = titleRes;
    }

    public final String getKey() {
        return this.key;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }
}
