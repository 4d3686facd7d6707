/*
 * Produces RecommendCategoryAdapter instances: each get builds a new adapter, whose constructor
 * starts it with an empty list and a do-nothing click listener, and then runs the members injector
 * on it.
 */
package ru.cynetro.foodle.ui.cart;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CartItemViewModelFactory implements Factory<RecommendCategoryAdapter> {
    private final MembersInjector<RecommendCategoryAdapter> membersInjector;

    public CartItemViewModelFactory(MembersInjector<RecommendCategoryAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<RecommendCategoryAdapter> create(MembersInjector<RecommendCategoryAdapter> membersInjector) {
        return new CartItemViewModelFactory(membersInjector);
    }

    @Override
    public RecommendCategoryAdapter get() {
        // Injection runs only after construction, so injected fields are still unset while the
        // constructor executes.
        return (RecommendCategoryAdapter) MembersInjectors.injectMembers(membersInjector, new RecommendCategoryAdapter());
    }
}
