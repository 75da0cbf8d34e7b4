/*
 * Filters data template list configurations by the current user's rights, using net.sf.json for
 * the filtering step. getTemplates passes each template from a FilterRightsVo through
 * getDataTemplateTpl, which runs each JSON column setting through a filter. In array settings, an
 * entry is kept when it has no rights or when RightsUtil.hasRight accepts its rights against the
 * permissions map. Button and export settings are objects whose listed keys hold such arrays.
 * Display columns also get an unfiltered copy with combination entries removed.
 */
package com.lc.ibps.common.util;

import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.common.rights.helper.RightsUtil;
import com.lc.ibps.common.vo.DataTemplateTplVo;
import com.lc.ibps.common.vo.FilterRightsVo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * <pre>
 *  描述：列表权限过滤
 * </pre>
 */
public class FilterRightsUtil {
	
	// 列表权限解析
	public static List<DataTemplateTplVo> getTemplates(FilterRightsVo rightsVo,Map<RightsType, List<String>> permissionsMap) throws Exception {
		// 过滤后的列表模版
		List<DataTemplateTplVo> templates=new ArrayList<DataTemplateTplVo>();
		// An empty rights list yields null, not an empty list, so callers must handle null.
		if(BeanUtils.isEmpty(rightsVo.getRightsList())) return null;
		for(DataTemplateTplVo tmpVo:rightsVo.getRightsList()) {
			// The VO's isRightsFilter flag goes into the isTree parameter, which then decides
			// whether display columns skip filtering.
			DataTemplateTplVo template=getDataTemplateTpl(tmpVo,permissionsMap,rightsVo.isRightsFilter());
			templates.add(template);
		}
		return templates;
	}
	
	// 引用权限解析
	public static DataTemplateTplVo getDataTemplateTpl(DataTemplateTplVo vo,Map<RightsType, List<String>> permissionsMap, boolean isTree) throws Exception {
		DataTemplateTplVo template=new DataTemplateTplVo();
		template.setTemplateId(vo.getTemplateId());
		template.setType(vo.getType());
		// Id, type, attributes and sort columns are copied as they are; the other settings pass
		// through a filter.
		template.setAttrs(vo.getAttrs());
		template.setQueryColumns(getFilterValue(vo.getQueryColumns(),permissionsMap));
		template.setDisplayColumns(getFilterValue(vo.getDisplayColumns(),permissionsMap,isTree));
		// 显示列配置去掉组合字段设置数据
		template.setOrigDisplayColumns(JacksonUtil.toJsonString(filterCombinationField(vo.getDisplayColumns())));
		template.setFilterConditions(getFilterValue(vo.getFilterConditions(),permissionsMap));
		template.setResultColumns(getFilterValue(vo.getResultColumns(),permissionsMap));
		template.setSortColumns(vo.getSortColumns());
		template.setFunctionButtons(getButtonsFilterValue(vo.getFunctionButtons(),permissionsMap));
		template.setExportColumns(getExportFilterValue(vo.getExportColumns(),permissionsMap));
		template.setExtColumns(getFilterValue(vo.getExtColumns(),permissionsMap));
		return template;
	}
	
	public static String getFilterValue(String columns,Map<RightsType, List<String>> permissionsMap,boolean isJson) throws Exception{
		// A true flag or a JSON object string is returned unchanged; only other strings reach the
		// array rights filter.
		if(isJson || JacksonUtil.isJsonObject(columns)){//另一种权限设置方式
			return columns;
		}else {
			return getFilterValue(columns, permissionsMap);
		}
	}
	
