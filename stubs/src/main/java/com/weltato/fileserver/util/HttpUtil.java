package com.weltato.fileserver.util;

import lombok.extern.slf4j.Slf4j;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the file server's HTTP poster (com.weltato.fileserver.util): posts text to a
 * server (the document service) over HttpURLConnection and gives back its answer.
 */
@Slf4j
public final class HttpUtil {

    private static final int CONNECT_TIMEOUT_MS = 10_000;

    private static final int READ_TIMEOUT_MS = 120_000;

    private HttpUtil() {
    }

    /**
     * Posts the content as a UTF-8 JSON body to the URL and returns the answer's body as text
     * (also for a non-2xx answer); "" when the server cannot be reached.
     */
    public static String PostStringToServer(String url, String content) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            byte[] body = (content == null ? "" : content).getBytes(StandardCharsets.UTF_8);
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                return "";
            }
            try (InputStream answer = in) {
                String text = new String(answer.readAllBytes(), StandardCharsets.UTF_8);
                if (status < 200 || status >= 300) {
                    log.warn("POST {} answered {}: {}", url, status, text);
                }
                return text;
            }
        } catch (IOException | IllegalArgumentException e) {
            log.error("POST {} failed: {}", url, e.getMessage());
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
