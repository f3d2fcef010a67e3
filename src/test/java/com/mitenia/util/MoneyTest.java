/*
 * Money holds an amount in fen; these tests cover its yuan text, whole-yuan rounding, in-place
 * arithmetic and the refusal of non-numeric text.
 */
package com.mitenia.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoneyTest {

    @Test
    public void showsFenAsYuan() {
        // A trailing zero is dropped: 1250 fen shows as 12.5 and 1200 as 12.
        assertEquals("12.5", new Money(1250).yuanText());
        assertEquals("￥12", new Money("1200").yuanWithSymbol());
        // Null and blank text both count as zero.
        assertEquals("0", new Money((String) null).yuanText());
        assertEquals("0", new Money(" ").yuanText());
    }

    @Test
    public void roundsWholeYuanHalfUp() {
        // 1250 fen is 12.50 yuan, which rounds up to 13; 1249 is 12.49, which rounds down to 12.
        assertEquals("13", new Money(1250).yuanIntegerText());
        assertEquals("12", new Money(1249).yuanIntegerText());
    }

    @Test
    public void addAndSubtractChangeTheAmountInPlace() {
        Money total = new Money(1000);
        // The chained calls act on the same object: 1000 + 250 - 50 = 1200 fen, and adding null
        // leaves it unchanged.
        total.add(new Money(250)).subtract(new Money(50)).add(null);
        assertEquals("12", total.yuanText());
    }

    @Test(expected = NumberFormatException.class)
    public void refusesText() {
        new Money("abc");
    }
}
