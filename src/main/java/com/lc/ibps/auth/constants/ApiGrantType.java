/*
 * Names the API grant kinds user, client, role and res, each with its stored string value.
 */
package com.lc.ibps.auth.constants;

/**
 * 授权类型
 */
public enum ApiGrantType {
	USER("user"),
	CLIENT("client"),
	ROLE("role"),
	RES("res");

	private final String value;

	ApiGrantType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
