/*
 * Wraps a single string, fixed at construction and read back through getText.
 */
package com.jalrotro.mine.notificationmessage;

public class TextHolder {
	private String text;

	public TextHolder(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
