/*
 * Fixed once built: the constructor sets the id and keeps the map reference as given, untyped, so
 * its keys and values are up to the caller.
 */
package com.android.logic;

import java.util.Map;

/**
 * A job for the task service: its id (which tells MainService what to do and the screen what the
 * result is) and its parameters. A "context" parameter names the screen that wants the result.
 */
public class Task {

	private int taskID;
	@SuppressWarnings("rawtypes")
	private Map taskParams;

	@SuppressWarnings("rawtypes")
	public Task(int taskID, Map taskParams) {
		this.taskID = taskID;
		this.taskParams = taskParams;
	}

	public int getTaskID() {
		return taskID;
	}

	@SuppressWarnings("rawtypes")
	public Map getTaskParams() {
		return taskParams;
	}
}
