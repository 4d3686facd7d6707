/*
 * Side-menu variant of the city picker: the same SelectLocationPresenter and CityAdapter drive the
 * list, inside a BaseNavigationActivity. That base class receives the layout from getLayoutResId,
 * the menu position from getCurrentTabIndex, injection from injectDependencies and content setup
 * from initContent. initContent attaches the presenter and wires the list, confirm and retry
 * buttons, passing empty profile name and email to saves. Presenter callbacks open the map, the
 * restaurants list or terms of use; leaving for the map or the list also finishes this screen.
 * onCitySelected returns nothing, while the run-with-result flag is still read lazily from the
 * intent and forwarded to the presenter.
 */
package ru.cynetro.foodle.ui.selectlocation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import foodle.platform.gdjx.R;

import java.util.List;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import ru.cynetro.foodle.navigation.BaseNavigationActivity;
import ru.cynetro.foodle.model.City;
import ru.cynetro.foodle.di.ActivityInjector;
import ru.cynetro.foodle.ui.common.ToolbarHost;
import ru.cynetro.foodle.ui.map.MapActivity;
import ru.cynetro.foodle.ui.restaurantslist.RestaurantsListActivity;
import ru.cynetro.foodle.ui.termsofuse.TermsOfUseActivity;
import ru.cynetro.foodle.util.ViewBindings;
import ru.cynetro.foodle.util.ViewExtensionsKt;

public final class SelectLocationActivityWithSideMenu extends BaseNavigationActivity implements SelectLocationView {

    /**
     * Property references used by the view getters, built in the static block in the same index
     * order as in SelectLocationActivity.
     */
    static final KProperty[] $$delegatedProperties;
    public static final Companion Companion;
    /**
     * Same extra string as SelectLocationActivity's isRunWithResultKey, so both screens read the
     * flag under one name.
     */
    private static final String isRunWithResultKey;

    /**
     * Set by injectDependencies. initContent, setupViews and onDestroy use it directly and assume
     * it is present.
     */
    @Inject
    public SelectLocationPresenter presenter;
    
    @Inject
    public CityAdapter citiesAdapter;

    /**
     * Assigned in the constructor and handed to the base class through getLayoutResId.
     */
    private final int layoutId;

    /**
     * Assigned 7 in the constructor and reported through getCurrentTabIndex.
     */
    private final int sideMenuItemId;


    /**
     * Unlike in SelectLocationActivity, every delegate here is assigned in the constructor rather
     * than at its declaration.
     */
    private final ReadOnlyProperty viewLoading$delegate;
    private final ReadOnlyProperty viewError$delegate;
    private final ReadOnlyProperty viewData$delegate;
    private final ReadOnlyProperty buttonRetry$delegate;
    private final ReadOnlyProperty textViewErrorMessage$delegate;
    /**
     * Filled by RunWithResultReader on first access and cached afterwards.
     */
    private final Lazy isRunWithResult$delegate;

    private final ReadOnlyProperty recyclerViewSelectLocationCities$delegate;

    private final ReadOnlyProperty buttonSelectLocationConfirmSelected$delegate;

    private final ReadOnlyProperty buttonViewErrorRetry$delegate;

    /**
     * Starts loading, sets the toolbar icon and refreshes the side menu items, then wires the list
     * and buttons. Unlike SelectLocationActivity, the confirm button's text is left as the layout
     * defines it.
     */
    private void setupViews() {
        presenter.loadCities();
        setNavigationIcon(ToolbarHost.NavigationIcon.BLACK_SANDWICH);
        getSideMenuAdapter().updateItems();
        getRecyclerViewSelectLocationCities().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerViewSelectLocationCities().setAdapter(citiesAdapter);
        // The run-with-result flag still reaches saveProfile, together with an empty name and
        // email.
        getButtonSelectLocationConfirmSelected().setOnClickListener(view -> presenter.saveProfile(isRunWithResultFor(this), getCitiesAdapter().getSelectedCity(), "", ""));
        // Retry repeats the loadCities call made at the start of this method.
        getButtonViewErrorRetry().setOnClickListener(view -> presenter.loadCities());

    }

    @Override
    public View getViewLoading() {
        return (View) this.viewLoading$delegate.getValue(this,  $$delegatedProperties[0]);
    }

    @Override
    public View getViewError() {
        return (View) this.viewError$delegate.getValue(this,  $$delegatedProperties[1]);
    }

    @Override
    public LinearLayout getViewData() {
        return (LinearLayout) this.viewData$delegate.getValue(this,  $$delegatedProperties[2]);
    }

    @Override
    public TextView getTextViewErrorMessage() {
        return (TextView) this.textViewErrorMessage$delegate.getValue(this, $$delegatedProperties[4]);
    }


    @Override
    public void initContent(Bundle savedInstanceState) {
        // presenter must already be injected through injectDependencies. Attaching before
        // setupViews gives loadCities a view to report to.
        presenter.attachView(this);
        setupViews();
    }

