/*
 * Dagger members injector for InvitationInfoActivity. It fills the activity's cart presenter,
 * screen presenter and invited contacts adapter fields from three providers. The injector only
 * holds the providers; values are fetched on each injectMembers call.
 */
package ru.cynetro.foodle.ui.invitationinfo;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.cynetro.foodle.ui.common.CartPresenter;
import ru.cynetro.foodle.ui.order.InvitedContactsAdapter;

public final class InvitationInfoActivityMembersInjector implements MembersInjector<InvitationInfoActivity> {
    private final Provider<CartPresenter> androidInjectorProvider;

    private final Provider<InvitationInfoPresenter> presenterProvider;

    private final Provider<InvitedContactsAdapter> orderPresenterProvider;

    public InvitationInfoActivityMembersInjector(Provider<CartPresenter> androidInjectorProvider, Provider<InvitationInfoPresenter> presenterProvider, Provider<InvitedContactsAdapter> orderPresenterProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.presenterProvider = presenterProvider;
        this.orderPresenterProvider = orderPresenterProvider;
    }

    @Override
    public void injectMembers(InvitationInfoActivity instance) {
        // A null activity fails at once with a NullPointerException, before any provider is
        // touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned directly, so they must be reachable from this package. Each field
        // gets whatever its provider returns at the time of the call.
        instance.cartQuantityPresenter = androidInjectorProvider.get();
        instance.presenter = presenterProvider.get();
        instance.invitedAdapter = orderPresenterProvider.get();
    }

    public static MembersInjector<InvitationInfoActivity> create(Provider<CartPresenter> androidInjectorProvider, Provider<InvitationInfoPresenter> presenterProvider, Provider<InvitedContactsAdapter> orderPresenterProvider) {
        return new InvitationInfoActivityMembersInjector(androidInjectorProvider, presenterProvider, orderPresenterProvider);
    }
}
