// Stand-in for the IBPS base framework's ExceptionUtil: the state and root message of an error.
package com.lc.ibps.base.core.util;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;

import org.springframework.core.NestedExceptionUtils;
import org.springframework.data.util.Pair;

public class ExceptionUtil {
	public static Pair<Integer, String> analysisCauseWithState(Throwable e) {
		int state = e instanceof BaseException ? ((BaseException) e).getState() : StateEnum.ERROR.getCode();
		return Pair.of(state, String.valueOf(NestedExceptionUtils.getMostSpecificCause(e).getMessage()));
	}
}
