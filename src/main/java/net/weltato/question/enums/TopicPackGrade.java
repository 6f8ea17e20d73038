/*
 * Defines the grades a topic pack can target: each constant pairs an integer key with a Chinese
 * grade name. The static lookups scan every constant to map a key to its name or a name to its
 * key, returning null on no match. getGrade picks constants by school stage and wraps each in the
 * nested Grade holder, which copies the key and name into public fields.
 */
package net.weltato.question.enums;

import com.we.core.common.enums.IEnum;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 
 * @description:套题包适用年级枚举
 */
public enum TopicPackGrade implements IEnum 
{
	/**
	 * Keys jump between stages: primary uses 1 to 6, middle school 11 to 13 and high school 21 to
	 * 23, so keys are not consecutive.
	 */
	PRIMARY_SCHOOL_GRADE_ONE(1,"一年级"),
	PRIMARY_SCHOOL_GRADE_TWO(2,"二年级"),
	PRIMARY_SCHOOL_GRADE_THREE(3,"三年级"),
	PRIMARY_SCHOOL_GRADE_FOUR(4,"四年级"),
	PRIMARY_SCHOOL_GRADE_FIVE(5,"五年级"),
	PRIMARY_SCHOOL_GRADE_SIX(6,"六年级"),
	MIDDLE_SCHOOL_GRADE_ONE(11,"七年级"),
	MIDDLE_SCHOOL_GRADE_TWO(12,"八年级"),
	MIDDLE_SCHOOL_GRADE_THREE(13,"九年级"),
	HIGH_SCHOOL_GRADE_ONE(21,"高一"),
	HIGH_SCHOOL_GRADE_TWO(22,"高二"),
	HIGH_SCHOOL_GRADE_THREE(23,"高三");
	
	
	private TopicPackGrade(int key, String value) 
	{
		this.key = key;
		this.value = value;
	}

	private int key;

	private String value;
	
	/**
	 * @comment 重写toString方法
	 */
	@Override
	public String toString() 
	{
		// Delegates to Enum.toString, so the result is the constant name (for example
		// HIGH_SCHOOL_GRADE_ONE), not the grade name.
		return super.toString();
	}
	
	/**
	 * The int key is returned as a String. getValue therefore compares text, so code 12 becomes
	 * "12" and matches MIDDLE_SCHOOL_GRADE_TWO.
	 */
	public String key() 
	{
		return String.valueOf(key);
	}

	public String value() 
	{
		return value;
	}
	
	/**
	 * 通过key获取value
	 * @param code
	 * @return String
	 */
	public static String getValue( int code )
	{
		TopicPackGrade[] types = TopicPackGrade.values();
		for (TopicPackGrade type : types) 
		{
			if(type.key().equals(String.valueOf(code)))
			{
				return type.value(); 
			}
		}
		// Any unlisted code, such as 7 or 14, falls through to null.
		return null;
	}
	
	/**
	 * 通过value获取key
	 */
	public static Integer getKey( String param )
	{
		TopicPackGrade[] types = TopicPackGrade.values();
		for (TopicPackGrade type : types) 
		{
			// Calling equals on the constant's value means a null param never matches and yields
			// null rather than throwing.
			if(type.value().equals(param))
			{
				return Integer.parseInt(type.key());
			}
		}
		return null;
	}
	
	/** 根据学段获取相应的年级列表
	 * @param termId
	 * @return
	 */
	public static List<Grade> getGrade(int termId)
	{
		List<Grade> list = new ArrayList<>();
		// termId 1, 2 and 3 select one stage. Any other value, such as 0, adds all twelve grades
		// in declaration order.
		switch(termId)
		{
			case 1 : //小学
				list.add(new Grade(TopicPackGrade.PRIMARY_SCHOOL_GRADE_ONE));
				list.add(new Grade(TopicPackGrade.PRIMARY_SCHOOL_GRADE_TWO));
				list.add(new Grade(TopicPackGrade.PRIMARY_SCHOOL_GRADE_THREE));
				list.add(new Grade(TopicPackGrade.PRIMARY_SCHOOL_GRADE_FOUR));
				list.add(new Grade(TopicPackGrade.PRIMARY_SCHOOL_GRADE_FIVE));
				list.add(new Grade(TopicPackGrade.PRIMARY_SCHOOL_GRADE_SIX));
				break;
			case 2 : //初中
				list.add(new Grade(TopicPackGrade.MIDDLE_SCHOOL_GRADE_ONE));
				list.add(new Grade(TopicPackGrade.MIDDLE_SCHOOL_GRADE_TWO));
				list.add(new Grade(TopicPackGrade.MIDDLE_SCHOOL_GRADE_THREE));
				break;
			case 3 : //高中
				list.add(new Grade(TopicPackGrade.HIGH_SCHOOL_GRADE_ONE));
				list.add(new Grade(TopicPackGrade.HIGH_SCHOOL_GRADE_TWO));
				list.add(new Grade(TopicPackGrade.HIGH_SCHOOL_GRADE_THREE));
				break;
			default :
				for(TopicPackGrade grade : TopicPackGrade.values())
				{
					list.add(new Grade(grade));
				}
				break;
		}
		return list;
	}
	
	@Data
	public static class Grade
	{
		public Integer gradeCode; //年级编号
		
		public String gradeName;  //年级名称

		public Grade(Integer gradeCode,String gradeName)
		{
			this.gradeCode = gradeCode;
			this.gradeName = gradeName;
		}

		/**
		 * Reads the enum's private key and value directly, which is allowed because Grade is
		 * nested in the enum.
		 */
		public Grade(TopicPackGrade grade)
		{
			this.gradeCode = grade.key;
			this.gradeName = grade.value;
		}
	}
	
	
	
}
