/*
 * Dagger members injector that sets the presenter field of OrderTypeQrDialog from a provider; the
 * static create method builds it.
 */
package ru.cynetro.foodle.ui.ordertype;

public final class OrderTypeMembersInjector
    implements dagger.MembersInjector<OrderTypeQrDialog>
{
    private final javax.inject.Provider<OrderTypePresenter> presenterProvider;

    public OrderTypeMembersInjector(javax.inject.Provider<OrderTypePresenter> provider) {
        presenterProvider = provider;
    }

    public static dagger.MembersInjector<OrderTypeQrDialog> create(javax.inject.Provider<OrderTypePresenter> provider) {
        return new OrderTypeMembersInjector(provider);
    }

    public void injectMembers(OrderTypeQrDialog orderTypeQrDialog) {
        if (orderTypeQrDialog == null) {
            // A null target fails before the provider is asked.
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each call asks the provider again, so whether dialogs share a presenter depends on
            // the provider's binding.
            orderTypeQrDialog.presenter = presenterProvider.get();
            return;
        }
    }
}
