/*
 * Reacts each time the map camera stops and does one of two things, chosen by
 * MapActivity.isEnabled. While it is false and the info panel is visible, it schedules a lookup of
 * the address at the map centre. While it is true, it fades each marker view that is at full
 * opacity down to 0.3 over 300 ms. The three Ref flags are mutable boxes kept across calls:
 * movingFlag gates the lookup, and each marker flag marks a fade in progress.
 */
package ru.cynetro.foodle.ui.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Handler
import android.view.View
import com.google.android.gms.maps.GoogleMap
import kotlin.jvm.internal.Ref

internal class MarkerFadeCameraIdleListener(
    private val movingFlag: Ref.BooleanRef,
    private val markerOneFlag: Ref.BooleanRef,
    private val markerTwoFlag: Ref.BooleanRef,
    private val activity: MapActivity
) : GoogleMap.OnCameraIdleListener {
    override fun onCameraIdle() {
        /**
         * Looks up the address at the center of the visible map region after a delay
         */
        if (movingFlag.element && MapActivity.infoPanelView(activity).visibility == View.VISIBLE && !MapActivity.isEnabled) {
            // Clearing the flag before posting means further idle events during the next second
            // schedule nothing more from this listener; the posted block sets it again only after
            // the lookup, so this listener keeps at most one lookup pending.
            movingFlag.element = false
            // Handler() binds to the calling thread's looper, so the block runs on that thread
            // after 1000 ms and reads the visible region as it is then.
            Handler().postDelayed(
                {
                    MapActivity.googleMapOf(activity)!!.projection.visibleRegion.latLngBounds.center.let {
                        activity.updateAddressFromLocation(
                            it.latitude,
                            it.longitude
                        )
                        movingFlag.element = true
                    }
                },
                1000
            )
        }


        /** Makes the markers semi-transparent while the mode is enabled */
        if (MapActivity.markerOneView(activity).alpha == 1f) {
            if (MapActivity.isEnabled) {
                if (!markerOneFlag.element) {
                    markerOneFlag.element = true
                    // The flag is set before the animation starts, so repeated idle events cannot
                    // launch a second fade on this marker; onAnimationEnd clears it.
                    MapActivity.markerOneView(activity).alpha = 1f
                    MapActivity.markerOneView(activity).animate().alpha(0.3f).setDuration(300)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                markerOneFlag.element = false
                            }
                        })
                }
            }
        }

        if (MapActivity.markerTwoView(activity).alpha == 1f) {
            if (MapActivity.isEnabled) {
                if (!markerTwoFlag.element) {
                    markerTwoFlag.element = true
                    MapActivity.markerTwoView(activity).alpha = 1f
                    MapActivity.markerTwoView(activity).animate().alpha(0.3f).setDuration(300)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                markerTwoFlag.element = false
                            }
                        })
                }
            }
        }
    }
}
