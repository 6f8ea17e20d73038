package com.we.core.web;

import com.we.sso.client.SsoInterceptor;
import com.weltato.fileserver.FileBase64Interceptor;
import com.weltato.fileserver.config.Config;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import java.net.URI;
import java.util.List;

/**
 * Stand-in for the platform web layer's set-up (com.we.core.web): registers the sign-in
 * stand-in (SsoInterceptor, on every controller), the binding of Page arguments for @Pagination,
 * and serves the file folder (fileserver.root) as static files under the path of
 * fileserver.base-url (default /files/**), with "?base64" answered by FileBase64Interceptor.
 */
@Configuration
public class StubWebMvcConfig implements WebMvcConfigurer {

    @Autowired
    private SsoInterceptor ssoInterceptor;

    @Autowired
    private FileBase64Interceptor fileBase64Interceptor;

    @Autowired
    private Config config;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(ssoInterceptor).addPathPatterns("/**").excludePathPatterns("/error", filesPattern());
        registry.addInterceptor(fileBase64Interceptor).addPathPatterns(filesPattern());
    }

    @Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> resolvers) {
        resolvers.add(new PageArgumentResolver());
    }

    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        String location = config.getRootDir().toURI().toString();
        if (!location.endsWith("/")) {
            location = location + "/";
        }
        registry.addResourceHandler(filesPattern()).addResourceLocations(location);
    }

    /** The URL pattern of the served files, from the path of fileserver.base-url. */
    private String filesPattern() {
        String path = URI.create(config.getBaseUrl()).getPath();
        if (path == null || path.isEmpty() || "/".equals(path)) {
            path = "/files";
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path + "/**";
    }
}
