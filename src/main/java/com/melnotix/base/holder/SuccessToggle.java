/*
 * Mutable boolean holder. The constructor value overrides the field's true initializer, and
 * setSuccess changes it afterwards.
 */
package com.melnotix.base.holder;

/**
 * @Title: SuccessToggle.java
 * @Description: 开关控制
 */
public final class SuccessToggle {

	boolean success = true;

	public SuccessToggle(boolean success) {
		this.success = success;
	}

	public
	final
	boolean isSuccess() {
		return success;
	}

	public
	final
	void setSuccess(boolean success) {
		this.success = success;
	}
}
