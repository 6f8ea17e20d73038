/*
 * Liberal arts (1) and science (2) choices for a pack, with a key-to-label lookup and a list of
 * all the choices.
 */
package net.weltato.question.enums;

import com.we.core.common.enums.IEnum;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * @description:套题包文理科枚举（mathematics字段）
 */
public enum TopicPackSubject implements IEnum
{
	LIBERAL_ARTS(1,"文科"),
	SCIENCE(2,"理科");

	private TopicPackSubject(int key, String value)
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
	public static String getValue(int code)
	{
		// The parameter is a primitive int, so no null check is needed; getValue(2) returns the
		// science label and getValue(0) returns null.
		for (TopicPackSubject type : TopicPackSubject.values())
		{
			if (type.key == code)
			{
				return type.value;
			}
		}
		return null;
	}

	/**
	 * 全部文理科选项
	 */
	public static List<Subject> getSubject()
	{
		// A new list is built on each call, holding one Subject per constant in declaration order.
		List<Subject> list = new ArrayList<>();
		for (TopicPackSubject subject : TopicPackSubject.values())
		{
			list.add(new Subject(subject));
		}
		return list;
	}

	@Data
	public static class Subject
	{
		public Integer subjectCode; //文理科编号

		public String subjectName;  //文理科名称

		public Subject(TopicPackSubject subject)
		{
			this.subjectCode = subject.key;
			this.subjectName = subject.value;
		}
	}
}
