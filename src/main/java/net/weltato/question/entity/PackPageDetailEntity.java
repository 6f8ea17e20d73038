/*
 * JPA-annotated entity for one page of a topic pack, stored in pt_page_detail; Lombok generates
 * its accessors, and equality includes BaseEntity fields.
 */
package net.weltato.question.entity;

import com.we.core.db.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * templateId starts as an empty string, so a newly built entity never holds null there;
 * scalingRatio is kept as text.
 */
@Entity
@Table(name = "pt_page_detail")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class PackPageDetailEntity extends BaseEntity {
   //路径
    @Column
    private String pagePath;
    //排序号
    @Column
    private Integer pageNum;
    //文库id
    @Column
    private Long topicPackId;
    //模板id
    @Column
    private String templateId="";
    //页面别名
    @Column
    private String name;
    //页面比例
    @Column
    private String scalingRatio;
}
