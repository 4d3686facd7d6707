/*
 * Calls a listener whenever a scroll leaves the last child's bottom edge within 10 pixels of the
 * viewport's bottom. The listener does nothing until setOnBottomReachedListener replaces it.
 */
package ru.cynetro.foodle.ui.termsofuse

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView

class InteractiveScrollView(
    context: Context, attrs: AttributeSet
) : NestedScrollView(context, attrs) {

    private var bottomReachedListener: () -> Unit = {}

    private fun isAtBottom(): Boolean {
        val view = getChildAt(childCount - 1) as View
        val diff = view.bottom - (height + scrollY)
        return diff <= 10
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // This check runs on every scroll step near the bottom, so the listener can fire many
        // times in a row.
        if (isAtBottom()) {
            bottomReachedListener()
        }
        super.onScrollChanged(l, t, oldl, oldt)
    }

    fun setOnBottomReachedListener(onBottomReachedListener: () -> Unit) {
        bottomReachedListener = onBottomReachedListener
    }
}
