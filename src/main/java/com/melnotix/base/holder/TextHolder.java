/*
 * Holds one public, mutable string; the no-argument constructor leaves it null.
 */
package com.melnotix.base.holder;

/**
 * @Title: TextHolder.java
 * @Description: 保存文本的Holder
 */
public final class TextHolder {

	public String text;

	public TextHolder(String text) {
		this.text = text;
	}

	public TextHolder() {
	}
}
