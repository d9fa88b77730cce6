/*
 * Holds one mutable int type, which starts at 0 when built with no argument and is changed through
 * setType.
 */
package com.melnotix.base.holder;

/**
 * @Title: TypeHolder.java
 * @Description: 保存类型的holder
 */
public final class TypeHolder {

	int type = 0;

	public TypeHolder() {

	}

	public TypeHolder(int type) {
		this.type = type;
	}

	public
	final
	int getType() {
		return type;
	}

	public
	final
	void setType(int type) {
		this.type = type;
	}

}
