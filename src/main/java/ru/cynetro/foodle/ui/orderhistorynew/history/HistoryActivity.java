/*
 * Shows a scrollable list of past orders and forwards user actions to an injected presenter, which
 * reports back through the OrderHistoryView methods implemented here. onCreate has to run in a
 * fixed order: set the layout, inject the presenter and adapter, attach the view, then wire the
 * toolbar and the adapter callbacks to the RecyclerView. Views are found lazily through read-only
 * property delegates, and each getter passes its own descriptor from the shared
 * delegatedProperties array. Adapter callbacks open an order screen, ask the presenter to repeat
 * an order, or ask it for a short link to share. onDestroy detaches the view again.
 */
package ru.cynetro.foodle.ui.orderhistorynew.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import foodle.platform.gdjx.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import java.util.List;

import ru.cynetro.foodle.model.OrderListItem;
import ru.cynetro.foodle.di.ActivityInjector;
import ru.cynetro.foodle.base.BaseActivity;
import ru.cynetro.foodle.ui.cart.CartActivity;
import ru.cynetro.foodle.ui.common.ToolbarHost;
import ru.cynetro.foodle.ui.order.OrderActivity;
import ru.cynetro.foodle.util.FoodleExtensionsKt;
import ru.cynetro.foodle.util.SpacingDecoration;
import ru.cynetro.foodle.util.ViewBindings;
import ru.cynetro.foodle.util.ViewExtensionsKt;
import ru.cynetro.foodle.util.adapter.PagingAdapter;

public final class HistoryActivity extends BaseActivity implements ToolbarHost, OrderHistoryView {
    /**
     * Each slot is the descriptor that one view getter passes to its delegate: 0 loading, 1 error,
     * 2 error text, 3 data, 4 retry button, 5 empty list, 6 toolbar, 7 recycler view; the getters
     * use these fixed indexes, so the order here must not change.
     */
    static final KProperty[] delegatedProperties;
    public static final Companion Companion;
    /**
     * Each delegate is bound to a view id here, and the matching getter reads the view through
     * getValue.
     */
    private final ReadOnlyProperty viewLoadingDelegate = ViewBindings.bindView(this, R.id.viewLoading);

    private final ReadOnlyProperty viewErrorDelegate = ViewBindings.bindView(this, R.id.viewError);
    private final ReadOnlyProperty textViewErrorMessageDelegate = ViewBindings.bindView(this, R.id.textViewErrorMessage);
    private final ReadOnlyProperty viewDataDelegate = ViewBindings.bindView(this, R.id.viewData);
    private final ReadOnlyProperty buttonRetryDelegate = ViewBindings.bindView(this, R.id.buttonRetry);
    private final ReadOnlyProperty viewEmptyListDelegate = ViewBindings.bindView(this, R.id.viewEmptyOrders);
    private final ReadOnlyProperty toolbarDelegate = ViewBindings.bindView(this, R.id.toolbar);
    private final ReadOnlyProperty recyclerViewHistoryDelegate = ViewBindings.bindView(this, R.id.recyclerViewHistory);

    /**
     * Both fields are null until HistoryActivity_MembersInjector assigns them during onCreate, so
     * they are public for direct assignment.
     */
    public OrderHistoryPresenter presenter;
    public OrderHistoryAdapter historyAdapter;

    static {
        // Exactly eight entries, one per delegate field, stored in the same order the getters
        // index them.
        KProperty[] properties = new KProperty[8];
        PropertyReference1Impl viewLoadingRef = new PropertyReference1Impl(HistoryActivity.class, "viewLoading", "getViewLoading()Landroid/view/View;", 0);
        Reflection.property1(viewLoadingRef);
        properties[0] = viewLoadingRef;
        PropertyReference1Impl viewErrorRef = new PropertyReference1Impl(HistoryActivity.class, "viewError", "getViewError()Landroid/view/View;", 0);
        Reflection.property1(viewErrorRef);
        properties[1] = viewErrorRef;
        PropertyReference1Impl textViewErrorMessageRef = new PropertyReference1Impl(HistoryActivity.class, "textViewErrorMessage", "getTextViewErrorMessage()Landroid/widget/TextView;", 0);
        Reflection.property1(textViewErrorMessageRef);
        properties[2] = textViewErrorMessageRef;
        PropertyReference1Impl viewDataRef = new PropertyReference1Impl(HistoryActivity.class, "viewData", "getViewData()Landroid/widget/RelativeLayout;", 0);
        Reflection.property1(viewDataRef);
        properties[3] = viewDataRef;
        PropertyReference1Impl buttonRetryRef = new PropertyReference1Impl(HistoryActivity.class, "buttonRetry", "getButtonRetry()Landroid/widget/Button;", 0);
        Reflection.property1(buttonRetryRef);
        properties[4] = buttonRetryRef;
        PropertyReference1Impl viewEmptyListRef = new PropertyReference1Impl(HistoryActivity.class, "viewEmptyList", "getViewEmptyList()Landroidx/constraintlayout/widget/ConstraintLayout;", 0);
        Reflection.property1(viewEmptyListRef);
        properties[5] = viewEmptyListRef;
        PropertyReference1Impl toolbarRef = new PropertyReference1Impl(HistoryActivity.class, "toolbar", "getToolbar()Landroidx/appcompat/widget/Toolbar;", 0);
        Reflection.property1(toolbarRef);
        properties[6] = toolbarRef;
        PropertyReference1Impl recyclerViewHistoryRef = new PropertyReference1Impl(HistoryActivity.class, "recyclerViewHistory", "getRecyclerViewHistory()Landroidx/recyclerview/widget/RecyclerView;", 0);
        Reflection.property1(recyclerViewHistoryRef);
        properties[7] = recyclerViewHistoryRef;
        delegatedProperties = properties;
        // The Companion is built last and takes a null marker through its second constructor.
        Companion = new Companion(null);
    }

