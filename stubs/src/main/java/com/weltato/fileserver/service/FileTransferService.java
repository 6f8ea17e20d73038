package com.weltato.fileserver.service;

import com.weltato.fileserver.entity.ResultEntity;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

/**
 * Stand-in for the file server's transfer service (com.weltato.fileserver.service): "uploads" a
 * local file by copying it into the file folder (fileserver.root) at the remote path.
 */
@Slf4j
@Service
public class FileTransferService {

    @Autowired
    private FilePathService filePathService;

    /**
     * Copies the local file to the stored path remotePath, replacing a file stored there (the
     * callers always ask to overwrite). The result has a new uuid and the stored folder and name;
     * on failure its uuid is null (the reason is logged).
     */
    public ResultEntity syncUploadResult(String localPath, String remotePath, boolean overwrite) {
        ResultEntity result = new ResultEntity();
        try {
            File source = new File(localPath);
            if (!source.isFile()) {
                log.warn("local file not found: {}", localPath);
                return result;
            }
            File target = filePathService.resolve(remotePath);
            Files.createDirectories(target.getParentFile().toPath());
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);

            String normalised = remotePath.replace('\\', '/');
            int slash = normalised.lastIndexOf('/');
            result.setSave_path(slash >= 0 ? normalised.substring(0, slash) : "");
            result.setSave_file(slash >= 0 ? normalised.substring(slash + 1) : normalised);
            result.setUuid(UUID.randomUUID().toString().replace("-", ""));
        } catch (IOException | RuntimeException e) {
            log.error("upload of {} to {} failed", localPath, remotePath, e);
            result.setUuid(null);
        }
        return result;
    }
}
