/*
 * Supplies the application-level Context read from AppModule, which returns the Application
 * itself; a null result is rejected with a NullPointerException.
 */
package ru.cynetro.foodle.di.providers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Unlike ActivityContextFactory, this yields the Application, not an Activity.
    return Preconditions.checkNotNull(module.getAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module) {
    return new AppContextFactory(module);
  }
}
