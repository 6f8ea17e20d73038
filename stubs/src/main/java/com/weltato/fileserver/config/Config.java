package com.weltato.fileserver.config;

import lombok.Getter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

import java.io.File;

/**
 * Stand-in for the file server client's settings (com.weltato.fileserver.config), read from the
 * properties: the local folder that holds the files, the base URL they are served under, the
 * document service URL (a stand-in on this machine, see DocumentStubController) and the customer
 * id and key used to sign calls to it.
 */
@Getter
@Component
public class Config {

    /** Folder holding the stored files. */
    @Value("${fileserver.root:./data/files}")
    private String root;

    /** URL under which the folder is served (see com.we.core.web.StubWebMvcConfig). */
    @Value("${fileserver.base-url:http://localhost:8080/files}")
    private String baseUrl;

    /** URL of the document service. */
    @Value("${fileserver.document-url:http://localhost:8080/stub/document}")
    private String fileServerUrl;

    /** Customer id given to the document service. */
    @Value("${fileserver.customer-id:question}")
    private String customerId;

    /** Key that signs calls to the document service. */
    @Value("${fileserver.customer-key:local-key}")
    private String customerKey;

    @Getter(lombok.AccessLevel.NONE)
    @Autowired
    private Environment environment;

    /** The base URL; a port 0 in it (server.port=0, a random port) is the port the server got. */
    public String getBaseUrl() {
        return withServerPort(baseUrl);
    }

    /** The document service URL, with the server's port for a port 0 like getBaseUrl. */
    public String getFileServerUrl() {
        return withServerPort(fileServerUrl);
    }

    private String withServerPort(String url) {
        String port = environment.getProperty("local.server.port");
        return port == null || url == null ? url : url.replaceFirst("^(https?://[^/:]+):0(?=/|$)", "$1:" + port);
    }

    /** The file folder as an absolute, normalised directory. */
    public File getRootDir() {
        return new File(root).getAbsoluteFile().toPath().normalize().toFile();
    }
}
