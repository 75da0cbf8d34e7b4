/*
 * Expands a batch of party references (ids paired with a party type) into the concrete employees
 * behind them, for use by a workflow caller. transferForBpm walks the batch either in a loop or
 * through a MultiTaskExecutor, and each item then expands its own id/type map the same two ways
 * into one of two shapes: a TransResultVo holding query and execute objects, or six flat parallel
 * lists. Organisations, positions, roles, groups and org-manager relations are resolved to their
 * users through the repositories, and employees with a blocked status or an id in removeIds are
 * skipped. Task failures are gathered and rethrown as one exception, and in the object shape
 * results may be read from and written to a per-tenant local Caffeine cache.
 */
package com.lc.ibps.org.util;

import com.github.benmanes.caffeine.cache.Cache;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.org.constant.PartyRelType;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.api.org.constant.UserStatus;
import com.lc.ibps.base.core.cache.LocalCaffeineCache;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.exception.NotRequiredI18nException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.ExceptionUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.executor.CalculateThreadSizeUtil;
import com.lc.ibps.base.framework.executor.ExecutorServiceFactory;
import com.lc.ibps.base.framework.executor.ICalculateThreadSize;
import com.lc.ibps.base.framework.executor.MultiTaskExecutor;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyRolePo;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.party.persistence.entity.PartyEmployeePo;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;
import com.lc.ibps.org.party.repository.DefaultPartyRoleRepository;
import com.lc.ibps.org.party.repository.DefaultPartyUserRepository;
import com.lc.ibps.org.party.repository.PartyEmployeeRepository;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyGroupRepository;
import com.lc.ibps.org.party.repository.PartyUserGroupRepository;
import com.lc.ibps.org.utils.PartyTransUtil;
import com.lc.ibps.org.vo.PartyEntityTransResultVo;
import com.lc.ibps.org.vo.PartyEntityTransResultVo.TransExecuteObjectVo;
import com.lc.ibps.org.vo.PartyEntityTransResultVo.TransQueryObjectVo;
import com.lc.ibps.org.vo.PartyEntityTransResultVo.TransResultVo;
import com.lc.ibps.org.vo.PartyEntityTransVo;
import com.lc.ibps.org.vo.PartyEntityTransVo.TransVo;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.StringJoiner;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.util.Pair;

public class PartyTransferUtil {
	private static final Logger logger = LoggerFactory.getLogger(PartyTransferUtil.class);

	/**
	 * Repositories are looked up from the application context once, when this class is first
	 * initialized; every static method here shares these instances.
	 */
	private static PartyEntityRepository partyEntityRepository = AppUtil.getBean(PartyEntityRepository.class);

	private static DefaultPartyRoleRepository defaultPartyRoleRepository = AppUtil.getBean(DefaultPartyRoleRepository.class);

	private static DefaultPartyUserRepository defaultPartyUserRepository = AppUtil.getBean(DefaultPartyUserRepository.class);

	private static PartyUserGroupRepository partyUserGroupRepository = AppUtil.getBean(PartyUserGroupRepository.class);

	private static PartyEmployeeRepository partyEmployeeRepository = AppUtil.getBean(PartyEmployeeRepository.class);

	private static PartyGroupRepository partyGroupRepository = AppUtil.getBean(PartyGroupRepository.class);

	/**
	 * 转换主体.
	 */
	public static PartyEntityTransResultVo transferForBpm(PartyEntityTransVo transVo) {
		PartyEntityTransResultVo resultVo = new PartyEntityTransResultVo();
		List<TransVo> trans = transVo.getTrans();
		final String executeType = AppUtil.getProperty("party.entity.execute.type", "executor");
		if ("foreach".equalsIgnoreCase(executeType)) {
			// foreach
			foreachTransfer(resultVo, trans);
		} else if ("executor".equalsIgnoreCase(executeType)) {
			// executor
			executorTransfer(resultVo, trans);
		}
		return resultVo;
	}

