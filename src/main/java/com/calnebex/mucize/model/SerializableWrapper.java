/*
 * Holds one Serializable value so it can be passed as a single Serializable object; get returns
 * the same reference.
 */
package com.calnebex.mucize.model;

import java.io.Serializable;

public class SerializableWrapper<T extends Serializable> implements Serializable {

	public T wrapped;

	public SerializableWrapper(T wrapped) {
		this.wrapped = wrapped;
	}

	public T get() {
		return this.wrapped;
	}
}
