/*
 * Handles clicks on the distance sort row of SortingBottomSheet: it runs the sheet's dismiss
 * callback, then requests fine location permission through the sheet's RxPermissions and hands the
 * result to PermissionResultConsumer. It keeps the sheet, the three rows, the three radio buttons
 * and the resolved selectable background, so the consumer can restyle them when the result
 * arrives.
 */
package ru.cynetro.foodle.ui.bottomsheet;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

final class LocationPermissionClickListener implements View.OnClickListener {
    final SortingBottomSheet sheet;
    final LinearLayout distanceLayout;
    final LinearLayout ratingLayout;
    final TypedValue typedValue;
    final LinearLayout favoriteLayout;
    final RadioButton distanceButton;
    final RadioButton ratingButton;
    final RadioButton favoriteButton;

    @SuppressWarnings("all")
    @Override
    public final void onClick(final View v) {
        // The dismiss callback runs on every tap, before and independent of the permission
        // outcome.
        SortingBottomSheet.dismissCallbackOf(this.sheet).invoke();
        final String permission = "android.permission.ACCESS_FINE_LOCATION";
        SortingBottomSheet.rxPermissionsOf(this.sheet).request(permission).subscribe(new PermissionResultConsumer<>(this));
    }

    LocationPermissionClickListener(final SortingBottomSheet sheet, final LinearLayout distanceLayout, final LinearLayout ratingLayout, final TypedValue typedValue, final LinearLayout favoriteLayout, final RadioButton distanceButton, final RadioButton ratingButton, final RadioButton favoriteButton) {
        super();
        this.sheet = sheet;
        this.distanceLayout = distanceLayout;
        this.ratingLayout = ratingLayout;
        this.typedValue = typedValue;
        this.favoriteLayout = favoriteLayout;
        this.distanceButton = distanceButton;
        this.ratingButton = ratingButton;
        this.favoriteButton = favoriteButton;
    }
}
