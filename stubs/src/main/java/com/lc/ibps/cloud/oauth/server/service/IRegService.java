// Stand-in for the IBPS OAuth server's IRegService: the registration data of a mobile account.
package com.lc.ibps.cloud.oauth.server.service;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.register.persistence.entity.RegDataPo;

public interface IRegService {
	/** data is null when the mobile is not registered */
	APIResult<RegDataPo> get(String mobile);
}
