/*
 * Supplies a FirebaseAnalyticsTracker. Each get() takes a Context from its provider and passes it
 * to AppModule.provideConnectivityMonitor, which constructs a new tracker every time.
 */
package ru.cynetro.foodle.di.providers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectivityMonitorFactory implements Factory<FirebaseAnalyticsTracker> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ConnectivityMonitorFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalyticsTracker get() {
    // A null from the module raises a NullPointerException. Because the module uses new, each call
    // returns a separate tracker instance.
    return Preconditions.checkNotNull(module.provideConnectivityMonitor(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebaseAnalyticsTracker> create(AppModule module,
      Provider<Context> contextProvider) {
    return new ConnectivityMonitorFactory(module, contextProvider);
  }
}
