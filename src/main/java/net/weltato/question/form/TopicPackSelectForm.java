/*
 * Holds request parameters bound by Spring into one object, with Lombok @Data generating
 * accessors, equals, hashCode and toString for every field.
 */
package net.weltato.question.form;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class TopicPackSelectForm {
	private Integer packType;
    private String packName;
    /**
     * Primitive int, so it reads 0 rather than null when the request leaves it out, unlike the
     * boxed fields around it.
     */
    private int inputMode; //录入模式
    private Long termId;
    private Long subjectId;
    private String bookCode;
    private Boolean matchState;
    private String keyWord;
    private Integer priority;
    private String tfCode;
    private Long paperType;
    private Integer grade;
    private Integer mathematics;
	/**
	 * The text must follow this pattern, seconds included, or binding this field fails.
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date startTime;

	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date endTime;

	private Long schoolId;

	private Long transcriptId;

	private Integer cuttingState;

	private Long classId;


}
