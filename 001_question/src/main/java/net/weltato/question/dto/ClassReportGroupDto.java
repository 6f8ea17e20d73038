package net.weltato.question.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 按内容组分组的班级报告
 */
@Data
public class ClassReportGroupDto implements Serializable {
    private long contentGroupId;//内容组id
    private String groupName;//分组名称
    private String classIds;//分组内班级id
    private List<ClassReportDto> list;//分组内班级报告
}
