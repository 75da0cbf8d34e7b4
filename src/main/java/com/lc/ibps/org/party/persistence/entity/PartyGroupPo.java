/*
 * Lombok bean for one group row: id and name.
 */
package com.lc.ibps.org.party.persistence.entity;

import lombok.Data;

/**
 * 群组（表 ibps_party_group）
 */
@Data
public class PartyGroupPo {
	private String id;
	private String name;
}
