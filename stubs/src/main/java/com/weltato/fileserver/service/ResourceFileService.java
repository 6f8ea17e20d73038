package com.weltato.fileserver.service;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

/**
 * Stand-in for the file server's resource service (com.weltato.fileserver.service): download and
 * thumbnail URLs of stored files. Thumbnails of images are really made (at most THUMB_WIDTH
 * pixels wide) and stored under thumbnail/ in the file folder.
 */
@Slf4j
@Service
public class ResourceFileService {

    /** Largest width of a thumbnail, in pixels. */
    public static final int THUMB_WIDTH = 200;

    private static final String THUMB_FOLDER = "thumbnail/";

    @Autowired
    private FilePathService filePathService;

    /** The public download URL of a stored file. */
    public String getFreeDownloadURL(String path) {
        return filePathService.GetFriendlyURLString(path);
    }

    /**
     * The download URL of a stored file for signed-in use; it has no query string, so a caller
     * may add one (e.g. "?base64" to get the file as base64 text).
     */
    public String getProtectDownloadURLString(String path) {
        return filePathService.GetFriendlyURLString(path);
    }

    /**
     * The URL of a thumbnail of a stored image, made on first request; for a file that is not a
     * readable image (e.g. a pdf) or is not stored, the file's own URL.
     */
    public String getThumbnail(String path) {
        if (path == null || path.trim().isEmpty()) {
            return path;
        }
        String stored = filePathService.toStoredPath(path);
        if (stored == null || !isImageName(stored)) {
            return filePathService.GetFriendlyURLString(path);
        }
        String thumbPath = THUMB_FOLDER + stored;
        try {
            File thumb = filePathService.resolve(thumbPath);
            if (!thumb.isFile() && !makeThumbnail(filePathService.resolve(stored), thumb)) {
                return filePathService.GetFriendlyURLString(path);
            }
            return filePathService.GetFriendlyURLString(thumbPath);
        } catch (IOException | RuntimeException e) {
            log.warn("thumbnail of {} not made: {}", path, e.getMessage());
            return filePathService.GetFriendlyURLString(path);
        }
    }

    private boolean makeThumbnail(File source, File thumb) throws IOException {
        if (!source.isFile()) {
            return false;
        }
        BufferedImage image = ImageIO.read(source);
        if (image == null) {
            return false;
        }
        int width = Math.min(THUMB_WIDTH, image.getWidth());
        int height = Math.max(1, (int) Math.round(image.getHeight() * (double) width / image.getWidth()));
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(image, 0, 0, width, height, java.awt.Color.WHITE, null);
        } finally {
            g.dispose();
        }
        Files.createDirectories(thumb.getParentFile().toPath());
        String name = thumb.getName();
        String format = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if ("jpeg".equals(format)) {
            format = "jpg";
        }
        return ImageIO.write(scaled, format, thumb);
    }

    private static boolean isImageName(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".bmp") || p.endsWith(".gif");
    }
}
