/*
 * Request body listing, per task, each party id mapped to a type string in insertion order, plus
 * ids to exclude.
 */
package com.lc.ibps.org.vo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 主体转换请求：每个任务的主体（id → 类型）与排除的id
 */
@Data
public class PartyEntityTransVo {
	private List<TransVo> trans = new ArrayList<>();

	@Data
	public static class TransVo {
		private String taskId;
		private Map<String, String> transMap = new LinkedHashMap<>();
		private List<String> removeIds = new ArrayList<>();
	}
}
