package ru.cynetro.foodle.navigation;

import e.b.u.c_2;
import e.b.w.f_2;

import h.u;
import h.z.d.k_2;

import ru.cynetro.foodle.data.remote.params.AnalyticsEvent;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.model.Cart;
import ru.cynetro.foodle.model.PriceInfo;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.util.FoodleExtensionsKt;

/**
 * Presenter for the side menu. Cart and invitation loads keep their own handles so each can be
 * stopped alone. The value streams go into the shared disposables.
 */
public final class HomePresenter extends BasePresenter<SideMenuView> {
    private final AppRepository dataManager;
    private c_2 cartSubscription;
    private c_2 invitationSubscription;

    public HomePresenter(AppRepository dataManager) {
        k_2.e(dataManager, "dataManager");
        this.dataManager = dataManager;
    }

    /**
     * Returns null if subscribeCart never ran. The field is never reset, so later calls act on the
     * same stored handle again.
     */
    public final u clearCartSubscription() {
        c_2 subscription = this.cartSubscription;
        if (subscription != null) {
            subscription.g();
            return u.a;
        }
        return null;
    }

    public final u clearInvitationSubscription() {
        c_2 subscription = this.invitationSubscription;
        if (subscription != null) {
            subscription.g();
            return u.a;
        }
        return null;
    }

    public final boolean hasActiveOrder() {
        return this.dataManager.isGuestMode();
    }

    public final boolean hasActiveInvitation() {
        return this.dataManager.isNotificationsEnabled();
    }

    /**
     * Each call overwrites the stored handle, so clearCartSubscription only reaches the most
     * recent one.
     */
    public final void subscribeCart() {
        this.cartSubscription = this.dataManager.loadCart().q(e.b.a0.a_2.b()).k(e.b.t.b.a_2.a()).n(CartErrorLogger.INSTANCE);
    }

    /**
     * Same overwrite rule as subscribeCart: only the latest handle is reachable from
     * clearInvitationSubscription.
     */
    public final void subscribeInvitations() {
        this.invitationSubscription = this.dataManager.loadActiveOrders().q(e.b.a0.a_2.b()).k(e.b.t.b.a_2.a()).n(ActionErrorLogger.INSTANCE);
    }

    public final void sendEvent(AnalyticsEvent params) {
        k_2.e(params, "params");
        // Fire-and-forget analytics: both the result and any error are ignored. The subscription
        // lives with the shared disposables.
        getDisposables().c(this.dataManager.logEvent(params).s().e0(e.b.a0.a_2.b()).T(e.b.t.b.a_2.a()).a0(EmptyOnNext.INSTANCE, EmptyOnError.INSTANCE));
    }

    public final void onMenuItemSelected(SideMenuAdapter.MenuItem menuItem) {
        k_2.e(menuItem, "menuItem");
        getView().onItemClick(menuItem);
    }

    public final boolean hasPendingInvites() {
        return this.dataManager.isFirstRun();
    }

    /**
     * Shows the stored cart cost at once, then keeps the view in step with every Cart pushed by
     * getCartObservable.
     */
    public final void subscribeCartValue() {
        getView().setCartSummary(new PriceInfo(this.dataManager.getCartCost(), this.dataManager.getToken()));
        c_2 subscription = this.dataManager.getCartObservable().e0(e.b.a0.a_2.b()).T(e.b.t.b.a_2.a()).Z(new f_2<Cart>() {
            @Override
            public final void d(Cart cart) {
                HomePresenter.this.getView().setCartSummary(cart.getCost());
            }
        });
        k_2.d(subscription, "dataManager.observableCa…iew.cartValue = it.cost }");
        FoodleExtensionsKt.addToDisposables(subscription, getDisposables());
    }

    /**
     * Seeds the count from getTipsDefault first, so the view has a value before the stream emits
     * its first one.
     */
    public final void subscribeNewInvitation() {
        SideMenuView view = getView();
        Integer tipsDefault = this.dataManager.getTipsDefault();
        view.setOrdersCount(tipsDefault);
        c_2 subscription = this.dataManager.getNewInvitationObservable().e0(e.b.a0.a_2.b()).T(e.b.t.b.a_2.a()).Z(new f_2<Integer>() {
            @Override
            public final void d(Integer it) {
                SideMenuView view2 = HomePresenter.this.getView();
                k_2.d(it, "it");
                view2.setOrdersCount(it);
            }
        });
        k_2.d(subscription, "dataManager.observableNe…view.newInvitation = it }");
        FoodleExtensionsKt.addToDisposables(subscription, getDisposables());
    }
}
