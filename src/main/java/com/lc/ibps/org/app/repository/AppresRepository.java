/*
 * Binds app-side resources in ibps_appres to the "app" resource type for UserResRepository's user
 * lookups.
 */
package com.lc.ibps.org.app.repository;

import com.lc.ibps.org.app.persistence.entity.AppresPo;
import com.lc.ibps.org.auth.repository.UserResRepository;

import org.springframework.stereotype.Repository;

/**
 * 应用端资源仓库
 */
@Repository
public class AppresRepository extends UserResRepository<AppresPo> {
	public AppresRepository() {
		super(AppresPo.class, "ibps_appres", "app");
	}
}
