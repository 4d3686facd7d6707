/*
 * Screen showing the bonus list inside the side-menu navigation shell. injectDependencies lets
 * Dagger fill presenter and historyAdapter; initContent then attaches the presenter, wires the
 * toolbar menu and the RecyclerView, and asks the presenter to load the bonus amount and then the
 * bonus list. Results come back through the BonusesView callbacks: showBonusAmount sets the
 * toolbar title, showBonuses hands items to the adapter and showEmptyState reveals the empty view.
 * Hiding and message handling come from the BonusesView defaults, which use the view getters.
 * onDestroy detaches the presenter.
 */
package ru.cynetro.foodle.ui.bonuses;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import foodle.platform.gdjx.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.List;

import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.navigation.BaseNavigationActivity;
import ru.cynetro.foodle.di.ActivityInjector;
import ru.cynetro.foodle.model.BonusItem;
import ru.cynetro.foodle.ui.common.ToolbarHost;
import ru.cynetro.foodle.util.FoodleExtensionsKt;
import ru.cynetro.foodle.util.SpacingDecoration;
import ru.cynetro.foodle.util.ViewBindings;
import ru.cynetro.foodle.util.ViewExtensionsKt;

public final class BonusesActivity extends BaseNavigationActivity implements ToolbarHost, BonusesView {
    /**
     * Property references passed to each delegate's getValue; the index used by each getter must
     * match the slot filled in the static block.
     */
    static final KProperty[] $$delegatedProperties;
    public static final BonusesIntentFactory Companion;

    /**
     * Static entry point that forwards to Companion.
     */
    public static Intent createIntent(Context context) {
        return Companion.createIntent(context);
    }
    private final int layoutId;
    public BonusesAdapter historyAdapter;
    public BonusesPresenter presenter;
    /**
     * Each view field is a read-only delegate from ViewBindings.bindView for one view id and is
     * read only through its matching getter.
     */
    private final ReadOnlyProperty buttonRetry;
    private final ReadOnlyProperty recyclerViewBonuses;
    private final ReadOnlyProperty textViewErrorMessage;
    private final ReadOnlyProperty toolbar;
    private final ReadOnlyProperty viewData;
    private final ReadOnlyProperty viewEmptyList;
    private final ReadOnlyProperty viewError;
    private final ReadOnlyProperty viewLoading;
    /**
     * Returned by getCurrentTabIndex; the constructor fixes it at 5.
     */
    private final int navigationIndex;

    static {
        // Slot order: 0 toolbar, 1 viewLoading, 2 viewData, 3 viewError, 4 textViewErrorMessage, 5
        // buttonRetry, 6 viewEmptyList, 7 recyclerViewBonuses.
        KProperty[] properties = new KProperty[8];
        PropertyReference1Impl r1 = new PropertyReference1Impl(BonusesActivity.class, "toolbar", "getToolbar()Landroidx/appcompat/widget/Toolbar;", 0);
        Reflection.property1(r1);
        properties[0] = r1;
        PropertyReference1Impl r2 = new PropertyReference1Impl(BonusesActivity.class, "viewLoading", "getViewLoading()Landroid/view/View;", 0);
        Reflection.property1(r2);
        properties[1] = r2;
        PropertyReference1Impl r3 = new PropertyReference1Impl(BonusesActivity.class, "viewData", "getViewData()Landroid/widget/LinearLayout;", 0);
        Reflection.property1(r3);
        properties[2] = r3;
        PropertyReference1Impl r4 = new PropertyReference1Impl(BonusesActivity.class, "viewError", "getViewError()Landroid/view/View;", 0);
        Reflection.property1(r4);
        properties[3] = r4;
        PropertyReference1Impl r5 = new PropertyReference1Impl(BonusesActivity.class, "textViewErrorMessage",
                "getTextViewErrorMessage()Landroid/widget/TextView;", 0);
        Reflection.property1(r5);
        properties[4] = r5;
        PropertyReference1Impl r6 = new PropertyReference1Impl(BonusesActivity.class, "buttonRetry", "getButtonRetry()Landroid/widget/Button;", 0);
        Reflection.property1(r6);
        properties[5] = r6;
        PropertyReference1Impl r7 = new PropertyReference1Impl(BonusesActivity.class, "viewEmptyList",
                "getViewEmptyList()Landroidx/constraintlayout/widget/ConstraintLayout;", 0);
        Reflection.property1(r7);
        properties[6] = r7;
        PropertyReference1Impl r8 = new PropertyReference1Impl(BonusesActivity.class, "recyclerViewBonuses",
                "getRecyclerViewBonuses()Landroidx/recyclerview/widget/RecyclerView;", 0);
        Reflection.property1(r8);
        properties[7] = r8;
        $$delegatedProperties = properties;
        // Uses the marker overload of the factory constructor, called with null.
        Companion = new BonusesIntentFactory(null);
    }

