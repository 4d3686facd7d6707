/*
 * Hosts a WebView that loads the panel site and ties its login state to stored preferences.
 * onCreate injects apiService and preferencesHelper, may send a pending push token, configures the
 * WebView and loads the page. On every history update the WebViewClient reads the auth-token
 * cookie for the new URL and stores it as the panel token. When a device id exists and the push
 * token is not marked sent, it also sends the token. Pages whose URL contains login clear both the
 * token and the sent flag. Push-token requests run on an IO thread, report back on the main thread
 * and are disposed in onDestroy.
 */
package ru.cynetro.foodle.ui.panel;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.reactivex.functions.Consumer;

import foodle.platform.gdjx.R;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.PropertyReference1Impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ru.cynetro.foodle.data.remote.panel.PanelApiService;
import ru.cynetro.foodle.data.remote.panel.PanelPushTokenParams;
import ru.cynetro.foodle.preferences.AppPreferences;
import ru.cynetro.foodle.di.ActivityInjector;
import ru.cynetro.foodle.base.BaseActivity;
import ru.cynetro.foodle.util.ViewBindings;

public final class PanelActivity
    extends BaseActivity
{
    public static final Companion companion = new Companion(null);

    /**
     * Builds a plain Intent for this activity with no extras.
     */
    public static Intent createIntent(Context context) {
        return companion.createIntent(context);
    }

    /**
     * Set through the component in onCreate; both injected fields stay null until then.
     */
    public PanelApiService apiService;

    /**
     * Collects push-token request subscriptions so onDestroy can cancel any still in flight.
     */
    private final io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    public AppPreferences preferencesHelper;

    private final ReadOnlyProperty webViewDelegate = ViewBindings.bindView(this, R.id.webView);

    /**
     * Static accessors that let the anonymous WebViewClient reach the private readCookie and
     * sendPushToken.
     */
    public static final String getCookieValue(PanelActivity panelActivity, String url, String name) {
        return panelActivity.readCookie(url, name);
    }

    public static final void sendPushTokenFromActivity(PanelActivity panelActivity, String token) {
        panelActivity.sendPushToken(token);
    }

    private final String getPanelUrl() {
        return "https://panel.example/";
    }

    private final WebView getWebView() {
        return (WebView) webViewDelegate.getValue(this, properties[0]);
    }

    /**
     * Returns the value of the first cookie part for url that contains name, or null when the
     * manager has no cookies or nothing matches. For example, "a=1; auth-token=xyz" splits on ';'
     * into "a=1" and " auth-token=xyz"; only the second contains auth-token, and the text after
     * its first '=' gives "xyz". The match is a case-sensitive substring test, so a part whose
     * name or value merely contains name also counts, and a part with no '=' is returned whole.
     */
    private final String readCookie(String url, String name) {
        String cookies = CookieManager.getInstance().getCookie(url);

        String value = null;
        if (cookies != null) {
            timber.log.Timber.d("allCookies received");
            Iterable parts = StringsKt.split(cookies, new String[] {";"},
                    false, 0);
            Collection arrayList = new ArrayList();
            for (Object next : parts) {
                if (StringsKt.contains((String) next, name, false)) {
                    arrayList.add(next);
                }
            }
            // collectionSizeOrDefault yields the filtered list's size here because it is a
            // Collection, so the 10 is not used.
            ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                String part = (String) it2.next();
                arrayList2.add(StringsKt.substringAfter(part, "=", part));
            }
            value = (String) kotlin.collections.CollectionsKt.firstOrNull(arrayList2);
        }
        return value;
    }

    /**
     * Success marks the token as sent; failure logs and marks it unsent, so the checks in onCreate
     * and doUpdateVisitedHistory try again later.
     */
    private final void sendPushToken(String token) {
        this.compositeDisposable.add(
            apiService.sendPushToken(new PanelPushTokenParams(token))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Action() {
                        public void run() {
                            timber.log.Timber.d("Panel push token sended successfully");
                            PanelActivity.this.getPreferencesHelper().setPushTokenSent(true);
                        }
                }, new Consumer<Throwable>() {
                        public final void accept(Throwable error) {
                            timber.log.Timber.e(error);
                            PanelActivity.this.getPreferencesHelper().setPushTokenSent(false);
                        }
                }));
    }

    public final AppPreferences getPreferencesHelper() {
        return this.preferencesHelper;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel);
        // Injection has to happen before preferencesHelper is read just below.
        ActivityInjector component = getComponent();
        if (component != null) {
            component.injectPanelActivity(this);
        }

        // A pending token is sent only when a device id is stored and no earlier attempt has been
        // marked as sent.
        if (preferencesHelper.getDeviceId().length() > 0) {
            if (!preferencesHelper.isPushTokenSent()) {
                sendPushToken(preferencesHelper.getPushToken());
            }
        }
        // Both calls exist only from API 21; they block HTTP content on HTTPS pages and let the
        // WebView keep third-party cookies.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            WebSettings webViewSettings = getWebView().getSettings();
            webViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(getWebView(), true);
        }
        getWebView().setWebViewClient(new WebViewClient() {
                public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
                    String cookieValue = PanelActivity.getCookieValue(PanelActivity.this, url, "auth-token");

                    // readCookie returns null when nothing matches; mapping that to an empty
                    // string lets one length check handle both cases.
                    if (cookieValue == null) {
                        cookieValue = "";
                    }
                    if (cookieValue.length() > 0) {
                        PanelActivity.this.getPreferencesHelper().setPanelToken(cookieValue);
                        if (PanelActivity.this.getPreferencesHelper().getDeviceId().length() > 0 && !PanelActivity.this.getPreferencesHelper().isPushTokenSent()) {
                            PanelActivity panelActivity = PanelActivity.this;
                            PanelActivity.sendPushTokenFromActivity(panelActivity, panelActivity.getPreferencesHelper().getPushToken());
                        }
                    } else {
                        PanelActivity.this.getPreferencesHelper().setPanelToken("");
                    }
                    super.doUpdateVisitedHistory(webView, url, isReload);
                }

                public void onPageFinished(WebView webView, String url) {
                    timber.log.Timber.d("onPageFinished: " + url);

                    // The match is case-sensitive and can fall anywhere in the URL; resetting the
                    // sent flag lets the next auth-token cookie trigger a fresh send.
                    if (url != null && StringsKt.contains(url, "login",
                            false)) {
                        PanelActivity.this.getPreferencesHelper().setPushTokenSent(false);
                        PanelActivity.this.getPreferencesHelper().setPanelToken("");
                    }
                    super.onPageFinished(webView, url);
                }
        });
        // Drops back history and saved form input before the first load.
        getWebView().clearHistory();
        getWebView().clearFormData();
        WebSettings settings = getWebView().getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        getWebView().loadUrl(getPanelUrl());
    }

    public void onDestroy() {
        this.compositeDisposable.dispose();
        super.onDestroy();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createIntent(Context context) {
            return new Intent(context, PanelActivity.class);
        }
    }

    /**
     * Entry 0 describes the webView property passed to the delegate's getValue in getWebView.
     */
    static final KProperty[] properties = {
        new PropertyReference1Impl(PanelActivity.class, "webView", "getWebView()Landroid/webkit/WebView;", 0)
    };
}