	/**
	 * Runs one task per TransVo and waits for all of them, then fails with a single exception if
	 * any task failed; an empty or null list returns at once and adds nothing.
	 */
	private static void executorTransfer(PartyEntityTransResultVo resultVo, List<TransVo> trans) {
		if (BeanUtils.isEmpty(trans)) {
			return;
		}
		StringJoiner errorJoiner = new StringJoiner(",");
		MultiTaskExecutor executor = null;
		ExecutorService executorService = null;
		try {
			executorService = ExecutorServiceFactory.createFixedExecutorService(new ICalculateThreadSize() {

				@Override
				public int calculate() {
					// Thread count is ceil(items / threadWorkCount) capped at maxThreadSize: e.g.
					// 25 items with a work count of 10 give 2 full batches plus a remainder of 5,
					// so 3 threads, unless the cap is lower.
					int maxWorkCount = trans.size();
					// 多少工作批次
					int workers = maxWorkCount / CalculateThreadSizeUtil.threadWorkCount();

					// 剩余工作批次
					int worker = maxWorkCount % CalculateThreadSizeUtil.threadWorkCount();

					int calculateWorkers = workers + (worker > 0 ? 1 : 0);

					return Math.min(calculateWorkers, CalculateThreadSizeUtil.maxThreadSize());
				}
			});
			// With "shared512" or "shared1024" the shared pool from the factory replaces the fixed
			// pool for running tasks; the default "temporary" keeps the fixed pool.
			String executeThreadType = AppUtil.getProperty("party.entity.execute.thread.type", "temporary");
			if ("shared512".equalsIgnoreCase(executeThreadType)) {
				// shared512
				executorService = ExecutorServiceFactory.getShared512ExecutorService();
			}

			if ("shared1024".equalsIgnoreCase(executeThreadType)) {
				// shared1024
				executorService = ExecutorServiceFactory.getShared1024ExecutorService();
			}
			final String name = "Party.Entity.Transfer";
			executor = new MultiTaskExecutor(name, executorService);
			int index = 0;

			for (TransVo vo : trans) {
				// The loop position is copied into a final local so each task records the index of
				// its own TransVo in the result.
				final int findex = index;
				// Tasks are keyed by the caller's task id, which is also the key under which the
				// task's outcome appears in getResults.
				executor.addTask(vo.getTaskId(), new Callable<Exception>() {
					public Exception call() throws Exception {
						try {
							transferInner(findex, resultVo, vo);
						} catch (Exception e) {
							Pair<Integer, String> pair = ExceptionUtil.analysisCauseWithState(e);
							return new BaseException(pair.getFirst(), pair.getSecond(), new Object[] {});
						}
						return null;
					}
				});
				index++;
			}
			executor.start();
			executor.waitForTasks();
			Map<String, Exception> results = executor.getResults();
			if (logger.isDebugEnabled()) {
				logger.debug("executor results => {}", results);
			}
			// A null value marks a task that succeeded; every failure is logged and its message
			// added, so the thrown message lists all failures separated by commas.
			results.forEach((k, v) -> {
				if (null != v) {
					logger.error("{}", v.getMessage(), v);
					errorJoiner.add(v.getMessage());
				}
			});
			if (errorJoiner.length() > 0) {
				throw new NotRequiredI18nException(StateEnum.ERROR_PARTY_TRANSFER_EXCEPTION.getCode(), errorJoiner.toString());
			}
		} catch (Exception e) {
			throw e;
		} finally {
			executor = null;
			executorService = null;
		}
	}

	/**
	 * Sequential mode: items are handled one at a time on the calling thread, every item gets
	 * index 0, and the first exception stops the loop and propagates unchanged.
	 */
	private static void foreachTransfer(PartyEntityTransResultVo resultVo, List<TransVo> trans) {
		for (TransVo vo : trans) {
			transferInner(0, resultVo, vo);
		}
	}

