/*
 * Maps one row of the pt_topic_pack table to a JPA entity on top of BaseEntity with twenty-one
 * columns. Most fields are boxed types with initialisers, so a newly constructed instance holds
 * empty strings, zeros and an entryResult of true, while matchState, paperType, fileName, grade,
 * mathematics, schoolId, cuttingState and semester start as null. Setters store whatever they
 * receive, including null, with no checks. toString, equals and hashCode read through the getters,
 * and equals and hashCode cover every field after deferring to BaseEntity.
 */
package net.weltato.question.entity;

import com.we.core.db.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "pt_topic_pack")
public class TopicPackEntity extends BaseEntity
{
	/**
	 * The empty-string default applies only at construction; a setter call can still replace it
	 * with null, so callers cannot assume these strings are non-null.
	 */
	@Column
	private String packName = "";

	/**
	 * The 0 and 0L defaults are boxed values, and a null set later is kept; equals then treats
	 * that null as different from 0.
	 */
	@Column
	private Integer packType = 0;

	@Column
	private Long termId = 0L;

	@Column
	private Long subjectId = 0L;

	@Column
	private String publishingHouse = "";

	@Column
	private String bookCode = "";

	/**
	 * The explicit name fixes this field to the match_state column regardless of how the other
	 * columns get their names. It has no initialiser, so it starts as null, unlike entryResult.
	 */
	@Column(name = "match_state")
	private Boolean matchState;

	@Column
	private String packPath = "";

	@Column
	private String year = "";

	@Column
	private String useArea = "";

	@Column
	private Integer priority = 0;

	/**
	 * Starts as true; in hashCode this default adds Boolean.TRUE's hash of 1231, whereas false
	 * adds 1237 and null adds 0.
	 */
	@Column(name = "entry_result")
	private Boolean entryResult = true; // 录入结果

	/**
	 * No initialiser, so paperType is null until set and, unlike termId and subjectId, has no 0L
	 * fallback.
	 */
	@Column
	private Long paperType;// 试卷类型
	
	/**
	 * 来源
	 */
	@Column
	private long sourceId;
	/**
	 * 方式
	 */
	@Column
	private int inputMode;
	/**
	 * 文件名称
	 */
	@Column
	private String fileName;

	/**
	 * grade has no initialiser and starts as null, as do schoolId, cuttingState and semester
	 * below.
	 */
	@Column
	private Integer grade;
	
	/**
	 * 分科
	 */
	@Column
	private Integer mathematics;

	@Column
	private Long schoolId;

	@Column
	private Integer cuttingState;
	
	@Column
	private String semester;

	public String getPackName() {
		return this.packName;
	}

	public Integer getPackType() {
		return this.packType;
	}

	public Long getTermId() {
		return this.termId;
	}

	public Long getSubjectId() {
		return this.subjectId;
	}

	public String getPublishingHouse() {
		return this.publishingHouse;
	}

	public String getBookCode() {
		return this.bookCode;
	}

	public Boolean getMatchState() {
		return this.matchState;
	}

	public String getPackPath() {
		return this.packPath;
	}

	public String getYear() {
		return this.year;
	}

	public String getUseArea() {
		return this.useArea;
	}

	public Integer getPriority() {
		return this.priority;
	}

	public Boolean getEntryResult() {
		return this.entryResult;
	}

	public Long getPaperType() {
		return this.paperType;
	}

	/**
	 * sourceId and inputMode are primitives, so they read as 0 when never set and can never be
	 * null, unlike the boxed fields around them.
	 */
	public long getSourceId() {
		return this.sourceId;
	}

	public int getInputMode() {
		return this.inputMode;
	}

	public String getFileName() {
		return this.fileName;
	}

	public Integer getGrade() {
		return this.grade;
	}

	public Integer getMathematics() {
		return this.mathematics;
	}

	public Long getSchoolId() {
		return this.schoolId;
	}

	public Integer getCuttingState() {
		return this.cuttingState;
	}
	
	public String getSemester(){
		return this.semester;
	}

	public void setPackName(String packName) {
		this.packName = packName;
	}

	public void setPackType(Integer packType) {
		this.packType = packType;
	}

	public void setTermId(Long termId) {
		this.termId = termId;
	}

	public void setSubjectId(Long subjectId) {
		this.subjectId = subjectId;
	}

	public void setPublishingHouse(String publishingHouse) {
		this.publishingHouse = publishingHouse;
	}

	public void setBookCode(String bookCode) {
		this.bookCode = bookCode;
	}

	public void setMatchState(Boolean matchState) {
		this.matchState = matchState;
	}

