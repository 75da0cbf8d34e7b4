// Stand-in for the IBPS base framework's BaseException: a runtime error that carries a result state.
package com.lc.ibps.base.core.exception;

public class BaseException extends RuntimeException {
	private final int state;

	public BaseException(int state, String message, Object[] args) {
		super(message);
		this.state = state;
	}

	public int getState() {
		return state;
	}
}
