package net.weltato.question;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

class StartTest extends ServiceTestBase {

    @Test
    void serviceAnswersTheSignedInTeacherAndRefusesAnUnknownCaller() {
        assertEquals(true, get("/topic-bank/grade-report/test").asBoolean());
        ResponseEntity<String> anonymous = rest.exchange("http://localhost:" + port + "/topic-bank/pack/list",
                HttpMethod.GET, null, String.class);
        assertEquals(401, anonymous.getStatusCodeValue());
    }
}
