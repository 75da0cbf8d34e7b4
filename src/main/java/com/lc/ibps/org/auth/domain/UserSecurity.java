/*
 * Service-level operations on password security settings, each handed to UserSecurityRepository as
 * a single SQL statement.
 */
package com.lc.ibps.org.auth.domain;

import com.lc.ibps.org.auth.persistence.entity.UserSecurityPo;
import com.lc.ibps.org.auth.repository.UserSecurityRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 用户密码安全设置领域对象
 */
@Service
public class UserSecurity {
	@Resource
	private UserSecurityRepository userSecurityRepository;

	public void save(UserSecurityPo po) {
		userSecurityRepository.save(po);
	}

	/** 该设置为默认，其余都不是 */
	public void setDefault(String id) {
		// One UPDATE with no WHERE covers every row: the given id gets Y and all others N, so an
		// unknown id leaves no default.
		userSecurityRepository.update("is_default = CASE WHEN id = ? THEN 'Y' ELSE 'N' END", id);
	}

	public void setUse(String id, String use) {
		// use is written as given, with no check that it is Y or N.
		userSecurityRepository.update("is_use = ? WHERE id = ?", use, id);
	}

	public void deleteByIds(String[] ids) {
		userSecurityRepository.deleteByIds(ids);
	}
}
