/*
 * Shows a restaurant's name and description on a screen of their own. Callers build the launching
 * Intent with createIntent, which stores both strings as extras. onCreate inflates the layout,
 * sets a back-arrow navigation icon whose click calls onBackPressed, and then puts the name into
 * the toolbar title and the description into a text view. The extras are read lazily from
 * getIntent on first use, and the two views come from view bindings that are read with the
 * property references built in the static block.
 */
package ru.cynetro.foodle.ui.restaurantinfo.restaurantdescription;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import ru.cynetro.foodle.base.BaseActivity;
import ru.cynetro.foodle.ui.common.ToolbarHost;
import ru.cynetro.foodle.util.ViewBindings;

public final class RestaurantDescriptionActivity extends BaseActivity implements ToolbarHost {
    // Properties handed to the view bindings when they are read.
    static final KProperty[] delegatedProperties;
    public static final Companion Companion;
    private static final String extraDescriptionKey;
    private static final String extraNameKey;

    private final Lazy descriptionLazy;
    private final Lazy nameLazy;
    private final ReadOnlyProperty toolbar;
    private final ReadOnlyProperty textViewRestaurantDescription;

    static {
        // Index 0 refers to the toolbar property and index 1 to the description text view;
        // getToolbar and getTextViewRestaurantDescription read these entries by position, so the
        // order here must match them.
        KProperty[] properties = new KProperty[2];
        PropertyReference1Impl toolbarReference = new PropertyReference1Impl(RestaurantDescriptionActivity.class,
                "toolbar", "getToolbar()Landroidx/appcompat/widget/Toolbar;", 0);
        Reflection.property1(toolbarReference);
        properties[0] = toolbarReference;
        PropertyReference1Impl descriptionReference = new PropertyReference1Impl(
                RestaurantDescriptionActivity.class, "textViewRestaurantDescription",
                "getTextViewRestaurantDescription()Landroid/widget/TextView;", 0);
        Reflection.property1(descriptionReference);
        properties[1] = descriptionReference;
        delegatedProperties = properties;
        Companion = new Companion();
        extraDescriptionKey = "EXTRA_RESTAURANT_DESCRIPTION";
        extraNameKey = "EXTRA_RESTAURANT_NAME";
    }

    public RestaurantDescriptionActivity() {
        // The lazies defer getIntent until first read, because an activity's intent is not yet
        // attached while its constructor runs; a missing extra makes getStringExtra return null.
        descriptionLazy = LazyKt.lazy(() -> getIntent().getStringExtra(extraDescriptionKey));
        nameLazy = LazyKt.lazy(() -> getIntent().getStringExtra(extraNameKey));
        // getToolbar and getTextViewRestaurantDescription are called only in onCreate after
        // setContentView, so the bound views are read once the layout is in place.
        toolbar = ViewBindings.bind(this, foodle.platform.gdjx.R.id.toolbar);
        textViewRestaurantDescription = ViewBindings.bind(this,
                foodle.platform.gdjx.R.id.textViewRestaurantDescription);
    }

    /**
     * Static shortcut to Companion.createIntent, so callers can call it on the activity class
     * directly.
     */
    public static Intent createIntent(Context context, String restaurantName, String restaurantDescription) {
        return Companion.createIntent(context, restaurantName, restaurantDescription);
    }

    /**
     * Both toolbar helpers forward to the shared ToolbarHost defaults and pass this activity as
     * the host.
     */
    public void setNavigationClickListener(Function0<Unit> onNavigationClick) {
        ToolbarHost.DefaultImpls.setNavigationClickListener(this, onNavigationClick);
    }

    public void setNavigationIcon(ToolbarHost.NavigationIcon icon) {
        ToolbarHost.DefaultImpls.setNavigationIcon(this, icon);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the toolbar and text view are read below, or the bound
        // views could not be found.
        setContentView(foodle.platform.gdjx.R.layout.activity_restaurant_description);
        setNavigationIcon(ToolbarHost.NavigationIcon.BLACK_ARROW);
        setNavigationClickListener(() -> {
            onBackPressed();
            return Unit.INSTANCE;
        });
        // Calling getName here triggers the lazy read of the name extra; if that extra is missing,
        // null is passed to setTitle.
        getToolbar().setTitle(getName());
        getTextViewRestaurantDescription().setText(getDescription());
    }

    private final String getDescription() {
        return (String) descriptionLazy.getValue();
    }

    private final String getName() {
        return (String) nameLazy.getValue();
    }

    private final TextView getTextViewRestaurantDescription() {
        return (TextView) textViewRestaurantDescription.getValue(this, delegatedProperties[1]);
    }

    @Override
    public Toolbar getToolbar() {
        return (Toolbar) toolbar.getValue(this, delegatedProperties[0]);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Name and description go into separate extras under the two keys that the lazies in the
         * constructor read back.
         */
        public final Intent createIntent(Context context, String restaurantName, String restaurantDescription) {
            Intent intent = new Intent(context, RestaurantDescriptionActivity.class);
            intent.putExtra(extraDescriptionKey, restaurantDescription);
            intent.putExtra(extraNameKey, restaurantName);
            return intent;
        }
    }
}