	/**
	 * The TransResultVo is registered with the parent result before it is filled, so entries are
	 * added in completion order when run in parallel, and the index field tells them apart.
	 */
	private static void transferInner(int index, PartyEntityTransResultVo resultVo, TransVo vo) {
		TransResultVo transResultVo = new TransResultVo();
		transResultVo.setTaskId(vo.getTaskId());
		transResultVo.setIndex(index);
		resultVo.addTrans(transResultVo);
		// The transfer map goes from party id to party type; removeIds lists party or user ids to
		// leave out at every level of the expansion.
		Map<String, String> valueMap = vo.getTransMap();
		List<String> removeIds = vo.getRemoveIds();
		List<String> ids = transResultVo.getIds();
		List<String> names = transResultVo.getNames();
		List<String> partyTypeNames = transResultVo.getTypeNames();
		List<String> mobiles = transResultVo.getMobiles();
		List<String> emails = transResultVo.getEmails();
		List<String> wechats = transResultVo.getWechats();
		final String executeType = AppUtil.getProperty("party.entity.execute.type", "executor");
		// party.entity.return.type (default "object") picks the output shape: "array" fills the
		// flat lists of the TransResultVo, "object" fills its query/execute objects, and any other
		// value leaves it empty.
		final String returnType = AppUtil.getProperty("party.entity.return.type", "object");
		// The same execute-type property as the outer level is read again, so with the default
		// "executor" each outer task starts its own inner executor, and work fans out on two
		// levels.
		if ("foreach".equalsIgnoreCase(executeType)) {
			// foreach
			if ("array".equalsIgnoreCase(returnType)) {
				// array
				foreachTransfer(ids, names, partyTypeNames, mobiles, emails, wechats, valueMap, removeIds);
			} else if ("object".equalsIgnoreCase(returnType)) {
				// object
				foreachTransfer(transResultVo, valueMap, removeIds);
			}
		} else if ("executor".equalsIgnoreCase(executeType)) {
			// executor
			if ("array".equalsIgnoreCase(returnType)) {
				executorTransfer(ids, names, partyTypeNames, mobiles, emails, wechats, valueMap, removeIds);
			} else if ("object".equalsIgnoreCase(returnType)) {
				executorTransfer(transResultVo, valueMap, removeIds);
			}
		}
	}

	/**
	 * Sequential object mode: each map entry is expanded in turn with index 0, on the calling
	 * thread.
	 */
	private static void foreachTransfer(TransResultVo transResultVo, Map<String, String> valueMap, List<String> removeIds) {
		for (Entry<String, String> entry : valueMap.entrySet()) {
			transferInner(0, transResultVo, removeIds, entry);
		}
	}

	private static void foreachTransfer(List<String> ids, List<String> names, List<String> partyTypeNames, List<String> mobiles, List<String> emails, List<String> wechats, Map<String, String> valueMap, List<String> removeIds) {
		for (Entry<String, String> entry : valueMap.entrySet()) {
			transferInner(ids, names, partyTypeNames, mobiles, emails, wechats, removeIds, entry);
		}
	}

