/*
 * Shows an alert dialog telling the user they are not authorised and offering to log in. The
 * positive button runs the login listener and then closes the dialog, and with no listener set a
 * no-op action runs. The negative button only closes the dialog, and its text colour is set once
 * the dialog is shown. Each show call builds and shows a new dialog.
 */
package ru.cynetro.foodle.ui.common;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import foodle.platform.gdjx.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UnauthorizedDialog {
  private final Context context;

  private Function0<Unit> loginListener;

  public UnauthorizedDialog(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
    // Starting with the shared no-op keeps loginListener non-null, so the positive button can call
    // it without a check.
    loginListener = UnauthorizedDialog.NoOpAction.INSTANCE;
  }

  public final void setLoginListener(Function0<Unit> listener) {
    Intrinsics.checkNotNullParameter(listener, "listener");
    // The field is read when the button is tapped, so a listener set after show() still applies to
    // a dialog already on screen.
    loginListener = listener;
  }

  public final void show() {
    AlertDialog dialog = new AlertDialog.Builder(context)
            .setTitle(R.string.unauthorize)
            .setMessage(R.string.unauthorize_message)
            .setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {

              @Override
              public final void onClick(DialogInterface dialogInterface, int which) {
                // The listener runs before dismiss, while the dialog is still open.
                loginListener.invoke();
                dialogInterface.dismiss();
              }
            })
            .setNegativeButton(R.string.cancel, UnauthorizedDialog.DismissClickListener.
                    INSTANCE)
            .create();

    // The colour is set in the show listener, because AlertDialog creates its button views only
    // when the dialog is shown.
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public final void onShow(DialogInterface dialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(context,
                        R.color.greyish_brown_four));
      }
    });
    dialog.show();
  }

  /**
   * A shared Kotlin Function0 that does nothing and returns Unit. The super(0) argument is the
   * lambda's arity, matching Function0.
   */
  static final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {
    public static final UnauthorizedDialog.NoOpAction INSTANCE = new UnauthorizedDialog.NoOpAction();

    NoOpAction() {
      super(0);
    }

    public final void invokeNoOp() {
      /* no-op */
    }

    @Override
    public Unit invoke() {
      invokeNoOp();
      return Unit.INSTANCE;
    }
  }

  /**
   * Shared stateless listener for the negative button that only dismisses the dialog.
   */
  static final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final UnauthorizedDialog.DismissClickListener INSTANCE = new UnauthorizedDialog.DismissClickListener();

    DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
      dialogInterface.dismiss();
    }
  }
}
