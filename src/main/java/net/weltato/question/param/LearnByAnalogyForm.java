/*
 * Bundles the three inputs that ITopicPackOcrBizService.learnByAnalogy takes: the third-party
 * recommendation query, the condition under which recommended questions are saved, and the master
 * question whose existing relations decide which recommendations are marked.
 */
package net.weltato.question.param;

import com.we.thirdparty.youdao.params.question.LearnByAnalogyParam;

import java.io.Serializable;

import lombok.Data;
import net.weltato.common.question.param.ThirdPartyConditionForm;

/**
 * 举一反三表单：第三方推荐参数、保存条件和母题
 */
@Data
public class LearnByAnalogyForm implements Serializable {

    private LearnByAnalogyParam learnByAnalogyParam;//第三方举一反三参数

    private ThirdPartyConditionForm thirdPartyConditionForm;//保存推荐试题的条件

    private Long masterId;//母题（组题）id
}
