/*
 * Shows a two-button confirmation alert built from a context, title, message and button texts, and
 * runs the stored onConfirm callback when the positive button is tapped. Callers build it,
 * optionally call setOnConfirm, then call show. Each show call creates a new AlertDialog. The
 * three-argument constructor goes through the flag constructor to fill both button texts from
 * platform strings.
 */
package ru.cynetro.foodle.ui.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import foodle.platform.gdjx.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConfirmDialog {
    /**
     * Starts as EmptyCallback so a positive tap before setOnConfirm still has something to invoke.
     * The click handler reads this field at tap time, so a callback set after show still runs.
     */
    private Function0<Unit> onConfirm;

    private final Context context;
    private final String title;
    private final String message;
    private final String positiveText;
    private final String negativeText;

    public ConfirmDialog(
            Context context,
            String title,
            String message,
            String positiveString,
            String negativeString
    ) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.positiveText = positiveString;
        this.negativeText = negativeString;
        this.onConfirm = EmptyCallback.INSTANCE;
    }

    public final void setOnConfirm(Function0<Unit> listener) {
        onConfirm = listener;
    }

    public final void show() {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        // The callback runs before dismiss, so it executes while the dialog is
                        // still on screen.
                        onConfirm.invoke();
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(negativeText, NoOpDialogClickListener.INSTANCE)
                .create();

        // Tint the negative button once the dialog is shown
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface dialogInterface) {
                // getButton returns a button only once the dialog has been shown, which is why
                // this lookup is in the show listener and not right after create.
                Button b = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                b.setTextColor(ContextCompat.getColor(context, R.color.greyish_brown_four));
            }
        });

        dialog.show();
    }

    public ConfirmDialog(Context context, String title, String message, String positiveString, String negativeString, int flags, DefaultConstructorMarker marker) {
        // Bit 8 swaps in the platform "yes" for the positive text and bit 16 swaps in the platform
        // "no" for the negative text. With flags 24, 24 & 8 = 8 and 24 & 16 = 16, so both passed
        // strings are ignored.
        this(context, title, message, ((flags & 8) != 0) ? context.getString(android.R.string.yes) : positiveString, (flags & 16) != 0 ? context.getString(android.R.string.no) : negativeString);
    }

    /**
     * With the platform "yes" and "no" button texts.
     */
    public ConfirmDialog(Context context, String title, String message) {
        this(context, title, message, null, null, 24, null);
    }

    public static final Context getContext(ConfirmDialog $receiver) {
        return $receiver.context;
    }

    public static final Function0 getOnConfirm(ConfirmDialog $receiver) {
        return $receiver.onConfirm;
    }

}
