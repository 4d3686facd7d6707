package ru.cynetro.foodle.ui.authorize;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.domain.AppRepository;

/**
 * Creates a new AuthorizePresenter on every get(), taking the repository and analytics from their
 * providers. It then runs membersInjector on it before returning.
 */
public final class AuthorizePresenter_Factory implements d.b.b_2<AuthorizePresenter> {
    private final d.a_2<AuthorizePresenter> membersInjector;
    private final f.a.a_2<AppRepository> dataManagerProvider;
    private final f.a.a_2<AppsFlyerAnalytics> appsFlyerProvider;

    public AuthorizePresenter_Factory(d.a_2<AuthorizePresenter> membersInjector, f.a.a_2<AppRepository> dataManagerProvider, f.a.a_2<AppsFlyerAnalytics> appsFlyerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
        this.appsFlyerProvider = appsFlyerProvider;
    }

    public static d.b.b_2<AuthorizePresenter> create(d.a_2<AuthorizePresenter> membersInjector, f.a.a_2<AppRepository> dataManagerProvider, f.a.a_2<AppsFlyerAnalytics> appsFlyerProvider) {
        return new AuthorizePresenter_Factory(membersInjector, dataManagerProvider, appsFlyerProvider);
    }

    @Override
    public AuthorizePresenter get() {
        d.a_2<AuthorizePresenter> membersInjector = this.membersInjector;
        AuthorizePresenter authorizePresenter = new AuthorizePresenter(this.dataManagerProvider.get(), this.appsFlyerProvider.get());
        // Member injection runs after construction, so nothing it sets is available inside the
        // constructor.
        d.b.c_2.a(membersInjector, authorizePresenter);
        return authorizePresenter;
    }
}
