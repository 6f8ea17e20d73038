/*
 * Maps each column heading of the pack import sheet to the form property that it fills; key() and
 * value() return these strings unchanged.
 */
package net.weltato.question.enums;

import com.we.core.common.enums.IEnum;

/**
 * @description:试卷包导入表的表头
 * key为表格中的列名，value为TopicPackAddForm中接收该列的字符串属性名（按set+属性名调用setter）。
 */
public enum PackExcelHeader implements IEnum
{
	/**
	 * values() lists the constants in declaration order, so the columns come out in the order
	 * written here.
	 */
	PACK_NAME("题包名称","packName"),
	PACK_TYPE("题包类型","typeName"),
	TERM("学段","termName"),
	SUBJECT("学科","subjectName"),
	PUBLISHING_HOUSE("出版社","publishingHouse"),
	BOOK_VERSION("教材版本","bookVersion"),
	BOOK_NAME("教材名称","bookName"),
	YEAR("年份","year"),
	USE_AREA("使用地区","useArea"),
	PRIORITY("匹配优先级","priorityType"),
	PAPER_TYPE("试卷类型","paperTypeName"),
	SEMESTER("学期","semester");

	private PackExcelHeader(String key, String value)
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
