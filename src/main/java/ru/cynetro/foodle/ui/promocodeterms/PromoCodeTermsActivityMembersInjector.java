/*
 * Sets PromoCodeTermsActivity's presenter field from a provider, taking a value from the provider
 * on each injectMembers call.
 */
package ru.cynetro.foodle.ui.promocodeterms;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromoCodeTermsActivityMembersInjector implements MembersInjector<PromoCodeTermsActivity> {
    private final Provider<PromoCodeTermsPresenter> presenterProvider;

    public PromoCodeTermsActivityMembersInjector(Provider<PromoCodeTermsPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PromoCodeTermsActivity> create(Provider<PromoCodeTermsPresenter> presenterProvider) {
        return new PromoCodeTermsActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PromoCodeTermsActivity instance) {
        // A null instance is rejected with NullPointerException before the provider is touched.
        if (instance != null) {
            instance.presenter = (PromoCodeTermsPresenter) presenterProvider.get();
        } else {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
    }
}
