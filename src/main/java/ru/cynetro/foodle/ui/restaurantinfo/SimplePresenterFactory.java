/*
 * Supplies CategoryAdapter objects. get() creates an adapter with its no-argument constructor,
 * then lets membersInjector fill its injected members, so every call returns a separate, fully
 * injected adapter, and create() builds the factory statically.
 */
package ru.cynetro.foodle.ui.restaurantinfo;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SimplePresenterFactory implements Factory<CategoryAdapter> {
    private final MembersInjector<CategoryAdapter> membersInjector;

    public SimplePresenterFactory(MembersInjector<CategoryAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public CategoryAdapter get() {
        CategoryAdapter instance = new CategoryAdapter();
        MembersInjectors.injectMembers(membersInjector, instance);
        return instance;
    }

    public static Factory<CategoryAdapter> create(MembersInjector<CategoryAdapter> membersInjector) {
        return new SimplePresenterFactory(membersInjector);
    }
}
