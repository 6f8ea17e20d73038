/*
 * Builds the xxl-job executor bean from application properties, so the service can register with
 * the job admin and run its job handlers.
 */
package net.weltato.question.config;

import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The xxl-job executor that runs the service's job handlers (CallBackTaskHandler); the admin that
 * triggers them is reached at xxl.job.admin.addresses (none when blank).
 */
@Configuration
public class XxlJobConfig {

    /**
     * Every value comes from a placeholder with no default, so startup fails if any key is
     * missing; port and retention days must also parse as ints.
     */
    @Bean
    public XxlJobSpringExecutor xxlJobExecutor(@Value("${xxl.job.admin.addresses}") String adminAddresses,
                                               @Value("${xxl.job.executor.appname}") String appName,
                                               @Value("${xxl.job.executor.ip}") String ip,
                                               @Value("${xxl.job.executor.port}") int port,
                                               @Value("${xxl.job.accessToken}") String accessToken,
                                               @Value("${xxl.job.executor.logpath}") String logPath,
                                               @Value("${xxl.job.executor.logretentiondays}") int logRetentionDays) {
        // This method only configures the executor; XxlJobSpringExecutor starts itself and picks
        // up handlers through its own Spring lifecycle callbacks.
        XxlJobSpringExecutor executor = new XxlJobSpringExecutor();
        executor.setAdminAddresses(adminAddresses);
        executor.setAppName(appName);
        executor.setIp(ip);
        executor.setPort(port);
        // The token must match the one set on the admin, or calls between the admin and this
        // executor are refused.
        executor.setAccessToken(accessToken);
        executor.setLogPath(logPath);
        executor.setLogRetentionDays(logRetentionDays);
        return executor;
    }
}
