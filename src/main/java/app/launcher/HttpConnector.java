/*
 * Opens and connects a GET HttpURLConnection for a URL string and returns it wrapped in an
 * HttpFetchResult; failures surface as IOException.
 */
package app.launcher;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnector {
    public HttpFetchResult connect(String url) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.connect();
        return new HttpFetchResult(httpURLConnection);
    }
}