    @Override
    public int getCurrentTabIndex() {
        return this.navigationIndex;
    }

    @Override
    public int getLayoutResId() {
        return this.layoutId;
    }

    /**
     * The hide and message methods delegate to BonusesView.DefaultImpls, passing this activity so
     * the defaults can reach its view getters.
     */
    @Override
    public void hideContent() {
        BonusesView.DefaultImpls.hideContent(this);
    }

    @Override
    public void hideEmpty() {
        BonusesView.DefaultImpls.hideEmpty(this);
    }

    @Override
    public void hideLoading() {
        BonusesView.DefaultImpls.hideLoading(this);
    }

    @Override
    public void showMessage(String str) {
        BonusesView.DefaultImpls.showMessage(this, str);
    }

    public BonusesActivity() {
        this.layoutId = R.layout.activity_bonuses;
        this.navigationIndex = 5;
        this.toolbar = ViewBindings.bindView(this, R.id.toolbar);
        this.viewLoading = ViewBindings.bindView(this, R.id.viewLoading);
        this.viewData = ViewBindings.bindView(this, R.id.viewData);
        this.viewError = ViewBindings.bindView(this, R.id.viewError);
        this.textViewErrorMessage = ViewBindings.bindView(this, R.id.textViewErrorMessage);
        this.buttonRetry = ViewBindings.bindView(this, R.id.buttonRetry);
        // The empty-state delegate is bound to viewEmptyBonuses, an id that does not match the
        // field name.
        this.viewEmptyList = ViewBindings.bindView(this, R.id.viewEmptyBonuses);
        this.recyclerViewBonuses = ViewBindings.bindView(this, R.id.recyclerViewBonuses);
    }

    private final RecyclerView getRecyclerViewBonuses() {
        return (RecyclerView) this.recyclerViewBonuses.getValue(this, $$delegatedProperties[7]);
    }

    private final ConstraintLayout getViewEmptyList() {
        return (ConstraintLayout) this.viewEmptyList.getValue(this, $$delegatedProperties[6]);
    }

    @Override
    public View getViewError() {
        return (View) this.viewError.getValue(this, $$delegatedProperties[3]);
    }

