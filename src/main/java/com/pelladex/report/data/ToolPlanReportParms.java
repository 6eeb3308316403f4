/*
 * Parameters for the tool plan report: the tools to cover and a start and due date-time.
 * ToolPlanReportHandler reads them back to fill the header dates and to build one section per
 * tool.
 */
package com.pelladex.report.data;

import com.pelladex.dbmodel.managers.TaskFactory;
import com.pelladex.dbmodel.tables.Tool;
import com.pelladex.report.dataset.ToolPlanReportHandler;

import java.time.LocalDateTime;
import java.util.List;

public class ToolPlanReportParms extends AReportParms {
	private final LocalDateTime startDate;
	private final LocalDateTime dueDate;
	private final List<Tool> tools;
		
	public ToolPlanReportParms(List<Tool> tools, LocalDateTime startDate, LocalDateTime dueDate, TaskFactory f) {
		super("/reports/toolplan.jrxml", new ToolPlanReportHandler(f));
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
