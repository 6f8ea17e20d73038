/*
 * Bundles class reports both as a flat list and as grouped entries, tagged with an int type.
 */
package net.weltato.question.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ClassReportListDto implements Serializable {
    private int type;
    private List<ClassReportDto> list;
    private List<ClassReportGroupDto> groupList;
}
