/*
 * Lombok bean for one party entity: id, name, type, path and tenant id.
 */
package com.lc.ibps.org.party.persistence.entity;

import lombok.Data;

/**
 * 参与者实体（表 ibps_party_entity）：组织、岗位、角色、员工
 */
@Data
public class PartyEntityPo {
	private String id;
	private String name;
	private String partyType;
	private String path;
	private String tenantId;
}
