/*
 * Fills the injected fields of a CartActivity from six providers, each provider feeding exactly
 * one field. A caller builds it once through create or the constructor, then calls injectMembers
 * on each activity. Every injectMembers call asks each provider again, so whether two activities
 * share an instance depends only on how each provider is scoped.
 */
package ru.cynetro.foodle.ui.cart;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.navigation.SideMenuAdapter;
import ru.cynetro.foodle.ui.common.BasketPresenter;

public final class CartActivityMembersInjector implements MembersInjector<CartActivity> {
    /**
     * Each provider here feeds one activity field in injectMembers; this one feeds sideMenuAdapter
     * and preferencesProvider feeds dataManager, so keep the pairings in step when adding or
     * changing a field.
     */
    private final Provider<SideMenuAdapter> repositoryProvider;

    private final Provider<AppRepository> preferencesProvider;

    private final Provider<CartPresenter> presenterProvider;

    private final Provider<BasketPresenter> navigatorProvider;

    private final Provider<CartAdapter> eventBusProvider;

    private final Provider<RecommendCategoryAdapter> analyticsProvider;

    public CartActivityMembersInjector(Provider<SideMenuAdapter> repositoryProvider, Provider<AppRepository> preferencesProvider, Provider<CartPresenter> presenterProvider, Provider<BasketPresenter> navigatorProvider, Provider<CartAdapter> eventBusProvider, Provider<RecommendCategoryAdapter> analyticsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.presenterProvider = presenterProvider;
        this.navigatorProvider = navigatorProvider;
        this.eventBusProvider = eventBusProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<CartActivity> create(Provider<SideMenuAdapter> repositoryProvider, Provider<AppRepository> preferencesProvider, Provider<CartPresenter> presenterProvider, Provider<BasketPresenter> navigatorProvider, Provider<CartAdapter> eventBusProvider, Provider<RecommendCategoryAdapter> analyticsProvider) {
        return new CartActivityMembersInjector(repositoryProvider, preferencesProvider, presenterProvider, navigatorProvider, eventBusProvider, analyticsProvider);
    }

    @Override
    public void injectMembers(CartActivity instance) {
        // Rejecting null up front means no provider is called for a missing target, and the
        // failure carries a readable message.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in this order; if a provider throws, the fields after it stay unset
        // on the activity.
        instance.sideMenuAdapter = repositoryProvider.get();
        instance.dataManager = preferencesProvider.get();
        instance.cartPresenter = presenterProvider.get();
        instance.cartAddRemovePresenter = navigatorProvider.get();
        instance.cartProductsAdapter = eventBusProvider.get();
        instance.recommendedCategoriesAdapter = analyticsProvider.get();
    }
}
