package net.weltato.question;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

/**
 * The service as the README starts it, on a random port, called over HTTP by the seeded teacher
 * (user 300). Every test class shares this one context, so tests make their own data.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "dubbo.protocol.port=-1", "xxl.job.executor.port=0", "fileserver.root=target/test-files"})
public abstract class ServiceTestBase {

    protected static final ObjectMapper JSON = new ObjectMapper();

    @LocalServerPort
    protected int port;

    @Autowired
    protected TestRestTemplate rest;

    protected HttpHeaders headers(MediaType type) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("X-User-Id", "300");
        if (type != null) {
            headers.setContentType(type);
        }
        return headers;
    }

    /** GET path (with its query) as the teacher; the answer's body parsed as JSON. */
    protected JsonNode get(String path) {
        return send(HttpMethod.GET, path, null, null);
    }

    /** POST a JSON body as the teacher. */
    protected JsonNode postJson(String path, Object body) {
        return send(HttpMethod.POST, path, body, MediaType.APPLICATION_JSON);
    }

    /** POST a form or multipart body (a MultiValueMap) as the teacher. */
    protected JsonNode postForm(String path, Object body, MediaType type) {
        return send(HttpMethod.POST, path, body, type);
    }

    protected JsonNode send(HttpMethod method, String path, Object body, MediaType type) {
        ResponseEntity<String> answer = rest.exchange("http://localhost:" + port + path, method,
                new HttpEntity<>(body, headers(type)), String.class);
        try {
            return answer.getBody() == null ? JSON.nullNode() : JSON.readTree(answer.getBody());
        } catch (Exception e) {
            return JSON.getNodeFactory().textNode(answer.getBody());
        }
    }
}
