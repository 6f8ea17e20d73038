package com.weltato.fileserver.service;

import com.weltato.fileserver.config.Config;
import com.weltato.fileserver.util.HttpClientUtils;
import com.weltato.fileserver.util.ZipTaskContent;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the file server's path service (com.weltato.fileserver.service): turns stored
 * paths (relative to the local file folder, fileserver.root) into URLs under fileserver.base-url,
 * and writes zips of stored files with java.util.zip.
 */
@Slf4j
@Service
public class FilePathService {

    /** Answer of sendZipTaskNew when the zip was written. */
    public static final String ZIP_OK = "OK";

    @Autowired
    private Config config;

    /**
     * The URL of a stored file (path segments percent-encoded, under the base URL). A blank path
     * is returned as it is, and so is a path that already is an http(s) URL.
     */
    public String GetFriendlyURLString(String path) {
        if (path == null || path.trim().isEmpty() || isHttp(path)) {
            return path;
        }
        StringBuilder sb = new StringBuilder();
        for (String segment : normalise(path).split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            sb.append('/').append(encodeSegment(segment));
        }
        return trimSlash(config.getBaseUrl()) + sb;
    }

    /** As GetFriendlyURLString(path): encoded and absolute is the only form asked for. */
    public String GetFriendlyURLString(String path, boolean encode, boolean absolute) {
        return GetFriendlyURLString(path);
    }

    /**
     * Writes the zip content.getZipFileName() (a stored path) holding each source file under its
     * entry name. Sources are stored paths, URLs under the base URL, or other http(s) URLs (then
     * downloaded). Sources that cannot be read are left out and logged. The zip is written before
     * returning (every caller asks for sync). Answers "OK", or a message starting with "FAIL" when
     * the zip could not be written.
     */
    public String sendZipTaskNew(ZipTaskContent content, boolean sync) {
        if (content == null || content.getZipFileName() == null || content.getZipFileName().trim().isEmpty()) {
            return "FAIL: no zip file name";
        }
        return writeZip(content);
    }

    /** The local file of a stored path (or of a URL under the base URL), inside the file folder. */
    public File resolve(String pathOrUrl) {
        String relative = toStoredPath(pathOrUrl);
        if (relative == null) {
            throw new IllegalArgumentException("not a stored file: " + pathOrUrl);
        }
        Path root = config.getRootDir().toPath();
        Path file = root.resolve(relative).normalize();
        if (!file.startsWith(root)) {
            throw new IllegalArgumentException("path outside the file folder: " + pathOrUrl);
        }
        return file.toFile();
    }

    /**
     * The stored path (relative to the file folder, no leading slash) of a stored path or of a
     * URL under the base URL; null for any other URL.
     */
    public String toStoredPath(String pathOrUrl) {
        String path = pathOrUrl == null ? "" : pathOrUrl.trim();
        if (isHttp(path)) {
            String base = trimSlash(config.getBaseUrl()) + "/";
            if (!path.startsWith(base)) {
                return null;
            }
            path = path.substring(base.length());
            int q = path.indexOf('?');
            if (q >= 0) {
                path = path.substring(0, q);
            }
            path = URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8);
        }
        return normalise(path);
    }

    private String writeZip(ZipTaskContent content) {
        String[] sources = content.getSourceFile() == null ? new String[0] : content.getSourceFile();
        String[] names = content.getEntryName() == null ? new String[0] : content.getEntryName();
        File zip = resolve(content.getZipFileName());
        Set<String> used = new HashSet<>();
        int written = 0;
        try {
            Files.createDirectories(zip.getParentFile().toPath());
            try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()), StandardCharsets.UTF_8)) {
                for (int i = 0; i < sources.length; i++) {
                    String source = sources[i];
                    if (source == null || source.trim().isEmpty()) {
                        continue;
                    }
                    String name = i < names.length && names[i] != null && !names[i].trim().isEmpty()
                            ? names[i] : source.substring(source.lastIndexOf('/') + 1);
                    name = uniqueEntryName(normalise(name), used);
                    try (InputStream in = open(source)) {
                        if (in == null) {
                            log.warn("zip {}: source {} not found, left out", content.getZipFileName(), source);
                            continue;
                        }
                        out.putNextEntry(new ZipEntry(name));
                        in.transferTo(out);
                        out.closeEntry();
                        written++;
                    } catch (IOException e) {
                        log.warn("zip {}: source {} cannot be read, left out: {}", content.getZipFileName(), source, e.getMessage());
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            log.error("zip {} cannot be written", content.getZipFileName(), e);
            return "FAIL: " + e.getMessage();
        }
        log.info("zip {} written with {} of {} files", content.getZipFileName(), written, sources.length);
        return ZIP_OK;
    }

    private InputStream open(String source) throws IOException {
        String stored = toStoredPath(source);
        if (stored == null) {
            byte[] bytes = HttpClientUtils.getBytes(source);
            return bytes == null ? null : new java.io.ByteArrayInputStream(bytes);
        }
        File file = resolve(stored);
        return file.isFile() ? Files.newInputStream(file.toPath()) : null;
    }

    private static String uniqueEntryName(String name, Set<String> used) {
        String candidate = name;
        int n = 1;
        while (!used.add(candidate)) {
            int dot = name.lastIndexOf('.');
            candidate = dot > name.lastIndexOf('/') ? name.substring(0, dot) + "(" + n + ")" + name.substring(dot)
                    : name + "(" + n + ")";
            n++;
        }
        return candidate;
    }

    /** Backslashes to slashes, no leading or doubled slashes. */
    static String normalise(String path) {
        String p = path.replace('\\', '/').replaceAll("/{2,}", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private static boolean isHttp(String path) {
        String p = path.trim().toLowerCase();
        return p.startsWith("http://") || p.startsWith("https://");
    }

    private static String trimSlash(String s) {
        String r = s == null ? "" : s.trim();
        while (r.endsWith("/")) {
            r = r.substring(0, r.length() - 1);
        }
        return r;
    }

    private static String encodeSegment(String segment) {
        return URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /** Copies a stream to a stored path, creating its folders. */
    public File store(InputStream in, String storedPath) throws IOException {
        File target = resolve(storedPath);
        Files.createDirectories(target.getParentFile().toPath());
        try (OutputStream out = Files.newOutputStream(target.toPath())) {
            in.transferTo(out);
        }
        return target;
    }
}
