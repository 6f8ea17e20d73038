/*
 * Cutting states of a pack, in order 0 uncut, 1 submitted, 2 done; key() gives the number as text
 * and intKey() gives it as an int.
 */
package net.weltato.question.enums;

import com.we.core.common.enums.IEnum;

/**
 * @description:试卷包切题状态枚举
 */
public enum CuttingStateEnum implements IEnum
{
	UNCUT(0,"未切题"),
	ORDER(1,"已提交切题"),
	CUT(2,"切题完成");

	private CuttingStateEnum(int key, String value)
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

	public int intKey()
	{
		return key;
	}

	@Override
	public String value()
	{
		return value;
	}
}
