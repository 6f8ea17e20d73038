/*
 * A lookup key that pairs a third-party question id with its third-party type.
 */
package net.weltato.question.param;

import java.io.Serializable;

import lombok.Data;

/**
 * 举一反三参数：按第三方试题查找本平台试题
 */
@Data
public class LearnByAnalogyParam implements Serializable {

    private String thirdPartyId;//第三方试题id

    private Integer thirdPartyType;//第三方类型
}
