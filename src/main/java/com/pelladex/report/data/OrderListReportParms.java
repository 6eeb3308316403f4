/*
 * Parameters for the order list report: a start and due date. The handler it creates reads these
 * dates back through the reference that the base constructor gives it.
 */
package com.pelladex.report.data;

import com.pelladex.dbmodel.managers.ATableFactory;
import com.pelladex.report.dataset.OrderListReportHandler;

import java.time.LocalDate;

public class OrderListReportParms extends AReportParms {
	private final LocalDate startDate;
	private final LocalDate dueDate;
		
	public OrderListReportParms(LocalDate startDate, LocalDate dueDate, ATableFactory f) {
		super("/reports/orderlist.jrxml", new OrderListReportHandler(f));
		this.startDate = startDate;
		this.dueDate = dueDate;
	}

	public LocalDate getStartDate() {
		return startDate;
	}

	public LocalDate getDueDate() {
		return dueDate;
	}
	

}
