/*
 * Starts the whole application on a random HTTP port, with Dubbo protocol port -1 and files under
 * target/test-files, and gives subclasses three ways to call it. get, postJson and postForm all go
 * through send, which adds the X-User-Id header and turns any answer body into a JsonNode. dubbo()
 * builds one consumer on first use and keeps its references in static fields until stopConsumer
 * tears them down after each test class. runJob triggers the job executor on a port chosen before
 * the context starts. await, xls and file help with polling, building spreadsheets and uploading
 * bytes.
 */
package net.weltato.question;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.xxl.job.core.biz.ExecutorBiz;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.biz.model.TriggerParam;
import com.xxl.rpc.remoting.invoker.call.CallType;
import com.xxl.rpc.remoting.invoker.reference.XxlRpcReferenceBean;
import com.xxl.rpc.remoting.invoker.route.LoadBalance;
import com.xxl.rpc.remoting.net.impl.netty_http.client.NettyHttpClient;
import com.xxl.rpc.serialize.impl.HessianSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import net.thedu.question.dubbo.service.IPackQuestionsBizDubboService;
import net.thedu.question.dubbo.service.ITopicPackBizDubboService;
import net.weltato.question.service.IStudentReportDubboService;

import org.apache.dubbo.config.ApplicationConfig;
import org.apache.dubbo.config.ReferenceConfig;
import org.apache.dubbo.config.bootstrap.DubboBootstrap;
import org.apache.dubbo.config.spring.ServiceBean;
import org.apache.dubbo.rpc.model.FrameworkModel;
import org.junit.jupiter.api.AfterAll;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.context.ApplicationContext;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The service as the README starts it, on free ports, called over HTTP by the seeded teacher
 * (user 300), by a Dubbo consumer and through the job executor's port. Every test class shares this
 * one context, so tests make their own data.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "dubbo.protocol.port=-1", "fileserver.root=target/test-files"})
public abstract class ServiceTestBase {

    // A plain mapper for parsing answers, separate from the application's own configured one.
    protected static final ObjectMapper JSON = new ObjectMapper();

    // Picked during static initialization, before Spring starts, so executorPort can pass it to
    // the executor and runJob can reach that same port.
    private static final int EXECUTOR_PORT = freePort();

    // One reference per provider interface; it is filled together with consumerModel and emptied
    // by stopConsumer.
    private static final Map<Class<?>, ReferenceConfig<?>> REFERENCES = new HashMap<>();

    // Null until dubbo() first runs. A separate FrameworkModel keeps the test consumer's Dubbo
    // state apart from the application's provider side.
    private static FrameworkModel consumerModel;

    @LocalServerPort
    protected int port;

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    private ApplicationContext context;

    // Runs before the context is created, so the executor binds the port chosen above.
    @DynamicPropertySource
    static void executorPort(DynamicPropertyRegistry registry) {
        registry.add("xxl.job.executor.port", () -> EXECUTOR_PORT);
    }

    private static int freePort() {
        // Port 0 makes the system pick a free port, and closing the socket at the end of try
        // releases it for the executor. The checked exception is rethrown unchecked because this
        // runs from a static initializer.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    protected HttpHeaders headers(MediaType type) {
        HttpHeaders headers = new HttpHeaders();
        // Every request acts as user 300. A null type leaves Content-Type unset, as a GET needs.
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
        // TestRestTemplate returns error statuses as answers instead of throwing, so a failed
        // call's body is parsed too.
        ResponseEntity<String> answer = rest.exchange("http://localhost:" + port + path, method,
                new HttpEntity<>(body, headers(type)), String.class);
        try {
            // A missing body becomes a null node, which tests check with isNull. A body that isn't
            // JSON, such as plain text, becomes a text node, so asText still works on it.
            return answer.getBody() == null ? JSON.nullNode() : JSON.readTree(answer.getBody());
        } catch (Exception e) {
            return JSON.getNodeFactory().textNode(answer.getBody());
        }
    }

