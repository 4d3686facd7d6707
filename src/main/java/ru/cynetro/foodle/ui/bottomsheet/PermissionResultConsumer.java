/*
 * Receives the boolean result of the location permission request started by
 * LocationPermissionClickListener, and reaches the sheet and all views through that listener. A
 * denial or a disabled GPS provider only shows a snackbar on the distance row and leaves the
 * selection unchanged. Only with permission granted and GPS on does it highlight the distance row,
 * give the other two rows the selectable background, check only the distance radio button and
 * store the distance sort value in the sheet.
 */
package ru.cynetro.foodle.ui.bottomsheet;

import android.content.Context;
import android.location.LocationManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import foodle.platform.gdjx.R;

import kotlin.jvm.internal.Intrinsics;

import ru.cynetro.foodle.model.SortType;
import ru.cynetro.foodle.util.ViewExtensionsKt;

final class PermissionResultConsumer<T> implements io.reactivex.functions.Consumer<Boolean> {
    @SuppressWarnings("all")
    @Override
    public final void accept(final Boolean bl) {
        // bl is unboxed here, so a null emission would throw NullPointerException.
        if (!bl) {
            {
                final LinearLayout layout = this.listener.distanceLayout;
                final String message = this.listener.sheet.getString(R.string.take_location_permission);
                ViewExtensionsKt.showSnackbar(layout, message);
                return;
            }
        } else {
            final LocationManager locationManager = this.listener.sheet.getLocationManager();
            // Only the gps provider is checked, so with GPS off the turn-on-GPS message appears
            // even if other location providers are on.
            final boolean alignment = locationManager.isProviderEnabled("gps");
            if (!alignment) {
                {
                    final LinearLayout layout = this.listener.distanceLayout;
                    final String message = this.listener.sheet.getString(R.string.turn_on_gps);
                    ViewExtensionsKt.showSnackbar(layout, message);
                    return;
                }
            } else {
                final Context context = this.listener.sheet.getContext();
                // getContext returns null once the fragment is detached, and checkNotNull then
                // throws instead of restyling.
                Intrinsics.checkNotNull(context);
                @ColorInt final int backgroundColor = ContextCompat.getColor(context, R.color.white_two);
                this.listener.distanceLayout.setBackgroundColor(backgroundColor);
                this.listener.ratingLayout.setBackgroundResource(this.listener.typedValue.resourceId);
                this.listener.favoriteLayout.setBackgroundResource(this.listener.typedValue.resourceId);
                final RadioButton distanceButton = this.listener.distanceButton;
                Intrinsics.checkNotNullExpressionValue(distanceButton, "radioButtonRestaurantFilterDistance");
                distanceButton.setChecked(true);
                final RadioButton ratingButton = this.listener.ratingButton;
                Intrinsics.checkNotNullExpressionValue(ratingButton, "radioButtonRestaurantFilterRating");
                ratingButton.setChecked(false);
                final RadioButton favoriteButton = this.listener.favoriteButton;
                Intrinsics.checkNotNullExpressionValue(favoriteButton, "radioButtonRestaurantFilterFavorite");
                favoriteButton.setChecked(false);
                // The value is only stored; the sheet reports it through its selection callback
                // when the dialog is cancelled.
                this.listener.sheet.setSortValue(SortType.DISTANCE.getValue());
            }
        }

    }

    PermissionResultConsumer(LocationPermissionClickListener listener) {
        this.listener = listener;
    }

    final LocationPermissionClickListener listener;
}
