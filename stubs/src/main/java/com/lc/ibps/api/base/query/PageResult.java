// Stand-in for the IBPS base framework's PageResult: page, limit and totals of a paged query.
package com.lc.ibps.api.base.query;

import lombok.Data;

@Data
public class PageResult {
	private final int page;
	private final int limit;
	private final int totalCount;

	public int getTotalPages() {
		return (totalCount + limit - 1) / limit;
	}
}
