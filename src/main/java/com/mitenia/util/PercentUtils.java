/*
 * Formats integers held in hundredths as display text. percentText divides by 100 to one decimal
 * place and appends "%", and wholeUnitsText divides by 100 to a whole number. A null or empty
 * input gives "0.0%" or "0". The String overloads parse the input with Integer.parseInt and pass
 * it to the Integer overloads.
 */
package com.mitenia.util;

import java.math.BigDecimal;

public class PercentUtils {

	public static String percentText(Integer percentNumber) {
		if (percentNumber == null) {
			return "0.0%";
		}
		BigDecimal resultBd = new BigDecimal(percentNumber.toString());
		// HALF_UP to one place: 1234 gives "12.3%" and 1235 gives "12.4%".
		resultBd = resultBd.divide(new BigDecimal("100"), 1, BigDecimal.ROUND_HALF_UP);
		return resultBd.toString().concat("%");
	}

	public static String percentText(String percentNumber) {
		if (StringUtils.isEmpty(percentNumber)) {
			return "0.0%";
		}
		// Input that is not an integer throws NumberFormatException from parseInt.
		return percentText(Integer.parseInt(percentNumber));
	}

	public static String wholeUnitsText(Integer unitNumber) {
		if (unitNumber == null) {
			return "0";
		}

		BigDecimal resultBd = new BigDecimal(unitNumber.toString());
		// 150 gives "2" and 149 gives "1".
		resultBd = resultBd.divide(new BigDecimal("100"), 0, BigDecimal.ROUND_HALF_UP);

		return resultBd.toString();
	}

	public static String wholeUnitsText(String unitNumber) {
		if (StringUtils.isEmpty(unitNumber)) {
			return "0";
		}

		return wholeUnitsText(Integer.parseInt(unitNumber));
	}

}