	public void setPackPath(String packPath) {
		this.packPath = packPath;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setUseArea(String useArea) {
		this.useArea = useArea;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public void setEntryResult(Boolean entryResult) {
		this.entryResult = entryResult;
	}

	public void setPaperType(Long paperType) {
		this.paperType = paperType;
	}

	public void setSourceId(long sourceId) {
		this.sourceId = sourceId;
	}

	public void setInputMode(int inputMode) {
		this.inputMode = inputMode;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setGrade(Integer grade) {
		this.grade = grade;
	}

	public void setMathematics(Integer mathematics) {
		this.mathematics = mathematics;
	}

	public void setSchoolId(Long schoolId) {
		this.schoolId = schoolId;
	}

	public void setCuttingState(Integer cuttingState) {
		this.cuttingState = cuttingState;
	}
	
	public void setSemester(String semester){
		this.semester = semester;
	}

	/**
	 * Null fields print as the word null, while defaulted ones print as an empty value or 0, so
	 * the output shows which fields still hold their initial defaults and which were cleared.
	 */
	public String toString() {
		return "TopicPackEntity(packName=" + getPackName() + ", packType=" + getPackType() + ", termId=" + getTermId() + ", subjectId=" + getSubjectId() + ", publishingHouse=" + getPublishingHouse() + ", bookCode=" + getBookCode() + ", matchState=" + getMatchState() + ", packPath=" + getPackPath() + ", year=" + getYear() + ", useArea=" + getUseArea() + ", priority=" + getPriority() + ", entryResult=" + getEntryResult() + ", paperType=" + getPaperType() + ", sourceId=" + getSourceId() + ", inputMode=" + getInputMode() + ", fileName=" + getFileName() + ", grade=" + getGrade() + ", mathematics=" + getMathematics() + ", schoolId=" + getSchoolId() + ", cuttingState=" + getCuttingState() + ", semester=" + getSemester() + ")";
	}

	/**
	 * Returns false for null or any object that is not a TopicPackEntity. canEqual is asked of the
	 * other object so that a subclass narrowing it keeps equality symmetric, and BaseEntity's
	 * fields must match before this class's fields are compared.
	 */
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof TopicPackEntity))
			return false;
		TopicPackEntity other = (TopicPackEntity)o;
		if (!other.canEqual(this))
			return false;
		if (!super.equals(o))
			return false;
		// Boxed fields are compared with equals rather than ==, so two distinct Long objects
		// holding the same id still match. A null on one side matches only a null on the other,
		// and an empty string never matches null.
		Object this$packName = getPackName(); Object other$packName = other.getPackName(); if ((this$packName == null) ? (other$packName != null) : (!this$packName.equals(other$packName))) return false;  Object this$packType = getPackType(); Object other$packType = other.getPackType(); if ((this$packType == null) ? (other$packType != null) : (!this$packType.equals(other$packType))) return false;  Object this$termId = getTermId(); Object other$termId = other.getTermId(); if ((this$termId == null) ? (other$termId != null) : (!this$termId.equals(other$termId))) return false;  Object this$subjectId = getSubjectId(); Object other$subjectId = other.getSubjectId(); if ((this$subjectId == null) ? (other$subjectId != null) : (!this$subjectId.equals(other$subjectId))) return false;  Object this$publishingHouse = getPublishingHouse(); Object other$publishingHouse = other.getPublishingHouse(); if ((this$publishingHouse == null) ? (other$publishingHouse != null) : (!this$publishingHouse.equals(other$publishingHouse))) return false;  Object this$bookCode = getBookCode(); Object other$bookCode = other.getBookCode(); if ((this$bookCode == null) ? (other$bookCode != null) : (!this$bookCode.equals(other$bookCode))) return false;  Object this$matchState = getMatchState(); Object other$matchState = other.getMatchState(); if ((this$matchState == null) ? (other$matchState != null) : (!this$matchState.equals(other$matchState))) return false;  Object this$packPath = getPackPath(); Object other$packPath = other.getPackPath(); if ((this$packPath == null) ? (other$packPath != null) : (!this$packPath.equals(other$packPath))) return false;  Object this$year = getYear(); Object other$year = other.getYear(); if ((this$year == null) ? (other$year != null) : (!this$year.equals(other$year))) return false;  Object this$useArea = getUseArea(); Object other$useArea = other.getUseArea(); if ((this$useArea == null) ? (other$useArea != null) : (!this$useArea.equals(other$useArea))) return false;  Object this$priority = getPriority(); Object other$priority = other.getPriority(); if ((this$priority == null) ? (other$priority != null) : (!this$priority.equals(other$priority))) return false;  Object this$entryResult = getEntryResult(); Object other$entryResult = other.getEntryResult(); if ((this$entryResult == null) ? (other$entryResult != null) : (!this$entryResult.equals(other$entryResult))) return false;  Object this$paperType = getPaperType(); Object other$paperType = other.getPaperType(); if ((this$paperType == null) ? (other$paperType != null) : (!this$paperType.equals(other$paperType))) return false;  if (getSourceId() != other.getSourceId())
			return false;
		// The two primitive fields are compared with != directly, since they cannot be null.
		if (getInputMode() != other.getInputMode())
			return false;
		Object this$fileName = getFileName(); Object other$fileName = other.getFileName(); if ((this$fileName == null) ? (other$fileName != null) : (!this$fileName.equals(other$fileName))) return false;  Object this$grade = getGrade(); Object other$grade = other.getGrade(); if ((this$grade == null) ? (other$grade != null) : (!this$grade.equals(other$grade))) return false;  Object this$mathematics = getMathematics(); Object other$mathematics = other.getMathematics(); if ((this$mathematics == null) ? (other$mathematics != null) : (!this$mathematics.equals(other$mathematics)))
			return false;  Object this$schoolId = getSchoolId(); Object other$schoolId = other.getSchoolId(); if ((this$schoolId == null) ? (other$schoolId != null) : (!this$schoolId.equals(other$schoolId))) return false;  Object this$cuttingState = getCuttingState(); Object other$cuttingState = other.getCuttingState(); if ((this$cuttingState == null) ? (other$cuttingState != null) : (!this$cuttingState.equals(other$cuttingState))) return false;  Object this$semester = getSemester(); Object other$semester = other.getSemester(); if ((this$semester == null) ? (other$semester != null) : (!this$semester.equals(other$semester))) return false;  return true;
	}

