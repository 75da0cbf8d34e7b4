// Stand-in for the IBPS base framework's ContextUtil: the roles held for the current thread.
package com.lc.ibps.base.web.context;

import java.util.ArrayList;
import java.util.List;

public class ContextUtil {
	private static final ThreadLocal<List<Object>> ROLES = ThreadLocal.withInitial(ArrayList::new);

	public static List<Object> getCurrentRole() {
		return ROLES.get();
	}
}
