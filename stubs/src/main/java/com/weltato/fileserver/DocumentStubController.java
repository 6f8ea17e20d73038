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

import javax.servlet.http.HttpServletRequest;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Stand-in for the document service (a host that is not rebuilt), served on this machine under
 * /stub/document (its URL is the setting fileserver.document-url). It checks the sign that
 * Zhldowncenter puts on the URL, stores what is posted as a file in the file folder and answers a
 * ResultJSON whose data is the stored file's URL: POST /stub/document/work-document?mode=...
 * stores the posted text (a work's content as JSON) as document/{mode}/{yyyy-MM-dd}/{uuid}.json.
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
                                   HttpServletRequest request) throws IOException {
        if (!signed(customerId, timestamp, sign)) {
            return new ResultJSON(BAD_SIGN, null);
        }
        byte[] body = request.getInputStream().readAllBytes();
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String path = "document/" + mode + "/" + day + "/" + UUID.randomUUID().toString().replace("-", "") + ".json";
        filePathService.store(new ByteArrayInputStream(body), path);
        log.info("document stand-in stored {} ({} bytes, mode {})", path, body.length, mode);
        return new ResultJSON(ResultJSON.OK, filePathService.GetFriendlyURLString(path));
    }

    private boolean signed(String customerId, String timestamp, String sign) {
        if (customerId == null || timestamp == null || sign == null) {
            return false;
        }
        return customerId.equals(config.getCustomerId())
                && sign.equalsIgnoreCase(Zhldowncenter.sign(customerId, timestamp, config.getCustomerKey()));
    }

}
