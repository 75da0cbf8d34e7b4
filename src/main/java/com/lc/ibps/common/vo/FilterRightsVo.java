/*
 * Request body pairing a list of template settings with a flag for rights filtering.
 */
package com.lc.ibps.common.vo;

import java.util.List;

import lombok.Data;

/**
 * 列表权限过滤请求：模版列表，rightsFilter 为真时显示列不过滤
 */
@Data
public class FilterRightsVo {
	private List<DataTemplateTplVo> rightsList;
	private boolean rightsFilter;
}
