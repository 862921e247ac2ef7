/*
 * Builds one ApiService at class load from UrlConfig.baseUrl and shares it through the api field
 * and getApi.
 */
package app.city;

import network.ServiceFactory;
import app.session.UrlConfig;

public final class ApiProvider {
    public static final ApiService api;

    public static ApiService getApi() {
        return api;
    }

    static {
        api = ServiceFactory.createService(UrlConfig.baseUrl, ApiService.class);
    }
}
