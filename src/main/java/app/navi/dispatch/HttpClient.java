package app.navi.dispatch;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Sends an HttpRequest with HttpURLConnection: its params go in the query, a body makes it a POST.
 */
public class HttpClient {
    public static HttpClient instance = new HttpClient();

    public static HttpClient getInstance() {
        return instance;
    }

    /**
     * Only 200 is success. Any other status, and any IOException (as code -1), becomes an
     * HttpException. The connection is always disconnected.
     */
    public HttpResponse send(HttpRequest request, boolean useCaches) throws HttpException {
        HttpURLConnection connection = null;
        try {
            String url = request.getURL();
            if (request.getParams() != null && !request.getParams().isEmpty()) {
                // Appended with & when the URL already carries a query, otherwise with ?.
                url += (url.contains("?") ? "&" : "?") + ParamSerializer.serialize(request.getParams());
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(request.connectionTimeout);
            connection.setReadTimeout(request.soTimeout);
            connection.setUseCaches(useCaches);
            if (request.getRequestHead() != null) {
                for (Map.Entry<String, String> header : request.getRequestHead().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            byte[] body = request.getEntityBytes();
            if (body != null) {
                // A non-null body, even an empty array, makes the request a POST.
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new HttpException(connection.getResponseCode(), connection.getResponseMessage());
            }
            InputStream in = connection.getInputStream();
            // The body is unzipped only when Content-Encoding says gzip. Any other encoding is
            // returned as received.
            if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            HttpResponse response = new HttpResponse();
            response.body = bytes.toByteArray();
            return response;
        } catch (IOException e) {
            throw new HttpException(-1, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
