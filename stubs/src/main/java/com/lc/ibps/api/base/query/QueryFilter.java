// Stand-in for the IBPS base framework's QueryFilter: equality conditions on entity properties and the page asked for.
package com.lc.ibps.api.base.query;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;

@Data
public class QueryFilter {
	private Map<String, Object> params = new LinkedHashMap<>();
	private int page = 1;
	private int limit = 20;
}
