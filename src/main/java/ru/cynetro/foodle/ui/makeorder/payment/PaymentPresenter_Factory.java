/*
 * Supplies PaymentPresenter objects to the dependency graph: get() asks the provider for the
 * AppRepository each time and passes it to the presenter's constructor.
 */
package ru.cynetro.foodle.ui.makeorder.payment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.cynetro.foodle.domain.AppRepository;

/**
 * Builds a new presenter on every get(), then runs members injection on it.
 */
public final class PaymentPresenter_Factory implements Factory<PaymentPresenter> {
    private final MembersInjector<PaymentPresenter> membersInjector;
    private final Provider<AppRepository> dataManagerProvider;

    public PaymentPresenter_Factory(MembersInjector<PaymentPresenter> membersInjector, Provider<AppRepository> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public PaymentPresenter get() {
        // Members injection runs on the fully built presenter, and its return value is the object
        // handed out, so injected fields are still unset while the constructor runs.
        return MembersInjectors.injectMembers(membersInjector, new PaymentPresenter(dataManagerProvider.get()));
    }

    public static Factory<PaymentPresenter> create(MembersInjector<PaymentPresenter> membersInjector, Provider<AppRepository> dataManagerProvider) {
        return new PaymentPresenter_Factory(membersInjector, dataManagerProvider);
    }
}
