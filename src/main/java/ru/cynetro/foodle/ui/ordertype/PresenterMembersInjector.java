/*
 * Dagger members injector that sets the presenter field of OrderTypeDialog from a provider; the
 * static create method builds it.
 */
package ru.cynetro.foodle.ui.ordertype;

public final class PresenterMembersInjector
    implements dagger.MembersInjector<OrderTypeDialog>
{
    private final javax.inject.Provider<OrderTypePresenter> presenterProvider;

    public PresenterMembersInjector(javax.inject.Provider<OrderTypePresenter> provider) {
        presenterProvider = provider;
    }

    public static dagger.MembersInjector<OrderTypeDialog> create(javax.inject.Provider<OrderTypePresenter> provider) {
        return new PresenterMembersInjector(provider);
    }

    public void injectMembers(OrderTypeDialog orderTypeDialog) {
        if (orderTypeDialog == null) {
            // A null target fails before the provider is asked.
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each call asks the provider again, so whether dialogs share a presenter depends on
            // the provider's binding.
            orderTypeDialog.presenter = presenterProvider.get();
            return;
        }
    }
}
