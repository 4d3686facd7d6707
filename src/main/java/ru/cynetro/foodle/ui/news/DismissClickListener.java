/*
 * Dialog button listener that dismisses the dialog whichever button was pressed.
 * ArticleActivity.showMessage uses it for the OK button.
 */
package ru.cynetro.foodle.ui.news;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener instance = new DismissClickListener();
    /**
     * Second name for the same shared instance.
     */
    public static final DismissClickListener INSTANCE = instance;

    DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface d, int choice) {
        d.dismiss();
    }
}
