/*
 * Shows the promo code terms screen: onCreate injects the presenter, inflates the layout, attaches
 * itself as the presenter's view, sets up the toolbar and starts the first load. The presenter
 * then calls back into the PromoCodeTermsView and StatefulView methods here to show terms,
 * messages and state. Every view is read through a ViewBindings delegate keyed by a layout id,
 * paired with an entry in $$delegatedProperties. The presenter is attached in onCreate and
 * detached in onDestroy, and every access to it goes through a null check that throws if injection
 * has not happened.
 */
package ru.cynetro.foodle.ui.promocodeterms;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import foodle.platform.gdjx.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import ru.cynetro.foodle.di.ActivityInjector;
import ru.cynetro.foodle.base.BaseActivity;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.ui.common.ToolbarHost;
import ru.cynetro.foodle.util.ViewBindings;

public final class PromoCodeTermsActivity extends BaseActivity implements PromoCodeTermsView, ToolbarHost {

    /**
     * Property references passed to each delegate's getValue, in the order 0 toolbar, 1
     * viewLoading, 2 viewError, 3 textViewErrorMessage, 4 buttonRetry, 5 viewData, 6
     * textViewTermsOfUseContent; the getters hard-code these indices, so reordering the array
     * means updating every getter.
     */
    static final KProperty[] $$delegatedProperties;

    /**
     * Sole Companion instance, created at the end of the static initializer.
     */
    public static final Companion Companion;

    /**
     * Static entry point that delegates to Companion.createIntent.
     */
    public static Intent createIntent(Context context) {
        return Companion.createIntent(context);
    }

    /**
     * Set by PromoCodeTermsActivityMembersInjector during onCreate and null before that; each read
     * checks it and throws UninitializedPropertyAccessException with the name "presenter" if it is
     * still null.
     */
    public PromoCodeTermsPresenter presenter;

    /**
     * Delegate for R.id.toolbar, read by getToolbar with entry 0 of $$delegatedProperties.
     */
    private final ReadOnlyProperty toolbar = ViewBindings.bindView(this, R.id.toolbar);

    private final ReadOnlyProperty viewLoading = ViewBindings.bindView(this, R.id.viewLoading);

    private final ReadOnlyProperty viewError = ViewBindings.bindView(this, R.id.viewError);

    private final ReadOnlyProperty textViewErrorMessage = ViewBindings.bindView(this, R.id.textViewErrorMessage);

    private final ReadOnlyProperty buttonRetry = ViewBindings.bindView(this, R.id.buttonRetry);

    private final ReadOnlyProperty viewData = ViewBindings.bindView(this, R.id.viewData);

    private final ReadOnlyProperty textViewTermsOfUseContent = ViewBindings.bindView(this, R.id.textViewTermsOfUseContent);

    static {
        // Builds the seven property references in declaration order, matching the indices the
        // getters use.
        KProperty[] properties = new KProperty[7];
        PropertyReference1Impl toolbarProperty = new PropertyReference1Impl(PromoCodeTermsActivity.class, "toolbar",
                "getToolbar()Landroidx/appcompat/widget/Toolbar;", 0);
        Reflection.property1(toolbarProperty);
        properties[0] = toolbarProperty;
        PropertyReference1Impl viewLoadingProperty = new PropertyReference1Impl(PromoCodeTermsActivity.class, "viewLoading",
                "getViewLoading()Landroid/view/View;", 0);
        Reflection.property1(viewLoadingProperty);
        properties[1] = viewLoadingProperty;
        PropertyReference1Impl viewErrorProperty = new PropertyReference1Impl(PromoCodeTermsActivity.class, "viewError",
                "getViewError()Landroid/view/View;", 0);
        Reflection.property1(viewErrorProperty);
        properties[2] = viewErrorProperty;
        PropertyReference1Impl errorMessageProperty = new PropertyReference1Impl(PromoCodeTermsActivity.class, "textViewErrorMessage",
                "getTextViewErrorMessage()Landroid/widget/TextView;", 0);
        Reflection.property1(errorMessageProperty);
        properties[3] = errorMessageProperty;
        PropertyReference1Impl buttonRetryProperty = new PropertyReference1Impl(PromoCodeTermsActivity.class, "buttonRetry",
                "getButtonRetry()Landroid/widget/Button;", 0);
        Reflection.property1(buttonRetryProperty);
        properties[4] = buttonRetryProperty;
        PropertyReference1Impl viewDataProperty = new PropertyReference1Impl(PromoCodeTermsActivity.class, "viewData",
                "getViewData()Landroid/widget/LinearLayout;", 0);
        Reflection.property1(viewDataProperty);
        properties[5] = viewDataProperty;
        PropertyReference1Impl termsContentProperty = new PropertyReference1Impl(PromoCodeTermsActivity.class, "textViewTermsOfUseContent",
                "getTextViewTermsOfUseContent()Landroid/widget/TextView;", 0);
        Reflection.property1(termsContentProperty);
        properties[6] = termsContentProperty;
        $$delegatedProperties = properties;
        // Companion is constructed through the marker constructor, passing null as the marker.
        Companion = new Companion(null);
    }

