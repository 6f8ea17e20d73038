/*
 * Groups a question DTO with pack-question, page and template ids, a relation number and extension
 * JSON.
 */
package net.weltato.question.dto;

import java.io.Serializable;

import lombok.Data;
import net.weltato.common.question.dto.CqQuestionDto;

@Data
public class OcrBizDto implements Serializable {
    long packQuestionId;

    long pageId;

    String templateId;

    String extendJson;

    long relationNumber;

    CqQuestionDto questionDto;
}
