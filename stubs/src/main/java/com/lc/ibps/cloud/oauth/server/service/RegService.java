// Stand-in for the IBPS OAuth server's registration service: reads ibps_reg_data.
package com.lc.ibps.cloud.oauth.server.service;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.register.persistence.entity.RegDataPo;

import javax.annotation.Resource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class RegService implements IRegService {
	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public APIResult<RegDataPo> get(String mobile) {
		APIResult<RegDataPo> result = new APIResult<>();
		result.setData(jdbcTemplate.query("SELECT * FROM ibps_reg_data WHERE mobile = ?", new BeanPropertyRowMapper<>(RegDataPo.class), mobile)
				.stream().findFirst().orElse(null));
		return result;
	}
}
