/*
 * Pack kinds 1 teaching aid, 2 paper and 3 past exam, with lookups in both directions between key
 * and label.
 */
package net.weltato.question.enums;

import com.we.core.common.enums.IEnum;

/**
 * @description:套题包类型枚举
 */
public enum TopicPackType implements IEnum
{
	JIAOFU(1,"教辅"),
	SHIJUAN(2,"试卷"),
	ZHENTI(3,"真题");

	private TopicPackType(int key, String value)
	{
		this.key = key;
		this.value = value;
	}

	private int key;

	private String value;

	@Override
	public String key()
	{
		return String.valueOf(key);
	}

	@Override
	public String value()
	{
		return value;
	}

	/**
	 * 通过key获取value，没有时返回null
	 */
	public static String getValue(Integer code)
	{
		for (TopicPackType type : TopicPackType.values())
		{
			// A null code matches nothing; getValue(3) returns the past-exam label.
			if (code != null && type.key == code)
			{
				return type.value;
			}
		}
		return null;
	}

	/**
	 * 通过value获取key，没有时返回null
	 */
	public static Integer getKey(String param)
	{
		for (TopicPackType type : TopicPackType.values())
		{
			// Exact, case-sensitive label match; a null or unknown label returns null rather than
			// throwing.
			if (type.value.equals(param))
			{
				return type.key;
			}
		}
		return null;
	}
}
