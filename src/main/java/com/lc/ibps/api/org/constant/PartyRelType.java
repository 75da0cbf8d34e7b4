/*
 * Holds participant relation types, each with a key and a display label, and turns a key into its
 * label.
 */
package com.lc.ibps.api.org.constant;

/**
 * 参与者关系类型
 */
public enum PartyRelType {
	ORG_MANAGER("orgManager", "组织负责人");

	private final String key;
	private final String label;

	PartyRelType(String key, String label) {
		this.key = key;
		this.label = label;
	}

	public String key() {
		return key;
	}

	/** 关系的名称，不是关系类型时原样返回 */
	public static String getLabel(String key) {
		for (PartyRelType type : values()) {
			if (type.key.equals(key)) {
				return type.label;
			}
		}
		// Keys that match no type come back unchanged instead of null.
		return key;
	}
}
