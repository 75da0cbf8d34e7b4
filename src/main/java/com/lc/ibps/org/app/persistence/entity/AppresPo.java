/*
 * Lombok bean for one app-side resource row: id and alias.
 */
package com.lc.ibps.org.app.persistence.entity;

import lombok.Data;

/**
 * 应用端资源（表 ibps_appres）
 */
@Data
public class AppresPo {
	private String id;
	private String alias;
}
