/*
 * Declares two callbacks, workToDo and onComplete, for implementers to supply.
 */
package com.telrorix.ColorsGoWhere;

public interface IAsyncCallback {
	void workToDo();
	
	void onComplete();
}
