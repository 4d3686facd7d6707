/*
 * Dismiss listener that does nothing, given to the showMessage dialog so that closing it has no
 * side effect.
 */
package ru.cynetro.foodle.ui.news;

import android.content.DialogInterface;

final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    public static final EmptyDismissListener instance = new EmptyDismissListener();

    EmptyDismissListener() {
    }

    @Override
    public final void onDismiss(DialogInterface it) {
    }
}
