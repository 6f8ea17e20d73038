/*
 * Match priority levels P0 to P3, keyed 0 to 3, with lookups in both directions between the
 * numeric key and the label.
 */
package net.weltato.question.enums;

import com.we.core.common.enums.IEnum;

/**
 * @description:试卷包匹配优先级枚举
 */
public enum PriorityType implements IEnum
{
	P0(0,"P0"),
	P1(1,"P1"),
	P2(2,"P2"),
	P3(3,"P3");

	private PriorityType(int key, String value)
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
		for (PriorityType type : PriorityType.values())
		{
			// A null code is skipped before the comparison unboxes it, so getValue(null) returns
			// null instead of throwing; getValue(2) returns P2.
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
		for (PriorityType type : PriorityType.values())
		{
			// The match is exact and case sensitive: getKey("P1") returns 1, while getKey("p1")
			// and getKey(null) return null.
			if (type.value.equals(param))
			{
				return type.key;
			}
		}
		return null;
	}
}
