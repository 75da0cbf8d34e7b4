/*
 * Reads role-to-resource links from ibps_role_res, filtered by a set of role ids and by resource
 * type pc or app.
 */
package com.lc.ibps.org.auth.repository;

import com.lc.ibps.common.repository.JdbcRepository;
import com.lc.ibps.org.auth.persistence.entity.RoleResourcePo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 角色资源仓库
 */
@Repository
public class RoleResourceRepository extends JdbcRepository<RoleResourcePo> {
	public RoleResourceRepository() {
		super(RoleResourcePo.class, "ibps_role_res");
	}

	public List<RoleResourcePo> findByPcResRoleIds(List<String> roleIds) {
		return findByResTypeRoleIds("pc", roleIds);
	}

	public List<RoleResourcePo> findByAppResRoleIds(List<String> roleIds) {
		return findByResTypeRoleIds("app", roleIds);
	}

	private List<RoleResourcePo> findByResTypeRoleIds(String resType, List<String> roleIds) {
		// Role ids fill the IN placeholders first and the type goes last, matching their order in
		// the SQL; e.g. two roles give role_id IN (?,?) with three arguments.
		List<Object> args = new ArrayList<>(roleIds);
		args.add(resType);
		return select(" WHERE role_id IN (" + marks(roleIds.size()) + ") AND res_type = ?", args.toArray());
	}
}