	// 设置过滤
	public static String getFilterValue(String rightArrayStr,Map<RightsType, List<String>> permissionsMap) throws Exception {
		// Stays null when parsing or a rights check throws, because the catch below swallows the
		// exception; the caller then gets null instead of the input.
		String result=null;
		try {
			JSONArray filterValues=new JSONArray();
			// Parsed with Jackson first, then converted to a JSONArray because RightsUtil.hasRight
			// takes net.sf.json types. Each element must be an object for the cast below.
			JSONArray jsonArray=JSONArray.fromObject(JacksonUtil.getDTOList(rightArrayStr, Map.class));
			for(Object obj:jsonArray){
				JSONObject jsonObject=(JSONObject)obj;
				JSONArray rights=JsonUtil.getJSONArray(jsonObject, "rights");
				// Entries without rights are visible to everyone. Example:
				// [{"name":"a"},{"name":"b","rights":[...]}] always keeps a and keeps b only when
				// hasRight returns true.
				if(JsonUtil.isEmpty(rights)){
					filterValues.add(obj);
					continue;
				}
				if(RightsUtil.hasRight(rights,permissionsMap))
					filterValues.add(obj);
			}
			result=filterValues.toString();
		}catch(Exception ex){
			
		}
		return result;
	}
	
	// 设置选项导出字段权限过滤
	public static String getExportFilterValue(String exportColumns,Map<RightsType, List<String>> permissionsMap) throws Exception {
		// With no permissions at all the setting passes through unfiltered, whereas getFilterValue
		// still runs the check.
		if(JsonUtil.isEmpty(exportColumns)||BeanUtils.isEmpty(permissionsMap)){
			return exportColumns;
		}
		JSONObject exportColumnsJson = JSONObject.fromObject(JacksonUtil.toMap(exportColumns));
		// Only the fields array is filtered; other keys keep their values.
		buildPermissionJson(exportColumnsJson,permissionsMap,"fields");
		return exportColumnsJson.toString();
	}
	
	// 按钮数据过滤
	public static String getButtonsFilterValue(String buttons,Map<RightsType, List<String>> permissionsMap) throws Exception {
		if(JsonUtil.isEmpty(buttons)||BeanUtils.isEmpty(permissionsMap)){
			return buttons;
		}
		JSONObject buttonsJson = JSONObject.fromObject(JacksonUtil.toMap(buttons));
		// Each button group is filtered on its own, and a group with an empty value is left
		// untouched by buildPermissionJson.
		buildPermissionJson(buttonsJson,permissionsMap,"function_buttons");
		buildPermissionJson(buttonsJson,permissionsMap,"contextmenu_buttons");
		buildPermissionJson(buttonsJson,permissionsMap,"edit_buttons");
		buildPermissionJson(buttonsJson,permissionsMap,"dialog_buttons");
		return buttonsJson.toString();
	}
	
	// 对json串进行权限过滤
	public static void buildPermissionJson(JSONObject json,Map<RightsType, List<String>> permissionsMap,String key) throws Exception {
		String jsonStr=JsonUtil.getString(json,key);
		// Replaces the value with the filtered array string; an empty value leaves the key as it
		// was.
		if(JsonUtil.isNotEmpty(jsonStr)){
			json.element(key, getFilterValue(jsonStr,permissionsMap));
		}
	}
	
	/**
	 * 显示字段数据过滤组合字段
	 * @param filterValue
	 * @return
	 */
	private static List<Map> filterCombinationField(String filterValue) {
		List<Map> filterValues = new ArrayList<Map>();
		// Input that is not a JSON array gives an empty list, which serializes as [].
		if(JacksonUtil.isJsonArray(filterValue)){
			filterValues = JacksonUtil.getDTOList(filterValue, Map.class);
		}
		if(BeanUtils.isNotEmpty(filterValues)){
			Iterator<Map> iterator = filterValues.iterator();
			while(iterator.hasNext()){
				Map map = iterator.next();
				// Only entries whose addType is exactly "combination" are dropped. Removing
				// through the iterator avoids a ConcurrentModificationException during the loop.
				if("combination".equals(map.get("addType"))){
					iterator.remove();
				}
			}
		}
		return filterValues;
	}
}
