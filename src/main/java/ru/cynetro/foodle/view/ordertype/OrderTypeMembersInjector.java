/*
 * Injects the presenter into a PaymentTypeDialog: injectMembers asks the provider for an
 * OrderTypePresenter on each call and assigns it to the dialog's presenter field, and create only
 * wraps that provider.
 */
package ru.cynetro.foodle.view.ordertype;

import ru.cynetro.foodle.ordertype.PaymentTypeDialog;
import ru.cynetro.foodle.ui.ordertype.OrderTypePresenter;

/**
 * Gives PaymentTypeDialog the same OrderTypePresenter the two order-type dialogs get.
 */
public final class OrderTypeMembersInjector
    implements dagger.MembersInjector<PaymentTypeDialog>
{
    private final javax.inject.Provider<OrderTypePresenter> presenterProvider;

    public OrderTypeMembersInjector(javax.inject.Provider<OrderTypePresenter> provider) {
        presenterProvider = provider;
    }

    public static dagger.MembersInjector<PaymentTypeDialog> create(javax.inject.Provider<OrderTypePresenter> provider) {
        return new OrderTypeMembersInjector(provider);
    }

    public void injectMembers(PaymentTypeDialog paymentTypeDialog) {
        // A null dialog throws before the provider is asked, so no presenter is created for it.
        if (paymentTypeDialog == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            paymentTypeDialog.presenter = presenterProvider.get();
            return;
        }
    }
}
