/*
 * Two-state flag that parse reads leniently from text, treating anything it does not recognise as
 * No.
 */
package app.enums;

import com.mitenia.util.StringUtils;

public enum YesNo {
	Yes, No;

	/**
	 * Returns Yes for "yes" in any case or for "1"; empty input, "0", "no" and anything else, such
	 * as "2", give No.
	 */
	public static YesNo parse(String str) {
		if (StringUtils.isEmpty(str)) {
			return No;
		} else if (Yes.name().equalsIgnoreCase(str) || "1".equals(str)) {
			return Yes;
		} else if (No.name().equalsIgnoreCase(str) || "0".equals(str)) {
			return No;
		} else {
			return No;
		}
	}
	
}
