package com.weltato.fileserver.util;

import lombok.extern.slf4j.Slf4j;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the file server's HTTP reader (com.weltato.fileserver.util): fetches a URL with a
 * GET over HttpURLConnection.
 */
@Slf4j
public final class HttpClientUtils {

    private static final int CONNECT_TIMEOUT_MS = 10_000;

    private static final int READ_TIMEOUT_MS = 60_000;

    private HttpClientUtils() {
    }

    /**
     * The body of the URL as UTF-8 text (for a file URL ending in "?base64", the file as base64
     * text); null when the URL cannot be read or does not answer 2xx.
     */
    public static String getContent(String url) {
        byte[] bytes = getBytes(url);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /** The body of the URL; null when it cannot be read or does not answer 2xx. */
    public static byte[] getBytes(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setRequestMethod("GET");
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                log.warn("GET {} answered {}", url, status);
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (IOException | IllegalArgumentException e) {
            log.warn("GET {} failed: {}", url, e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
