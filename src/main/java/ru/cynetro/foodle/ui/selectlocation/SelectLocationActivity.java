/*
 * Shows a list of cities for the user to pick, driven by an injected SelectLocationPresenter, with
 * this activity acting as its SelectLocationView. onCreate captures optional profile name and
 * email extras, injects dependencies, attaches the presenter, asks it to check the auth state, and
 * then wires the list, confirm and retry buttons in setupViews. The presenter calls back into
 * showCities, showProfileComplete, showGuestProfile, onProfileSaved or onCitySelected.
 * onCitySelected hands the chosen City back to the caller under runWithResultKey. Whether the
 * screen runs for a result is read once, lazily, from a boolean intent extra, and the presenter is
 * detached in onDestroy.
 */
package ru.cynetro.foodle.ui.selectlocation;

import android.app.Activity;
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

import ru.cynetro.foodle.base.BaseActivity;
import ru.cynetro.foodle.model.City;
import ru.cynetro.foodle.di.ActivityInjector;
import ru.cynetro.foodle.ui.map.MapActivity;
import ru.cynetro.foodle.ui.restaurantslist.RestaurantsListActivity;
import ru.cynetro.foodle.util.ViewBindings;
import ru.cynetro.foodle.util.ViewExtensionsKt;

/**
 * Screen for selecting a town from the list. Can be run with result to let the user choose a town
 * and return to the calling activity with a single {@link City} instance. Use
 * {@link Companion#createIntent(Context, boolean)} and {@link Companion#getSelectedCity(Intent)}
 * together with {@link android.app.Activity#startActivityForResult}.
 */
public final class SelectLocationActivity extends BaseActivity implements SelectLocationView {

    /**
     * Property references for the view delegates, built in the static block. Each getter passes
     * the entry at a fixed index: 0 loading, 1 error, 2 data, 4 error text, 5 list, 6 confirm, 7
     * retry. Reordering the array would hand the delegates the wrong property.
     */
    static final KProperty[] $$delegatedProperties;
    public static final Companion Companion;
    /**
     * Extra key under which onCitySelected stores the chosen City and getSelectedCity reads it
     * back, so both sides must keep using this one key.
     */
    private static final String runWithResultKey;
    /**
     * Extra key for the boolean flag that createIntent writes and RunWithResultFlagProvider reads.
     */
    private static final String isRunWithResultKey;
    /**
     * Set to 22 in the static block and exposed through the static and Companion
     * getResultRequestCode for callers of startActivityForResult.
     */
    public static final int resultRequestCode;

    /**
     * Injected in onCreate after super.onCreate; onCreate, setupViews and onDestroy use the field
     * directly and assume injection has set it.
     */
    @Inject
    public SelectLocationPresenter presenter;

    @Inject
    public CityAdapter citiesAdapter;

    /**
     * Each delegate finds its view by id through ViewBindings, and the matching getter reads it
     * with the $$delegatedProperties entry at that delegate's index.
     */
    private final ReadOnlyProperty viewLoading$delegate = ViewBindings
            .bindView(this, R.id.viewLoading);
    private final ReadOnlyProperty viewError$delegate = ViewBindings
            .bindView(this, R.id.viewError);
    private final ReadOnlyProperty viewData$delegate = ViewBindings.bindView(this,
            R.id.viewData);
    private final ReadOnlyProperty buttonRetry$delegate = ViewBindings
            .bindView(this, R.id.buttonRetry);
    private final ReadOnlyProperty textViewErrorMessage$delegate = ViewBindings
            .bindView(this, R.id.textViewErrorMessage);

    /**
     * Kotlin lazy evaluates RunWithResultFlagProvider on first access only and caches the Boolean.
     * Later reads never look at the intent again.
     */
    private final Lazy isRunWithResult$delegate = LazyKt.lazy(new RunWithResultFlagProvider());

    private final ReadOnlyProperty recyclerViewSelectLocationCities$delegate = ViewBindings.bindView(this,
            R.id.recyclerViewSelectLocationCities);

    private final ReadOnlyProperty buttonSelectLocationConfirmSelected$delegate = ViewBindings.bindView(this,
            R.id.buttonSelectLocationConfirmSelected);

    /**
     * Binds the same buttonRetry id as buttonRetry$delegate; this delegate is the one whose button
     * receives the retry listener in setupViews.
     */
    private final ReadOnlyProperty buttonViewErrorRetry$delegate = ViewBindings.bindView(this, R.id.buttonRetry);

    /**
     * Both default to empty strings, so saveProfile gets these values whenever the launching
     * intent has no profile_name extra.
     */
    private String profileName = "";
    private String profileEmail = "";

    @Override
    public View getViewLoading() {
        return (View) viewLoading$delegate.getValue(this,
            $$delegatedProperties[0]);
    }

    @Override
    public View getViewError() {
        return (View) viewError$delegate.getValue(this,
            $$delegatedProperties[1]);
    }

