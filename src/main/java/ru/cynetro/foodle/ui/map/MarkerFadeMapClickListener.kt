/*
 * When the map is tapped, animates each marker view that sits at exactly 0.3 opacity back to 1
 * over 300 ms. It uses the same per-marker Ref flags to refuse a second animation while one is
 * running, and clears each flag in onAnimationEnd.
 */
package ru.cynetro.foodle.ui.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import kotlin.jvm.internal.Ref

internal class MarkerFadeMapClickListener(
    private val markerOneFlag: Ref.BooleanRef,
    private val markerTwoFlag: Ref.BooleanRef,
    private val activity: MapActivity
) : GoogleMap.OnMapClickListener {

    override fun onMapClick(point: LatLng) {

        // A marker still between 0.3 and 1, for example during another animation, does not match
        // here, so the tap does not restart it.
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
