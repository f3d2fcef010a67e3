package com.mitenia.util;

import java.util.List;

/**
 * <p>
 * List相关工具类
 * 
 * 
 */
public class ListUtils {

	/**
	 * 假设List source没有重复的元素<br>
	 * 确保List target没有List source中的重复元素
	 * @param source 待复制的元素
	 * @param target 拷贝的目标集合,确保不会有重复的元素
	 */
	public static void addAllUnique(List source, List target) {
		for (Object object : source) {
			if (!target.contains(object)) {
				target.add(object);
			}
		}
	}
}
