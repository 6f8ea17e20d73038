package net.weltato.question.dto;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 报告内容配置-内容组字典
 */
@Data
public class ReportContentGroupDictDto implements Serializable {
    private long id;
    private int groupCode;//内容组code
    private String groupName;//内容组名称
    private int reportType;//报告类型(1适合家长 2全部)
    private int sort;//排序
    private long createrId;
    private Date createTime;
    private Date updateTime;
    private boolean deleteMark;
    private long appId;
}