	/**
	 * A subclass can override this to reject plain TopicPackEntity instances; equals calls it on
	 * the opposite object.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof TopicPackEntity;
	}

	/**
	 * Starts from 1, adds BaseEntity's hash and then each field in the same order as equals,
	 * multiplying by 59 at every step. Int overflow wraps around silently, which only spreads the
	 * bits further.
	 */
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		result = result * 59 + super.hashCode();
		Object $packName = getPackName(); result = result * 59 + (($packName == null) ? 0 : $packName.hashCode());
		Object $packType = getPackType(); result = result * 59 + (($packType == null) ? 0 : $packType.hashCode());
		// Long.hashCode folds the high and low halves the same way as the primitive sourceId step
		// below, so a termId of 0L and a null termId both add 0. equals still tells them apart,
		// which is allowed because only equal objects must share a hash.
		Object $termId = getTermId(); result = result * 59 + (($termId == null) ? 0 : $termId.hashCode());
		Object $subjectId = getSubjectId(); result = result * 59 + (($subjectId == null) ? 0 : $subjectId.hashCode());
		Object $publishingHouse = getPublishingHouse(); result = result * 59 + (($publishingHouse == null) ? 0 : $publishingHouse.hashCode());
		Object $bookCode = getBookCode(); result = result * 59 + (($bookCode == null) ? 0 : $bookCode.hashCode());
		Object $matchState = getMatchState(); result = result * 59 + (($matchState == null) ? 0 : $matchState.hashCode());
		Object $packPath = getPackPath(); result = result * 59 + (($packPath == null) ? 0 : $packPath.hashCode());
		Object $year = getYear(); result = result * 59 + (($year == null) ? 0 : $year.hashCode());
		Object $useArea = getUseArea(); result = result * 59 + (($useArea == null) ? 0 : $useArea.hashCode());
		Object $priority = getPriority(); result = result * 59 + (($priority == null) ? 0 : $priority.hashCode());
		Object $entryResult = getEntryResult(); result = result * 59 + (($entryResult == null) ? 0 : $entryResult.hashCode());
		Object $paperType = getPaperType(); result = result * 59 + (($paperType == null) ? 0 : $paperType.hashCode());
		long $sourceId = getSourceId();
		// Folds the long into an int: sourceId 7 adds 7, while -1 has all ones in both halves, so
		// the XOR is 0 and it adds 0.
		result = result * 59 + (int)($sourceId >>> 32L ^ $sourceId);
		// inputMode is already an int and is added as it stands.
		result = result * 59 + getInputMode();
		Object $fileName = getFileName(); result = result * 59 + (($fileName == null) ? 0 : $fileName.hashCode());
		Object $grade = getGrade(); result = result * 59 + (($grade == null) ? 0 : $grade.hashCode());
		Object $mathematics = getMathematics(); result = result * 59 + (($mathematics == null) ? 0 : $mathematics.hashCode());
		Object $schoolId = getSchoolId(); result = result * 59 + (($schoolId == null) ? 0 : $schoolId.hashCode());
		Object $cuttingState = getCuttingState(); result = result * 59 + (($cuttingState == null) ? 0 : $cuttingState.hashCode());
		Object $semester = getSemester();
		// Because every field takes part, changing any field through a setter changes the hash, so
		// an instance must not be modified while it sits in a hash-based set or map key.
		result = result * 59 + (($semester == null) ? 0 : $semester.hashCode());
		return result;
	}
}