    @Override
    public int getLayoutResId() {
        return layoutId;
    }

    @Override
    public int getCurrentTabIndex() {
        return sideMenuItemId;
    }

    @Override
    public void showProfileComplete() {
        Intent intent = MapActivity.Companion.createIntent(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing after the start removes this screen from the back stack, unlike
        // SelectLocationActivity, which stays open here.
        finish();
    }

    @Override
    public void showGuestProfile() {
        Intent intent = RestaurantsListActivity.Companion.createIntent(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Same pattern as showProfileComplete: the list opens with CLEAR_TOP as its only flag and
        // this screen finishes.
        finish();
    }

    @Override
    public void showMessage(String message) {
        ViewExtensionsKt.showSnackbar(getButtonSelectLocationConfirmSelected(), message);
    }

    @Override
    public void hideEmpty() {
        SelectLocationView.SelectLocationViewDefaults.defaultShowError(this);
    }

    @Override
    public void showData() {
        SelectLocationView.SelectLocationViewDefaults.defaultHideProgress(this);
    }

    @Override
    public void hideLoading() {
        SelectLocationView.SelectLocationViewDefaults.defaultShowProgress(this);
    }

    @Override
    public void showCities(List<City> cities, String selectedId) {
        getCitiesAdapter().setCities(cities);
        getCitiesAdapter().selectCityById(selectedId);
    }

    @Override
    public void onProfileSaved() {
        // Opens terms of use with the openOption extra set to terms and keeps this screen open.
        startActivity(TermsOfUseActivity.Companion.createIntent(this).putExtra("openOption", "terms"));
    }


    @Override
    public void onBackPressed() {
        // The side-menu screens' back handling: close the drawer, pop fragments, then go to the
        // home screen.
        super.onBackPressed();
    }

    /**
     * No result intent is set here, so a caller expecting a City from this screen receives none.
     */
    @Override
    public void onCitySelected(City city) {
    }

    @Override
    protected void onDestroy() {
        // Mirrors the attachView call in initContent.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void injectDependencies() {
        // The theme is applied in the same step as injection, before the component is asked to
        // inject.
        setTheme(R.style.AppTheme);
        ActivityInjector injector = this.getComponent();
        // A null component leaves presenter and citiesAdapter unset, and the direct presenter use
        // in initContent would then throw a NullPointerException.
        if (injector != null) {
            injector.injectSelectLocationWithSideMenuActivity(this);
        }
    }

    private Button getButtonSelectLocationConfirmSelected() {
        return (Button) buttonSelectLocationConfirmSelected$delegate.getValue(this,  $$delegatedProperties[6]);
    }

    private Button getButtonViewErrorRetry() {
        return (Button) buttonViewErrorRetry$delegate.getValue(
            this, $$delegatedProperties[7]);
    }

    private RecyclerView getRecyclerViewSelectLocationCities() {
        return (RecyclerView) recyclerViewSelectLocationCities$delegate.getValue(
            this, $$delegatedProperties[5]);
    }

    /**
     * Fails with UninitializedPropertyAccessException when presenter is unset; the throw null is
     * never reached, because that call always throws.
     */
    public final SelectLocationPresenter getPresenter() {
        SelectLocationPresenter currentPresenter = presenter;
        if (currentPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        return currentPresenter;
    }

    /**
     * Same guard as getPresenter, for the injected adapter.
     */
    public final CityAdapter getCitiesAdapter() {
        CityAdapter adapter = citiesAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("citiesAdapter");
            throw null;
        }
        return adapter;
    }

    private boolean isRunWithResultEnabled() {
        // Unboxes the cached flag, which is false when the launching intent lacks the extra.
        return ((Boolean) isRunWithResult$delegate.getValue()).booleanValue();
    }

    public SelectLocationActivityWithSideMenu() {
        // These values are fixed per instance and only read back through getCurrentTabIndex and
        // getLayoutResId.
        sideMenuItemId = 7;
        layoutId = R.layout.activity_select_location_with_side_menu;
        viewLoading$delegate = ViewBindings.bindView(this, R.id.viewLoading);
        viewError$delegate = ViewBindings.bindView(this, R.id.viewError);
        viewData$delegate = ViewBindings.bindView(this, R.id.viewData);
        buttonRetry$delegate = ViewBindings.bindView(this, R.id.buttonRetry);
        textViewErrorMessage$delegate = ViewBindings.bindView(this, R.id.textViewErrorMessage);
        isRunWithResult$delegate = LazyKt.lazy(new RunWithResultReader());
        recyclerViewSelectLocationCities$delegate = ViewBindings.bindView(this, R.id.recyclerViewSelectLocationCities);
        buttonSelectLocationConfirmSelected$delegate = ViewBindings.bindView(this, R.id.buttonSelectLocationConfirmSelected);
        // Same buttonRetry id as buttonRetry$delegate; setupViews attaches the retry listener
        // through this one.
        buttonViewErrorRetry$delegate = ViewBindings.bindView(this, R.id.buttonRetry);
    }

    /**
     * Static accessor the confirm click listener uses to reach the private lazy flag.
     */
    public static final boolean isRunWithResultFor(SelectLocationActivityWithSideMenu activity) {
        return activity.isRunWithResultEnabled();
    }

    public static final String getIsRunWithResultKey() {
        return isRunWithResultKey;
    }

    static {
        // Eight references in the index order the getters use; changing a position here requires
        // changing the matching getter.
        KProperty[] properties = new KProperty[8];
        PropertyReference1Impl viewLoading = new PropertyReference1Impl(SelectLocationActivityWithSideMenu.class, "viewLoading", "getViewLoading()Landroid/view/View;", 0);
        Reflection.property1(viewLoading);
        properties[0] = viewLoading;
        PropertyReference1Impl viewError = new PropertyReference1Impl(SelectLocationActivityWithSideMenu.class, "viewError", "getViewError()Landroid/view/View;", 0);
        Reflection.property1(viewError);
        properties[1] = viewError;
        PropertyReference1Impl viewData = new PropertyReference1Impl(SelectLocationActivityWithSideMenu.class, "viewData", "getViewData()Landroid/widget/LinearLayout;",
                0);
        Reflection.property1(viewData);
        properties[2] = viewData;
        PropertyReference1Impl buttonRetry = new PropertyReference1Impl(SelectLocationActivityWithSideMenu.class, "buttonRetry", "getButtonRetry()Landroid/widget/Button;",
                0);
        Reflection.property1(buttonRetry);
        properties[3] = buttonRetry;
        PropertyReference1Impl textViewErrorMessage = new PropertyReference1Impl(SelectLocationActivityWithSideMenu.class, "textViewErrorMessage",
                "getTextViewErrorMessage()Landroid/widget/TextView;", 0);
        Reflection.property1(textViewErrorMessage);
        properties[4] = textViewErrorMessage;
        PropertyReference1Impl recyclerViewCities = new PropertyReference1Impl(SelectLocationActivityWithSideMenu.class, "recyclerViewSelectLocationCities",
                "getRecyclerViewSelectLocationCities()Landroidx/recyclerview/widget/RecyclerView;", 0);
        Reflection.property1(recyclerViewCities);
        properties[5] = recyclerViewCities;
        PropertyReference1Impl buttonConfirm = new PropertyReference1Impl(SelectLocationActivityWithSideMenu.class, "buttonSelectLocationConfirmSelected",
                "getButtonSelectLocationConfirmSelected()Landroid/widget/Button;", 0);
        Reflection.property1(buttonConfirm);
        properties[6] = buttonConfirm;
        PropertyReference1Impl buttonViewErrorRetry = new PropertyReference1Impl(SelectLocationActivityWithSideMenu.class, "buttonViewErrorRetry",
                "getButtonViewErrorRetry()Landroid/widget/Button;", 0);
        Reflection.property1(buttonViewErrorRetry);
        properties[7] = buttonViewErrorRetry;
        $$delegatedProperties = properties;
        // Only the flag key is defined here; this screen has no result key or request code.
        Companion = new Companion((DefaultConstructorMarker) null);
        isRunWithResultKey = "ru.cynetro.foodle.extras.isRunWithResult";
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds the launch intent with the run-with-result flag. setFlags then replaces any
         * earlier flags with FLAG_ACTIVITY_CLEAR_TASK alone.
         */
        public final Intent createIntent(Context context, boolean runWithResult) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, SelectLocationActivityWithSideMenu.class);
            intent.putExtra(SelectLocationActivityWithSideMenu.getIsRunWithResultKey(), runWithResult);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            return intent;
        }

        /**
         * Default-argument form. When bit 2 of mask is set, runWithResult becomes false; for
         * example, mask 2 with true yields a false flag. marker is ignored.
         */
        public static Intent createIntent(Companion companion, Context context, boolean runWithResult, int mask, Object marker) {
            if ((mask & 2) != 0) {
                runWithResult = false;
            }

            return companion.createIntent(context, runWithResult);
        }

        /**
         * In this file it is called only from the static block, to create Companion.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Lazy initializer tied to this activity instance. It reads the launching intent the first
     * time isRunWithResultEnabled is called.
     */
    final class RunWithResultReader extends Lambda<Boolean> implements Function0<Boolean> {
        public final boolean readBooleanExtra() {
            Intent intent = getIntent();
            Intrinsics.checkNotNullExpressionValue(intent, "intent");
            // getBoolean yields false for a missing key, but getExtras() is null when the intent
            // carries no extras at all, so this relies on launching through createIntent.
            return intent.getExtras().getBoolean(getIsRunWithResultKey());
        }

        @Override
        public Boolean invoke() {
            return this.readBooleanExtra();
        }

        RunWithResultReader() {
            super(0);
        }
    }
}
