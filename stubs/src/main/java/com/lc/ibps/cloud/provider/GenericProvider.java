// Stand-in for the IBPS cloud GenericProvider: request to QueryFilter, paged list to APIPageList, error results.
package com.lc.ibps.cloud.provider;

import com.lc.ibps.api.base.query.PageList;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class GenericProvider {
	protected final Logger logger = LoggerFactory.getLogger(getClass());

	protected QueryFilter getQueryFilter(APIRequest request) {
		QueryFilter filter = new QueryFilter();
		if (request.getParameters() != null) {
			request.getParameters().forEach(p -> filter.getParams().put(p.getKey(), p.getValue()));
		}
		if (request.getRequestPage() != null) {
			filter.setPage(request.getRequestPage().getPageNo());
			filter.setLimit(request.getRequestPage().getLimit());
		}
		return filter;
	}

	protected <T> APIPageList<T> getAPIPageList(List<T> list) {
		APIPageList<T> pageList = new APIPageList<>();
		pageList.setDataResult(list);
		pageList.setPageResult(((PageList<T>) list).getPageResult()); // 仓库的 query 返回 PageList
		return pageList;
	}

	protected void setExceptionResult(APIResult<?> result, int state, String text, Exception e) {
		logger.error(text, e);
		result.setState(state);
		result.setMessage(text);
		result.setCause(e.getMessage());
	}
}
