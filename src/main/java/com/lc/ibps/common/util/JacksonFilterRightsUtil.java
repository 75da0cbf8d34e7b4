/*
 * Filters data template list configurations by the user's rights in the same way as the
 * net.sf.json variant. Here the work is done on Jackson-parsed List and Map values, and rights are
 * checked with RightsUtil.hasRightByJackson. getTemplates feeds each template through
 * getDataTemplateTpl, which filters each column setting. Array settings keep entries with no
 * rights or with rights the permissions map grants. Button and export settings are objects whose
 * named keys buildPermissionMap replaces with a filtered list from getFilterValue2, so those keys
 * hold arrays in the output rather than strings.
 */
package com.lc.ibps.common.util;

import com.lc.ibps.api.common.rights.constants.RightsType;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.common.rights.helper.RightsUtil;
import com.lc.ibps.common.vo.DataTemplateTplVo;
import com.lc.ibps.common.vo.FilterRightsVo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *  描述：列表权限过滤
 * </pre>
 */
public class JacksonFilterRightsUtil {
	
	// 列表权限解析
	public static List<DataTemplateTplVo> getTemplates(FilterRightsVo rightsVo,Map<RightsType, List<String>> permissionsMap) throws Exception {
		// 过滤后的列表模版
		List<DataTemplateTplVo> templates=new ArrayList<DataTemplateTplVo>();
		// An empty rights list yields null, not an empty list, so callers must handle null.
		if(BeanUtils.isEmpty(rightsVo.getRightsList())) return null;
		for(DataTemplateTplVo tmpVo:rightsVo.getRightsList()) {
			// The VO's isRightsFilter flag goes into the isTree parameter, which decides whether
			// display columns skip filtering.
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
	@SuppressWarnings("unchecked")
	public static String getFilterValue(String rightArrayStr,Map<RightsType, List<String>> permissionsMap) throws Exception {
		// Stays null when parsing or a rights check throws, because the catch below swallows the
		// exception.
		String result=null;
		try {
			List<Map> filterValues=new ArrayList<Map>();
			List<Map> jsonArray = JacksonUtil.getDTOList(rightArrayStr, Map.class);
			for(Map obj:jsonArray){
				List<Map> rights=(List<Map>) MapUtil.get(obj, "rights", List.class, null);
				// Entries with an empty rights list are kept unconditionally; the rest are kept
				// only when hasRightByJackson accepts them.
				if(JacksonUtil.isEmpty(rights)){
					filterValues.add(obj);
					continue;
				}
				if(RightsUtil.hasRightByJackson(rights,permissionsMap))
					filterValues.add(obj);
			}
			// Serialized back to a JSON array string, so callers get the same string form they
			// passed in.
			result=JacksonUtil.toJsonString(filterValues);
		}catch(Exception ex){
			
		}
		return result;
	}
	
	// 设置过滤
	@SuppressWarnings("unchecked")
	public static List<Map> getFilterValue2(String rightArrayStr,Map<RightsType, List<String>> permissionsMap) throws Exception{
		// Unlike getFilterValue, this returns the list itself and never null. On a failure it
		// returns the entries collected up to that point, or an empty list if parsing failed.
		List<Map> filterValues=new ArrayList<Map>();
		try {
			List<Map> jsonArray = JacksonUtil.getDTOList(rightArrayStr, Map.class);
			for(Map obj:jsonArray){
				List<Map> rights=(List<Map>) MapUtil.get(obj, "rights", List.class, null);
				if(JacksonUtil.isEmpty(rights)){
					filterValues.add(obj);
					continue;
				}
				if(RightsUtil.hasRightByJackson(rights,permissionsMap))
					filterValues.add(obj);
			}
		}catch(Exception ex){
			
		}
		return filterValues;
	}
	
	// 设置选项导出字段权限过滤
	public static String getExportFilterValue(String exportColumns,Map<RightsType, List<String>> permissionsMap) throws Exception {
		// With no permissions the setting passes through unfiltered, whereas getFilterValue still
		// runs the check.
		if(JacksonUtil.isEmpty(exportColumns)||BeanUtils.isEmpty(permissionsMap)){
			return exportColumns;
		}
		// Parsed into a Map so the filtered list can be put back under its key.
		Map<String, Object> exportColumnsJson = JacksonUtil.toMap(exportColumns);
		buildPermissionMap(exportColumnsJson,permissionsMap,"fields");//这里fields对应的内容应该是个数组
		return JacksonUtil.toJsonString(exportColumnsJson);
	}
	
	// 按钮数据过滤
	public static String getButtonsFilterValue(String buttons,Map<RightsType, List<String>> permissionsMap) throws Exception {
		if(JacksonUtil.isEmpty(buttons)||BeanUtils.isEmpty(permissionsMap)){
			return buttons;
		}
		Map<String, Object> buttonsJson = JacksonUtil.toMap(buttons);
		// Each button group is filtered on its own; other keys in the object keep their values.
		buildPermissionMap(buttonsJson,permissionsMap,"function_buttons");
		buildPermissionMap(buttonsJson,permissionsMap,"contextmenu_buttons");
		buildPermissionMap(buttonsJson,permissionsMap,"edit_buttons");
		buildPermissionMap(buttonsJson,permissionsMap,"dialog_buttons");
		return JacksonUtil.toJsonString(buttonsJson);
	}
	
	// 对json串进行权限过滤
	public static void buildPermissionMap(Map<String, Object> json,Map<RightsType, List<String>> permissionsMap,String key) throws Exception {
		// The key's value is turned back into a JSON string so that getFilterValue2 can parse it
		// as an array. The filtered List then replaces it in the map passed in.
		String jsonStr=JacksonUtil.toJsonString(MapUtil.get(json, key));
		if(JacksonUtil.isNotEmpty(jsonStr)){
			json.put(key, getFilterValue2(jsonStr,permissionsMap));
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
