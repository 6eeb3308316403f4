/*
 * Stand-in for the application's database-model bundle (com.pelladex.dbmodel), which is not part of
 * this project: a small in-memory replacement holding only the members the report code calls.
 */
package com.pelladex.dbmodel.tables;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * One phase of an order; it works the order's product and adds itself to the order's phases.
 */
public class ProdOrderPhaseNG extends ATaskSource {
	private final ProdOrder order;
	private final String operation;
	private final double menNumber;

	public ProdOrderPhaseNG(ProdOrder order, String operation, double menNumber, BigDecimal workableQuantity,
			LocalDate pesBreakDate) {
		super(order.getProduct().getCode(), order.getProduct().getDescription(), order.getAnnotation(),
				workableQuantity, pesBreakDate);
		this.order = order;
		this.operation = operation;
		this.menNumber = menNumber;
		order.getPhases().add(this);
	}

	public ProdOrder getOrder() {
		return order;
	}

	public String getOperation() {
		return operation;
	}

	public double getMenNumber() {
		return menNumber;
	}

	public TaskNG getTask() {
		return task;
	}
}
