package com.weltato.fileserver;

import com.weltato.fileserver.config.Config;
import com.weltato.fileserver.service.FilePathService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

/**
 * Stand-in for the file server's base64 download (com.weltato.fileserver): a stored file asked
 * for with the query "?base64" (e.g. /files/a/b.png?base64) is answered as base64 text instead of
 * its bytes; other file requests go on to the static file handler.
 */
@Component
public class FileBase64Interceptor implements HandlerInterceptor {

    @Autowired
    private Config config;

    @Autowired
    private FilePathService filePathService;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws IOException {
        if (!asksBase64(request.getQueryString())) {
            return true;
        }
        String prefix = URI.create(config.getBaseUrl()).getRawPath();
        String uri = request.getRequestURI().substring(request.getContextPath().length());
        if (prefix == null || !uri.startsWith(prefix)) {
            return true;
        }
        String stored = URLDecoder.decode(uri.substring(prefix.length()).replace("+", "%2B"), StandardCharsets.UTF_8);
        File file;
        try {
            file = filePathService.resolve(stored);
        } catch (IllegalArgumentException e) {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST);
            return false;
        }
        if (!file.isFile()) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return false;
        }
        response.setContentType(MediaType.TEXT_PLAIN_VALUE);
        response.setCharacterEncoding(StandardCharsets.US_ASCII.name());
        response.getWriter().write(Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath())));
        return false;
    }

    private static boolean asksBase64(String query) {
        if (query == null) {
            return false;
        }
        for (String part : query.split("&")) {
            if ("base64".equals(part) || part.startsWith("base64=")) {
                return true;
            }
        }
        return false;
    }
}
