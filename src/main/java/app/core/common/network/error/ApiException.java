package app.core.common.network.error;

/** A reply whose code is not 200, carrying the server's code and message. */
public class ApiException extends RuntimeException {
    private final int code;
    private final String msg;

    public ApiException(int code, String msg) {
        // The message also goes to super, so getMessage and logged traces show it.
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() { return code; }

    public String getMsg() { return msg; }

    /**
     * Same value as getMsg.
     */
    public String getErrorMessage() { return msg; }
}
