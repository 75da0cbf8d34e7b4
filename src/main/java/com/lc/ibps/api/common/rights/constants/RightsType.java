/*
 * Maps each rights type to its lower-case string value and finds a type from that string.
 */
package com.lc.ibps.api.common.rights.constants;

/**
 * 权限类型
 */
public enum RightsType {
	ALL("all"),
	EMPLOYEE("employee"),
	ROLE("role"),
	ORG("org"),
	POSITION("position");

	private final String value;

	RightsType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public static RightsType fromValue(String value) {
		for (RightsType type : values()) {
			if (type.value.equals(value)) {
				return type;
			}
		}
		// Unknown or null strings give null, not an exception, so callers must check.
		return null;
	}
}
