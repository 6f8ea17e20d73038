package net.weltato.question;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ImportResource;

import tk.mybatis.spring.annotation.MapperScan;

/**
 * Starts the question service: its controllers, services and DAOs, and the beans of stubs/.
 */
@SpringBootApplication(scanBasePackages = {"net.weltato", "net.thedu", "net.qdedu", "com.we", "com.weltato"})
@MapperScan("net.weltato.question.dao")
@ImportResource("classpath:dubbo-provider.xml")
public class Application {

    // Beans come from all five package roots, mappers only from net.weltato.question.dao, and
    // Dubbo providers from dubbo-provider.xml.
    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }
}
