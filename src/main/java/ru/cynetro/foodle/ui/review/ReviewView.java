/*
 * Declares the callbacks ReviewPresenter drives on the review screen, on top of StatefulView's
 * state methods. Defaults lets an implementer route hideEmpty to StatefulView's default
 * implementation, as ReviewActivity does.
 */
package ru.cynetro.foodle.ui.review;

import ru.cynetro.foodle.model.Rating;
import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface ReviewView extends BaseView, StatefulView {

  void disableSubmit();
  void enableSubmit();
  void showRating(Rating rating);
  void onReviewSubmitted();

  void showContent();

  void showError(String message);

  public final class Defaults {
    public static void applyDefaults(ReviewView $this) {
      StatefulView.DefaultImpls.hideEmpty($this);
    }
  }
}
