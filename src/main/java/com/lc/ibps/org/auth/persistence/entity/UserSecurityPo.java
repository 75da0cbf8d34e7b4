/*
 * Lombok bean for one password security setting: id, name, and the default and in-use flags.
 */
package com.lc.ibps.org.auth.persistence.entity;

import lombok.Data;

/**
 * 用户密码安全设置（表 ibps_user_security），isDefault、isUse 取 Y/N
 */
@Data
public class UserSecurityPo {
	private String id;
	private String name;
	private String isDefault;
	private String isUse;
}
