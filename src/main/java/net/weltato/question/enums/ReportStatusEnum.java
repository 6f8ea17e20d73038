/*
 * Names only the two end states of a report build, 3 for success and -1 for failure; states 1 and
 * 2 have no constant here.
 */
package net.weltato.question.enums;

import com.we.core.common.enums.IEnum;

/**
 * @description:报告生成状态枚举（学生报告及成绩单）
 * 与成绩单状态一致：1 未开始 2 生成中 3 结束 -1 失败
 */
public enum ReportStatusEnum implements IEnum
{
	BUILD_OK(3,"生成成功"),
	BUILD_FAIL(-1,"生成失败");

	private ReportStatusEnum(int key, String value)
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
