/*
 * Row linking a role to one right, given by type and id.
 */
package com.lc.ibps.org.persistence.entity;

import lombok.Data;

/**
 * 角色权限（表 ibps_party_role_rights）
 */
@Data
public class PartyRoleRightsPo {
	private String id;
	private String roleId;
	private String rightsType;
	private String rightsId;
}
