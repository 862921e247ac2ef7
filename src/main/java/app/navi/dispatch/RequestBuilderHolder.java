package app.navi.dispatch;

public class RequestBuilderHolder {
    /**
     * Declares no members and holds no settings.
     */
    public static class Builder {
    }
}
