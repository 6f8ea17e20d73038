package net.qdedu.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the analytics platform's grade report service (net.qdedu), a host that is not rebuilt:
 * the liveness check answers from its input.
 */
@Service
public class GradeReportService implements IGradeReportService {

    private static final Logger log = LoggerFactory.getLogger(GradeReportService.class);

    @Override
    public boolean test(String caller) {
        log.info("grade report test from {}", caller);
        return caller != null && !caller.trim().isEmpty();
    }
}
