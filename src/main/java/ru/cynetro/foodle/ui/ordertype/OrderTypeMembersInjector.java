package ru.cynetro.foodle.ui.ordertype;

public final class OrderTypeMembersInjector
    implements d.a_2<OrderTypeQrDialog>
{
    private final f.a.a_2<OrderTypePresenter> presenterProvider;

    public OrderTypeMembersInjector(f.a.a_2<OrderTypePresenter> provider) {
        presenterProvider = provider;
    }

    public static d.a_2<OrderTypeQrDialog> create(f.a.a_2<OrderTypePresenter> provider) {
        return new OrderTypeMembersInjector(provider);
    }

    /**
     * Rejects a null dialog before touching any field. Otherwise it takes a presenter from the
     * provider on every call.
     */
    public void f(OrderTypeQrDialog orderTypeQrDialog) {
        if (orderTypeQrDialog == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            orderTypeQrDialog.presenter = presenterProvider.get();
            return;
        }
    }
}
