// Stand-in for the IBPS base framework's PageList: one page of a query's rows, with the query's total.
package com.lc.ibps.api.base.query;

import java.util.ArrayList;
import java.util.List;

public class PageList<E> extends ArrayList<E> {
	private final PageResult pageResult;

	public PageList(List<E> rows, PageResult pageResult) {
		super(rows);
		this.pageResult = pageResult;
	}

	public PageResult getPageResult() {
		return pageResult;
	}
}
