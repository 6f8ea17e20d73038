/*
 * Maps one row of the pt_student_report table to a JPA entity on top of BaseEntity, holding six
 * numeric ids, two path and name pairs and an integer status. Getters and setters read and write
 * the fields directly with no checks. toString, equals and hashCode all read through the same
 * getters. equals and hashCode first defer to BaseEntity and then cover every field of this class,
 * so any setter call changes the entity's hash.
 */
package net.weltato.question.entity;

import com.we.core.db.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "pt_student_report")
public class StudentReportEntity extends BaseEntity
{

	/**
	 * The six ids are primitive longs, so an id that was never set reads as 0, and no value can
	 * mark an id as absent apart from 0.
	 */
	@Column
	private long termId;

	@Column
	private long subjectId;

	@Column
	private long packId;

	@Column
	private long transcriptId;

	@Column
	private long classId;

	@Column
	private long studentId;

	/**
	 * The four string columns start as null until a setter fills them; equals and hashCode handle
	 * null as a value of its own.
	 */
	@Column
	private String filePath;

	@Column
	private String fileName;

	@Column
	private String docPath;

	@Column
	private String docName;

	@Column
	private int status;

	public long getTermId()
	{
		return this.termId;
	}

	public long getSubjectId()
	{
		return this.subjectId;
	}

	public long getPackId()
	{
		return this.packId;
	}

	public long getTranscriptId()
	{
		return this.transcriptId;
	}

	public long getClassId()
	{
		return this.classId;
	}

	public long getStudentId()
	{
		return this.studentId;
	}

	public String getFilePath()
	{
		return this.filePath;
	}

	public String getFileName()
	{
		return this.fileName;
	}

	public String getDocPath()
	{
		return this.docPath;
	}

	public String getDocName()
	{
		return this.docName;
	}

	public int getStatus()
	{
		return this.status;
	}

	public void setTermId(long termId)
	{
		this.termId = termId;
	}

	public void setSubjectId(long subjectId)
	{
		this.subjectId = subjectId;
	}

	public void setPackId(long packId)
	{
		this.packId = packId;
	}

	public void setTranscriptId(long transcriptId)
	{
		this.transcriptId = transcriptId;
	}

	public void setClassId(long classId)
	{
		this.classId = classId;
	}

	public void setStudentId(long studentId)
	{
		this.studentId = studentId;
	}

	public void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public void setDocPath(String docPath)
	{
		this.docPath = docPath;
	}

	public void setDocName(String docName)
	{
		this.docName = docName;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public String toString()
	{
		// Concatenation prints a null path or name as the word null, so toString does not throw on
		// a partly filled entity.
		return "StudentReportEntity(termId=" + getTermId() + ", subjectId=" + getSubjectId() + ", packId=" + getPackId() + ", transcriptId=" + getTranscriptId() + ", classId=" + getClassId() + ", studentId=" + getStudentId() + ", filePath=" + getFilePath() + ", fileName=" + getFileName() + ", docPath=" + getDocPath() + ", docName=" + getDocName() + ", status=" + getStatus() + ")";
	}

	/**
	 * Returns false for null or for any non-StudentReportEntity, because instanceof is false for
	 * both. canEqual is called on the other object so that a subclass narrowing canEqual refuses
	 * equality from either side, which keeps equals symmetric.
	 */
	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if (!(o instanceof StudentReportEntity))
			return false;
		StudentReportEntity other = (StudentReportEntity)o;
		if (!other.canEqual(this))
			return false;
		if (!super.equals(o))
			return false;
		if (getTermId() != other.getTermId())
			return false;
		if (getSubjectId() != other.getSubjectId())
			return false;
		if (getPackId() != other.getPackId())
			return false;
		if (getTranscriptId() != other.getTranscriptId())
			return false;
		if (getClassId() != other.getClassId())
			return false;
		if (getStudentId() != other.getStudentId())
			return false;
		// Two null strings count as equal, but null and an empty string do not, and string
		// comparison is exact and case-sensitive.
		Object this$filePath = getFilePath(); Object other$filePath = other.getFilePath(); if ((this$filePath == null) ? (other$filePath != null) : (!this$filePath.equals(other$filePath))) return false;  Object this$fileName = getFileName(); Object other$fileName = other.getFileName(); if ((this$fileName == null) ? (other$fileName != null) : (!this$fileName.equals(other$fileName))) return false;  Object this$docPath = getDocPath(); Object other$docPath = other.getDocPath(); if ((this$docPath == null) ? (other$docPath != null) : (!this$docPath.equals(other$docPath))) return false;  Object this$docName = getDocName(); Object other$docName = other.getDocName(); if ((this$docName == null) ? (other$docName != null) : (!this$docName.equals(other$docName))) return false;  if (getStatus() != other.getStatus())
			return false;  return true;
	}

	protected boolean canEqual(Object other) {
		return other instanceof StudentReportEntity;
	}

	/**
	 * Each step multiplies the running result by 59 and adds one field's share, using the same
	 * fields as equals, so equal entities always get equal hashes.
	 */
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		result = result * 59 + super.hashCode();
		long $termId = getTermId();
		// A long is folded to an int by XOR-ing its high and low halves: termId 5 gives 5, while
		// 4294967297 (high half 1, low half 1) gives 0, the same as termId 0.
		result = result * 59 + (int)($termId >>> 32L ^ $termId);
		long $subjectId = getSubjectId();
		result = result * 59 + (int)($subjectId >>> 32L ^ $subjectId);
		long $packId = getPackId();
		result = result * 59 + (int)($packId >>> 32L ^ $packId);
		long $transcriptId = getTranscriptId();
		result = result * 59 + (int)($transcriptId >>> 32L ^ $transcriptId);
		long $classId = getClassId();
		result = result * 59 + (int)($classId >>> 32L ^ $classId);
		long $studentId = getStudentId();
		result = result * 59 + (int)($studentId >>> 32L ^ $studentId);
		// A null string adds 0, which matches the null rule in equals.
		Object $filePath = getFilePath(); result = result * 59 + (($filePath == null) ? 0 : $filePath.hashCode());
		Object $fileName = getFileName(); result = result * 59 + (($fileName == null) ? 0 : $fileName.hashCode());
		Object $docPath = getDocPath(); result = result * 59 + (($docPath == null) ? 0 : $docPath.hashCode());
		Object $docName = getDocName(); result = result * 59 + (($docName == null) ? 0 : $docName.hashCode());
		result = result * 59 + getStatus();
		return result;
	}
}
