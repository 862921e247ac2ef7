package app.navi.dispatch;

public class HttpResponse {
    /**
     * The whole response, already unzipped when the server sent gzip.
     */
    public byte[] body;
}
