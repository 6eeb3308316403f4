/*
 * Stand-in for the application's database-model bundle (com.pelladex.dbmodel), which is not part of
 * this project: a small in-memory replacement holding only the members the report code calls.
 */
package com.pelladex.dbmodel.tables;

import java.time.LocalDateTime;

/**
 * A task planned on a tool; building it links its source to it.
 */
public class TaskNG {
	private final Tool tool;
	private final ATaskSource taskSource;
	private final LocalDateTime startDate;
	private final LocalDateTime dueDate;

	public TaskNG(Tool tool, ATaskSource taskSource, LocalDateTime startDate, LocalDateTime dueDate) {
		this.tool = tool;
		this.taskSource = taskSource;
		this.startDate = startDate;
		this.dueDate = dueDate;
		taskSource.task = this;
	}

	public Tool getTool() {
		return tool;
	}

	public ATaskSource getTaskSource() {
		return taskSource;
	}

	public LocalDateTime getStartDate() {
		return startDate;
	}

	public LocalDateTime getDueDate() {
		return dueDate;
	}
}
