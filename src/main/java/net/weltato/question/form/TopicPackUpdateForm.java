/*
 * Carries editable topic pack attributes and their page details on top of the fields inherited
 * from BaseEntity.
 */
package net.weltato.question.form;

import com.we.core.db.entity.BaseEntity;

import java.util.List;

import lombok.Data;

import net.weltato.question.dto.PackPageDetailDto;

/**
 * Lombok's generated equals and hashCode leave out the BaseEntity fields, since callSuper is not
 * set.
 */
@Data
public class TopicPackUpdateForm extends BaseEntity {
	private String packName;
	private Integer packType;
	private Long termId;
	private Long subjectId;
	private String publishingHouse;
	private String bookCode;
	private Boolean matchState;
	private String packPath;
	private String year;
	private String useArea;
	private Integer priority;
	private List<PackPageDetailDto> pageDetailDtos;
	private Boolean entryResult;
	private Long paperType;
	/**
	 * Primitive long, so an unset source reads 0 rather than null.
	 */
	private long sourceId;
	private Integer grade;
	private Integer mathematics;
	private Integer cuttingState;
	private String semester;
    /**
     * Primitive int, so it reads 0 when not supplied.
     */
    private int inputMode;//录入模式
}
