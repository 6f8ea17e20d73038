package net.weltato.question.param;

/**
 * 考试场次统计参数（题包服务层），按属性名复制为 ExamSessionParamBase 后统计
 */
public class ExamSessionParamPack extends ExamSessionParamBase {
}
