// Stand-in for the IBPS base framework's ICalculateThreadSize: how many threads a pool gets.
package com.lc.ibps.base.framework.executor;

public interface ICalculateThreadSize {
	int calculate();
}
