/*
 * Lombok @Data carrier for one list template's settings: the template id and type, plus attributes
 * and each column, filter, sort, button and export setting held as JSON text.
 */
package com.lc.ibps.common.vo;

import lombok.Data;

/**
 * 列表模版设置，各列设置为JSON字符串
 */
@Data
public class DataTemplateTplVo {
	private String templateId;
	private String type;
	private String attrs;
	private String queryColumns;
	private String displayColumns;
	private String origDisplayColumns;
	private String filterConditions;
	private String resultColumns;
	private String sortColumns;
	private String functionButtons;
	private String exportColumns;
	private String extColumns;
}
