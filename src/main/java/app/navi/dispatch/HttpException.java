package app.navi.dispatch;

/**
 * An HTTP status other than 200 (or -1 when the connection failed) and its message.
 */
public class HttpException extends Exception {
    /**
     * -1 means no HTTP status was received; otherwise it is the server's status code.
     */
    public int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
