package com.weltato.fileserver.util;

import org.springframework.util.DigestUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the document service's client (com.weltato.fileserver.util): builds the signed
 * URLs of the document service (fileserver.document-url, a stand-in on this machine, see
 * com.weltato.fileserver.DocumentStubController). Each URL carries the customer id, a timestamp
 * and sign = md5(customerId + timestamp + customerKey).
 */
public class Zhldowncenter {

    private final String customerId;

    private final String customerKey;

    private final String serverUrl;

    public Zhldowncenter(String customerId, String customerKey, String serverUrl) {
        this.customerId = customerId;
        this.customerKey = customerKey;
        String url = serverUrl == null ? "" : serverUrl.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        this.serverUrl = url;
    }

    /**
     * URL to post a work's content to, to have a document made in the given mode (e.g. "jztk");
     * fileName and callback are not passed on (every caller gives them blank).
     */
    public String GetWorkDocumentURL(String mode, String fileName, String callback) {
        return sign(new StringBuilder(serverUrl).append("/work-document?mode=").append(enc(mode)));
    }

    /**
     * URL to post a file to, to have it stored at filePath (only named by FileUploadUtil, whose
     * caller nothing calls; the document stand-in serves no upload); fileName and callback are
     * not passed on.
     */
    public String GetUploadURLString(String filePath, String fileName, String callback) {
        return sign(new StringBuilder(serverUrl).append("/upload?path=").append(enc(filePath)));
    }

    /** The sign of a call made at the given timestamp. */
    public static String sign(String customerId, String timestamp, String customerKey) {
        String text = (customerId == null ? "" : customerId) + timestamp + (customerKey == null ? "" : customerKey);
        return DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
    }

    private String sign(StringBuilder sb) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        return sb.append("&customerId=").append(enc(customerId))
                .append("&timestamp=").append(timestamp)
                .append("&sign=").append(sign(customerId, timestamp, customerKey)).toString();
    }

    private static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