	/**
	 * Parallel object mode: one task per map entry; an empty or null map returns without touching
	 * the result.
	 */
	private static void executorTransfer(TransResultVo transResultVo, Map<String, String> valueMap, List<String> removeIds) {
		if (BeanUtils.isEmpty(valueMap)) {
			return;
		}
		ExecutorService executorService = null;
		MultiTaskExecutor executor = null;
		StringJoiner errorJoiner = new StringJoiner(",");
		try {
			executorService = ExecutorServiceFactory.createFixedExecutorService(new ICalculateThreadSize() {

				@Override
				public int calculate() {
					int maxWorkCount = valueMap.size();
					// 多少工作批次
					int workers = maxWorkCount / CalculateThreadSizeUtil.threadWorkCount();
					// 剩余工作批次
					int worker = maxWorkCount % CalculateThreadSizeUtil.threadWorkCount();

					int calculateWorkers = workers + (worker > 0 ? 1 : 0);

					return Math.min(calculateWorkers, CalculateThreadSizeUtil.maxThreadSize());
				}
			});
			String executeThreadType = AppUtil.getProperty("party.entity.execute.thread.type", "temporary");
			if ("shared512".equalsIgnoreCase(executeThreadType)) {
				// shared512
				executorService = ExecutorServiceFactory.getShared512ExecutorService();
			}

			if ("shared1024".equalsIgnoreCase(executeThreadType)) {
				// shared1024
				executorService = ExecutorServiceFactory.getShared1024ExecutorService();
			}
			String name = "Party.Entity.Transfer.inner";
			executor = new MultiTaskExecutor(name, executorService);
			int index = 0;

			for (Entry<String, String> entry : valueMap.entrySet()) {
				final int findex = index;
				// Appending the position to the party id keeps task keys distinct.
				executor.addTask(entry.getKey()+findex, new Callable<Exception>() {
					public Exception call() throws Exception {
						try {
							transferInner(findex, transResultVo, removeIds, entry);
						} catch (Exception e) {
							// The raw exception is returned so it is collected with the others
							// below instead of stopping the remaining tasks.
							return e;
						}
						return null;
					}
				});
				index++;
			}
			executor.start();
			executor.waitForTasks();
			// Tasks append in whatever order they finish and the same user may be reached through
			// several parties, so both object lists are sorted and duplicates are removed once
			// every task has finished.
			transResultVo.sortTransQueryObjectVos();
			transResultVo.sortTransExecuteObjectVos();
			transResultVo.removeDuplicateTransQueryObjectVos();
			transResultVo.removeDuplicateTransExecuteObjectVos();
			Map<String, Exception> results = executor.getResults();
			if (logger.isDebugEnabled()) {
				logger.debug("executor results => {}", results);
			}
			results.forEach((k, v) -> {
				if (null != v) {
					logger.error("{}", v.getMessage(), v);
					errorJoiner.add(v.getMessage());
				}
			});
			if (errorJoiner.length() > 0) {
				throw new NotRequiredI18nException(StateEnum.ERROR_PARTY_TRANSFER_EXCEPTION.getCode(), errorJoiner.toString());
			}
		} catch (Exception e) {
			throw e;
		} finally {
			executor = null;
			executorService = null;
		}
	}

	/**
	 * Parallel array mode: one task per map entry, all writing into the same six shared lists;
	 * here the map keys alone are unique, so they serve as task keys.
	 */
	private static void executorTransfer(List<String> ids, List<String> names, List<String> partyTypeNames, List<String> mobiles, List<String> emails, List<String> wechats, Map<String, String> valueMap, List<String> removeIds) {
		MultiTaskExecutor executor = null;
		ExecutorService executorService = null;
		StringJoiner errorJoiner = new StringJoiner(",");
		try {
			executorService = ExecutorServiceFactory.createFixedExecutorService(new ICalculateThreadSize() {

				@Override
				public int calculate() {
					int maxWorkCount = valueMap.size();
					// 多少工作批次
					int workers = maxWorkCount / CalculateThreadSizeUtil.threadWorkCount();
					// 剩余工作批次
					int worker = maxWorkCount % CalculateThreadSizeUtil.threadWorkCount();

					int calculateWorkers = workers + (worker > 0 ? 1 : 0);

					return Math.min(calculateWorkers, CalculateThreadSizeUtil.maxThreadSize());
				}
			});
			String executeThreadType = AppUtil.getProperty("party.entity.execute.thread.type", "temporary");
			// Unlike the other two executor methods, these checks are exclusive, but the outcome
			// is the same because only one value can match.
			if ("shared512".equalsIgnoreCase(executeThreadType)) {
				// shared512
				executorService = ExecutorServiceFactory.getShared512ExecutorService();
			} else if ("shared1024".equalsIgnoreCase(executeThreadType)) {
				// shared1024
				executorService = ExecutorServiceFactory.getShared1024ExecutorService();
			}
			String name = "Party.Entity.Transfer.inner";
			executor = new MultiTaskExecutor(name, executorService);
			for (Entry<String, String> entry : valueMap.entrySet()) {
				executor.addTask(entry.getKey(), new Callable<Exception>() {
					public Exception call() throws Exception {
						try {
							transferInner(ids, names, partyTypeNames, mobiles, emails, wechats, removeIds, entry);
						} catch (Exception e) {
							return e;
						}
						return null;
					}
				});
			}
			executor.start();
			executor.waitForTasks();
			Map<String, Exception> results = executor.getResults();
			if (logger.isDebugEnabled()) {
				logger.debug("executor results => {}", results);
			}
			results.forEach((k, v) -> {
				if (null != v) {
					logger.error("{}", v.getMessage(), v);
					errorJoiner.add(v.getMessage());
				}
			});
			if (errorJoiner.length() > 0) {
				throw new NotRequiredI18nException(StateEnum.ERROR_PARTY_TRANSFER_EXCEPTION.getCode(), errorJoiner.toString());
			}
		} catch (Exception e) {
			throw e;
		} finally {
			executor = null;
			executorService = null;
		}
	}

