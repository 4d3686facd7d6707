/*
 * Holds one Activity and exposes it as a Context and, through a cast, as the source of the support
 * FragmentManager used by the activity-level factories.
 */
package ru.cynetro.foodle.di.providers;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public final class ActivityModule {
    /**
     * A null activity is accepted here, but getContext then fails the factories' null check.
     */
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    // The given context is expected to be the hosting AppCompatActivity.
    public FragmentManager provideFragmentManager(Context context) {
        return ((AppCompatActivity) context).getSupportFragmentManager();
    }
}
