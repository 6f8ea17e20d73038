package net.qdedu.service;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.qdedu.dto.WorkAnalyzeQueueAddForm;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the analytics platform's analysis queue (net.qdedu): a small working replacement that
 * keeps the queued requests in memory; the analysis itself is a host that is not rebuilt.
 */
@Service
public class WorkAnalyzeQueueAddService implements IWorkAnalyzeQueueAddService {

    private final ConcurrentLinkedQueue<WorkAnalyzeQueueAddForm> queue = new ConcurrentLinkedQueue<>();

    @Override
    public boolean add(WorkAnalyzeQueueAddForm form) {
        if (form == null || form.getTranscriptId() == null || form.getWorkId() == null) {
            return false;
        }
        return queue.add(form);
    }

    @Override
    public List<WorkAnalyzeQueueAddForm> list() {
        return new ArrayList<>(queue);
    }
}
