/*
 * Lombok bean for one user row: id and account.
 */
package com.lc.ibps.org.party.persistence.entity;

import lombok.Data;

/**
 * 用户（表 ibps_party_user）
 */
@Data
public class DefaultPartyUserPo {
	private String id;
	private String account;
}