    @Override
    protected void onCreate(Bundle extras) {
        super.onCreate(extras);
        setContentView(R.layout.activity_history);

        // If getComponent returns null, no injection happens and getPresenter on the next line
        // throws an uninitialized-property exception.
        ActivityInjector activityInjector = getComponent();
        if (activityInjector != null) {
            activityInjector.injectHistoryActivity(this);
        }
        // The presenter is attached before any adapter callback is set, so a click can never reach
        // a presenter without a view.
        getPresenter().attachView(this);

        getToolbar().setTitle(getString(R.string.history_title));

        setNavigationIcon(NavigationIcon.BLACK_ARROW);
        // The back arrow calls onBackPressed through NavigationClickHandler.
        setNavigationClickListener(new NavigationClickHandler());

        // Order clicks open the order screen, repeat passes the adapter's string to
        // presenter.repeatOrder, and share asks the presenter for a short link.
        historyAdapter.setOnOrderClickListener(new OrderClickHandler());
        historyAdapter.setOnRepeatOrderListener(new StringCallbackHandler());
        historyAdapter.setOnShareListener(new OrderIdHandler());
        getRecyclerViewHistory().setLayoutManager(new LinearLayoutManager(this));
        // The 8 dp gap between items is turned into pixels before the decoration is built.
        getRecyclerViewHistory().addItemDecoration(new SpacingDecoration(FoodleExtensionsKt.dpToPx(8)));
        getRecyclerViewHistory().setAdapter(historyAdapter);
        // The presenter receives the RecyclerView only after its layout manager and adapter are in
        // place.
        getPresenter().bindRecyclerView(getRecyclerViewHistory());
    }

    @Override
    protected void onDestroy() {
        // The detach mirrors attachView in onCreate and runs before the superclass teardown.
        getPresenter().detachView();
        super.onDestroy();
    }

    @Override
    public void hideEmpty() {
        // The visibility changes are posted through runOnUiThread, so this method can be called
        // from a thread other than the main one.
        runOnUiThread(() -> {
            ViewExtensionsKt.show(getViewLoading());
            ViewExtensionsKt.hide(getViewData());
            ViewExtensionsKt.hide(getViewError());
            ViewExtensionsKt.hide(viewEmptyListOf(this));
        });
    }

    @Override
    public void hideContent() {
        OrderHistoryView.ViewDefaults.defaultShowError(this);
    }

    @Override
    public void hideLoading() {
        OrderHistoryView.ViewDefaults.defaultShowLoading(this);
    }

    @Override
    public void showMessage(String message) {
        OrderHistoryView.ViewDefaults.defaultShowMessage(this, message);
    }

    @Override
    public void showLoadError() {
        ViewExtensionsKt.show(getViewEmptyList());
    }

    @Override
    public void showOrders(List<OrderListItem> orders) {
        // Orders are appended through addItems on the existing adapter, not swapped in. If the
        // adapter was never injected, this throws the same uninitialized-property exception as
        // getPresenter.
        PagingAdapter pagingAdapter = historyAdapter;
        if (pagingAdapter != null) {
            pagingAdapter.addItems(orders);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("historyAdapter");
            throw null;
        }
    }

    @Override
    public void onOrderRepeated() {
        // Opens the cart screen with the intent built by its companion.
        CartActivity.Companion companion = CartActivity.Companion;
        startActivity(companion.createIntent(this));
    }

    @Override
    public void showShareDialog(String link, String message) {
        // A plain-text ACTION_SEND intent, so any app that accepts text can receive it.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // message is a format string filled with two fixed strings. Extra arguments are ignored by
        // String.format, but a third placeholder would throw MissingFormatArgumentException.
        String shareBody = String.format(message, "\u0441\u0443\u0431\u0442\u0430\u0439\u0442\u043b", "\u0441\u0443\u0431\u0442\u0430\u0439\u0442\u043b2");

        // The link is appended with no separator, for example "Try " + "abc" gives "Try abc". The
        // same text is used for both subject and body.
        String shareText = shareBody + link;
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareText);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

