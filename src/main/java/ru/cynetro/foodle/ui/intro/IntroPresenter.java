/*
 * Handles the intro screen's finish action by recording city confirmation in the repository and
 * then telling the attached view that the intro is finished.
 */
package ru.cynetro.foodle.ui.intro;

import kotlin.jvm.internal.Intrinsics;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.base.BasePresenter;

/** Presenter for the intro screen. */
public final class IntroPresenter extends BasePresenter<IntroView> {
  private final AppRepository dataManager;

  public  IntroPresenter ( AppRepository dataManager) {
    super();
    Intrinsics.checkNotNullParameter(dataManager, "dataManager");
    this.dataManager = dataManager;
  }

  public final void onGetStartedClicked() {
    // The flag is saved even if no view is attached; only the view callback is skipped when
    // getView() returns null.
    dataManager.setCityConfirmed(true);
    IntroView view = getView();
    if (view != null)
      view.onIntroFinished();
  }
}
