package ru.cynetro.foodle.ui.common

import android.view.View
import android.widget.Button
import android.widget.TextView
import ru.cynetro.foodle.util.hide
import ru.cynetro.foodle.util.show

/**
 * A screen with loading, error and data views and an error message. The default helpers keep only
 * one of the three views visible at a time.
 *
 * Each view has two names, and a screen overrides either set: `viewLoading`, `viewError`,
 * `viewData`, `textViewErrorMessage` (Kotlin properties, or Java `getViewLoading()`…), or
 * `loadingView`, `contentView` (the error view), `emptyView` (the data view), `messageView` (Java
 * `getLoadingView()`…). Each name reads the other one unless overridden.
 *
 * Java reaches the default bodies as `StatefulView.DefaultImpls.hideLoading(this)` and so on, and
 * the state helpers as `StatefulView.StatefulViewDefaults.showContentState(this)` and so on.
 */
interface StatefulView {
    val viewLoading: View get() = loadingView

    val viewError: View get() = contentView

    val viewData: View get() = emptyView!!

    val textViewErrorMessage: TextView get() = messageView

    val loadingView: View get() = viewLoading

    val contentView: View get() = viewError

    val emptyView: View? get() = viewData

    val messageView: TextView get() = textViewErrorMessage

    /**
     * Screens without a retry button have none.
     */
    val buttonRetry: Button? get() = null

    /**
     * Loading is over: the data is shown.
     */
    fun hideLoading() {
        StatefulViewDefaults.showEmptyState(this)
    }

    fun showMessage(message: String?) {
        StatefulViewDefaults.showMessageText(this, message)
    }

    /**
     * The data is replaced by the error view; ErrorHandler then sets its message.
     */
    fun hideContent() {
        StatefulViewDefaults.showContentState(this)
    }

    /**
     * The error view gives way to loading, as on a retry.
     */
    fun hideEmpty() {
        StatefulViewDefaults.showLoadingState(this)
    }

    /**
     * Each show*State hides the other two views before it shows its own, so the order of calls
     * between them does not matter. The names follow the second set of view names: "content" is
     * the error view and "empty" the data view.
     */
    object StatefulViewDefaults {
        @JvmStatic
        fun showContentState(statefulView: StatefulView) {
            statefulView.loadingView.hide()
            statefulView.emptyView?.hide()
            statefulView.contentView.show()
        }

        @JvmStatic
        fun showEmptyState(statefulView: StatefulView) {
            statefulView.loadingView.hide()
            statefulView.contentView.hide()
            statefulView.emptyView?.show()
        }

        @JvmStatic
        fun showLoadingState(statefulView: StatefulView) {
            statefulView.contentView.hide()
            statefulView.emptyView?.hide()
            statefulView.loadingView.show()
        }

        /**
         * A null message leaves the previous text in place. The message view's visibility is
         * never changed here.
         */
        @JvmStatic
        fun showMessageText(statefulView: StatefulView, message: String?) {
            if (message != null) {
                statefulView.messageView.text = message
            }
        }
    }
}
