/*
 * Lets a screen expose its Toolbar through getToolbar and offers static helpers in ToolbarHelper
 * that work on any host's toolbar. NavigationIcon ties each arrow, cross and menu icon, in white
 * or black, to its drawable resource id, which setNavigationIcon passes to the toolbar.
 * setNavigationClickListener wraps a Kotlin no-argument function in a click listener for the
 * navigation button, replacing the one set before.
 */
package ru.cynetro.foodle.ui.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import foodle.platform.gdjx.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Provides access to a toolbar.
 */
public interface ToolbarHost {
    @NonNull
    Toolbar getToolbar();

    /*
    Navigation icons with their drawable resources.
     */
    enum NavigationIcon {
        WHITE_ARROW(R.drawable.ic_arrow_back_white),
        BLACK_ARROW(R.drawable.ic_arrow_back_black),
        WHITE_CROSS(R.drawable.ic_close_white),
        BLACK_CROSS(R.drawable.ic_close_black),
        WHITE_SANDWICH(R.drawable.ic_menu_white),
        BLACK_SANDWICH(R.drawable.ic_menu_black);


        private final int iconRes;

        NavigationIcon(int iconRes) {
            this.iconRes = iconRes;
        }

        public int getIconRes() {
            return iconRes;
        }
    }

    // Default implementations for ToolbarHost
    final class ToolbarHelper {
        public static void setNavigationClickListener(@NonNull ToolbarHost host, @NonNull Function0<Unit> onNavigationClick) {
            host.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    onNavigationClick.invoke();
                }
            });
        }

        public static void setNavigationIcon(@NonNull ToolbarHost host, @NonNull ToolbarHost.NavigationIcon icon) {
            host.getToolbar().setNavigationIcon(icon.getIconRes());
        }

        public static void showImageTitle(@NonNull ToolbarHost host) {
            View imageTitle = host.getToolbar().findViewById(R.id.imageTitle);

            // The imageTitle view is looked up inside the toolbar; when the toolbar has no such
            // child, nothing changes.
            if (imageTitle != null)
                imageTitle.setVisibility(View.VISIBLE);
        }
    }
}
