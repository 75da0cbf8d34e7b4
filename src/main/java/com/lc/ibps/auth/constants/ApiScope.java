/*
 * Names the two API scopes, anonymous and internal, each with its string value.
 */
package com.lc.ibps.auth.constants;

/**
 * 接口范围
 */
public enum ApiScope {
	ANONYMOUS("anonymous"),
	INTERNAL("internal");

	private final String value;

	ApiScope(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