	/**
	 * Splits a map entry into party id (key) and party type (value) for the object-mode expansion.
	 */
	private static void transferInner(int index, TransResultVo transResultVo, List<String> removeIds, Entry<String, String> entry) {
		String id = entry.getKey();
		String type = entry.getValue();
		transEmployee(index, transResultVo, removeIds, id, type);
	}

	/**
	 * Splits a map entry into party id (key) and party type (value) for the array-mode expansion.
	 */
	private static void transferInner(List<String> ids, List<String> names, List<String> partyTypeNames, List<String> mobiles, List<String> emails, List<String> wechats, List<String> removeIds, Entry<String, String> entry) {
		String id = entry.getKey();
		String type = entry.getValue();
		transEmployee(ids, names, partyTypeNames, mobiles, emails, wechats, removeIds, id, type);
	}

	/**
	 * Expands one party into employee objects added to transResultVo, or serves them from the
	 * local cache when both cached halves exist for this id and tenant.
	 */
	private static void transEmployee(int index, TransResultVo transResultVo, List<String> removeIds, String id, String type) {
		if (removeIds.contains(id)) {// 排除的主体
			return;
		}
		// --------------------------------------主体数据缓存.start------------------------------------------------
		String tenantId = TenantContext.getCurrentTenantId();
		Cache<String, Object> cache = null;
		if (LocalCaffeineCache.isLocalCacheEnabled("com.lc.context.party.enabled")) {
			// cache
			cache = PartyTransUtil.getOrCreateCaffeineCache();

			// Cache keys combine the party id, the object kind and the current tenant, so the same
			// party id in two tenants is kept apart.
			TransExecuteObjectVo transExecuteObjectVo = (TransExecuteObjectVo) LocalCaffeineCache.get(cache, id + ".Execute."+tenantId);

			TransQueryObjectVo transQueryObjectVo = (TransQueryObjectVo) LocalCaffeineCache.get(cache, id + ".Query."+tenantId);

			// Both halves must be present to count as a hit; if only one is cached the party is
			// resolved again from the repositories.
			if (BeanUtils.isNotEmpty(transExecuteObjectVo) && BeanUtils.isNotEmpty(transQueryObjectVo)) {

				transResultVo.addTransResultObject(transExecuteObjectVo);

				transResultVo.addTransQueryObject(transQueryObjectVo);

				return;
			}
		}
		// --------------------------------------主体数据缓存.end------------------------------------------------
		String typeName = transEntity(removeIds, id, type);
		// Org-manager relations are checked first because their key is a relation type, not a
		// PartyType value; the lookup finds the employees related to this id by that relation.
		if (PartyRelType.ORG_MANAGER.key().equals(type)) {
			// 部门查询下的负责岗位，然后查询岗位下面的人员
			List<DefaultPartyUserPo> users = defaultPartyUserRepository.findByCurrUserIdRelType(id, PartyType.EMPLOYEE.getValue(), PartyRelType.ORG_MANAGER.key());
			if (BeanUtils.isEmpty(users)) {
				return;
			}
			for (DefaultPartyUserPo user : users) {
				transEmployee(index, typeName, transResultVo, removeIds, user.getId());
			}
		} else if (PartyType.EMPLOYEE.getValue().equals(type)) {
			transEmployee(index, typeName, transResultVo, removeIds, id);
		} else if (PartyType.ROLE.getValue().equals(type)) {
			// 查询角色下的人
			DefaultPartyRolePo role = defaultPartyRoleRepository.get(id);
			if (BeanUtils.isEmpty(role)) {
				return;
			}
			// Role members come back as one comma-separated id string, so a blank result means the
			// role has no members and nothing is added.
			String uids = defaultPartyUserRepository.findUserByRoleId(role.getId());
			if (StringUtil.isNotBlank(uids)) {
				String[] uidArray = uids.split(",");

				for (String uid : uidArray) {
					transEmployee(index, typeName, transResultVo, removeIds, uid);
				}
			}
		} else if (PartyType.ORG.getValue().equals(type) || PartyType.POSITION.getValue().equals(type)) {
			// 从部门或岗位中查询用户
			List<DefaultPartyUserPo> users = defaultPartyUserRepository.findByParty(type, id);
			if (BeanUtils.isEmpty(users)) {
				return;
			}
			for (DefaultPartyUserPo user : users) {
				transEmployee(index, typeName, transResultVo, removeIds, user.getId());
			}
		} else if (PartyType.GROUP.getValue().equals(type)) {
			// 群组查询数据
			List<PartyUserGroupPo> partyUserGroupPos = partyUserGroupRepository.findUserIdsByGroupId(id);
			if (BeanUtils.isEmpty(partyUserGroupPos)) {
				return;
			}
			for (PartyUserGroupPo partyUserGroupPo : partyUserGroupPos) {
				transEmployee(index, typeName, transResultVo, removeIds, partyUserGroupPo.getUserId());
			}
		} else {
			// An unrecognized type still yields a placeholder pair, name "unknow" and empty
			// contact fields, so the id appears in the output.
			transResultVo.addTransQueryObject(new TransQueryObjectVo(index, "unknow", typeName));
			transResultVo.addTransResultObject(new TransExecuteObjectVo(index, id, "unknow", "", "", ""));
		}

		// --------------------------------------主体数据缓存.start------------------------------------------------
		if (LocalCaffeineCache.isLocalCacheEnabled("com.lc.context.party.enabled")) {
			// Early returns above (missing role, no users) skip this block, so empty expansions
			// are never cached; caching happens only when an execute object for this id was found,
			// and the query object at the same position is taken as its partner.
			int resultIndex = transResultVo.getTransResultObjectIndex(id);
			if (-1 != resultIndex) {
				TransExecuteObjectVo transExecuteObjectVo = transResultVo.getTransResultObject(id);

				TransQueryObjectVo transQueryObjectVo =  transResultVo.getTransQueryObjectVos().get(resultIndex);
				// put(cache)
				LocalCaffeineCache.put(cache,  id + ".Execute."+tenantId, transExecuteObjectVo);

				LocalCaffeineCache.put(cache,  id + ".Query."+tenantId, transQueryObjectVo);
				if (logger.isDebugEnabled()) {
					logger.debug("Put local<party> cache -> {}", id + ".Execute."+tenantId);
					logger.debug("Put local<party> cache -> {}", id + ".Query."+tenantId);
				}
			}
		}
		// --------------------------------------主体数据缓存.end------------------------------------------------
	}

