/*
 * Generic JDBC access to one table for a PO type. It learns the table's columns once from an empty
 * SELECT, maps each column to a bean property by camel-casing its name or by a rename given to the
 * constructor, and builds all SQL from that map. Reads go through select and rowMapper, which fill
 * a new PO for each row; save picks insert or update from the id property; query adds equality
 * filters and paging. Subclasses pass the PO class and table name and add their own WHERE
 * fragments through select and selectOne.
 */
package com.lc.ibps.common.repository;

import com.lc.ibps.api.base.query.PageList;
import com.lc.ibps.api.base.query.PageResult;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.BeanUtils;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.JdbcUtils;

/**
 * 仓库基类：按表的列与PO属性的对应关系，读写一张表
 * （列名转驼峰即属性名，另有对应的列在构造时成对给出）。
 */
public abstract class JdbcRepository<P> {
	/**
	 * Injected after construction, which is why the column map is built on first use and not in
	 * the constructor.
	 */
	@Resource
	protected JdbcTemplate jdbcTemplate;

	private final Class<P> poClass;
	protected final String table;
	/**
	 * Lookups use the lower-cased column label, so keys must be lower case to take effect.
	 */
	private final Map<String, String> renames = new LinkedHashMap<>();
	/**
	 * Column label to property name; null until the first call to properties(), then reused.
	 */
	private Map<String, String> properties;

	protected JdbcRepository(Class<P> poClass, String table, String... columnPropertyPairs) {
		this.poClass = poClass;
		this.table = table;
		// Arguments are read as column, property pairs, e.g. ("tenant_key", "key"); an odd count
		// throws ArrayIndexOutOfBoundsException at construction.
		for (int i = 0; i < columnPropertyPairs.length; i += 2) {
			renames.put(columnPropertyPairs[i], columnPropertyPairs[i + 1]);
		}
	}

	public P get(String id) {
		return selectOne(" WHERE id = ?", id);
	}

	public List<P> findAll() {
		return select("");
	}

	public List<P> findByIds(List<String> ids) {
		// A null or empty list returns early, since IN () is not valid SQL.
		if (BeanUtils.isEmpty(ids)) {
			return Collections.emptyList();
		}
		return select(" WHERE id IN (" + marks(ids.size()) + ")", ids.toArray());
	}

	/** 按属性相等条件分页查询；未知的属性名报错 */
	public List<P> query(QueryFilter filter) {
		StringBuilder where = new StringBuilder(" WHERE 1 = 1");
		List<Object> args = new ArrayList<>();
		// Each filter parameter becomes an AND column = ? condition; column() rejects property
		// names that map to no column.
		filter.getParams().forEach((key, value) -> {
			where.append(" AND ").append(quote(column(key))).append(" = ?");
			args.add(value);
		});
		// The count runs before the paging arguments are appended, so total covers all matching
		// rows, not one page.
		Integer total = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM " + table + where, Integer.class, args.toArray());
		args.add(filter.getLimit());
		// Offset from a one-based page, e.g. page 3 with limit 20 skips 40 rows.
		args.add((filter.getPage() - 1) * filter.getLimit());
		List<P> rows = select(where + " LIMIT ? OFFSET ?", args.toArray());
		return new PageList<>(rows, new PageResult(filter.getPage(), filter.getLimit(), total));
	}

