package ru.cynetro.foodle.util;

import ru.cynetro.foodle.domain.LocalizedStrings;

/**
 * Each get() builds a new ErrorHandler, using the strings the provider returns at that moment.
 */
public final class ErrorHandlerFactory implements d.b.b_2<ErrorHandler> {
    private final f.a.a_2<LocalizedStrings> resourceManagerProvider;

    public static d.b.b_2<ErrorHandler> create(f.a.a_2<LocalizedStrings> resourceManagerProvider) {
        return new ErrorHandlerFactory(resourceManagerProvider);
    }

    public ErrorHandlerFactory(f.a.a_2<LocalizedStrings> resourceManagerProvider) {
        this.resourceManagerProvider = resourceManagerProvider;
    }

    @Override
    public ErrorHandler get() {
        return new ErrorHandler(this.resourceManagerProvider.get());
    }
}