	/**
	 * Array-mode counterpart of the object expansion: it adds the party's decorated name to
	 * partyTypeNames, then adds the employees it resolves to the shared flat lists, with no
	 * caching.
	 */
	private static void transEmployee(List<String> ids, List<String> names, List<String> partyTypeNames, List<String> mobiles, List<String> emails, List<String> wechats, List<String> removeIds, String id, String type) {
		if (removeIds.contains(id)) {// 排除的主体
			return;
		}
		String typeName = transEntity(removeIds, id, type);
		if (StringUtil.isNotBlank(typeName)) {
			// Several tasks may add type names at once, so access to this list is serialized on
			// the list itself; it has its own lock, separate from the one on ids.
			synchronized (partyTypeNames) {
				partyTypeNames.add(typeName);
			}
		}
		if (PartyRelType.ORG_MANAGER.key().equals(type)) {
			// 部门查询下的负责岗位，然后查询岗位下面的人员
			List<DefaultPartyUserPo> users = defaultPartyUserRepository.findByCurrUserIdRelType(id, PartyType.EMPLOYEE.getValue(), PartyRelType.ORG_MANAGER.key());
			if (BeanUtils.isEmpty(users)) {
				return;
			}
			for (DefaultPartyUserPo user : users) {
				transEmployee(ids, names, mobiles, emails, wechats, removeIds, user.getId());
			}
		} else if (PartyType.EMPLOYEE.getValue().equals(type)) {
			transEmployee(ids, names, mobiles, emails, wechats, removeIds, id);
		} else if (PartyType.ROLE.getValue().equals(type)) {
			// 查询角色下的人
			DefaultPartyRolePo role = defaultPartyRoleRepository.get(id);
			if (BeanUtils.isEmpty(role)) {
				return;
			}
			String uids = defaultPartyUserRepository.findUserByRoleId(role.getId());
			if (StringUtil.isNotBlank(uids)) {
				String[] uidArray = uids.split(",");

				for (String uid : uidArray) {
					transEmployee(ids, names, mobiles, emails, wechats, removeIds, uid);
				}
			}
		} else if (PartyType.ORG.getValue().equals(type) || PartyType.POSITION.getValue().equals(type)) {
			// 从部门或岗位中查询用户
			List<DefaultPartyUserPo> users = defaultPartyUserRepository.findByParty(type, id);
			if (BeanUtils.isEmpty(users)) {
				return;
			}
			for (DefaultPartyUserPo user : users) {
				transEmployee(ids, names, mobiles, emails, wechats, removeIds, user.getId());
			}
		} else if (PartyType.GROUP.getValue().equals(type)) {
			// 群组查询数据
			List<PartyUserGroupPo> partyUserGroupPos = partyUserGroupRepository.findUserIdsByGroupId(id);
			if (BeanUtils.isEmpty(partyUserGroupPos)) {
				return;
			}
			for (PartyUserGroupPo partyUserGroupPo : partyUserGroupPos) {
				transEmployee(ids, names, mobiles, emails, wechats, removeIds, partyUserGroupPo.getUserId());
			}
		} else {
			// All five lists are guarded by the monitor of ids, so every writer must lock ids to
			// keep the lists in step by position.
			synchronized (ids) {// 同一主体的各项一并加入，不与其他任务交错
				ids.add(id);
				names.add("unknow");
				mobiles.add("");
				emails.add("");
				wechats.add("");
			}
		}
	}

