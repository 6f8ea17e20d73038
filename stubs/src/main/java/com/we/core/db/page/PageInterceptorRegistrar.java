package com.we.core.db.page;

import java.util.List;

import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the platform's framework paging setup (com.we.core.db): adds {@link PageInterceptor}
 * to every SqlSessionFactory once all singletons exist, i.e. after PageHelper's starter has added
 * its own interceptor (in its afterPropertiesSet). MyBatis runs the last added interceptor first,
 * so the Page argument is turned into PageHelper's page before PageHelper looks for one.
 */
@Component
public class PageInterceptorRegistrar implements SmartInitializingSingleton {

    private final ObjectProvider<List<SqlSessionFactory>> sqlSessionFactories;

    public PageInterceptorRegistrar(ObjectProvider<List<SqlSessionFactory>> sqlSessionFactories) {
        this.sqlSessionFactories = sqlSessionFactories;
    }

    @Override
    public void afterSingletonsInstantiated() {
        List<SqlSessionFactory> factories = sqlSessionFactories.getIfAvailable();
        if (factories == null) {
            return;
        }
        for (SqlSessionFactory factory : factories) {
            Configuration configuration = factory.getConfiguration();
            boolean present = false;
            boolean helper = false;
            for (Interceptor interceptor : configuration.getInterceptors()) {
                present |= interceptor instanceof PageInterceptor;
                helper |= interceptor instanceof com.github.pagehelper.PageInterceptor;
            }
            // PageHelper's starter waits for MyBatis' own auto-configuration, not tk's, so its
            // condition on a SqlSessionFactory can fail: then PageHelper's interceptor is added here.
            if (!helper) {
                com.github.pagehelper.PageInterceptor pageHelper = new com.github.pagehelper.PageInterceptor();
                pageHelper.setProperties(new java.util.Properties());
                configuration.addInterceptor(pageHelper);
            }
            if (!present) {
                configuration.addInterceptor(new PageInterceptor());
            }
        }
    }
}
