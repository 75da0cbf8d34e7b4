/*
 * Lombok bean for one group membership link: group id and user id.
 */
package com.lc.ibps.org.party.persistence.entity;

import lombok.Data;

/**
 * 群组用户（表 ibps_party_user_group）
 */
@Data
public class PartyUserGroupPo {
	private String groupId;
	private String userId;
}