        // A chooser titled "Share using" lets the user pick the target app each time.
        startActivity(Intent.createChooser(shareIntent, "Share using"));
    }

    @Override
    public Toolbar getToolbar() {
        // Uses descriptor index 6. The toolbar is the ToolbarHost hook that the helper calls use.
        return (Toolbar) toolbarDelegate.getValue(this, delegatedProperties[6]);
    }

    /**
     * Rejects a null callback, then hands it to the shared ToolbarHost helper together with this
     * host.
     */
    public void setNavigationClickListener(Function0<Unit> onNavigationClick) {
        Intrinsics.checkNotNullParameter(onNavigationClick, "onNavigationClick");
        ToolbarHost.ToolbarHelper.setNavigationClickListener(this, onNavigationClick);
    }

    public void setNavigationIcon(ToolbarHost.NavigationIcon icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        ToolbarHost.ToolbarHelper.setNavigationIcon(this, icon);
    }

    @Override
    public View getViewLoading() {
        return (View) viewLoadingDelegate.getValue(this, delegatedProperties[0]);
    }

    @Override
    public View getViewError() {
        return (View) viewErrorDelegate.getValue(this, delegatedProperties[1]);
    }

    @Override
    public TextView getTextViewErrorMessage() {
        return (TextView) textViewErrorMessageDelegate.getValue(this, delegatedProperties[2]);
    }

    @Override
    public RelativeLayout getViewData() {
        return (RelativeLayout) viewDataDelegate.getValue(this, delegatedProperties[3]);
    }

    /**
     * Uses descriptor index 7.
     */
    private final RecyclerView getRecyclerViewHistory() {
        return (RecyclerView) recyclerViewHistoryDelegate.getValue(this, delegatedProperties[7]);
    }

    /**
     * Returns the injected presenter. If injection has not run, it throws instead of returning
     * null.
     */
    public final OrderHistoryPresenter getPresenter() {
        OrderHistoryPresenter orderHistoryPresenter = this.presenter;
        if (orderHistoryPresenter != null) {
            return orderHistoryPresenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    /**
     * The intent that opens this screen; it carries no extras.
     */
    public static Intent createIntent(Context context) {
        // A static shortcut for Java callers that forwards to the Companion instance.
        return Companion.createIntent(context);
    }

    public static final class Companion {
        private Companion() {

        }

        /**
         * The marker argument is ignored; this overload exists so the static initializer can build
         * the Companion with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * An explicit intent for this activity that carries no extras.
         */
        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new Intent(context, HistoryActivity.class);
        }
    }

    /**
     * Uses descriptor index 5.
     */
    private final ConstraintLayout getViewEmptyList() {
        return (ConstraintLayout) viewEmptyListDelegate.getValue(this, delegatedProperties[5]);
    }

    /**
     * Receives an order item from the adapter and returns Unit, as Function1 requires.
     */
    public final class OrderClickHandler extends Lambda<Unit> implements Function1<OrderListItem, Unit> {
        public OrderClickHandler() {
            super(1);
        }

        @Override
        public Unit invoke(OrderListItem orderListItem) {
            handleOrderClick(orderListItem);
            return Unit.INSTANCE;
        }

        /**
         * Opens the order screen for this item's id.
         */
        public final void handleOrderClick(OrderListItem orderListItem) {
            Intrinsics.checkNotNullParameter(orderListItem, "orderListItem");
            Activity activity = HistoryActivity.this;
            OrderActivity.Companion companion = OrderActivity.Companion;
            // mask 4: the third argument takes its default value
            activity.startActivity(companion.createIntent(activity, orderListItem.getId(), false));
        }
    }

    /**
     * A static accessor that the hideEmpty lambda uses to reach the private getter.
     */
    public static final ConstraintLayout viewEmptyListOf(HistoryActivity historyActivity) {
        return historyActivity.getViewEmptyList();
    }

    /**
     * A no-argument callback for the toolbar's navigation click.
     */
    public final class NavigationClickHandler extends Lambda<Unit> implements Function0<Unit> {
        public NavigationClickHandler() {
            super(0);
        }

        @Override
        public Unit invoke() {
            handleNavigationClick();
            return Unit.INSTANCE;
        }

        public final void handleNavigationClick() {
            HistoryActivity.this.onBackPressed();
        }
    }

    public final class StringCallbackHandler extends Lambda<Unit> implements Function1<String, Unit> {
        public StringCallbackHandler() {
            super(1);
        }

        @Override
        public Unit invoke(String str) {
            handleRepeatOrder(str);
            return Unit.INSTANCE;
        }

        /**
         * The adapter's string is forwarded to repeatOrder unchanged, after a non-null check.
         */
        public final void handleRepeatOrder(String it) {
            Intrinsics.checkNotNullParameter(it, "it");
            HistoryActivity.this.getPresenter().repeatOrder(it);
        }
    }

    public final class OrderIdHandler extends Lambda<Unit> implements Function1<String, Unit> {
        public OrderIdHandler() {
            super(1);
        }
        @Override
        public Unit invoke(String str) {
            handleShortLink(str);
            return Unit.INSTANCE;
        }

        /**
         * Asks the presenter for a short link of kind "order" for this id.
         */
        public final void handleShortLink(String id) {
            Intrinsics.checkNotNullParameter(id, "id");
            HistoryActivity.this.getPresenter().requestShortLink("order", id);
        }
    }
}
