/*
 * Provides a single shared dismiss listener whose onDismiss does nothing.
 */
package ru.cynetro.foodle.ui.news;

import android.content.DialogInterface;

final class NoOpDismissListener
        implements DialogInterface.OnDismissListener {

    public static final NoOpDismissListener INSTANCE = new NoOpDismissListener();

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
    }
}
