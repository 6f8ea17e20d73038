/*
 * Adds page detail entries and a file path to the inherited topic pack fields for adding a pack.
 */
package net.weltato.question.form;

import java.util.List;

import lombok.Data;
import net.weltato.question.dto.PackPageDetailDto;
import net.weltato.question.dto.TopicPackDto;

@Data
public class TopicPackAddForm extends TopicPackDto {

    private List<PackPageDetailDto> pageDetailDtos;

    private String filePath;
}
