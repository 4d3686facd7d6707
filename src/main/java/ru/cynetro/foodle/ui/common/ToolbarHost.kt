package ru.cynetro.foodle.ui.common

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import foodle.platform.gdjx.R

/**
 * Provides access to a toolbar. Kotlin screens override `toolbar` and Java screens `getToolbar()`;
 * the navigation helpers have default bodies (Java reaches them as `ToolbarHost.DefaultImpls.x(this)`
 * or `ToolbarHost.ToolbarHelper.x(this)`).
 */
interface ToolbarHost {
    val toolbar: Toolbar

    /**
     * This replaces any navigation click listener previously set on the host's toolbar.
     */
    fun setNavigationClickListener(onNavigationClick: () -> Unit) {
        ToolbarHelper.setNavigationClickListener(this, onNavigationClick)
    }

    fun setNavigationClick(onNavigationClick: () -> Unit) {
        setNavigationClickListener(onNavigationClick)
    }

    fun setOnNavigationClickListener(onNavigationClick: () -> Unit) {
        setNavigationClickListener(onNavigationClick)
    }

    fun setNavigationIcon(icon: NavigationIcon) {
        ToolbarHelper.setNavigationIcon(this, icon)
    }

    /**
     * The default navigation icon is the black back arrow.
     */
    fun setDefaultNavigationIcon() {
        setNavigationIcon(NavigationIcon.BLACK_ARROW)
    }

    /*
    Navigation icons with their drawable resources.
     */
    enum class NavigationIcon(@DrawableRes val iconRes: Int) {
        /**
         * Each constant carries the drawable resource that ToolbarHelper passes to
         * Toolbar.setNavigationIcon.
         */
        WHITE_ARROW(R.drawable.ic_arrow_back_white),
        BLACK_ARROW(R.drawable.ic_arrow_back_black),
        WHITE_CROSS(R.drawable.ic_close_white),
        BLACK_CROSS(R.drawable.ic_close_black),
        WHITE_SANDWICH(R.drawable.ic_menu_white),
        BLACK_SANDWICH(R.drawable.ic_menu_black);
    }

    // Default implementations for ToolbarHost
    object ToolbarHelper {
        /**
         * This replaces any navigation click listener previously set on the host's toolbar.
         */
        @JvmStatic
        fun setNavigationClickListener(host: ToolbarHost, onNavigationClick: () -> Unit) {
            host.toolbar.setNavigationOnClickListener { onNavigationClick.invoke() }
        }

        @JvmStatic
        fun setNavigationIcon(host: ToolbarHost, icon: NavigationIcon) {
            host.toolbar.setNavigationIcon(icon.iconRes)
        }
    }
}
