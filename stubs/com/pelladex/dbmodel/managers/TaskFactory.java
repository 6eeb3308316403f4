/*
 * Stand-in for the application's database-model bundle (com.pelladex.dbmodel), which is not part of
 * this project: a small in-memory replacement holding only the members the report code calls.
 */
package com.pelladex.dbmodel.managers;

import com.pelladex.dbmodel.tables.TaskNG;
import com.pelladex.dbmodel.tables.Tool;

import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class TaskFactory extends ATableFactory<TaskNG> {

	public TaskFactory(List<TaskNG> tasks) {
		super(tasks);
	}

	/**
	 * The tool's tasks that overlap [from, to], in start-date order. The last argument is
	 * accepted as the callers pass it, and changes nothing here.
	 */
	public List<TaskNG> getTasksPerToolDate(Tool tool, LocalDateTime from, LocalDateTime to, boolean option) {
		return rows.stream()
				.filter(t -> t.getTool() == tool && !t.getStartDate().isAfter(to) && !t.getDueDate().isBefore(from))
				.sorted(Comparator.comparing(TaskNG::getStartDate))
				.collect(Collectors.toList());
	}
}
