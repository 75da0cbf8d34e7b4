/*
 * Spring service that passes role-rights saves and deletes by id straight to the repository, with
 * no checks of its own.
 */
package com.lc.ibps.org.domain;

import com.lc.ibps.org.persistence.entity.PartyRoleRightsPo;
import com.lc.ibps.org.repository.PartyRoleRightsRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 角色权限领域对象
 */
@Service
public class PartyRoleRights {
	@Resource
	private PartyRoleRightsRepository partyRoleRightsRepository;

	public void save(PartyRoleRightsPo po) {
		partyRoleRightsRepository.save(po);
	}

	public void deleteByIds(String[] ids) {
		partyRoleRightsRepository.deleteByIds(ids);
	}
}
