/*
 * Holds user status codes as lowercase strings, read through getValue.
 */
package com.lc.ibps.api.org.constant;

/**
 * 用户状态
 */
public enum UserStatus {
	INACTIVE("inactive"),
	DISABLED("disabled"),
	EXPIRED("expired"),
	DELETED("deleted");

	private final String value;

	UserStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