    @Override
    public LinearLayout getViewData() {
        return (LinearLayout) viewData$delegate.getValue(this,
            $$delegatedProperties[2]);
    }

    @Override
    public TextView getTextViewErrorMessage() {
        return (TextView) textViewErrorMessage$delegate.getValue(this,
            $$delegatedProperties[4]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Name and email are copied only when profile_name is present. Otherwise both keep their
        // empty defaults.
        if(getIntent().getStringExtra("profile_name") != null) {
            profileName = getIntent().getStringExtra("profile_name");
            profileEmail = getIntent().getStringExtra("profile_email");
        }
        // Injection runs after super.onCreate and before setContentView. The presenter is used
        // directly a few lines later, so it must be injected by then.
        super.onCreate(savedInstanceState);
        ActivityInjector injector = getComponent();
        // When getComponent returns null nothing is injected, and the presenter.attachView call
        // below would then throw a NullPointerException.
        if (injector != null) {
            injector.injectSelectLocationActivity(this);
        }
        setContentView(R.layout.activity_select_location);
        // Attaching first gives the presenter this view before checkAuthState and the loadCities
        // call in setupViews can report back.
        presenter.attachView(this);
        presenter.checkAuthState();
        setupViews();
    }
    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
    private void setupViews() {
        // Loading starts before the adapter is set on the list. showCities writes to citiesAdapter
        // itself rather than through the RecyclerView, so it does not depend on that order.
        presenter.loadCities();
        getRecyclerViewSelectLocationCities().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerViewSelectLocationCities().setAdapter(citiesAdapter);
        // Confirm passes the presenter the run-with-result flag, the adapter's current selection
        // (possibly the one preset by selectCityById) and the profile name and email captured in
        // onCreate.
        getButtonSelectLocationConfirmSelected().setOnClickListener(view -> presenter.saveProfile(isRunWithResultFor(this), getCitiesAdapter().getSelectedCity(), profileName, profileEmail));
        getButtonViewErrorRetry().setOnClickListener(view -> presenter.loadCities());
        // Button title depends on whether the screen returns its result
        if(isRunWithResultEnabled()){
            getButtonSelectLocationConfirmSelected().setText(R.string.save);
        }else{
            getButtonSelectLocationConfirmSelected().setText(R.string.next);
        }
    }


    @Override
    public void showProfileComplete() {
        // setFlags replaces any flags that MapActivity's createIntent added, leaving only
        // CLEAR_TOP. This activity is not finished here.
        Intent intent = MapActivity.Companion.createIntent(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    @Override
    public void showGuestProfile() {
        // As with the map, setFlags leaves CLEAR_TOP as the only flag, and this screen stays in
        // the back stack.
        Intent intent = RestaurantsListActivity.Companion.createIntent(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void showMessage(String message) {
        // The snackbar is anchored to the confirm button, so it appears in that button's view
        // hierarchy.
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
        // The list is replaced first and the selection applied afterwards, so selectedId is
        // matched against the cities just set.
        getCitiesAdapter().setCities(cities);
        getCitiesAdapter().selectCityById(selectedId);
    }

    @Override
    public void onProfileSaved() {
        // After a successful save the screen simply closes, returning to whatever launched it.
        finish();
    }

    @Override
    public void onCitySelected(City city) {
        // The result carries the City under runWithResultKey, where getSelectedCity looks for it.
        Intent result = new Intent();
        result.putExtra(runWithResultKey, city);
        setResult(Activity.RESULT_OK, result);
        // setResult must come before leaving, so the caller sees RESULT_OK together with this
        // intent once the activity goes away through onBackPressed.
        onBackPressed();
    }


    private Button getButtonSelectLocationConfirmSelected() {
        return (Button) buttonSelectLocationConfirmSelected$delegate.getValue(
            this,  $$delegatedProperties[6]);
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
     * Fails with UninitializedPropertyAccessException when injection has not set presenter. The
     * throw null after it is never reached, because that call always throws.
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
        // Unboxes the lazily read flag, which is false when the launching intent lacks the extra.
        return ((Boolean) isRunWithResult$delegate.getValue()).booleanValue();
    }

    public final String getProfileName() {
        return profileName;
    }

    public final String getProfileEmail() {
        return profileEmail;
    }

    /**
     * Holds the launch and result helpers. Its single instance is created in the static block.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds the launch intent with just the run-with-result flag; pair it with
         * getResultRequestCode when calling startActivityForResult.
         */
        public final Intent createIntent(Context context, boolean runWithResult) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, SelectLocationActivity.class);
            intent.putExtra(SelectLocationActivity.getIsRunWithResultKey(), runWithResult);
            return intent;
        }

        /**
         * Default-argument form. When bit 2 of mask is set, runWithResult becomes false; for
         * example, mask 2 with true still yields an intent whose flag is false. marker is ignored.
         */
        public static Intent createIntent(Companion companion, Context context, boolean runWithResult, int mask, Object marker) {
            if ((mask & 2) != 0) {
                runWithResult = false;
            }

            return companion.createIntent(context, runWithResult);
        }

        public final int getResultRequestCode() {
            return SelectLocationActivity.getResultRequestCode();
        }

        public final City getSelectedCity(Intent intent) {
            Intrinsics.checkNotNullParameter(intent, "intent");
            // Returns null when the intent holds no City under runWithResultKey. A null intent
            // fails the parameter check instead.
            return (City) intent.getParcelableExtra(SelectLocationActivity.getRunWithResultKey());
        }

        /**
         * In this file it is called only from the static block, to create Companion.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * The Companion's createIntent in the static form Kotlin callers use.
     */
    public static Intent createIntent(Context context, boolean runWithResult) {
        return Companion.createIntent(context, runWithResult);
    }

    /**
     * The Companion's getSelectedCity in the static form Kotlin callers use.
     */
    public static City getSelectedCity(Intent intent) {
        return Companion.getSelectedCity(intent);
    }

    /**
     * Static accessor the confirm click listener uses to reach the private lazy flag.
     */
    public static final boolean isRunWithResultFor(SelectLocationActivity activity) {
        return activity.isRunWithResultEnabled();
    }

    public static final String getIsRunWithResultKey() {
        return isRunWithResultKey;
    }

    public static final String getRunWithResultKey() {
        return runWithResultKey;
    }

    public static final int getResultRequestCode() {
        return resultRequestCode;
    }

    static {
        // Eight references, one per view delegate, stored in the index order the getters rely on.
        KProperty[] properties = new KProperty[8];
        PropertyReference1Impl viewLoading = new PropertyReference1Impl(SelectLocationActivity.class, "viewLoading", "getViewLoading()Landroid/view/View;", 0);
        Reflection.property1(viewLoading);
        properties[0] = viewLoading;
        PropertyReference1Impl viewError = new PropertyReference1Impl(SelectLocationActivity.class, "viewError", "getViewError()Landroid/view/View;", 0);
        Reflection.property1(viewError);
        properties[1] = viewError;
        PropertyReference1Impl viewData = new PropertyReference1Impl(SelectLocationActivity.class, "viewData", "getViewData()Landroid/widget/LinearLayout;", 0);
        Reflection.property1(viewData);
        properties[2] = viewData;
        PropertyReference1Impl buttonRetry = new PropertyReference1Impl(SelectLocationActivity.class, "buttonRetry", "getButtonRetry()Landroid/widget/Button;", 0);
        Reflection.property1(buttonRetry);
        properties[3] = buttonRetry;
        PropertyReference1Impl textViewErrorMessage = new PropertyReference1Impl(SelectLocationActivity.class, "textViewErrorMessage",
                "getTextViewErrorMessage()Landroid/widget/TextView;", 0);
        Reflection.property1(textViewErrorMessage);
        properties[4] = textViewErrorMessage;
        PropertyReference1Impl recyclerViewCities = new PropertyReference1Impl(SelectLocationActivity.class, "recyclerViewSelectLocationCities",
                "getRecyclerViewSelectLocationCities()Landroidx/recyclerview/widget/RecyclerView;", 0);
        Reflection.property1(recyclerViewCities);
        properties[5] = recyclerViewCities;
        PropertyReference1Impl buttonConfirm = new PropertyReference1Impl(SelectLocationActivity.class, "buttonSelectLocationConfirmSelected",
                "getButtonSelectLocationConfirmSelected()Landroid/widget/Button;", 0);
        Reflection.property1(buttonConfirm);
        properties[6] = buttonConfirm;
        PropertyReference1Impl buttonViewErrorRetry = new PropertyReference1Impl(SelectLocationActivity.class, "buttonViewErrorRetry",
                "getButtonViewErrorRetry()Landroid/widget/Button;", 0);
        Reflection.property1(buttonViewErrorRetry);
        properties[7] = buttonViewErrorRetry;
        $$delegatedProperties = properties;
        // Companion methods read the keys through the static getters at call time, so assigning
        // the constants after Companion is enough as long as it all happens in this block.
        Companion = new Companion((DefaultConstructorMarker) null);
        runWithResultKey = "ru.cynetro.foodle.extras.runWithResult";
        isRunWithResultKey = "ru.cynetro.foodle.extras.isRunWithResult";
        resultRequestCode = 22;
    }

    /**
     * Lazy initializer tied to this activity instance. It reads the launching intent the first
     * time the flag is needed, which happens in setupViews before any click.
     */
    final class RunWithResultFlagProvider extends Lambda<Boolean> implements Function0<Boolean> {
        public final boolean readRunWithResult() {
            Intent intent = getIntent();
            Intrinsics.checkNotNullExpressionValue(intent, "intent");
            // getBoolean yields false if the key is missing, but getExtras() is null for an intent
            // with no extras at all, so this relies on launching through createIntent.
            return intent.getExtras().getBoolean(getIsRunWithResultKey());
        }

        @Override
        public Boolean invoke() {
            return this.readRunWithResult();
        }

        RunWithResultFlagProvider() {
            super(0);
        }
    }
}
