/*
 * Maps party type codes to display labels. getLabel scans every constant for an equal code and
 * returns its label, and otherwise returns the argument unchanged, so unknown codes and null come
 * back as given.
 */
package com.lc.ibps.api.org.constant;

/**
 * 参与者类型
 */
public enum PartyType {
	EMPLOYEE("employee", "员工"),
	ORG("org", "组织"),
	POSITION("position", "岗位"),
	ROLE("role", "角色"),
	GROUP("group", "群组");

	private final String value;
	private final String label;

	PartyType(String value, String label) {
		this.value = value;
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	/** 类型的名称，不是参与者类型时原样返回 */
	public static String getLabel(String value) {
		for (PartyType type : values()) {
			if (type.value.equals(value)) {
				return type.label;
			}
		}
		return value;
	}
}
