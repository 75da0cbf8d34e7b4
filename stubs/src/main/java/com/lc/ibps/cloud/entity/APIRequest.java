// Stand-in for the IBPS cloud APIRequest: the query parameters and the page a REST query asks for.
package com.lc.ibps.cloud.entity;

import java.util.List;

import lombok.Data;

@Data
public class APIRequest {
	private List<Parameter> parameters;
	private RequestPage requestPage;

	@Data
	public static class Parameter {
		private String key;
		private Object value;
	}

	@Data
	public static class RequestPage {
		private int pageNo = 1;
		private int limit = 20;
	}
}