    /**
     * A Dubbo reference to one of the service's providers, by direct URL on the port they were
     * exported on, made as the README tells a consumer: no metadata service of its own
     * (register-consumer=false), a long timeout and no retries.
     */
    @SuppressWarnings("unchecked")
    protected synchronized <T> T dubbo(Class<T> api) {
        if (consumerModel == null) {
            // The URL uses the port of whichever exported ServiceBean comes first, and all three
            // interfaces are called on that port. next() throws if nothing is exported.
            ServiceBean<?> exported = context.getBeansOfType(ServiceBean.class).values().iterator().next();
            String url = "dubbo://127.0.0.1:" + exported.getExportedUrls().get(0).getPort();
            consumerModel = new FrameworkModel();
            ApplicationConfig app = new ApplicationConfig("question-test-consumer");
            // With QoS disabled, this second application does not open a QoS server of its own.
            app.setQosEnable(false);
            app.setRegisterConsumer(false);
            DubboBootstrap bootstrap = DubboBootstrap.newInstance(consumerModel).application(app);
            // Only these three interfaces get references; asking for any other interface finds
            // null in the map and throws.
            for (Class<?> type : List.of(ITopicPackBizDubboService.class, IPackQuestionsBizDubboService.class,
                    IStudentReportDubboService.class)) {
                ReferenceConfig<Object> reference = new ReferenceConfig<>();
                reference.setInterface(type);
                reference.setUrl(url);
                reference.setTimeout(10000);
                reference.setRetries(0);
                bootstrap.reference(reference);
                REFERENCES.put(type, reference);
            }
            // Called after every reference is registered, so all three are set up in one start.
            bootstrap.start();
        }
        return ((ReferenceConfig<T>) REFERENCES.get(api)).get();
    }

    // Runs after each test class. Clearing the model and the map makes the next class build a
    // fresh consumer against the same shared context.
    @AfterAll
    static synchronized void stopConsumer() {
        if (consumerModel != null) {
            consumerModel.destroy();
            consumerModel = null;
            REFERENCES.clear();
        }
    }

    /** Triggers a job handler by name through the executor's port, as the xxl-job admin does. */
    protected ReturnT<String> runJob(String handler) throws Exception {
        // Builds a new client on every call: HTTP over Netty with Hessian encoding, synchronous, a
        // 3 s timeout, aimed at the executor port.
        XxlRpcReferenceBean reference = new XxlRpcReferenceBean();
        reference.setClient(NettyHttpClient.class);
        reference.setSerializer(HessianSerializer.class);
        reference.setCallType(CallType.SYNC);
        reference.setLoadBalance(LoadBalance.ROUND);
        reference.setIface(ExecutorBiz.class);
        reference.setTimeout(3000);
        reference.setAddress("127.0.0.1:" + EXECUTOR_PORT);
        // Job id 1 with no parameters. The BEAN glue type makes the executor look the handler up
        // by name, and the nanoTime log id differs on each call.
        TriggerParam trigger = new TriggerParam();
        trigger.setJobId(1);
        trigger.setExecutorHandler(handler);
        trigger.setExecutorParams("");
        trigger.setExecutorBlockStrategy("SERIAL_EXECUTION");
        trigger.setGlueType("BEAN");
        trigger.setLogId(System.nanoTime());
        trigger.setLogDateTime(System.currentTimeMillis());
        return ((ExecutorBiz) reference.getObject()).run(trigger);
    }

    /** Waits up to 30 s for the condition. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // 300 polls 100 ms apart make the 30 s. The loop stops as soon as the condition holds, and
        // the final check makes a timeout fail the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    /** An .xls workbook, one String[][] (header row first) a sheet. */
    protected static byte[] xls(String[][]... sheets) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Sheet s is named s plus its index, and cell [r][c] goes to row r, column c as text; rows
        // may differ in length. write must come before close, and the bytes are taken only after
        // both.
        WritableWorkbook workbook = Workbook.createWorkbook(out);
        for (int s = 0; s < sheets.length; s++) {
            WritableSheet sheet = workbook.createSheet("s" + s, s);
            for (int r = 0; r < sheets[s].length; r++) {
                for (int c = 0; c < sheets[s][r].length; c++) {
                    sheet.addCell(new Label(c, r, sheets[s][r][c]));
                }
            }
        }
        workbook.write();
        workbook.close();
        return out.toByteArray();
    }

    /** A multipart form holding the bytes as its "file". */
    protected static MultiValueMap<String, Object> file(byte[] bytes, String name) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // A plain ByteArrayResource has no filename, so the part would carry none; the override
        // supplies name.
        form.add("file", new ByteArrayResource(bytes) {
            @Override
            public String getFilename() {
                return name;
            }
        });
        return form;
    }
}
