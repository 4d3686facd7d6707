/*
 * Dagger factory that builds a new AppPreferences from the provided Context on each get call;
 * create is a static shortcut for the constructor.
 */
package ru.cynetro.foodle.preferences;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TimeManagerFactory implements Factory<AppPreferences> {

    private final Provider<Context> contextProvider;

    public TimeManagerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static Factory<AppPreferences> create(Provider<Context> contextProvider){
        return new TimeManagerFactory(contextProvider);
    }

    @Override
    public AppPreferences get() {
        return new AppPreferences(contextProvider.get());
    }

}
