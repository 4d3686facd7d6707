package ru.cynetro.foodle.ui.news;

import android.content.DialogInterface;

/**
 * One shared instance closes the dialog, whichever button was pressed.
 */
final class DismissClickListener
        implements DialogInterface.OnClickListener {

    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int n) {
        dialog.dismiss();
    }
}