	/**
	 * Adds one query object and one execute object for a user, both tagged with the party's index;
	 * duplicates are allowed here and are removed only by the parallel object path.
	 */
	private static void transEmployee(int index, String typeName, TransResultVo transResultVo, List<String> removeIds, String userId) {
		if (!removeIds.contains(userId)) {
			PartyEmployeePo employeePo = partyEmployeeRepository.get(userId);//查询用户信息
			if (BeanUtils.isEmpty(employeePo)) {
				// A user id that resolves to no employee is an error, not a skip, and fails the
				// whole task through the exception collection.
				throw new BaseException(StateEnum.ILLEGAL_ACCOUNT_NO_EXISTED.getCode(), String.format(StateEnum.ILLEGAL_ACCOUNT_NO_EXISTED.getText(), userId), new Object[] { userId });
			}
			if (isIllegalEmployee(employeePo)) {
				return;
			}
			transResultVo.addTransQueryObject(new TransQueryObjectVo(index, employeePo.getName(), typeName));
			transResultVo.addTransResultObject(new TransExecuteObjectVo(index, employeePo.getId(), employeePo.getName(), employeePo.getMobile(), employeePo.getEmail(), employeePo.getWcAccount(), employeePo.getStatus()));
		}
	}

	/**
	 * Adds a user to the flat lists at most once: the unlocked contains check avoids repository
	 * reads for users already added, and the check repeated under the lock settles races between
	 * tasks that both passed it.
	 */
	private static void transEmployee(List<String> ids, List<String> names, List<String> mobiles, List<String> emails, List<String> wechats, List<String> removeIds, String userId) {
		if (!ids.contains(userId) && !removeIds.contains(userId)) {
			PartyEmployeePo employeePo = partyEmployeeRepository.get(userId);//查询用户信息
			if (BeanUtils.isEmpty(employeePo)) {
				throw new BaseException(StateEnum.ILLEGAL_ACCOUNT_NO_EXISTED.getCode(), String.format(StateEnum.ILLEGAL_ACCOUNT_NO_EXISTED.getText(), userId), new Object[] { userId });
			}
			if (isIllegalEmployee(employeePo)) {
				return;
			}
			synchronized (ids) {// 同一用户的各项一并加入，不与其他任务交错
				// Two tasks can both load the same user before either gets the lock; this second
				// check keeps the lists free of duplicates.
				if (ids.contains(userId)) {// 其他任务已加入
					return;
				}
				ids.add(employeePo.getId());
				names.add(employeePo.getName());
				mobiles.add(employeePo.getMobile());
				emails.add(employeePo.getEmail());
				wechats.add(employeePo.getWcAccount());
			}
		}
	}

