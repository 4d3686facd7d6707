/*
 * On every camera move, starts a 300 ms animation that brings each marker view faded to exactly
 * 0.3 back to full opacity. Each marker's Ref flag is set while its animation runs and cleared
 * when it ends. Because of this, the many move callbacks during one gesture start at most one
 * restore per marker.
 */
package ru.cynetro.foodle.ui.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.google.android.gms.maps.GoogleMap
import kotlin.jvm.internal.Ref

/** Restores the markers to full opacity */
internal class MarkerFadeCameraMoveListener(
    private val markerOneFlag: Ref.BooleanRef,
    private val markerTwoFlag: Ref.BooleanRef,
    private val activity: MapActivity
) : GoogleMap.OnCameraMoveListener {
    override fun onCameraMove() {
        // The exact float comparison only matches a marker whose fade has finished; a marker
        // caught mid-fade, at say 0.6, is left alone on this call.
        if (MapActivity.markerOneView(activity).alpha == 0.3f) {
            if (!markerOneFlag.element) {
                markerOneFlag.element = true
                MapActivity.markerOneView(activity).alpha = 0.3f
                MapActivity.markerOneView(activity).animate().alpha(1f).setDuration(300)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            markerOneFlag.element = false
                        }
                    })
            }
        }

        /** Restores the second marker to full opacity */
        if (MapActivity.markerTwoView(activity).alpha == 0.3f) {
            if (!markerTwoFlag.element) {
                markerTwoFlag.element = true
                MapActivity.markerTwoView(activity).alpha = 0.3f
                MapActivity.markerTwoView(activity).animate().alpha(1f).setDuration(300)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            markerTwoFlag.element = false
                        }
                    })
            }
        }
    }
}
