/*
 * Dagger factory that builds a new MixpanelTracker from its Provider's Context on every get()
 * call; create() only wraps the Provider without resolving it.
 */
package ru.cynetro.foodle.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MixpanelTracker_Factory implements Factory<MixpanelTracker> {
    private final Provider<Context> contextProvider;

    public MixpanelTracker_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public MixpanelTracker get() {
        return new MixpanelTracker(this.contextProvider.get());
    }

    public static Factory<MixpanelTracker> create(Provider<Context> contextProvider) {
        return new MixpanelTracker_Factory(contextProvider);
    }
}
