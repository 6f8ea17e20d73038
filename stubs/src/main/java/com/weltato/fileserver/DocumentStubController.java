package com.weltato.fileserver;

import com.we.sso.client.annotation.NotSSo;
import com.weltato.fileserver.config.Config;
import com.weltato.fileserver.dt.ResultJSON;
import com.weltato.fileserver.service.FilePathService;
import com.weltato.fileserver.util.Zhldowncenter;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

import javax.servlet.http.HttpServletRequest;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Stand-in for the document service (a host that is not rebuilt), served on this machine under
 * /stub/document (its URL is the setting fileserver.document-url). It checks the sign that
 * Zhldowncenter puts on the URL, stores what is posted as a file in the file folder and answers a
 * ResultJSON whose data is the stored file's URL.
 * <ul>
 * <li>POST /stub/document/work-document?mode=...: the posted text (a work's content as JSON) is
 * stored as document/{mode}/{yyyy-MM-dd}/{uuid}.json (or {fileName} when given).</li>
 * <li>POST /stub/document/upload?path=...: the posted file (multipart part "file", or the raw
 * body) is stored at path.</li>
 * </ul>
 */
@Slf4j
@NotSSo
@RestController
@RequestMapping("/stub/document")
public class DocumentStubController {

    /** Code answered when the sign does not match. */
    public static final int BAD_SIGN = 401;

    @Autowired
    private Config config;

    @Autowired
    private FilePathService filePathService;

    @PostMapping("/work-document")
    public ResultJSON workDocument(@RequestParam String mode,
                                   @RequestParam(required = false) String customerId,
                                   @RequestParam(required = false) String timestamp,
                                   @RequestParam(required = false) String sign,
                                   @RequestParam(required = false) String fileName,
                                   HttpServletRequest request) throws IOException {
        if (!signed(customerId, timestamp, sign)) {
            return new ResultJSON(BAD_SIGN, "sign does not match", null);
        }
        byte[] body = request.getInputStream().readAllBytes();
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String name = fileName != null && !fileName.trim().isEmpty()
                ? fileName.trim() : UUID.randomUUID().toString().replace("-", "") + ".json";
        String path = "document/" + mode + "/" + day + "/" + name;
        filePathService.store(new ByteArrayInputStream(body), path);
        log.info("document stand-in stored {} ({} bytes, mode {})", path, body.length, mode);
        return new ResultJSON(ResultJSON.OK, "OK", filePathService.GetFriendlyURLString(path));
    }

    @PostMapping("/upload")
    public ResultJSON upload(@RequestParam String path,
                             @RequestParam(required = false) String customerId,
                             @RequestParam(required = false) String timestamp,
                             @RequestParam(required = false) String sign,
                             HttpServletRequest request) throws IOException {
        if (!signed(customerId, timestamp, sign)) {
            return new ResultJSON(BAD_SIGN, "sign does not match", null);
        }
        InputStream in;
        if (request instanceof MultipartHttpServletRequest
                && ((MultipartHttpServletRequest) request).getFile("file") != null) {
            MultipartFile file = ((MultipartHttpServletRequest) request).getFile("file");
            in = file.getInputStream();
        } else {
            in = request.getInputStream();
        }
        try (InputStream body = in) {
            filePathService.store(body, path);
        }
        log.info("document stand-in stored upload {}", path);
        return new ResultJSON(ResultJSON.OK, "OK", filePathService.GetFriendlyURLString(path));
    }

    private boolean signed(String customerId, String timestamp, String sign) {
        if (customerId == null || timestamp == null || sign == null) {
            return false;
        }
        return customerId.equals(config.getCustomerId())
                && sign.equalsIgnoreCase(Zhldowncenter.sign(customerId, timestamp, config.getCustomerKey()));
    }

}
