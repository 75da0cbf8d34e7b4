/*
 * Lombok bean for one tenant row; its repository maps the tenant_key column to key.
 */
package com.lc.ibps.org.party.persistence.entity;

import java.util.Date;

import lombok.Data;

/**
 * 租户（表 ibps_party_tenant，key 存于 tenant_key；orgName 不存，由 PartyTenantBuilder 填充）
 */
@Data
public class PartyTenantPo {
	private String id;
	private String key;
	private String name;
	private String orgId;
	private String orgPath;
	private String tenantId;
	private Date expiredTime;
	/** 基础数据是否已初始化：Y/N */
	private String initialized;
	/**
	 * Not a column, so reads leave it null until PartyTenantBuilder.build fills it, and save never
	 * writes it.
	 */
	private String orgName;
}
