/*
 * Business error codes for pack operations; key() returns the code string and value() returns the
 * message text.
 */
package net.weltato.question.enums;

import com.we.core.common.enums.IEnum;

/**
 * @description:试卷包业务提示码（code + 提示信息）
 */
public enum WeBizPackEnum implements IEnum
{
	/** 成绩单中的班级、学校与所选不一致，或成绩页与作答页行数不同 */
	CLASS_INFO_ERROR("10001","成绩单中的班级或学校信息有误，请核对后重新导入");

	private WeBizPackEnum(String key, String value)
	{
		this.key = key;
		this.value = value;
	}

	private String key;

	private String value;

	@Override
	public String key()
	{
		return key;
	}

	@Override
	public String value()
	{
		return value;
	}
}
