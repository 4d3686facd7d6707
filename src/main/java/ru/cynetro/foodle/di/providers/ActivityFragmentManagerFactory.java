/*
 * Supplies the support FragmentManager. Each get() asks the context provider for a Context and
 * hands it to ActivityModule.provideFragmentManager, and a null result is rejected with a
 * NullPointerException.
 */
package ru.cynetro.foodle.di.providers;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityFragmentManagerFactory implements Factory<FragmentManager> {
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  public ActivityFragmentManagerFactory(ActivityModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FragmentManager get() {
    // The provided Context must be an AppCompatActivity, because the module casts it. Any other
    // Context fails with a ClassCastException before the null check runs.
    return Preconditions.checkNotNull(module.provideFragmentManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FragmentManager> create(ActivityModule module,
      Provider<Context> contextProvider) {
    return new ActivityFragmentManagerFactory(module, contextProvider);
  }
}
