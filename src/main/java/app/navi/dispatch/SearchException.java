package app.navi.dispatch;

/**
 * A failed search with the service's error code (-1 when it could not be reached).
 */
public class SearchException extends Exception {
    public int errorCode;

    public SearchException(int errorCode) {
        // The message carries the code, e.g. "search error -1".
        super("search error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
