/*
 * Gives PaymentActivity its PaymentPresenter by writing the presenter field straight from the
 * provider; create() and the constructor build the injector the same way.
 */
package ru.cynetro.foodle.ui.makeorder.payment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the activity's presenter field.
 */
public final class PaymentActivityMembersInjector implements MembersInjector<PaymentActivity> {
    private final Provider<PaymentPresenter> presenterProvider;

    public PaymentActivityMembersInjector(Provider<PaymentPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PaymentActivity> create(Provider<PaymentPresenter> presenterProvider) {
        return new PaymentActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PaymentActivity instance) {
        // A null target fails with a NullPointerException before the provider is asked for
        // anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }
}
