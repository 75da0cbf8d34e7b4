/*
 * Plain JdbcRepository over ibps_party_employee for PartyEmployeePo, using only inherited reads
 * and writes.
 */
package com.lc.ibps.org.party.repository;

import com.lc.ibps.common.repository.JdbcRepository;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;

import org.springframework.stereotype.Repository;

/**
 * 员工仓库
 */
@Repository
public class PartyEmployeeRepository extends JdbcRepository<PartyEmployeePo> {
	public PartyEmployeeRepository() {
		super(PartyEmployeePo.class, "ibps_party_employee");
	}
}