    /**
     * Calls load once right away, then wires the retry button so each click calls load again; the
     * click goes through getPresenter, so it keeps the null check.
     */
    private final void setupRetryAndLoad() {
        PromoCodeTermsPresenter promoCodePresenter = this.presenter;

        if (promoCodePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        promoCodePresenter.load();
        getRetryButton().setOnClickListener(view -> getPresenter().load());
    }

    /**
     * Reads the terms text view with entry 6 of $$delegatedProperties.
     */
    private final TextView getTermsTextView() {
        return (TextView) this.textViewTermsOfUseContent.getValue(this, $$delegatedProperties[6]);
    }

    public final PromoCodeTermsPresenter getPresenter() {
        PromoCodeTermsPresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInjector component = getComponent();
        if (component != null) {
            component.injectPromoCodeTermsActivity(this);
        }

        setContentView(R.layout.activity_terms_of_use);
        BasePresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        presenter.attachView(this);
        this.initToolbar();
        this.setupRetryAndLoad();
    }

    @Override
    protected void onDestroy() {
        BasePresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        PromoCodeTermsView.DefaultImpls.hideLoading(this);
    }

    @Override
    public void hideContent() {
        // The helper called here, showEmpty, forwards to StatefulView's default hideContent.
        PromoCodeTermsView.DefaultImpls.showEmpty(this);
    }

    @Override
    public void hideEmpty() {
        PromoCodeTermsView.DefaultImpls.hideEmpty(this);
    }

    @Override
    public void showMessage(String message) {
        PromoCodeTermsView.DefaultImpls.showMessage(this, message);
    }

    @Override
    public void showTerms(String terms) {
        if (Build.VERSION.SDK_INT >= 24) {
                this.getTermsTextView().setText(Html.fromHtml(terms, 0));
        } else {
            /*noinspection deprecation*/
            this.getTermsTextView().setText(Html.fromHtml(terms));
        }
    }

    @Override
    public View getContentView() {
        return (View) this.viewError.getValue(this, $$delegatedProperties[2]);
    }

    /**
     * Not an override; used only by setupRetryAndLoad to attach the retry click listener.
     */
    public Button getRetryButton() {
        return (Button) this.buttonRetry.getValue(this, $$delegatedProperties[4]);
    }

    @Override
    public LinearLayout getEmptyView() {
        return (LinearLayout) this.viewData.getValue(this, $$delegatedProperties[5]);
    }

    @Override
    public Toolbar getToolbar() {
        return (Toolbar) this.toolbar.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    public TextView getMessageView() {
        return (TextView) this.textViewErrorMessage.getValue(this, $$delegatedProperties[3]);
    }

    @Override
    public View getLoadingView() {
        return (View) this.viewLoading.getValue(this, $$delegatedProperties[1]);
    }

    /**
     * Throws on a null listener, then lets ToolbarHelper install it on this host's toolbar.
     */
    public void setNavigationClickListener(Function0<Unit> onNavigationClick) {
        Intrinsics.checkNotNullParameter(onNavigationClick, "onNavigationClick");
        ToolbarHelper.setNavigationClickListener(this, onNavigationClick);
    }

    public void setNavigationIcon(NavigationIcon icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        ToolbarHelper.setNavigationIcon(this, icon);
    }

    /**
     * Holds the static-style factory for intents that open this screen.
     */
    public static final class Companion {

        private Companion() {
        }

        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new Intent(context, PromoCodeTermsActivity.class);
        }

        /**
         * The marker argument is ignored; this constructor only forwards to the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Sets a black back-arrow icon whose click runs onBackPressed, then the title; the lambda
     * returns Unit.INSTANCE because it must satisfy Function0.
     */
    private final void initToolbar() {
        setNavigationIcon(NavigationIcon.BLACK_ARROW);
        setNavigationClickListener(() -> {
            PromoCodeTermsActivity.this.onBackPressed();
            return Unit.INSTANCE;
        });
        getToolbar().setTitle(R.string.promocode_profile_terms_title);
    }
}
