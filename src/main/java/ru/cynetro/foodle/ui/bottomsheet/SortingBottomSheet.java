/*
 * Presents a bottom sheet dialog fragment where the user picks one of three sort orders: rating,
 * distance or favorite. onCreateView wires each row so a tap highlights it with white_two, gives
 * the other rows the theme's selectable background, checks only its own radio button and stores
 * the matching SortType value in sortValue; the distance row first passes through the location
 * permission and GPS checks. The save and close buttons both cancel the dialog, and onCancel
 * passes sortValue to selectionCallback. Calling setSortValue before the view is created
 * preselects a row, and locationManager must be set before the distance row can succeed.
 */
package ru.cynetro.foodle.ui.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import foodle.platform.gdjx.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import ru.cynetro.foodle.model.SortType;

public final class SortingBottomSheet extends BottomSheetDialogFragment {
    private HashMap viewCache;

    @NotNull
    public LocationManager locationManager;

    /**
     * SortType value of the latest pick; onCreateView preselects the row whose value equals it,
     * and onCancel reports it.
     */
    private String sortValue = "";
    /**
     * Built on first use rather than in the constructor, bound to this fragment.
     */
    private final Lazy rxPermissionsLazy;
    @NotNull
    private Function1<? super String, Unit> selectionCallback;
    @NotNull
    private Function0<Unit> dismissCallback;

    @NotNull
    public final LocationManager getLocationManager() {
        LocationManager locationManager = this.locationManager;
        if (locationManager == null) {
            // Throws Kotlin's UninitializedPropertyAccessException naming the property.
            Intrinsics.throwUninitializedPropertyAccessException("manager");
        }
        return locationManager;
    }

    public final void setLocationManager(@NotNull LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    public final void setSortValue(@NotNull String s) {
        this.sortValue = s;
    }

    private final com.tbruyelle.rxpermissions2.RxPermissions getRxPermissions() {
        Lazy lazy = this.rxPermissionsLazy;
        Object object = lazy.getValue();
        return (com.tbruyelle.rxpermissions2.RxPermissions) object;
    }

    /**
     * Static bridge that lets LocationPermissionClickListener reach the private lazy
     * RxPermissions; the first call creates it.
     */
    public static final com.tbruyelle.rxpermissions2.RxPermissions rxPermissionsOf(SortingBottomSheet sheet) {
        return sheet.getRxPermissions();
    }

    /**
     * Static bridge to the private dismissCallback; the listener reads it at tap time, so a
     * callback set after onCreateView is still used.
     */
    public static final Function0<Unit> dismissCallbackOf(SortingBottomSheet sheet) {
        return sheet.dismissCallback;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Cached views are dropped once the view hierarchy is gone, so they are not reused with a
        // new one.
        this.clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @NotNull
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.bottom_sheet_sorting, viewGroup, false);

        final LinearLayout ratingLayout = (LinearLayout) view.findViewById(R.id.linearLayoutRestaurantFilterByRating);
        final RadioButton ratingButton = (RadioButton) view.findViewById(R.id.radioButtonRestaurantFilterRating);
        final LinearLayout distanceLayout = (LinearLayout) view.findViewById(R.id.linearLayoutRestaurantFilterByDistance);
        final RadioButton distanceButton = (RadioButton) view.findViewById(R.id.radioButtonRestaurantFilterDistance);
        final LinearLayout favoriteLayout = (LinearLayout) view.findViewById(R.id.linearLayoutRestaurantFilterByFavorite);
        final RadioButton favoriteButton = (RadioButton) view.findViewById(R.id.radioButtonRestaurantFilterFavorite);
        Button button = view.findViewById(R.id.saveButton);
        ImageView imageView = view.findViewById(R.id.closeButton);
        final TypedValue typedValue = new TypedValue();
        // Resolves the theme's selectableItemBackground to a resource id; unselected rows get it,
        // while the selected row gets white_two.
        view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);

