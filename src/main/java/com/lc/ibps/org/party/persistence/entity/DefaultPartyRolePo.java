/*
 * Lombok bean for one role row: id, alias and name.
 */
package com.lc.ibps.org.party.persistence.entity;

import lombok.Data;

/**
 * 角色（表 ibps_party_role）
 */
@Data
public class DefaultPartyRolePo {
	private String id;
	private String roleAlias;
	private String name;
}
