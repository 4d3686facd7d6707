/*
 * A button that puts itself into its inactive look as soon as it is created: disabled, with a
 * drawable background, a grey text colour and a fixed label from resources.
 */
package ru.cynetro.foodle.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import foodle.platform.gdjx.R;

import kotlin.jvm.internal.Intrinsics;

public final class CheckBookingButton extends AppCompatButton {
  public CheckBookingButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkNotNull(context);
    // Because this runs in the constructor, the button starts disabled, and other code has to
    // enable it before it responds to clicks.
    applyDisabledStyle(); 
  }

  /**
   * Apply styles to the CheckBookingButton in inactive state
   */
  public final void applyDisabledStyle() {
    setEnabled(false);
    setBackground(ContextCompat.getDrawable(getContext(), R.drawable.transparent_button));
    setTextColor(ContextCompat.getColor(getContext(), R.color.cool_grey_65));
    setText(getResources().getString(R.string.only_export));
  }
}
