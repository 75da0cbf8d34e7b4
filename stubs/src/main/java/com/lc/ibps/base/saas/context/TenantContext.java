// Stand-in for the IBPS base framework's TenantContext: the current tenant id per thread.
package com.lc.ibps.base.saas.context;

public class TenantContext {
	private static final ThreadLocal<String> TENANT_ID = new ThreadLocal<>();

	public static String getCurrentTenantId() {
		return TENANT_ID.get();
	}
}
