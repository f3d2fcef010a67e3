/*
 * Static string helpers: checks for mobile numbers, 18-digit ID numbers, email addresses and money
 * amounts, lengths and truncation counted in GBK bytes, and display formatting for relative time,
 * masked phones, two decimals and full-width text. It also builds colored HTML promotion hints
 * whose amounts pass through Money.yuanText. Most helpers accept null, but isEmail and toHalfWidth
 * throw NullPointerException on it.
 */
package com.mitenia.util;

import android.text.Html;
import android.text.Spanned;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	public static boolean isMobile(String str) {
		Pattern pattern = null;
		if (str == null || str.length() == 0) {
			return false;
		} else {
			// Eleven digits that start with 1 followed by 3 through 9. The input is trimmed before
			// matching, so surrounding spaces are accepted.
			pattern = Pattern.compile("^(13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9]|19[0-9])\\d{8}$");
		}
		Matcher m = pattern.matcher(str.trim());
		return m.matches();
	}

	/**
	 * Uppercasing lets a lowercase x in the last position pass. Only the length and the digit
	 * pattern are checked, and the check digit is never computed.
	 */
	public static boolean isIdCard(String idCard) {
		boolean result = false;
		if (!isBlank(idCard)) {
			idCard = idCard.toUpperCase();
			if (idCard.length() == 18) {
				result = idCard.matches("^\\d{17}[\\d|X]$");
			}
		}

		return result;
	}

	/**
	 * 1 maps to "A" and 26 to "Z". Numbers outside 1 to 26 come back as their decimal text, for
	 * example 27 gives "27".
	 */
	public static String indexToLetter(int i) {
		String letter = String.valueOf(i);
		if (i <= 26 && i >= 1) {
			char c = (char) (65 + i - 1);
			letter = String.valueOf(c);
		}
		return letter;
	}

	public static boolean isUpperLetter(char letter) {
		return 'A' <= letter && letter <= 'Z';
	}

	/**
	 * Trims first, so "  " is blank; isEmpty below does not trim, so "  " is not empty.
	 */
	public static boolean isBlank(String str) {
		return (str == null || str.trim().length() == 0);
	}

	public static boolean isEmpty(String str) {
		return (str == null || str.length() == 0);
	}

	public static int safeLength(String str) {
		if (str == null || "".equals(str)) {
			return 0;
		} else {
			return str.length();
		}
	}

	/**
	 * Counts whole minutes from the parsed time to now and picks a unit suffix. Under 60 minutes
	 * shows minutes, under a day shows hours (90 minutes gives 1), under 30 days shows days (3000
	 * minutes gives 2), and longer spans show months of 30 days. A time in the future gives the
	 * pinned label. A parse failure prints the stack trace and returns "".
	 */
	public static String timeAgo(String timeStr) {
		String ago = "";
		Date time;
		try {
			time = DateUtils.parseDateTime(timeStr);
			Date now = new Date();
			long diff = (now.getTime() - time.getTime()) / 1000 / 60;
			if (diff < 0) {
				ago = "置顶";
			} else if (diff < 60) {
				ago = diff + "分钟前";
			} else if (diff < 60 * 24) {
				ago = diff / 60 + "小时前";
			} else if (diff < 60 * 24 * 30) {
				ago = diff / 60 / 24 + "天前";
			} else {
				ago = diff / 60 / 24 / 30 + "月前";
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return ago;
	}

	/**
	 * Starts from the first min(length, str.length()) characters and drops one character at a time
	 * from the end until the GBK encoding fits in length bytes. For example, "中文ab" with length 4
	 * tries "中文ab" (6 bytes), then "中文a" (5), then "中文" (4). Null gives "", and a negative length
	 * throws from substring.
	 */
	public static String truncateToGbkBytes(String str, int length) throws UnsupportedEncodingException {

		String trundcatedStr = "";

		if (str != null) {
			int newLength = str.length() < length ? str.length() : length;
			trundcatedStr = str.substring(0, newLength);
			byte[] bytes = trundcatedStr.getBytes("GBK");
			while (bytes.length > length) {
				trundcatedStr = str.substring(0, (--newLength > str.length() ? str.length() : newLength));
				bytes = trundcatedStr.getBytes("GBK");
			}
		}

		return trundcatedStr;
	}

	/**
	 * Chinese characters take two bytes in GBK, so "中a" counts 3. Null gives 0.
	 */
	public static int gbkLength(String str) {
		int length = 0;
		if (str != null) {
			try {
				length = str.getBytes("GBK").length;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return length;
	}

	/**
	 * Keeps the first three and last four characters of an 11-character string and puts "****" in
	 * the middle. Any other length, or null, gives "".
	 */
	public static String maskPhone(String phone) {
		if (phone != null && phone.length() == 11) {
			return phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
		}
		return "";
	}

	/**
	 * The "0.00" pattern always shows two decimals, so 3.456f gives "3.46" and 2f gives "2.00".
	 */
	public static String formatTwoDecimals(float f) {
		DecimalFormat df = new DecimalFormat("0.00");
		df.format(f);
		return df.format(f);
	}

	public static boolean isEmail(String str) {
		String RegexStr = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		// find with the ^ and $ anchors matches only the whole string. The domain must end in at
		// least two letters.
		return Pattern.compile(RegexStr).matcher(str).find();

	}

	public static boolean isMoney(String str) {
		Pattern pattern = null;
		if (str == null || str.length() == 0) {
			return false;
		} else {
			// Digits with an optional one or two decimal places, checked after trimming: "12" and
			// "12.5" match, but "12." and ".5" do not.
			pattern = Pattern.compile("^\\d+(\\.\\d{1,2})?$");
		}
		Matcher m = pattern.matcher(str.trim());
		return m.matches();
	}

	public static void limitLength(EditText input, int fractionDigits) {
		// A watcher is attached only for a positive fractionDigits. Each call adds another watcher
		// to the same field.
		if (fractionDigits > 0) {
			input.addTextChangedListener(new DecimalInputWatcher(fractionDigits, input));
		}
	}

	/**
	 * Converts full-width characters to ASCII: the ideographic space 12288 (U+3000) becomes a
	 * plain space, and 65281 to 65374 (U+FF01 to U+FF5E) shift down by 65248, so full-width 'A' at
	 * 65313 becomes 65. All other characters are left as they are.
	 */
	public static String toHalfWidth(String fullwidth) {

		char[] c = fullwidth.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}

			if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	/**
	 * Builds a colored hint for promotion types 0 to 8. promotionValue and afterValue are always
	 * fen converted through Money.yuanText. satisfyCount and afterSatisfyCount are inserted as raw
	 * item counts for types 0, 1, 2, 6 and 7, and converted from fen for types 3, 4, 5 and 8. For
	 * example, type 2 with "3" and "1000" shows 3 items and 10 yuan.
	 */
	public static Spanned buildPromotionHint(int promotionType, String storeName, String satisfyCount,
			String promotionValue, String afterSatisfyCount, String afterValue) {
		Spanned hint = null;
		
		if (promotionType == 0) {
			hint = Html.fromHtml("<Font color=#fe2854>[" + storeName + "]</font>再购买<Font color=#fe2854>"
					+ satisfyCount + "</font>件可另减<Font color=#fe2854>"
					+ (new Money(promotionValue)).yuanText() + "</font>元");
		}

		else if (promotionType == 1) {
			// Types 1 and 4 add the cumulative note before the line break and a second line for
			// the next tier.
			hint = Html.fromHtml("<Font color=#fe2854>[" + storeName + "]</font>已享满<Font color=#fe2854>"
					+ satisfyCount + "</font>件减<Font color=#fe2854>" + (new Money(promotionValue)).yuanText() + "</font>元,可累计<br/>"
					+ "再购买<Font color=#fe2854>" + afterSatisfyCount + "</font>件可另减<Font color=#fe2854>"
					+ (new Money(afterValue)).yuanText() + "</font>元");
		}

		else if (promotionType == 2) {
			hint = Html.fromHtml("<Font color=#fe2854>[" + storeName + "]</font>已享满<Font color=#fe2854>"
					+ satisfyCount + "</font>件减<Font color=#fe2854>"
					+ (new Money(promotionValue)).yuanText() + "</font>元");
		}

		else if (promotionType == 3) {
			hint = Html.fromHtml("<Font color=#fe2854>[" + storeName + "]</font>再购买<Font color=#fe2854>"
					+ (new Money(satisfyCount)).yuanText() + "</font>元可另减<Font color=#fe2854>"
					+ (new Money(promotionValue)).yuanText() + "</font>元");
		}

		else if (promotionType == 4) {
			hint = Html.fromHtml("<Font color=#fe2854>[" + storeName + "]</font>已享满<Font color=#fe2854>"
					+ (new Money(satisfyCount)).yuanText() + "</font>元减<Font color=#fe2854>"
					+ (new Money(promotionValue)).yuanText() + "</font>元,可累计<br/>"
					+ "再购买<Font color=#fe2854>" + (new Money(afterSatisfyCount)).yuanText()
					+ "</font>元可另减<Font color=#fe2854>" + (new Money(afterValue)).yuanText() + "</font>元");
		}

		else if (promotionType == 5) {
			hint = Html.fromHtml("<Font color=#fe2854>[" + storeName + "]</font>已享满<Font color=#fe2854>"
					+ (new Money(satisfyCount)).yuanText() + "</font>元减<Font color=#fe2854>"
					+ (new Money(promotionValue)).yuanText() + "</font>元");
		}

		else if (promotionType == 6) {
			// Types 6 and 7 build identical text.
			hint = Html.fromHtml("<Font color=#fe2854>[" + storeName + "]</font>已享满<Font color=#fe2854>"
					+ satisfyCount + "</font>件减<Font color=#fe2854>"
					+ (new Money(promotionValue)).yuanText() + "</font>元<br/>"
					+ "再购买<Font color=#fe2854>" + afterSatisfyCount + "</font>件可另减<Font color=#fe2854>"
					+ (new Money(afterValue)).yuanText() + "</font>元");
		}

		else if (promotionType == 7) {
			hint = Html.fromHtml("<Font color=#fe2854>[" + storeName + "]</font>已享满<Font color=#fe2854>"
					+ satisfyCount + "</font>件减<Font color=#fe2854>"
					+ (new Money(promotionValue)).yuanText() + "</font>元<br/>"
					+ "再购买<Font color=#fe2854>" + afterSatisfyCount + "</font>件可另减<Font color=#fe2854>"
					+ (new Money(afterValue)).yuanText() + "</font>元");
		}

		else if (promotionType == 8) {
			hint = Html.fromHtml("<Font color=#fe2854>[" + storeName + "]</font>已享满<Font color=#fe2854>"
					+ (new Money(satisfyCount)).yuanText() + "</font>元减<Font color=#fe2854>"
					+ (new Money(promotionValue)).yuanText() + "</font>元<br/>"
					+ "再购买<Font color=#fe2854>" + (new Money(afterSatisfyCount)).yuanText()
					+ "</font>元可另减<Font color=#fe2854>" + (new Money(afterValue)).yuanText() + "</font>元");

		}
		// Any type outside 0 to 8 returns null.
		return hint;
	}

	/**
	 * Builds a hint for count-based promotion types 0 to 3, where the reward is a number of items
	 * and a price. Type 0 shows promotionValue as a raw count and converts afterSatisfyCount from
	 * fen. Types 1 and 3 add a second line with afterSatisfyCount and afterRewardCount as raw
	 * counts and afterValue converted from fen.
	 */
	public static Spanned buildPromotionHintWithCount(int promotionType, String storeName, String satisfyCount,
			String promotionValue, String afterSatisfyCount, String afterRewardCount, String afterValue) {
		Spanned hint = null;

		if (promotionType == 0) {
			hint = Html.fromHtml("<Font color=#fe2854>[" + storeName + "]</font>再购买<Font color=#fe2854>"
					+ satisfyCount + "</font>件即可享</font><Font color=#fe2854>" + promotionValue + "</font>件<Font color=#fe2854>"
					+ new Money(afterSatisfyCount).yuanText() + "</font>元");
		}

		else if (promotionType == 1) {
			hint = Html.fromHtml("<Font color=#fe2854>[" + storeName + "]</font>已享<Font color=#fe2854>" + satisfyCount
					+ "</font>件<Font color=#fe2854>" +new Money(promotionValue).yuanText() + "</font>元,可累计<br/>"
					+ "再购买<Font color=#fe2854>" + afterSatisfyCount + "</font>件即可享<Font color=#fe2854>"
					+ afterRewardCount + "</font>件<Font color=#fe2854>" + new Money(afterValue).yuanText() + "</font>元");
		}

		else if (promotionType == 2) {
			hint = Html.fromHtml("<Font color=#fe2854>[" + storeName + "]</font>已享<Font color=#fe2854>" + satisfyCount
					+ "</font>件<Font color=#fe2854>" +new Money(promotionValue).yuanText() + "</font>元");
		}

		else if (promotionType == 3) {
			hint = Html.fromHtml("<Font color=#fe2854>[" + storeName + "]</font>已享<Font color=#fe2854>" + satisfyCount
					+ "</font>件<Font color=#fe2854>" + new Money(promotionValue).yuanText() + "</font>元<br/>"
					+ "再购买<Font color=#fe2854>" + afterSatisfyCount + "</font>件即可享<Font color=#fe2854>"
					+ afterRewardCount + "</font>件<Font color=#fe2854>" + new Money(afterValue).yuanText() + "</font>元");
		}

		// Any type outside 0 to 3 returns null.
		return hint;
	}

}
