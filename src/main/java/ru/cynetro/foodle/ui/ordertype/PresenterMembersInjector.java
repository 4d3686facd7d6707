package ru.cynetro.foodle.ui.ordertype;

public final class PresenterMembersInjector
    implements d.a_2<OrderTypeDialog>
{
    private final f.a.a_2<OrderTypePresenter> presenterProvider;

    public PresenterMembersInjector(f.a.a_2<OrderTypePresenter> provider) {
        presenterProvider = provider;
    }

    public static d.a_2<OrderTypeDialog> create(f.a.a_2<OrderTypePresenter> provider) {
        return new PresenterMembersInjector(provider);
    }

    /**
     * Rejects a null dialog before touching any field. Otherwise it takes a presenter from the
     * provider on every call.
     */
    public void f(OrderTypeDialog orderTypeDialog) {
        if (orderTypeDialog == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            orderTypeDialog.presenter = presenterProvider.get();
            return;
        }
    }
}
