/*
 * Parameters for the "own" tool plan report: the tools to cover and a start and end date-time. It
 * creates a ToolPlanReportOwnHandler around the given TaskFactory, which receives these parameters
 * through the base constructor's back-reference.
 */
package com.pelladex.report.data;

import com.pelladex.dbmodel.managers.TaskFactory;
import com.pelladex.dbmodel.tables.Tool;
import com.pelladex.report.dataset.ToolPlanReportOwnHandler;

import java.time.LocalDateTime;
import java.util.List;

public class ToolPlanReportOwnParms extends AReportParms {
	private final LocalDateTime startDate;
	private final LocalDateTime dueDate;
	private final List<Tool> tools;
		
	public ToolPlanReportOwnParms(List<Tool> tools, LocalDateTime startDate, LocalDateTime dueDate, TaskFactory f) {
		super("/reports/toolplanown.jrxml", new ToolPlanReportOwnHandler(f));
		this.startDate = startDate;
		this.dueDate = dueDate;
		this.tools = tools;
	}

	public LocalDateTime getStartDate() {
		return startDate;
	}

	public LocalDateTime getDueDate() {
		return dueDate;
	}

	public List<Tool> getTools() {
		return tools;
	}
}
