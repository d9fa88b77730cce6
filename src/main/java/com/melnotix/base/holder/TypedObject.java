/*
 * Pairs any object with an int type tag, both mutable through setters. The no-argument constructor
 * leaves the object null and the type 0.
 */
package com.melnotix.base.holder;

/**
 *    保存对象及其类型
 */
public final class TypedObject {
	Object object;
	int    type;

	public TypedObject() {

	}

	public TypedObject(Object object, int type) {
		this.object = object;
		this.type = type;
	}

	public
	final
	Object getObject() {
		return object;
	}

	public
	final
	void setObject(Object object) {
		this.object = object;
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
