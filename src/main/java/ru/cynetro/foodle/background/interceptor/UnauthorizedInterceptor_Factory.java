/*
 * Dagger factory that builds a new UnauthorizedInterceptor from the Context its Provider supplies
 * on every get() call; the static create() only wraps the Provider.
 */
package ru.cynetro.foodle.background.interceptor;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnauthorizedInterceptor_Factory implements Factory<UnauthorizedInterceptor> {
  private final Provider<Context> contextProvider;

  public UnauthorizedInterceptor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UnauthorizedInterceptor get() {
    return new UnauthorizedInterceptor(contextProvider.get());
  }

  public static Factory<UnauthorizedInterceptor> create(
      Provider<Context> contextProvider) {
    return new UnauthorizedInterceptor_Factory(contextProvider);
  }
}
