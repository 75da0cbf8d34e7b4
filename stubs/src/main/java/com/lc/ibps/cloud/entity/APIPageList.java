// Stand-in for the IBPS cloud APIPageList: a page of rows and its page figures.
package com.lc.ibps.cloud.entity;

import com.lc.ibps.api.base.query.PageResult;

import java.util.List;

import lombok.Data;

@Data
public class APIPageList<T> {
	private List<T> dataResult;
	private PageResult pageResult;
}
