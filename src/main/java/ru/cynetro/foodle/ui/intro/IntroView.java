/*
 * View callback that the intro presenter invokes once the intro is done.
 */
package ru.cynetro.foodle.ui.intro;

import ru.cynetro.foodle.base.BaseView;

public interface IntroView extends BaseView {
  void onIntroFinished();
}
