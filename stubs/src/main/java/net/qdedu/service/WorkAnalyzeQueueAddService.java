package net.qdedu.service;

import com.we.biz.submit.form.QuestionBizCommitForm;
import com.we.biz.submit.form.StudentBizCommitForm;
import com.we.biz.submit.service.ISubmitBizService;
import com.we.core.common.util.JsonUtil;
import com.weltato.fileserver.config.Config;
import com.weltato.fileserver.dt.ResultJSON;
import com.weltato.fileserver.util.HttpUtil;
import com.weltato.fileserver.util.Zhldowncenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.qdedu.dto.WorkAnalyzeQueueAddForm;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the analytics platform's analysis queue (net.qdedu): a small working replacement that
 * keeps the queued requests in memory; the analysis itself is a host that is not rebuilt. When a
 * request asks for the PDF and/or Word report, the report (each release's submitted scores) is
 * posted to the document service in mode "pdf" / "doc" and the URL it answers is kept on
 * the request (pdfUrl, docUrl).
 */
@Service
public class WorkAnalyzeQueueAddService implements IWorkAnalyzeQueueAddService {

    private final ConcurrentLinkedQueue<WorkAnalyzeQueueAddForm> queue = new ConcurrentLinkedQueue<>();

    @Autowired
    private ISubmitBizService submitBizService;

    @Autowired
    private Config config;

    @Override
    public boolean add(WorkAnalyzeQueueAddForm form) {
        if (form == null || form.getTranscriptId() == null || form.getWorkId() == null) {
            return false;
        }
        if (form.isSavePdf() || form.isSaveDoc()) {
            String report = JsonUtil.toJson(report(form));
            if (form.isSavePdf()) {
                form.setPdfUrl(post("pdf", report));
            }
            if (form.isSaveDoc()) {
                form.setDocUrl(post("doc", report));
            }
        }
        return queue.add(form);
    }

    @Override
    public List<WorkAnalyzeQueueAddForm> list() {
        return new ArrayList<>(queue);
    }

    /** For each release, each student's total score as submitted. */
    private Map<String, Object> report(WorkAnalyzeQueueAddForm form) {
        Map<String, Object> report = new LinkedHashMap<>();
        Map<Long, Map<Long, Double>> releases = new LinkedHashMap<>();
        for (Long releaseId : form.getReleaseIdList() == null ? new ArrayList<Long>() : form.getReleaseIdList()) {
            Map<Long, Double> scores = new LinkedHashMap<>();
            for (StudentBizCommitForm work : submitBizService.listByReleaseId(releaseId)) {
                double total = 0;
                if (work.getQuestionBizCommitFormList() != null) {
                    for (QuestionBizCommitForm q : work.getQuestionBizCommitFormList()) {
                        if (q.getExtPro() != null && q.getExtPro().getGainScore() != null) {
                            total += q.getExtPro().getGainScore();
                        }
                    }
                }
                scores.put(work.getStudentId(), total);
            }
            releases.put(releaseId, scores);
        }
        report.put("scores", releases);
        return report;
    }

    /** Posts the report to the document service; the URL it answers, or null when it made none. */
    private String post(String mode, String report) {
        Zhldowncenter center = new Zhldowncenter(config.getCustomerId(), config.getCustomerKey(), config.getFileServerUrl());
        String answer = HttpUtil.PostStringToServer(center.GetWorkDocumentURL(mode, "", ""), report);
        ResultJSON json = answer == null || answer.isEmpty() ? null : JsonUtil.fromJson(answer, ResultJSON.class);
        return json == null || json.getCode() != ResultJSON.OK || json.getData() == null ? null : String.valueOf(json.getData());
    }
}
