/*
 * Binds PC resources in ibps_resources to the "pc" resource type for UserResRepository's user
 * lookups.
 */
package com.lc.ibps.org.auth.repository;

import com.lc.ibps.org.auth.persistence.entity.ResourcesPo;

import org.springframework.stereotype.Repository;

/**
 * PC端资源仓库
 */
@Repository
public class ResourcesRepository extends UserResRepository<ResourcesPo> {
	public ResourcesRepository() {
		super(ResourcesPo.class, "ibps_resources", "pc");
	}
}