    @Override
    public Toolbar getToolbar() {
        return (Toolbar) this.toolbar.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    public TextView getTextViewErrorMessage() {
        return (TextView) this.textViewErrorMessage.getValue(this, $$delegatedProperties[4]);
    }

    @Override
    public LinearLayout getViewData() {
        return (LinearLayout) this.viewData.getValue(this, $$delegatedProperties[2]);
    }

    @Override
    public View getViewLoading() {
        return (View) this.viewLoading.getValue(this, $$delegatedProperties[1]);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void initContent(Bundle bundle) {
        BasePresenter basePresenter = this.presenter;
        if (basePresenter != null) {
            basePresenter.attachView(this);
            BonusesPresenter bonusesPresenter = this.presenter;
            if (bonusesPresenter != null) {
                bonusesPresenter.checkErrorEvents();
                // Holder captured by the menu click listener, so the dialog text is computed once,
                // here.
                final Ref.ObjectRef bonusInfo = new Ref.ObjectRef();
                BonusesPresenter bonusesPresenter2 = this.presenter;
                if (bonusesPresenter2 != null) {
                    // Turns each literal two-character backslash-n sequence in the token into a
                    // real line break, so text made of "a", a backslash, "n" and "b" becomes "a"
                    // and "b" on two lines; the false flag makes the match case-sensitive.
                    bonusInfo.element = StringsKt.replace(bonusesPresenter2.getUserToken(), "\\n", "\n", false);
                    setNavigationIcon(ToolbarHost.NavigationIcon.BLACK_SANDWICH);
                    getToolbar().inflateMenu(R.menu.menu_bonuses);
                    getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                        @Override
                        public final boolean onMenuItemClick(MenuItem item) {
                            // Only the bonus-info item opens the dialog, but every menu click
                            // returns true, so no item is passed on for further handling.
                            if (item.getItemId() == R.id.action_bonus_info) {
                                BonusesActivity.this.showBonusInfo((String) bonusInfo.element);
                            }
                            return true;
                        }
                    });
                    BonusesAdapter bonusesAdapter = this.historyAdapter;
                    if (bonusesAdapter != null) {
                        // Row taps are ignored because the adapter gets the do-nothing listener.
                        bonusesAdapter.setItemClickListener(BonusItemNoOpListener.INSTANCE);
                        RecyclerView recyclerView = getRecyclerViewBonuses();
                        recyclerView.setLayoutManager(new LinearLayoutManager(this));
                        // The gap is 8 dp converted to pixels, so it scales with screen density.
                        recyclerView.addItemDecoration(new SpacingDecoration(FoodleExtensionsKt.dpToPx(8)));
                        BonusesAdapter bonusesAdapter2 = this.historyAdapter;
                        if (bonusesAdapter2 != null) {
                            // The adapter is attached before loading is requested, so items passed
                            // to showBonuses land in a list that is already wired to the screen.
                            recyclerView.setAdapter(bonusesAdapter2);
                            BonusesPresenter bonusesPresenter3 = this.presenter;
                            if (bonusesPresenter3 != null) {
                                bonusesPresenter3.loadBonusAmount();
                                BonusesPresenter bonusesPresenter4 = this.presenter;
                                if (bonusesPresenter4 != null) {
                                    bonusesPresenter4.loadBonuses(getRecyclerViewBonuses());
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("historyAdapter");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("historyAdapter");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }

    @Override
    public void injectDependencies() {
        ActivityInjector component = getComponent();
        if (component != null) {
            component.injectBonusesActivity(this);
        }
    }

    @Override
    public void showEmptyState() {
        ViewExtensionsKt.show(getViewEmptyList());
    }

    @Override
    public void showBonusAmount(String str) {
        Intrinsics.checkNotNullParameter(str, "bonusAmount");
        Toolbar toolbar2 = getToolbar();
        String string = getString(R.string.bonuses_activity_bonuses_amount_text);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.bonus\u2026vity_bonuses_amount_text)");
        String format = String.format(string, Arrays.copyOf(new Object[]{str}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        toolbar2.setTitle(format);
    }

    @Override
    public void showBonuses(List<BonusItem> list) {
        Intrinsics.checkNotNullParameter(list, "bonuses");
        BonusesAdapter bonusesAdapter = this.historyAdapter;
        if (bonusesAdapter != null) {
            bonusesAdapter.addItems(list);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("historyAdapter");
            throw null;
        }
    }

    /**
     * Modal message dialog whose single OK button closes it through the shared
     * DismissDialogListener.
     */
    public final void showBonusInfo(String str) {
        Dialog alertDialog = new AlertDialog.Builder(this).setMessage(str).setPositiveButton(R.string.ok, DismissDialogListener.INSTANCE).create();
        Intrinsics.checkNotNullExpressionValue(alertDialog, "AlertDialog.Builder(this\u2026                .create()");
        alertDialog.show();
    }

    /**
     * Builds explicit intents that start BonusesActivity.
     */
    public static final class BonusesIntentFactory {
        private BonusesIntentFactory() {
        }

        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new Intent(context, BonusesActivity.class);
        }

        /**
         * Overload the static block calls with a null marker; the marker is ignored and the
         * private constructor runs.
         */
        public BonusesIntentFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
