/*
 * Holds the server base URL chosen by selectEnvironment and the full page URLs derived from it;
 * the derived fields stay null until selectEnvironment runs.
 */
package app.session;

public class UrlConfig {

    public static String baseUrl;

    public static String serverAgreementUrl;

    public static String invitationIndexPath = "/mobile/invitation/index";
    public static String invitationIndexUrl;
    public static String invitationRegisterPath = "/mobile/invitation/register?uid=";
    public static String invitationRegisterUrl;

    // any other value keeps the current base url
    public static void selectEnvironment(int environment) {
        switch (environment) {
            case 1:
                baseUrl = "http://203.0.113.10:9204";
                break;

            case 2:
                baseUrl = "http://203.0.113.20:9004";
                break;

            case 0:
                baseUrl = "https://api.service.example";
        }
        // A runningdriver.baseUrl system property overrides whichever environment was picked. One
        // trailing slash is removed, so a value ending in / still joins the paths below with a
        // single slash.
        if (System.getProperty("runningdriver.baseUrl") != null) baseUrl = System.getProperty("runningdriver.baseUrl").replaceAll("/$", "");
        serverAgreementUrl = baseUrl + "/agreement/server.html";
        String financeAgreementUrl = baseUrl + "/agreement/finance.html";
        invitationIndexUrl = baseUrl + invitationIndexPath;
        // The register URL ends in uid=, so callers append the user id to it.
        invitationRegisterUrl = baseUrl + invitationRegisterPath;
    }
}