	/**
	 * Returns the party's display name, read from the group repository for groups and from the
	 * entity repository for everything else; it is blank when the id is excluded or not found.
	 */
	private static String transEntity(List<String> removeIds, String id, String type) {
		String name = "";
		if (removeIds.contains(id)) {
			return name;
		}
		if (PartyType.GROUP.getValue().equals(type)) { // 群组
			PartyGroupPo po = partyGroupRepository.get(id);
			if (BeanUtils.isNotEmpty(po)) {
				name = po.getName();
			}
		} else {
			PartyEntityPo po = partyEntityRepository.get(id);
			if (BeanUtils.isNotEmpty(po)) {
				name = po.getName();
			}
		}
		// Non-employee names get their type label in parentheses, e.g. "Sales" becomes
		// "Sales(label)"; when PartyRelType.getLabel returns the type unchanged, the PartyType
		// label is used instead.
		if (StringUtil.isNotBlank(name) && !PartyType.EMPLOYEE.getValue().equals(type)) {
			String alias = type.equals(PartyRelType.getLabel(type)) ? PartyType.getLabel(type) : PartyRelType.getLabel(type);
			name = name + "(" + alias + ")";
		}
		return name;
	}

	/**
	 * Employees whose status is inactive, disabled, expired or deleted are left out silently
	 * rather than treated as errors; every other status, null included, passes.
	 */
	private static boolean isIllegalEmployee(PartyEmployeePo employeePo) {
		if(UserStatus.INACTIVE.getValue().equals(employeePo.getStatus()) ||
		   UserStatus.DISABLED.getValue().equals(employeePo.getStatus()) ||
		   UserStatus.EXPIRED .getValue().equals(employeePo.getStatus()) ||
		   UserStatus.DELETED .getValue().equals(employeePo.getStatus()) ) {
			return true;
		}
		return false;
	}

}
