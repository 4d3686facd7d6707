/*
 * Creates a CartAdapter with its no-argument constructor, then has the supplied members injector
 * fill its injected fields before handing it back.
 */
package ru.cynetro.foodle.ui.cart;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CartItemFactory implements Factory<CartAdapter> {
    private final MembersInjector<CartAdapter> membersInjector;

    public CartItemFactory(MembersInjector<CartAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<CartAdapter> create(MembersInjector<CartAdapter> membersInjector) {
        return new CartItemFactory(membersInjector);
    }

    @Override
    public CartAdapter get() {
        // Each get call builds a fresh adapter, so no two callers receive the same instance from
        // this factory.
        return (CartAdapter) MembersInjectors.injectMembers(membersInjector, new CartAdapter());
    }
}
