/*
 * Shows a confirmation dialog whose title, message and button texts come from the caller. The
 * positive button runs the stored listener and then dismisses, while the negative button only
 * dismisses. The mask constructor lets a caller fall back to the system yes/no labels and then
 * delegates to the main constructor. The listener starts as a no-op and is read when the button is
 * pressed, so it can be replaced at any time before the click.
 */
package ru.cynetro.foodle.ui.common;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import foodle.platform.gdjx.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConfirmDialog {
   private final String title;
   private final String message;
   private final String positiveText;
   private final String negativeText;
   private Function0<Unit> listener;
   private final Context context;

   public final void setListener(Function0<Unit> listener) {
      this.listener = listener;
   }

   /**
    * Each call builds and shows a new dialog, and nothing is kept between calls.
    */
   public final void show() {
      final AlertDialog dialog = (new AlertDialog.Builder(this.context)).setTitle(this.title).setMessage(this.message).setPositiveButton(this.positiveText, new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            ConfirmDialog.this.listener.invoke();
            dialog.dismiss();
         }
      }).setNegativeButton(this.negativeText, ConfirmDialogDismissListener.INSTANCE).create();
      // The button is colored in onShow because AlertDialog creates its buttons only when the
      // dialog is shown, so getButton would return null before that.
      dialog.setOnShowListener(new DialogInterface.OnShowListener() {
         @Override
         public final void onShow(DialogInterface shownDialog) {
            // -2 is the negative button
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(ConfirmDialog.this.context, R.color.greyish_brown_four));
         }
      });
      dialog.show();
   }

   // Bits 8 and 16 of the mask replace the button texts with the system yes/no strings.
   public ConfirmDialog(Context context, String title, String message, String positiveString, String negativeString, int defaultsMask, DefaultConstructorMarker marker) {
      // For example, mask 8 turns the positive text into the system yes string and keeps the given
      // negative text, and mask 24 replaces both. Other bits and the marker are ignored.
      this(context, title, message,
         (defaultsMask & 8) != 0 ? context.getString(android.R.string.yes) : positiveString,
         (defaultsMask & 16) != 0 ? context.getString(android.R.string.no) : negativeString);
   }

   public ConfirmDialog(Context context, String title, String message, String positiveString, String negativeString) {
      this.context = context;
      this.title = title;
      this.message = message;
      this.positiveText = positiveString;
      this.negativeText = negativeString;
      // Pressing the positive button before setListener is called therefore does nothing beyond
      // dismissing the dialog.
      this.listener = ConfirmDialogNoOpAction.INSTANCE;
   }
}
