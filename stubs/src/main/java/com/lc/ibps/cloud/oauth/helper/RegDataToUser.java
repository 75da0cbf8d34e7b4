// Stand-in for the IBPS OAuth helper RegDataToUser: a registered mobile account as a user.
package com.lc.ibps.cloud.oauth.helper;

import com.lc.ibps.org.party.persistence.entity.PartyUserPo;
import com.lc.ibps.register.persistence.entity.RegDataPo;

public class RegDataToUser {
	public static PartyUserPo toUser(RegDataPo reg) {
		PartyUserPo user = new PartyUserPo();
		user.setUserId(reg.getId());
		user.setAccount(reg.getMobile());
		return user;
	}
}
