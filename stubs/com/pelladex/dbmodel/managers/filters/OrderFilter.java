/*
 * Stand-in for the application's database-model bundle (com.pelladex.dbmodel), which is not part of
 * this project: a small in-memory replacement holding only the members the report code calls.
 */
package com.pelladex.dbmodel.managers.filters;

import com.pelladex.dbmodel.enums.OrderStatus;
import com.pelladex.dbmodel.tables.ProdOrder;

import java.time.LocalDate;

/**
 * Accepts the orders whose due date and status lie within the given bounds, both ends included.
 */
public class OrderFilter {
	private LocalDate fromDate;
	private LocalDate toDate;
	private OrderStatus fromStatus;
	private OrderStatus toStatus;

	public void setFromDate(LocalDate fromDate) {
		this.fromDate = fromDate;
	}

	public void setToDate(LocalDate toDate) {
		this.toDate = toDate;
	}

	public void setFromStatus(OrderStatus fromStatus) {
		this.fromStatus = fromStatus;
	}

	public void setToStatus(OrderStatus toStatus) {
		this.toStatus = toStatus;
	}

	public boolean accept(Object row) {
		return row instanceof ProdOrder o
				&& !o.getDueDate().isBefore(fromDate) && !o.getDueDate().isAfter(toDate)
				&& o.getStatus().compareTo(fromStatus) >= 0 && o.getStatus().compareTo(toStatus) <= 0;
	}
}
