/*
 * Pairs a string with a boolean in public, mutable fields set by the constructor.
 */
package com.melnotix.base.holder;

/**
 * @Title: TextFlagPair.java
 * @Description: 文字和flag的配对
 */
public final class TextFlagPair {

	public String  text;
	public boolean flag;

	public TextFlagPair(String t, boolean f) {
		this.text = t;
		this.flag = f;
	}
}
