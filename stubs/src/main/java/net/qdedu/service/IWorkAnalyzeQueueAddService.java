package net.qdedu.service;

import net.qdedu.dto.WorkAnalyzeQueueAddForm;

/**
 * Stand-in for the analytics platform's analysis queue (net.qdedu).
 */
public interface IWorkAnalyzeQueueAddService {

    /** Queues an exam for analysis; true when it was queued. */
    boolean add(WorkAnalyzeQueueAddForm form);
}
