// Stand-in for the IBPS cloud APIResult: state (200 is success), message, cause, data and variables of a call.
package com.lc.ibps.cloud.entity;

import com.lc.ibps.api.base.constants.StateEnum;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;

@Data
public class APIResult<T> {
	private int state = StateEnum.SUCCESS.getCode();
	private String message;
	private String cause;
	private T data;
	private Map<String, Object> variables = new LinkedHashMap<>();

	public boolean isSuccess() {
		return state == StateEnum.SUCCESS.getCode();
	}

	public void addVariable(String name, Object value) {
		variables.put(name, value);
	}
}
