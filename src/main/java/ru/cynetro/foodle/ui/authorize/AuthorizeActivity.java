/*
 * Hosts the sign-in flow: it shows the login fragment on a fresh start, swaps in the code-check
 * fragment when openPhoneConfirmation is called, and after sign-in either returns to the profile
 * or moves on to the next screen. The presenter is injected and attached in injectDependencies,
 * started in initContent and detached in onDestroy. Whether the screen came from the profile is
 * read once from the launching intent's "fromProfile" extra; when true, back, close and continue
 * all open ProfileActivity and finish this one. Otherwise continue goes to the presenter, which
 * calls back navigateAfterAuth or openRestaurantsList and then closeScreen.
 */
package ru.cynetro.foodle.ui.authorize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentTransaction;

import foodle.platform.gdjx.R;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import ru.cynetro.foodle.di.ActivityInjector;
import ru.cynetro.foodle.navigation.BaseNavigationActivity;
import ru.cynetro.foodle.ui.authorize.checkcode.CheckCodeFragment;
import ru.cynetro.foodle.ui.authorize.login.LoginFragment;
import ru.cynetro.foodle.ui.common.ToolbarHost;
import ru.cynetro.foodle.ui.map.MapActivity;
import ru.cynetro.foodle.ui.profile.ProfileActivity;
import ru.cynetro.foodle.ui.restaurantinfo.RestaurantInfoNavigationActivity;
import ru.cynetro.foodle.ui.restaurantslist.RestaurantsListActivity;
import ru.cynetro.foodle.util.ViewBindings;

public final class AuthorizeActivity extends BaseNavigationActivity implements AuthorizeView, AuthorizeCallbacks {
    /**
     * Holds the property reference for buttonClose; getButtonClose passes entry 0 to the
     * view-binding delegate.
     */
    static final KProperty[] $$delegatedProperties;
    public static final Companion Companion;
    private final kotlin.properties.ReadOnlyProperty buttonCloseBinding$delegate = ViewBindings.bindView(this, R.id.buttonClose);
    /**
     * Evaluated on the first isFromProfile call, so the intent extra is read at most once per
     * activity instance.
     */
    private final kotlin.Lazy fromProfileLazy$delegate = kotlin.LazyKt.lazy(new FromProfileInitializer());
    /**
     * Set by the members injector during injectDependencies; every method here that uses it throws
     * UninitializedPropertyAccessException if it is still null.
     */
    public AuthorizePresenter presenter;
    /**
     * getCurrentTabIndex returns this fixed value for this screen.
     */
    private final int toolbarStyle = 6;
    private final int layoutResId = R.layout.activity_auhorize;

    static {
        PropertyReference1Impl buttonCloseProperty = new PropertyReference1Impl(AuthorizeActivity.class, "buttonClose", "getButtonClose()Landroid/widget/ImageButton;", 0);
        Reflection.property1(buttonCloseProperty);
        $$delegatedProperties = new KProperty[]{buttonCloseProperty};
        Companion = new Companion(null);
    }

    /**
     * The Companion's createIntent in the static form Kotlin callers use.
     */
    public static Intent createIntent(Context context) {
        return Companion.createIntent(context);
    }

    @Override
    public int getLayoutResId() {
        return this.layoutResId;
    }

    private final boolean isFromProfile() {
        return ((Boolean) this.fromProfileLazy$delegate.getValue()).booleanValue();
    }

