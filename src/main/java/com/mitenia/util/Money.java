/*
 * Holds an amount as a BigDecimal in fen, the hundredths of a yuan named by the constructors, and
 * formats it as yuan or fen text with or without the ￥ sign. A null or blank input becomes zero.
 * add and subtract change this instance and return it, while multiply and toYuan return a new
 * Money. toYuan stores the yuan value itself, so calling yuanText on its result divides by 100 a
 * second time.
 */
package com.mitenia.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class Money {

	private BigDecimal amount;

	public Money(String amountFenStr) {
		if (amountFenStr == null || amountFenStr.trim().length() == 0) {
			amountFenStr = "0";
		}

		// Scale 2 with HALF_UP: "1250" becomes 1250.00 and "12.345" becomes 12.35. A non-numeric
		// string throws NumberFormatException.
		amount = new BigDecimal(amountFenStr).setScale(2, BigDecimal.ROUND_HALF_UP);

	}

	public Money(Integer amountFen) {
		if (amountFen == null) {
			amountFen = 0;
		}

		amount = new BigDecimal(amountFen).setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Unlike the other constructors, this one keeps the scale of the given amount as it is.
	 */
	public Money(BigDecimal amount) {
		if (amount == null) {
			this.amount = new BigDecimal("0");
		} else {
			this.amount = amount;
		}
	}

	/**
	 * Pattern #0.## drops trailing zeros: 1250 fen gives "12.5", 1200 gives "12".
	 */
	private String formatDecimal(BigDecimal amount) {
		DecimalFormat numFormat = new DecimalFormat("#0.##");
		return numFormat.format(amount);
	}

	public String yuanText() {
		// Rounds to two decimals before formatting. For example, 1250 fen gives 12.50, which
		// formatDecimal prints as "12.5".
		BigDecimal result = amount.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
		return formatDecimal(result);
	}

	public String yuanWithSymbol() {
		return "￥".concat(yuanText());
	}

	public Money toYuan() {
		BigDecimal result = amount.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
		return new Money(result);
	}

	public String yuanIntegerText() {
		// HALF_UP at scale 0 rounds to whole yuan: 1250 fen gives 13 and 1249 gives 12.
		BigDecimal result = amount.divide(new BigDecimal("100"), 0, BigDecimal.ROUND_HALF_UP);
		return formatInteger(result);
	}

	private String formatInteger(BigDecimal amount) {
		DecimalFormat numFormat = new DecimalFormat("0");
		return numFormat.format(amount);
	}

	public String fenWithSymbol() {
		return "￥".concat(formatDecimal(amount));
	}

	/**
	 * Changes this instance in place. A null argument leaves the amount as it is, and this
	 * instance is returned either way, so calls can be chained.
	 */
	public Money add(Money money) {
		if (money != null) {
			this.amount = this.amount.add(money.amount);
		}
		return this;
	}

	public Money subtract(Money money) {
		if (money != null) {
			this.amount = this.amount.subtract(money.amount);
		}
		return this;
	}
	
	/**
	 * Returns a new Money rounded to two decimals, unlike add and subtract. A null argument
	 * returns this unchanged.
	 */
	public Money multiply(Money money) {
		if (money != null) {
			return new Money(this.amount.multiply(money.amount).setScale(2, BigDecimal.ROUND_HALF_UP));
		}
		return this;
	}

	public boolean isZero() {
		// compareTo ignores scale, so 0.00 also counts as zero.
		return this.amount.compareTo(BigDecimal.ZERO) == 0;
	}

}
