/*
 * Dagger factory for ErrorHandler: create wraps a LocalizedStrings provider, and each get call
 * builds a fresh handler from whatever that provider returns at that moment, so no instance is
 * cached here.
 */
package ru.cynetro.foodle.util;

import ru.cynetro.foodle.domain.LocalizedStrings;

public final class ErrorHandlerFactory implements dagger.internal.Factory<ErrorHandler> {
    private final javax.inject.Provider<LocalizedStrings> resourceManagerProvider;

    public static dagger.internal.Factory<ErrorHandler> create(javax.inject.Provider<LocalizedStrings> resourceManagerProvider) {
        return new ErrorHandlerFactory(resourceManagerProvider);
    }

    public ErrorHandlerFactory(javax.inject.Provider<LocalizedStrings> resourceManagerProvider) {
        this.resourceManagerProvider = resourceManagerProvider;
    }

    @Override
    public ErrorHandler get() {
        return new ErrorHandler(this.resourceManagerProvider.get());
    }
}
