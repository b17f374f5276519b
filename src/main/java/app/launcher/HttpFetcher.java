/*
 * Opens HTTP connections with fixed settings and reads a whole response body into memory.
 * openConnection turns a URL into a configured but not yet connected HttpURLConnection, throwing
 * IOException for non-HTTP connections. readFully then drains that connection's input stream into
 * a byte array. doInitialize reports false to the inherited initializer.
 */
package app.launcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class HttpFetcher extends RefCountedInitializer {
    public HttpFetcher(HttpConfig httpConfig) {
        super(httpConfig);
    }

    @Override
    public final boolean doInitialize() {
        return false;
    }

    public final HttpURLConnection openConnection(URL url) throws IOException {
        URLConnection openConnection = url.openConnection();
        if (openConnection instanceof HttpURLConnection) {
            HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
            // setDefaultUseCaches changes the default for URLConnections opened afterwards, not
            // only this one.
            httpURLConnection.setDefaultUseCaches(false);
            // Both timeouts are in milliseconds: 60 s to connect and 61 s per read.
            httpURLConnection.setConnectTimeout(60000);
            httpURLConnection.setReadTimeout(61000);
            // Redirect responses come back to the caller instead of being followed.
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setDoInput(true);
            return httpURLConnection;
        }
        throw new IOException("Failed to obtain HTTP connection");
    }

    public static byte[] readFully(HttpURLConnection httpURLConnection) throws IOException {
        InputStream inputStream = null;
        byte[] byteArray;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            inputStream = httpURLConnection.getInputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                // The loop ends when read returns -1 at end of stream; any non-positive count
                // stops it.
                int read = inputStream.read(buffer);
                if (read > 0) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    byteArray = byteArrayOutputStream.toByteArray();
                    break;
                }
            }
        } catch (Throwable error) {
            // If getInputStream itself threw, the stream is still null and there is nothing to
            // close; the original error is rethrown.
            if (inputStream != null) {
                inputStream.close();
            }
            throw error;
        }
        inputStream.close();
        return byteArray;
    }
}
