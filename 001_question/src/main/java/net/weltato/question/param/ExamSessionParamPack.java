package net.weltato.question.param;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 考试场次统计参数，限定在给定题包内
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ExamSessionParamPack extends ExamSessionParamBase {
    private List<Long> topicPackIds;//题包id
}
