package com.lc.ibps.org.auth.persistence.entity;

import lombok.Data;

/**
 * 角色资源（表 ibps_role_res），resType 为 pc 或 app
 */
@Data
public class RoleResourcePo {
	private String roleId;
	private String resId;
	private String resType;
}
