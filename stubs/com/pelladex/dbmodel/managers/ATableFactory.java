/*
 * Stand-in for the application's database-model bundle (com.pelladex.dbmodel), which is not part of
 * this project: a small in-memory replacement holding only the members the report code calls.
 */
package com.pelladex.dbmodel.managers;

import com.pelladex.dbmodel.managers.filters.OrderFilter;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Keeps the rows of one table, as handed in by the caller.
 */
public class ATableFactory<T> {

	protected final List<T> rows;

	public ATableFactory(List<T> rows) {
		this.rows = rows;
	}

	/**
	 * The rows that the filter accepts, in table order.
	 */
	public List<T> getElements(OrderFilter filter) {
		return rows.stream().filter(filter::accept).collect(Collectors.toList());
	}
}
