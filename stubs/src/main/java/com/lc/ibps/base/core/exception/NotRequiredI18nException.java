// Stand-in for the IBPS base framework's NotRequiredI18nException: a state-carrying error whose text is final.
package com.lc.ibps.base.core.exception;

public class NotRequiredI18nException extends BaseException {
	public NotRequiredI18nException(int state, String message) {
		super(state, message, new Object[] {});
	}
}
