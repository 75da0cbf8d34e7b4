package com.lc.ibps.org.party.persistence.entity;

import lombok.Data;

/**
 * 用户（表 ibps_party_user，userId 存于 id）
 */
@Data
public class PartyUserPo {
	/**
	 * Filled from the table's id column, not a user_id column.
	 */
	private String userId;
	private String account;
}
