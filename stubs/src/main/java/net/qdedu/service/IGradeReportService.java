package net.qdedu.service;

/**
 * Stand-in for the analytics platform's grade report service (net.qdedu).
 */
public interface IGradeReportService {

    /** Liveness check: true when the caller names itself. */
    boolean test(String caller);
}
