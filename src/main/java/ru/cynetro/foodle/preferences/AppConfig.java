/*
 * Read access to tokens, API endpoint, locale, currency, time zone offset and device id; only the
 * banner token can also be set.
 */
package ru.cynetro.foodle.preferences;

public interface AppConfig {
    String getToken();

    String getApiEndpoint();

    int getTimeZoneOffset();

    String getCurrency2();

    String getLocale();

    String getUserToken();

    void setBannerToken(String token);

    String getBannerToken();

    String getPushToken();

    String getDeviceId();
}
