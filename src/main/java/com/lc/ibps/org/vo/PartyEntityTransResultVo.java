/*
 * Collects per-task conversion results that several threads may add to. The outer object holds a
 * synchronized list of per-task results. Each result carries lists of ids, names and contact
 * fields, plus lists of queried and executed objects whose mutators and lookups all lock on that
 * result. Sorting by index and dropping duplicates rearrange those lists in place.
 */
package com.lc.ibps.org.vo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 主体转换结果：每个任务的用户，可由多个线程同时添加
 */
@Data
public class PartyEntityTransResultVo {
	/**
	 * Final, so Lombok generates only a getter; the synchronized wrapper lets concurrent addTrans
	 * calls append without losing entries.
	 */
	private final List<TransResultVo> trans = Collections.synchronizedList(new ArrayList<>());

	public void addTrans(TransResultVo vo) {
		trans.add(vo);
	}

	@Data
	public static class TransResultVo {
		private String taskId;
		private int index;
		private final List<String> ids = new ArrayList<>();
		private final List<String> names = new ArrayList<>();
		private final List<String> typeNames = new ArrayList<>();
		private final List<String> mobiles = new ArrayList<>();
		private final List<String> emails = new ArrayList<>();
		private final List<String> wechats = new ArrayList<>();
		private final List<TransQueryObjectVo> transQueryObjectVos = new ArrayList<>();
		private final List<TransExecuteObjectVo> transExecuteObjectVos = new ArrayList<>();

		public synchronized void addTransQueryObject(TransQueryObjectVo vo) {
			transQueryObjectVos.add(vo);
		}

		public synchronized void addTransResultObject(TransExecuteObjectVo vo) {
			transExecuteObjectVos.add(vo);
		}

		/**
		 * Linear scan returning the first matching position or -1; for ids [a, b, b] and id b the
		 * result is 1.
		 */
		public synchronized int getTransResultObjectIndex(String id) {
			for (int i = 0; i < transExecuteObjectVos.size(); i++) {
				if (transExecuteObjectVos.get(i).getId().equals(id)) {
					return i;
				}
			}
			return -1;
		}

		public synchronized TransExecuteObjectVo getTransResultObject(String id) {
			// Re-entering the lock this method already holds does not block, since Java monitors
			// are reentrant.
			int i = getTransResultObjectIndex(id);
			return i < 0 ? null : transExecuteObjectVos.get(i);
		}

		public synchronized void sortTransQueryObjectVos() {
			// List.sort is stable, so entries with equal index keep their insertion order.
			transQueryObjectVos.sort(Comparator.comparingInt(TransQueryObjectVo::getIndex));
		}

		public synchronized void sortTransExecuteObjectVos() {
			transExecuteObjectVos.sort(Comparator.comparingInt(TransExecuteObjectVo::getIndex));
		}

		/** 名称与类型名称相同的只留第一个 */
		public synchronized void removeDuplicateTransQueryObjectVos() {
			// Joining with a newline keeps ("a","b") and ("ab","") from sharing one key.
			removeDuplicates(transQueryObjectVos, vo -> vo.getName() + "\n" + vo.getTypeName());
		}

		/** id相同的只留第一个 */
		public synchronized void removeDuplicateTransExecuteObjectVos() {
			removeDuplicates(transExecuteObjectVos, TransExecuteObjectVo::getId);
		}

		private static <T> void removeDuplicates(List<T> list, Function<T, String> key) {
			Set<String> seen = new HashSet<>();
			// Set.add returns false for a key already seen, so every later element with that key
			// is removed; keys [x, y, x] leave the first two.
			list.removeIf(vo -> !seen.add(key.apply(vo)));
		}
	}

	@Data
	@AllArgsConstructor
	public static class TransQueryObjectVo {
		private int index;
		private String name;
		private String typeName;
	}

	@Data
	@AllArgsConstructor
	public static class TransExecuteObjectVo {
		private int index;
		private String id;
		private String name;
		private String mobile;
		private String email;
		private String wechat;
		private String status;

		/**
		 * For entries without a status: delegates to the all-args constructor with status null.
		 */
		public TransExecuteObjectVo(int index, String id, String name, String mobile, String email, String wechat) {
			this(index, id, name, mobile, email, wechat, null);
		}
	}
}