        // The rating and favorite listeners update all three rows and buttons themselves, so after
        // such a tap exactly one row is highlighted and checked.
        ratingLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public final void onClick(View clicked) {
                Context context = SortingBottomSheet.this.getContext();
                // Throws if the fragment is detached when the click arrives.
                Intrinsics.checkNotNull(context);
                ratingLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white_two));
                distanceLayout.setBackgroundResource(typedValue.resourceId);
                favoriteLayout.setBackgroundResource(typedValue.resourceId);
                ratingButton.setChecked(true);
                distanceButton.setChecked(false);
                favoriteButton.setChecked(false);
                SortingBottomSheet.this.setSortValue(SortType.RATING.getValue());
            }
        });
        // The distance row's update waits for the permission and GPS results in
        // PermissionResultConsumer.
        distanceLayout.setOnClickListener(new LocationPermissionClickListener(this, distanceLayout, ratingLayout, typedValue, favoriteLayout, distanceButton, ratingButton, favoriteButton));
        favoriteLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public final void onClick(@NotNull View clicked) {
                Context context = SortingBottomSheet.this.getContext();
                Intrinsics.checkNotNull(context);
                favoriteLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white_two));
                ratingLayout.setBackgroundResource(typedValue.resourceId);
                distanceLayout.setBackgroundResource(typedValue.resourceId);
                favoriteButton.setChecked(true);
                distanceButton.setChecked(false);
                ratingButton.setChecked(false);
                SortingBottomSheet.this.setSortValue(SortType.FAVORITE.getValue());
            }
        });
        // Save only cancels the dialog; the stored sortValue reaches selectionCallback through
        // onCancel.
        button.setOnClickListener(new View.OnClickListener(){
            @Override
            public final void onClick(@NotNull View view) {
                Dialog dialog = SortingBottomSheet.this.getDialog();
                Intrinsics.checkNotNull(dialog);
                dialog.cancel();
            }
        });
        // Close does the same as save, so the last chosen sort is reported either way.
        imageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public final void onClick(@NotNull View view) {
                Dialog dialog = SortingBottomSheet.this.getDialog();
                Intrinsics.checkNotNull(dialog);
                dialog.cancel();
            }
        });
        // Restores the visual state for the stored value, for example after
        // setSortValue(SortType.DISTANCE.getValue()) the distance row is highlighted and only its
        // button is checked; a value matching none of the three leaves the rows as inflated.
        String sortValue = this.sortValue;
        if (Intrinsics.areEqual(sortValue, SortType.RATING.getValue())) {
            Context context = this.getContext();
            Intrinsics.checkNotNull(context);
            int n = ContextCompat.getColor(context, R.color.white_two);
            ratingLayout.setBackgroundColor(n);
            distanceLayout.setBackgroundResource(typedValue.resourceId);
            favoriteLayout.setBackgroundResource(typedValue.resourceId);
            Intrinsics.checkNotNullExpressionValue(ratingButton, "radioButtonRestaurantFilterRating");
            ratingButton.setChecked(true);
            Intrinsics.checkNotNullExpressionValue(distanceButton, "radioButtonRestaurantFilterDistance");
            distanceButton.setChecked(false);
            Intrinsics.checkNotNullExpressionValue(favoriteButton, "radioButtonRestaurantFilterFavorite");
            favoriteButton.setChecked(false);
        } else {
            if (Intrinsics.areEqual(sortValue, SortType.DISTANCE.getValue())) {
                Context context = this.getContext();
                Intrinsics.checkNotNull(context);
                int n = ContextCompat.getColor(context, R.color.white_two);
                distanceLayout.setBackgroundColor(n);
                ratingLayout.setBackgroundResource(typedValue.resourceId);
                favoriteLayout.setBackgroundResource(typedValue.resourceId);
                Intrinsics.checkNotNullExpressionValue(distanceButton, "radioButtonRestaurantFilterDistance");
                distanceButton.setChecked(true);
                Intrinsics.checkNotNullExpressionValue(ratingButton, "radioButtonRestaurantFilterRating");
                ratingButton.setChecked(false);
                Intrinsics.checkNotNullExpressionValue(favoriteButton, "radioButtonRestaurantFilterFavorite");
                favoriteButton.setChecked(false);
            } else if (Intrinsics.areEqual(sortValue, SortType.FAVORITE.getValue())) {
                Context context = this.getContext();
                Intrinsics.checkNotNull(context);
                int n = ContextCompat.getColor(context, R.color.white_two);
                favoriteLayout.setBackgroundColor(n);
                ratingLayout.setBackgroundResource(typedValue.resourceId);
                distanceLayout.setBackgroundResource(typedValue.resourceId);
                Intrinsics.checkNotNullExpressionValue(favoriteButton, "radioButtonRestaurantFilterFavorite");
                favoriteButton.setChecked(true);
                Intrinsics.checkNotNullExpressionValue(distanceButton, "radioButtonRestaurantFilterDistance");
                distanceButton.setChecked(false);
                Intrinsics.checkNotNullExpressionValue(ratingButton, "radioButtonRestaurantFilterRating");
                ratingButton.setChecked(false);
            }
        }
        return view;

    }

    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onCancel(@NotNull DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        // Any cancel, whether from the save or close buttons or another dialog cancel, reports the
        // current sortValue, which may be unchanged.
        this.selectionCallback.invoke(this.sortValue);
    }

    public final void setDismissCallback(@NotNull Function0<Unit> function0) {
        this.dismissCallback = function0;
    }

    public final void setSelectionCallback(@NotNull Function1<? super String, Unit> function1) {
        this.selectionCallback = function1;
    }

    public SortingBottomSheet() {
        new TypedValue();
        // The initializer captures this fragment, and RxPermissions is constructed the first time
        // it is asked for, on a distance-row tap.
        this.rxPermissionsLazy = LazyKt.lazy(new Function0<com.tbruyelle.rxpermissions2.RxPermissions>() {
            @Override
            public com.tbruyelle.rxpermissions2.RxPermissions invoke() {
                return new com.tbruyelle.rxpermissions2.RxPermissions(SortingBottomSheet.this);
            }
        });
        // The no-op defaults let onCancel and the distance tap invoke the callbacks without null
        // checks when no caller has set them.
        this.dismissCallback = DefaultDismissAction.instance;
        this.selectionCallback = DefaultStringConsumer.instance;
    }
}
