/*
 * Presenter for the side-menu view: it reads flags and values from the repository and pushes the
 * cart summary and order count to the view. subscribeCartValue and subscribeNewInvitation first
 * push a current value, then keep the view updated from repository observables on the main thread,
 * and register their handles in the shared disposables. subscribeCart and subscribeInvitations
 * instead keep their handles in private fields, which only the matching clear methods dispose.
 * sendEvent sends analytics and ignores the outcome.
 */
package ru.cynetro.foodle.navigation;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import ru.cynetro.foodle.data.remote.params.AnalyticsEvent;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.model.Cart;
import ru.cynetro.foodle.model.PriceInfo;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.util.FoodleExtensionsKt;

public final class HomePresenter extends BasePresenter<SideMenuView> {
    private final AppRepository dataManager;
    private Disposable cartSubscription;
    private Disposable invitationSubscription;

    public HomePresenter(AppRepository dataManager) {
        Intrinsics.checkNotNullParameter(dataManager, "dataManager");
        this.dataManager = dataManager;
    }

    /**
     * Returns Unit after disposing, or null when subscribeCart was never called, so callers can
     * tell the two cases apart.
     */
    public final Unit clearCartSubscription() {
        Disposable subscription = this.cartSubscription;
        if (subscription != null) {
            subscription.dispose();
            return Unit.INSTANCE;
        }
        return null;
    }

    public final Unit clearInvitationSubscription() {
        Disposable subscription = this.invitationSubscription;
        if (subscription != null) {
            subscription.dispose();
            return Unit.INSTANCE;
        }
        return null;
    }

    /**
     * Reports the repository's guest-mode flag as it is.
     */
    public final boolean hasActiveOrder() {
        return this.dataManager.isGuestMode();
    }

    public final boolean hasActiveInvitation() {
        return this.dataManager.isNotificationsEnabled();
    }

    /**
     * The cart loads on the io scheduler; the callback only logs a failure, and the cart itself is
     * not passed on.
     */
    public final void subscribeCart() {
        this.cartSubscription = this.dataManager.loadCart().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(CartErrorLogger.INSTANCE);
    }

    public final void subscribeInvitations() {
        this.invitationSubscription = this.dataManager.loadActiveOrders().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ActionErrorLogger.INSTANCE);
    }

    public final void sendEvent(AnalyticsEvent params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // toObservable turns the logEvent result into an observable so the two no-op consumers can
        // be attached; the handle joins the presenter's disposables.
        getDisposables().add(this.dataManager.logEvent(params).toObservable().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(EmptyOnNext.INSTANCE, EmptyOnError.INSTANCE));
    }

    public final void onMenuItemSelected(SideMenuAdapter.MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        getView().onItemClick(menuItem);
    }

    public final boolean hasPendingInvites() {
        return this.dataManager.isFirstRun();
    }

    public final void subscribeCartValue() {
        // The view first gets a PriceInfo built from the stored cart cost and token, so it shows a
        // value before the observable emits.
        getView().setCartSummary(new PriceInfo(this.dataManager.getCartCost(), this.dataManager.getToken()));
        Disposable subscription = this.dataManager.getCartObservable().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Cart>() {
            @Override
            public final void accept(Cart cart) {
                // Each later cart emission replaces the summary with that cart's cost.
                HomePresenter.this.getView().setCartSummary(cart.getCost());
            }
        });
        Intrinsics.checkNotNullExpressionValue(subscription, "dataManager.observableCa…iew.cartValue = it.cost }");
        FoodleExtensionsKt.addToDisposables(subscription, getDisposables());
    }

    public final void subscribeNewInvitation() {
        SideMenuView view = getView();
        Integer tipsDefault = this.dataManager.getTipsDefault();
        // The order count is seeded from getTipsDefault before any emission arrives.
        view.setOrdersCount(tipsDefault);
        Disposable subscription = this.dataManager.getNewInvitationObservable().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public final void accept(Integer it) {
                SideMenuView view2 = HomePresenter.this.getView();
                // A null emission fails here before it reaches the view.
                Intrinsics.checkNotNullExpressionValue(it, "it");
                view2.setOrdersCount(it);
            }
        });
        Intrinsics.checkNotNullExpressionValue(subscription, "dataManager.observableNe…view.newInvitation = it }");
        FoodleExtensionsKt.addToDisposables(subscription, getDisposables());
    }
}
