package net.qdedu.service;

import java.util.concurrent.ConcurrentLinkedQueue;

import net.qdedu.dto.WorkAnalyzeQueueAddForm;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the analytics platform's analysis queue (net.qdedu): it keeps the queued requests in
 * memory; the analysis and its reports are a host that is not rebuilt.
 */
@Service
public class WorkAnalyzeQueueAddService implements IWorkAnalyzeQueueAddService {

    private final ConcurrentLinkedQueue<WorkAnalyzeQueueAddForm> queue = new ConcurrentLinkedQueue<>();

    @Override
    public boolean add(WorkAnalyzeQueueAddForm form) {
        return form != null && queue.add(form);
    }
}
