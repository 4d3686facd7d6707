/*
 * Injects an OrderActivity's fields from three providers: the presenter, two order product
 * adapters and the invited contacts adapter. The static create method only wraps the constructor.
 */
package ru.cynetro.foodle.ui.order;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OrderActivityMembersInjector implements MembersInjector<OrderActivity> {
    private final Provider<OrderPresenter> presenterProvider;
    private final Provider<OrderProductAdapter> notifierProvider;
    private final Provider<InvitedContactsAdapter> secondProvider;

    public OrderActivityMembersInjector(Provider<OrderPresenter> presenterProvider,
                                        Provider<OrderProductAdapter> notifierProvider,
                                        Provider<InvitedContactsAdapter> secondProvider) {
        this.presenterProvider = presenterProvider;
        this.notifierProvider = notifierProvider;
        this.secondProvider = secondProvider;
    }

    public static MembersInjector<OrderActivity> create(Provider<OrderPresenter> presenterProvider,
                                                        Provider<OrderProductAdapter> notifierProvider,
                                                        Provider<InvitedContactsAdapter> secondProvider) {
        return new OrderActivityMembersInjector(presenterProvider, notifierProvider, secondProvider);
    }

    @Override
    public void injectMembers(OrderActivity instance) {
        // A null activity throws NullPointerException with a message, and no field is set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The fields are written directly, so they must stay accessible from this package and
            // cannot be private in OrderActivity.
            instance.presenter = presenterProvider.get();
            // Both adapter fields come from separate get() calls on the same provider. Whether
            // they receive one shared instance or two depends on how that provider is bound.
            instance.cartProductAdapter = notifierProvider.get();
            instance.refundedProductAdapter = notifierProvider.get();
            instance.invitedAdapter = secondProvider.get();
        }
    }
}
