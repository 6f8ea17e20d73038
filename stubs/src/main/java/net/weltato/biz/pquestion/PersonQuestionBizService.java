package net.weltato.biz.pquestion;

import com.we.base.common.enums.question.QuestionDiffEnum;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;
import net.weltato.base.pquestion.dto.PsersonQuestionDetailDto;
import net.weltato.base.pquestion.dto.PsersonQuestionDto;
import net.weltato.base.pquestion.param.PersonQuestionBizListParam;
import net.weltato.base.pquestion.service.IPersonQuestionBaseService;
import net.weltato.biz.pquestion.param.PersonQuestionBizAddParam;
import net.weltato.biz.pquestion.param.PersonQuestionBizUpdateParam;
import net.weltato.common.question.dto.LabelDto;
import net.weltato.integration.enums.ThirdpartTypeEnum;
import net.weltato.work.service.IQuestionBizService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Stand-in for the platform's personal question business service (net.weltato.biz.pquestion): a
 * small working replacement over IPersonQuestionBaseService that lists (filtered and paged), adds,
 * updates (clearing the question's cached detail) and shows the questions it holds; the difficulty code becomes the question's label.
 */
@Service("iPersonQuestionBizService")
public class PersonQuestionBizService implements IPersonQuestionBizService {

    @Autowired
    private IPersonQuestionBaseService personQuestionBaseService;

    @Autowired
    private IQuestionBizService questionBizService;

    @Override
    public Page<PsersonQuestionDetailDto> listFilterOriginalQuestion(PersonQuestionBizListParam param, Page page, Long workId) {
        PersonQuestionBizListParam p = param == null ? new PersonQuestionBizListParam() : param;
        List<PsersonQuestionDto> all = personQuestionBaseService.listAll().stream()
                .filter(q -> workId == null || workId <= 0 || Objects.equals(q.getWorkId(), workId))
                .filter(q -> p.getCreaterId() == null || Objects.equals(q.getCreaterId(), p.getCreaterId()))
                .filter(q -> p.getSubjectId() == null || Objects.equals(q.getSubjectId(), p.getSubjectId()))
                .filter(q -> p.getTermId() == null || Objects.equals(q.getTermId(), p.getTermId()))
                .filter(q -> p.getQuestionType() == null || Objects.equals(q.getQuestionType(), p.getQuestionType()))
                .filter(q -> Util.isEmpty(p.getDiffCode()) || Objects.equals(q.getDiffCode(), p.getDiffCode()))
                .filter(q -> Util.isEmpty(p.getKeyword()) || (q.getContent() != null && q.getContent().contains(p.getKeyword())))
                .collect(Collectors.toList());
        int currentPage = page == null ? 1 : page.getCurrentPage();
        int pageSize = page == null ? 0 : page.getPageSize();
        List<PsersonQuestionDto> rows = all;
        if (pageSize > 0) {
            int from = Math.min((currentPage - 1) * pageSize, all.size());
            rows = all.subList(from, Math.min(from + pageSize, all.size()));
        }
        Page<PsersonQuestionDetailDto> result = new Page<>();
        result.setCurrentPage(currentPage);
        result.setPageSize(pageSize);
        result.setTotalCount(all.size());
        result.setList(rows.stream().map(this::detail).collect(Collectors.toList()));
        if (page != null) {
            page.setTotalCount(all.size());
        }
        return result;
    }

    @Override
    public PsersonQuestionDto add(PersonQuestionBizAddParam param) {
        PsersonQuestionDto q = new PsersonQuestionDto();
        BeanUtils.copyProperties(param, q);
        q.setCreaterId(param.getCurrentUserId());
        return personQuestionBaseService.add(q);
    }

    @Override
    public PsersonQuestionDto updateQuestion(PersonQuestionBizUpdateParam param) {
        PsersonQuestionDto q = param == null ? null : personQuestionBaseService.get(param.getId());
        if (q == null) {
            return null;
        }
        if (param.getSubjectId() != null) q.setSubjectId(param.getSubjectId());
        if (param.getWorkId() != null) q.setWorkId(param.getWorkId());
        if (param.getContent() != null) q.setContent(param.getContent());
        if (param.getImagePath() != null) q.setImagePath(param.getImagePath());
        if (param.getAnswer() != null) q.setAnswer(param.getAnswer());
        if (param.getAnalysis() != null) q.setAnalysis(param.getAnalysis());
        if (param.getQuestionType() != null) q.setQuestionType(param.getQuestionType());
        if (param.getDiffCode() != null) q.setDiffCode(param.getDiffCode());
        if (param.getScore() != null) q.setScore(param.getScore());
        personQuestionBaseService.update(q);
        questionBizService.clearQuestionCache(q.getId(), ThirdpartTypeEnum.PERSON_QUESTION.getIntKey());
        return personQuestionBaseService.get(q.getId());
    }

    @Override
    public PsersonQuestionDetailDto getDetail(long questionId) {
        PsersonQuestionDto q = personQuestionBaseService.get(questionId);
        return q == null ? null : detail(q);
    }

    private PsersonQuestionDetailDto detail(PsersonQuestionDto q) {
        PsersonQuestionDetailDto d = new PsersonQuestionDetailDto();
        BeanUtils.copyProperties(q, d);
        List<LabelDto> labels = new ArrayList<>();
        for (QuestionDiffEnum e : QuestionDiffEnum.values()) {
            if (e.getCode().equals(q.getDiffCode())) {
                LabelDto label = new LabelDto();
                label.setCode(e.getCode());
                label.setName(e.getName());
                labels.add(label);
            }
        }
        d.setLabelList(labels);
        return d;
    }
}
