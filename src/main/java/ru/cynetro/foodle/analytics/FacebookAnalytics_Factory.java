/*
 * Dagger factory that builds a new FacebookAnalytics, from the Context its Provider supplies, on
 * every get() call; create() only wraps the Provider without resolving it.
 */
package ru.cynetro.foodle.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacebookAnalytics_Factory implements Factory<FacebookAnalytics> {
    private final Provider<Context> contextProvider;
    
    public FacebookAnalytics_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public FacebookAnalytics get() {
        return new FacebookAnalytics(this.contextProvider.get());
    }

    public static Factory<FacebookAnalytics> create(Provider<Context> contextProvider) {
        return new FacebookAnalytics_Factory(contextProvider);
    }
}
