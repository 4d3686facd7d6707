/*
 * Builds a yes/no dialog about changing location and puts the city name into its title. Pressing
 * yes runs the listener held in the field and then dismisses the dialog; pressing no only
 * dismisses it. The listener starts as a no-op, and setListener returns this so it can be chained
 * before createDialog.
 */
package ru.cynetro.foodle.ui.common;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import foodle.platform.gdjx.R;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChangeLocationDialog {
   private Function0<Unit> listener;
   private final Context context;

   public ChangeLocationDialog(Context context) {
      this.context = context;
      this.listener = ChangeLocationNoOpAction.INSTANCE;
   }

   public final AlertDialog createDialog(String cityName) {
      // The dialog is only created here, not shown, so the caller must call show() on it. The
      // one-element array becomes the format arguments, so a title resource with one %s gets the
      // city name in that slot.
      AlertDialog dialog = (new AlertDialog.Builder(this.context)).setTitle(String.format(this.context.getString(R.string.restaurants_change_location_title), Arrays.copyOf(new Object[]{cityName}, 1))).setMessage(R.string.restaurants_change_location_message).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            // The listener field is read when the button is clicked, so a listener set after
            // createDialog still takes effect.
            ChangeLocationDialog.this.listener.invoke();
            dialog.dismiss();
         }
      }).setNegativeButton(android.R.string.no, ChangeLocationDismissListener.INSTANCE).create();
      return dialog;
   }

   public final ChangeLocationDialog setListener(Function0<Unit> listener) {
      this.listener = listener;
      return this;
   }
}
