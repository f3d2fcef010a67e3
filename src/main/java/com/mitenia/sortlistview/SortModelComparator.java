/*
 * Orders SortModel items so that those whose sort letters are exactly "#" come last, and the rest
 * follow the natural order of their sort letters and then their names. For example, ("A", "Zoe")
 * sorts before ("#", "Ann"), and ("B", "Amy") before ("B", "Bob"). Sort letters and names must not
 * be null.
 */
package com.mitenia.sortlistview;

import com.mitenia.domain.SortModel;

import java.util.Comparator;

/**
 * SortModel的默认比较器
 *
 */
public  class SortModelComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		SortModel model1 = (SortModel) o1;
		SortModel model2 = (SortModel) o2;
		return compareSortModels(model1, model2);
	}
	
	public  int compareSortModels(SortModel model1, SortModel model2) {
			int res = 1; 
			if (model1.getSortLetters().equals("#")) {
				return model2.getSortLetters().equals("#") ? 0 : 1;
			} else if (model2.getSortLetters().equals("#")) {
				return -1;
			} else {
				res = model1.getSortLetters().compareTo(
						model2.getSortLetters());
				if (res == 0) {
					return model1.getName().compareTo(model2.getName());
				}
				return res;
			}			
		}

}
