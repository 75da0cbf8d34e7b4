/*
 * Checks PartyTransferUtil.transferForBpm. It turns each task's parties (org, position, role,
 * group, org manager, employee) into the active users who should act. The result is checked in
 * execute modes foreach and executor, and in return shapes object and array, each chosen through
 * system properties. It also checks that users appear once and stay aligned under concurrency, how
 * an employee without an employee row fails, and that cached users are answered from the cache.
 * BeforeEach seeds parties and relations. AfterEach empties the tables and clears every property
 * set here, because system properties are JVM-wide and would leak into later tests.
 */
package com.lc.ibps.org.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.org.vo.PartyEntityTransResultVo;
import com.lc.ibps.org.vo.PartyEntityTransResultVo.TransExecuteObjectVo;
import com.lc.ibps.org.vo.PartyEntityTransResultVo.TransQueryObjectVo;
import com.lc.ibps.org.vo.PartyEntityTransResultVo.TransResultVo;
import com.lc.ibps.org.vo.PartyEntityTransVo;
import com.lc.ibps.org.vo.PartyEntityTransVo.TransVo;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class PartyTransferUtilTest {
	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void parties() {
		jdbc.update("INSERT INTO ibps_party_entity(id, name, party_type) VALUES ('o1', '研发部', 'org'), ('o2', '总部', 'org'),"
				+ " ('p1', '开发岗', 'position'), ('p2', '总经理岗', 'position'), ('r1', '审批角色', 'role'),"
				+ " ('e1', '张三', 'employee'), ('e2', '李四', 'employee'), ('e3', '王五', 'employee')");
		// e3 is disabled, so although org o1 holds both e1 and e3, only e1 may come back.
		jdbc.update("INSERT INTO ibps_party_employee(id, name, mobile, status) VALUES ('e1', '张三', '13800000001', 'actived'),"
				+ " ('e2', '李四', '13800000002', 'actived'), ('e3', '王五', '13800000003', 'disabled')");
		// e9 has a user row but no employee row, which employeeWithoutRowFails relies on.
		jdbc.update("INSERT INTO ibps_party_user(id, account) VALUES ('e1', 'zs'), ('e2', 'ls'), ('e3', 'ww'), ('e9', 'ghost')");
		jdbc.update("INSERT INTO ibps_party_role(id, role_alias, name) VALUES ('r1', 'approver', '审批角色')");
		jdbc.update("INSERT INTO ibps_party_group(id, name) VALUES ('g1', '群组A')");
		jdbc.update("INSERT INTO ibps_party_user_group(group_id, user_id) VALUES ('g1', 'e2')");
		// Relations: o1 holds e1 and e3, p1 holds e2, r1 holds e1 and e2, and o2's manager is
		// position p2, which holds e1. So the manager task resolves through p2 to e1.
		jdbc.update("INSERT INTO ibps_party_rel(rel_type, main_pid, sub_pid) VALUES ('org', 'o1', 'e1'), ('org', 'o1', 'e3'),"
				+ " ('position', 'p1', 'e2'), ('role', 'r1', 'e1'), ('role', 'r1', 'e2'), ('orgManager', 'o2', 'p2'), ('position', 'p2', 'e1')");
	}

	@AfterEach
	void clean() {
		for (String table : new String[] { "entity", "employee", "user", "role", "group", "user_group", "rel" }) {
			jdbc.update("DELETE FROM ibps_party_" + table);
		}
		System.clearProperty("party.entity.execute.type");
		System.clearProperty("party.entity.return.type");
		System.clearProperty("com.lc.context.party.enabled");
		System.clearProperty("executor.thread.work-count");
	}

	/**
	 * Builds a task from id/type pairs, so idTypes must have even length. removeId, when given, is
	 * added to the task's remove list.
	 */
	private static TransVo task(String taskId, String removeId, String... idTypes) {
		TransVo vo = new TransVo();
		vo.setTaskId(taskId);
		for (int i = 0; i < idTypes.length; i += 2) {
			vo.getTransMap().put(idTypes[i], idTypes[i + 1]);
		}
		if (removeId != null) {
			vo.getRemoveIds().add(removeId);
		}
		return vo;
	}

	/**
	 * Wraps the tasks into one request and runs the transfer.
	 */
	private static PartyEntityTransResultVo transfer(TransVo... tasks) {
		PartyEntityTransVo vo = new PartyEntityTransVo();
		vo.setTrans(List.of(tasks));
		return PartyTransferUtil.transferForBpm(vo);
	}

	/** 任务id → 用户id（object 与 array 两种返回方式） */
	private static Map<String, List<String>> users(PartyEntityTransResultVo result, boolean array) {
		// Maps each task id to its sorted user ids. In array mode the ids come from getIds; in
		// object mode they come from the execute objects. Sorting and the TreeMap make results
		// comparable across modes regardless of order.
		return result.getTrans().stream().collect(Collectors.toMap(TransResultVo::getTaskId, t -> (array ? t.getIds()
				: t.getTransExecuteObjectVos().stream().map(TransExecuteObjectVo::getId).collect(Collectors.toList())).stream().sorted()
				.collect(Collectors.toList()), (a, b) -> a, TreeMap::new));
	}

	/**
	 * employee pairs e2 with x9 of an unknown type. removed drops e1 from role r1. excluded
	 * removes o1 from its own org task.
	 */
	private static final TransVo[] TASKS = { task("org", null, "o1", "org"), task("position", null, "p1", "position"),
			task("role", null, "r1", "role"), task("group", null, "g1", "group"), task("manager", null, "o2", "orgManager"),
			task("employee", null, "e2", "employee", "x9", "alien"), task("removed", "e1", "r1", "role"), task("excluded", "o1", "o1", "org") };

	@Test
	void transfersPartiesToActiveUsersInEveryMode() throws Exception {
		PartyEntityTransResultVo result = transfer(TASKS);
		// Expected users: x9 is kept as given, removed leaves only e2, and excluded yields no one,
		// because removing the party itself removes all its users.
		Map<String, List<String>> expected = Map.of("org", List.of("e1"), "position", List.of("e2"), "role", List.of("e1", "e2"),
				"group", List.of("e2"), "manager", List.of("e1"), "employee", List.of("e2", "x9"), "removed", List.of("e2"), "excluded", List.of());
		assertEquals(new TreeMap<>(expected), users(result, false));
		// Collects each task's distinct query type names, which are formed as name(label).
		Map<String, List<String>> typeNames = result.getTrans().stream().collect(Collectors.toMap(TransResultVo::getTaskId,
				t -> t.getTransQueryObjectVos().stream().map(TransQueryObjectVo::getTypeName).distinct().collect(Collectors.toList())));
		assertEquals(List.of("研发部(组织)"), typeNames.get("org"));
		assertEquals(List.of("总部(组织负责人)"), typeNames.get("manager"));
		// The unresolvable x9 still gets a result object, named unknow.
		assertEquals("unknow", result.getTrans().stream().filter(t -> t.getTaskId().equals("employee")).findFirst().get()
				.getTransResultObject("x9").getName());

		// The first run used the default properties; each further combination must give the same
		// users.
		for (String[] mode : new String[][] { { "foreach", "object" }, { "executor", "array" }, { "foreach", "array" } }) {
			System.setProperty("party.entity.execute.type", mode[0]);
			System.setProperty("party.entity.return.type", mode[1]);
			assertEquals(new TreeMap<>(expected), users(transfer(TASKS), "array".equals(mode[1])), String.join("/", mode));
		}

		// Waits for executor workers to finish, then asserts that no thread named with the default
		// pool- prefix remains.
		Thread.sleep(2500);
		assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("pool-")), "pool threads left");
	}

	@Test
	void concurrentTasksAddEachUserOnceAndAligned() {
		// Array mode with one worker thread. Eight orgs all hold e1 and e2, so duplicates would
		// appear if merging across parallel queries were not done once per user.
		System.setProperty("party.entity.return.type", "array");
		System.setProperty("executor.thread.work-count", "1");
		TransVo vo = task("t", null);
		for (int i = 0; i < 8; i++) {
			jdbc.update("INSERT INTO ibps_party_rel(rel_type, main_pid, sub_pid) VALUES ('org', ?, 'e1'), ('org', ?, 'e2')", "q" + i, "q" + i);
			vo.getTransMap().put("q" + i, "org");
		}
		// Twenty runs give a race more chances to show up.
		for (int run = 0; run < 20; run++) {
			TransResultVo result = transfer(vo).getTrans().get(0);
			assertEquals(List.of("e1", "e2"), result.getIds().stream().sorted().collect(Collectors.toList()));
			// e1's position in ids must equal its name's position in names, so the two lists stay
			// index-aligned.
			assertEquals(result.getIds().indexOf("e1"), result.getNames().indexOf("张三"));
		}
	}

	@Test
	void employeeWithoutRowFails() {
		System.setProperty("party.entity.execute.type", "foreach");
		// In foreach mode the missing account surfaces with its own state,
		// ILLEGAL_ACCOUNT_NO_EXISTED.
		BaseException e = assertThrows(BaseException.class, () -> transfer(task("t", null, "e9", "employee")));
		assertEquals(StateEnum.ILLEGAL_ACCOUNT_NO_EXISTED.getCode(), e.getState());
		System.setProperty("party.entity.execute.type", "executor");
		// In executor mode the same failure is wrapped as ERROR_PARTY_TRANSFER_EXCEPTION; the
		// message still carries the account text.
		e = assertThrows(BaseException.class, () -> transfer(task("t", null, "e9", "employee")));
		assertEquals(StateEnum.ERROR_PARTY_TRANSFER_EXCEPTION.getCode(), e.getState());
		assertTrue(e.getMessage().contains("账号[e9]不存在"), e.getMessage());
	}

	@Test
	void cachedUsersAreAnsweredFromTheCache() {
		// With the party cache enabled, the first transfer fills the cache. A later change to the
		// row is not seen, so the old name comes back.
		System.setProperty("com.lc.context.party.enabled", "true");
		transfer(task("t", null, "e2", "employee"));
		jdbc.update("UPDATE ibps_party_employee SET name = '李四改' WHERE id = 'e2'");
		assertEquals("李四", transfer(task("t", null, "e2", "employee")).getTrans().get(0).getTransResultObject("e2").getName());
	}
}