	/** id为空时以新id新增，否则更新 */
	public void save(P po) {
		BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(po);
		boolean isNew = BeanUtils.isEmpty(bean.getPropertyValue("id"));
		if (isNew) {
			bean.setPropertyValue("id", UUID.randomUUID().toString().replace("-", ""));
		}
		List<String> columns = new ArrayList<>();
		List<Object> args = new ArrayList<>();
		properties().forEach((column, property) -> {
			Object value = bean.getPropertyValue(property);
			// Updates write every mapped column, nulls included, so a partly filled PO clears the
			// columns it leaves null.
			if (!isNew || value != null) { // 新增时空值取列的默认值
				columns.add(quote(column));
				args.add(value);
			}
		});
		if (isNew) {
			// Column names and placeholders line up by position with args, all built in
			// properties() order.
			jdbcTemplate.update("INSERT INTO " + table + "(" + String.join(",", columns) + ") VALUES (" + marks(columns.size()) + ")", args.toArray());
		} else {
			// The id binds the WHERE id = ? after every SET value; the id column is also in the
			// SET list, rewritten with the same value.
			args.add(bean.getPropertyValue("id"));
			jdbcTemplate.update("UPDATE " + table + " SET " + columns.stream().map(c -> c + " = ?").collect(Collectors.joining(","))
					+ " WHERE id = ?", args.toArray());
		}
	}

	/** UPDATE 本表 SET 后的语句 */
	public int update(String setClause, Object... args) {
		// The caller writes the rest, including any WHERE; without one every row is updated, which
		// UserSecurity.setDefault relies on.
		return jdbcTemplate.update("UPDATE " + table + " SET " + setClause, args);
	}

	public void deleteByIds(String... ids) {
		jdbcTemplate.update("DELETE FROM " + table + " WHERE id IN (" + marks(ids.length) + ")", (Object[]) ids);
	}

	protected List<P> select(String where, Object... args) {
		// The fragment is appended as it is, so it must start with a space, as each caller's does.
		return jdbcTemplate.query("SELECT * FROM " + table + where, rowMapper(), args);
	}

	/** 第一行，没有时为 null */
	protected P selectOne(String where, Object... args) {
		// Fetches every matching row and keeps the first; with no ORDER BY, which row wins among
		// several is up to the database.
		return select(where, args).stream().findFirst().orElse(null);
	}

	protected RowMapper<P> rowMapper() {
		return (rs, rowNum) -> {
			// The PO class needs a no-argument constructor for instantiateClass.
			P po = org.springframework.beans.BeanUtils.instantiateClass(poClass);
			BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(po);
			properties().forEach((column, property) -> {
				try {
					// BeanWrapper converts types where it can; a column with no matching property
					// makes setPropertyValue throw.
					bean.setPropertyValue(property, rs.getObject(column));
				} catch (SQLException e) {
					// SQLException is checked and the lambda may not throw it, so it is wrapped.
					throw new IllegalStateException(e);
				}
			});
			return po;
		};
	}

	private String column(String property) {
		// Reverse lookup through the column map; the first column whose property matches wins.
		return properties().entrySet().stream().filter(e -> e.getValue().equals(property)).map(Map.Entry::getKey).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("Unknown query parameter: " + property));
	}

	/** 表的列与PO属性的对应 */
	private synchronized Map<String, String> properties() {
		// Synchronized so two threads can't build the map at once; later calls return the cached
		// map.
		if (properties == null) {
			// WHERE 1 = 0 returns no rows but still gives result set metadata listing every
			// column.
			properties = jdbcTemplate.query("SELECT * FROM " + table + " WHERE 1 = 0", (ResultSetExtractor<Map<String, String>>) rs -> {
				Map<String, String> map = new LinkedHashMap<>();
				ResultSetMetaData meta = rs.getMetaData();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					String column = meta.getColumnLabel(i).toLowerCase();
					// The key keeps the label's own case for rs.getObject and quoting; the value
					// is the rename or the camel-case form, e.g. expired_time becomes expiredTime.
					map.put(meta.getColumnLabel(i), renames.getOrDefault(column, JdbcUtils.convertUnderscoreNameToPropertyName(column)));
				}
				return map;
			});
		}
		return properties;
	}

	/** 列名带引号，以免与关键字冲突 */
	private static String quote(String column) {
		return "\"" + column + "\"";
	}

	protected static String marks(int count) {
		// marks(3) gives ?,?,? and marks(0) gives an empty string.
		return String.join(",", Collections.nCopies(count, "?"));
	}
}
