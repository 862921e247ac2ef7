package network;

import app.city.ApiService;

/** The sign-in calls (sendCode, login, logout) on ApiManager's service. */
public final class ApiClient {

    public static ApiService getInstance() {
        // Delegates to ApiManager's service.
        return ApiManager.getInstance().getApiService();
    }
}
