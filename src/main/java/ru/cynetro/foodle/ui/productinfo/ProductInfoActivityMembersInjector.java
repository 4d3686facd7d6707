/*
 * Fills the three presenter fields of a product info activity from Dagger providers, calling get()
 * on each provider at every injection. create builds the injector from the three providers, and
 * injectMembers has to run before the activity uses presenter, cartQuantityPresenter or
 * cartAddRemovePresenter, since nothing else here sets them.
 */
package ru.cynetro.foodle.ui.productinfo;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.foodle.ui.common.BasketPresenter;
import ru.cynetro.foodle.ui.common.CartPresenter;

public final class ProductInfoActivityMembersInjector implements MembersInjector<ProductInfoActivity> {
    private final Provider<ProductInfoPresenter> presenterProvider;

    private final Provider<CartPresenter> commonProvider;

    private final Provider<BasketPresenter> helperProvider;

    public ProductInfoActivityMembersInjector(Provider<ProductInfoPresenter> presenterProvider, Provider<CartPresenter> commonProvider, Provider<BasketPresenter> helperProvider) {
        this.presenterProvider = presenterProvider;
        this.commonProvider = commonProvider;
        this.helperProvider = helperProvider;
    }

    public static MembersInjector<ProductInfoActivity> create(Provider<ProductInfoPresenter> presenterProvider, Provider<CartPresenter> commonProvider, Provider<BasketPresenter> helperProvider) {
        return new ProductInfoActivityMembersInjector(presenterProvider, commonProvider, helperProvider);
    }

    @Override
    public void injectMembers(ProductInfoActivity instance) {
        // A null activity fails at once with an explicit message rather than at the first field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
        // The target field is chosen here, not by provider name: commonProvider feeds
        // cartQuantityPresenter and helperProvider feeds cartAddRemovePresenter.
        instance.cartQuantityPresenter = commonProvider.get();
        instance.cartAddRemovePresenter = helperProvider.get();
    }
}
