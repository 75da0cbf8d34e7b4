/*
 * Lombok bean for one PC-side resource row: id and alias.
 */
package com.lc.ibps.org.auth.persistence.entity;

import lombok.Data;

/**
 * PC端资源（表 ibps_resources）
 */
@Data
public class ResourcesPo {
	private String id;
	private String alias;
}
