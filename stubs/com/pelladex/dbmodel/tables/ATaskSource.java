/*
 * Stand-in for the application's database-model bundle (com.pelladex.dbmodel), which is not part of
 * this project: a small in-memory replacement holding only the members the report code calls.
 */
package com.pelladex.dbmodel.tables;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * What a task carries out: an order phase or a pause.
 */
public abstract class ATaskSource {
	private final String code;
	private final String description;
	private final String annotation;
	private final BigDecimal workableQuantity;
	private final LocalDate pesBreakDate;
	/** Set by the task built on this source. */
	TaskNG task;

	protected ATaskSource(String code, String description, String annotation, BigDecimal workableQuantity,
			LocalDate pesBreakDate) {
		this.code = code;
		this.description = description;
		this.annotation = annotation;
		this.workableQuantity = workableQuantity;
		this.pesBreakDate = pesBreakDate;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public String getAnnotation() {
		return annotation;
	}

	public BigDecimal getWorkableQuantity() {
		return workableQuantity;
	}

	public LocalDate getPesBreakDate() {
		return pesBreakDate;
	}
}
