/*
 * Fills the presenter field of an already created MakeOrderActivity from a provider; this is the
 * only field assigned, and no constructor runs here.
 */
package ru.cynetro.foodle.ui.makeorder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MakeOrderActivity_MembersInjector implements MembersInjector<MakeOrderActivity> {
    private final Provider<MakeOrderPresenter> presenterProvider;

    public MakeOrderActivity_MembersInjector(Provider<MakeOrderPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MakeOrderActivity> create(Provider<MakeOrderPresenter> presenterProvider) {
        return new MakeOrderActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MakeOrderActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Calls get() once per injection, so whether activities share a presenter depends on
            // the provider passed to create.
            instance.presenter = presenterProvider.get();
        }
    }
}
