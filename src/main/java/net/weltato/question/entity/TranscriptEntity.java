/*
 * Maps one row of its table to a JPA entity on top of BaseEntity. The entity holds three long ids,
 * a string of class ids, file and archive locations, an integer status and a release time. Getters
 * and setters are direct field access. toString, equals and hashCode read through the getters and
 * cover all nine fields after BaseEntity's own.
 */
package net.weltato.question.entity;

import com.we.core.db.entity.BaseEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 成绩单
 */
@Entity
@Table(name = " pt_transcript")
public class TranscriptEntity extends BaseEntity
{

	/**
	 * @Description: 试卷包ID
	 */
	@Column
	private long topicPackId;

	/**
	 * @Description: 作业ID
	 */
	@Column
	private long workId;
	/**
	 * @Description: 学校ID
	 */
	@Column
	private long schoolId;
	/**
	 * @Description: 班级ID
	 */
	@Column
	private String classIds;

	/**
	 * @Description: 成绩单文件地址
	 */
	@Column
	private String fileUrl;

	/**
	 * fileName has no initialiser and stays null until set; like fileUrl and zipUrl it enters
	 * equals and hashCode with null treated as a value of its own.
	 */
	@Column
	private String fileName;
	/**
	 * @Description: 状态
	 */
	@Column
	private int status;
	/**
	 * @Description: 发布时间
	 */
	@Column
	private Date releaseTime;

	@Column
	private String zipUrl;

	public long getTopicPackId()
	{
		return this.topicPackId;
	}

	public long getWorkId()
	{
		return this.workId;
	}

	public long getSchoolId()
	{
		return this.schoolId;
	}

	/**
	 * The class ids are kept as one string and never parsed here, so equality compares the raw
	 * text: the same ids written in another order or spacing do not match.
	 */
	public String getClassIds()
	{
		return this.classIds;
	}

	public String getFileUrl()
	{
		return this.fileUrl;
	}

	public String getFileName()
	{
		return this.fileName;
	}

	public int getStatus()
	{
		return this.status;
	}

	/**
	 * Returns the stored Date itself, not a copy, so a caller that mutates it changes this
	 * entity's state, its equals result and its hash.
	 */
	public Date getReleaseTime()
	{
		return this.releaseTime;
	}

	public String getZipUrl()
	{
		return this.zipUrl;
	}

	public void setTopicPackId(long topicPackId)
	{
		this.topicPackId = topicPackId;
	}

	public void setWorkId(long workId)
	{
		this.workId = workId;
	}

	public void setSchoolId(long schoolId)
	{
		this.schoolId = schoolId;
	}

	public void setClassIds(String classIds)
	{
		this.classIds = classIds;
	}

	public void setFileUrl(String fileUrl)
	{
		this.fileUrl = fileUrl;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	/**
	 * Keeps the caller's Date instance rather than a copy, so later changes to that object show up
	 * in this entity.
	 */
	public void setReleaseTime(Date releaseTime)
	{
		this.releaseTime = releaseTime;
	}

	public void setZipUrl(String zipUrl)
	{
		this.zipUrl = zipUrl;
	}

	public String toString()
	{
		return "TranscriptEntity(topicPackId=" + getTopicPackId() + ", workId=" + getWorkId() + ", schoolId=" + getSchoolId() + ", classIds=" + getClassIds() + ", fileUrl=" + getFileUrl() + ", fileName=" + getFileName() + ", status=" + getStatus() + ", releaseTime=" + getReleaseTime() + ", zipUrl=" + getZipUrl() + ")";
	}

	/**
	 * Returns false for null or any non-TranscriptEntity. canEqual is called on the other object
	 * to keep equality symmetric with subclasses, and BaseEntity's fields are checked before this
	 * class's own.
	 */
	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if (!(o instanceof TranscriptEntity))
			return false;
		TranscriptEntity other = (TranscriptEntity)o;
		if (!other.canEqual(this))
			return false;
		if (!super.equals(o))
			return false;
		if (getTopicPackId() != other.getTopicPackId())
			return false;
		if (getWorkId() != other.getWorkId())
			return false;
		if (getSchoolId() != other.getSchoolId())
			return false;
		// status is a primitive compared with !=, while releaseTime goes through Date.equals,
		// which compares millisecond values.
		Object this$classIds = getClassIds(); Object other$classIds = other.getClassIds(); if ((this$classIds == null) ? (other$classIds != null) : (!this$classIds.equals(other$classIds))) return false;  Object this$fileUrl = getFileUrl(); Object other$fileUrl = other.getFileUrl(); if ((this$fileUrl == null) ? (other$fileUrl != null) : (!this$fileUrl.equals(other$fileUrl))) return false;  Object this$fileName = getFileName(); Object other$fileName = other.getFileName(); if ((this$fileName == null) ? (other$fileName != null) : (!this$fileName.equals(other$fileName))) return false;  if (getStatus() != other.getStatus())
			return false;  Object this$releaseTime = getReleaseTime(); Object other$releaseTime = other.getReleaseTime(); if ((this$releaseTime == null) ? (other$releaseTime != null) : (!this$releaseTime.equals(other$releaseTime))) return false;  Object this$zipUrl = getZipUrl(); Object other$zipUrl = other.getZipUrl(); if ((this$zipUrl == null) ? (other$zipUrl != null) : (!this$zipUrl.equals(other$zipUrl))) return false;  return true;
	}

	protected boolean canEqual(Object other) {
		return other instanceof TranscriptEntity;
	}

	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		result = result * 59 + super.hashCode();
		long $topicPackId = getTopicPackId();
		// Folds the long id into an int by XOR-ing its halves: topicPackId 12 adds 12, while
		// 4294967297 adds 0, the same as an id of 0.
		result = result * 59 + (int)($topicPackId >>> 32L ^ $topicPackId);
		long $workId = getWorkId();
		result = result * 59 + (int)($workId >>> 32L ^ $workId);
		long $schoolId = getSchoolId();
		result = result * 59 + (int)($schoolId >>> 32L ^ $schoolId);
		Object $classIds = getClassIds(); result = result * 59 + (($classIds == null) ? 0 : $classIds.hashCode());
		Object $fileUrl = getFileUrl(); result = result * 59 + (($fileUrl == null) ? 0 : $fileUrl.hashCode());
		Object $fileName = getFileName(); result = result * 59 + (($fileName == null) ? 0 : $fileName.hashCode());
		result = result * 59 + getStatus();
		// A Date's hash is derived from its millisecond value, so mutating the shared Date after
		// the entity is placed in a hash-based collection breaks lookups.
		Object $releaseTime = getReleaseTime(); result = result * 59 + (($releaseTime == null) ? 0 : $releaseTime.hashCode());
		Object $zipUrl = getZipUrl();
		result = result * 59 + (($zipUrl == null) ? 0 : $zipUrl.hashCode());
		return result;
	}
}