    public final ImageButton getButtonClose() {
        return (ImageButton) this.buttonCloseBinding$delegate.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    public int getCurrentTabIndex() {
        return this.toolbarStyle;
    }

    @Override
    public void injectDependencies() {
        // The theme is applied before injection and before the presenter is attached.
        setTheme(R.style.AppTheme);
        ActivityInjector component = getComponent();
        // Without a component no injection happens, and the presenter check below then throws.
        if (component != null) {
            component.injectAuthorizeActivity(this);
        }
        AuthorizePresenter authorizePresenter = this.presenter;
        if (authorizePresenter != null) {
            authorizePresenter.attachView(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }

    @Override
    public void initContent(Bundle bundle) {
        AuthorizePresenter authorizePresenter = this.presenter;
        if (authorizePresenter != null) {
            // Starting the presenter reports any stored error text and begins listening for new
            // ones.
            authorizePresenter.start();
            getButtonClose().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (isFromProfile()) {
                        AuthorizeActivity authorizeActivity = AuthorizeActivity.this;
                        authorizeActivity.startActivity(ProfileActivity.Companion.createIntent(authorizeActivity));
                        AuthorizeActivity.this.finish();
                        return;
                    }
                    // Skips this screen's own back handling and goes straight to the default one
                    AuthorizeActivity.super.onBackPressed();
                }
            });
            setNavigationIcon(ToolbarHost.NavigationIcon.BLACK_SANDWICH);
            // The login fragment is shown only on a fresh start; a recreated activity keeps its
            // restored fragments.
            if (bundle == null) {
                showLoginFragment();
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    public void onBackPressed() {
        // Same rule as the close button: a screen opened from the profile returns to
        // ProfileActivity instead of taking the usual back action.
        if (isFromProfile()) {
            startActivity(ProfileActivity.Companion.createIntent(this));
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        AuthorizePresenter authorizePresenter = this.presenter;
        if (authorizePresenter != null) {
            // The view is detached before super.onDestroy; a missing presenter throws instead of
            // reaching it.
            authorizePresenter.detachView();
            super.onDestroy();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    @Override
    public void onContinueClicked() {
        // Screens opened from the profile skip the presenter entirely; otherwise proceedAfterAuth
        // picks the next screen and then calls closeScreen, which finishes this activity.
        if (isFromProfile()) {
            startActivity(ProfileActivity.Companion.createIntent(this));
            finish();
            return;
        }
        AuthorizePresenter authorizePresenter = this.presenter;
        if (authorizePresenter != null) {
            authorizePresenter.proceedAfterAuth();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }

    @Override
    public void navigateAfterAuth() {
        AuthorizePresenter authorizePresenter = this.presenter;
        if (authorizePresenter != null) {
            String flowType = authorizePresenter.getFlowType();
            // Only a flow type whose hashCode matches the constant and which equals
            // "single_restaurant" opens the restaurant screen; any other value, including an empty
            // string with hash 0, opens MapActivity.
            int hashCode = flowType.hashCode();
            if (hashCode != -1120133228 || !flowType.equals("single_restaurant")) {
                startActivity(MapActivity.Companion.createIntent(this));
                return;
            }
            RestaurantInfoNavigationActivity.Companion intentFactory = RestaurantInfoNavigationActivity.Companion;
            AuthorizePresenter authorizePresenter2 = this.presenter;
            if (authorizePresenter2 != null) {
                // The restaurant id is parsed with Integer.parseInt, so a non-numeric or empty id
                // throws NumberFormatException here; an empty string is passed as the third
                // argument.
                startActivity(intentFactory.createIntent(this, Integer.parseInt(authorizePresenter2.getRestaurantId()), ""));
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
    public void openRestaurantsList() {
        startActivity(RestaurantsListActivity.Companion.createIntent(this));
    }

    @Override
    public void openPhoneConfirmation(String phone) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        // Called through AuthorizeCallbacks with the phone to verify, and swaps the code-check
        // fragment into the container.
        showPhoneFragment(phone);
    }

    @Override
    public void closeScreen() {
        // The presenter calls this at the end of proceedAfterAuth, after it has started the next
        // screen.
        finish();
    }

    private final void showLoginFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replaces whatever is in fragmentContainer and tags the fragment with its class's simple
        // name; because the transaction is on the back stack, popping it undoes the replace.
        transaction.replace(R.id.fragmentContainer, LoginFragment.Companion.create(), LoginFragment.class.getSimpleName());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private final void showPhoneFragment(String phone) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Same pattern as showLoginFragment; since both transactions are on the back stack,
        // popping this one brings the login fragment back.
        transaction.replace(R.id.fragmentContainer, CheckCodeFragment.Companion.newInstance(phone), CheckCodeFragment.class.getSimpleName());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    // Lazily reads whether the screen was opened from the profile
    private final class FromProfileInitializer extends Lambda<Boolean> implements kotlin.jvm.functions.Function0<Boolean> {
        FromProfileInitializer() {
            super(0);
        }

        @Override
        public Boolean invoke() {
            return readFromProfileExtra();
        }

        public final boolean readFromProfileExtra() {
            // A missing extra reads as false.
            return AuthorizeActivity.this.getIntent().getBooleanExtra("fromProfile", false);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // The intent carries no extras, so a screen opened through it treats isFromProfile as
            // false.
            return new Intent(context, AuthorizeActivity.class);
        }
    }
}
