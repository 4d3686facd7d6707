/*
 * Dagger members injector for ExportActivity. injectMembers throws NullPointerException on a null
 * activity and otherwise sets its presenter field from the provider. create is a static shorthand
 * for the constructor.
 */
package ru.cynetro.foodle.ui.export;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExportActivityMembersInjector implements MembersInjector<ExportActivity> {
  private final Provider<ExportPresenter> presenterProvider;

  public ExportActivityMembersInjector(Provider<ExportPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ExportActivity> create(Provider<ExportPresenter> presenterProvider) {
    return new ExportActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ExportActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get on each injection, so the provider's scoping decides whether instances are
    // shared.
    instance.presenter = presenterProvider.get();
  }
}
