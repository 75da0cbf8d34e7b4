// Stand-in for the IBPS registration service's RegDataPo: a registered mobile account (table ibps_reg_data).
package com.lc.ibps.register.persistence.entity;

import lombok.Data;

@Data
public class RegDataPo {
	private String id;
	private String mobile;
	private String name;
}
