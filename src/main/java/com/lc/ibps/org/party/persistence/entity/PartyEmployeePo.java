/*
 * Lombok bean for one employee row: id, name, contact fields and status.
 */
package com.lc.ibps.org.party.persistence.entity;

import lombok.Data;

/**
 * 员工（表 ibps_party_employee）
 */
@Data
public class PartyEmployeePo {
	private String id;
	private String name;
	private String mobile;
	private String email;
	private String wcAccount;
	private String status;
}
