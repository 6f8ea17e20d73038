/*
 * Input modes of a pack; only one mode exists, picture cutting with key 1. key() returns the key
 * as text and intKey() returns it as an int.
 */
package net.weltato.question.enums;

import com.we.core.common.enums.IEnum;

/**
 * @description:试卷包录入模式枚举
 */
public enum InputModeEnum implements IEnum
{
	/** 切图录入：上传试卷页图片，切题后匹配 */
	QIETU(1,"切图录入");

	private InputModeEnum(int key, String value)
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
