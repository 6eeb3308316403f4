/*
 * Stand-in for the application's database-model bundle (com.pelladex.dbmodel), which is not part of
 * this project: a small in-memory replacement holding only the members the report code calls.
 */
package com.pelladex.dbmodel.tables;

import com.pelladex.dbmodel.enums.OrderStatus;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * A production order. Its phases add themselves when they are built.
 */
public class ProdOrder {
	private final Article product;
	private final BigDecimal quantity;
	private final LocalDate dueDate;
	private final OrderStatus status;
	private final String foreignKey;
	private final String annotation;
	private final List<ProdOrderMaterial> materials;
	private final List<ProdOrderPhaseNG> phases = new ArrayList<>();

	public ProdOrder(Article product, BigDecimal quantity, LocalDate dueDate, OrderStatus status, String foreignKey,
			String annotation, List<ProdOrderMaterial> materials) {
		this.product = product;
		this.quantity = quantity;
		this.dueDate = dueDate;
		this.status = status;
		this.foreignKey = foreignKey;
		this.annotation = annotation;
		this.materials = materials;
	}

	public Article getProduct() {
		return product;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public LocalDate getDueDate() {
		return dueDate;
	}

	public OrderStatus getStatus() {
		return status;
	}

	public String getForeignKey() {
		return foreignKey;
	}

	public String getAnnotation() {
		return annotation;
	}

	public List<ProdOrderMaterial> getMaterials() {
		return materials;
	}

	public List<ProdOrderPhaseNG> getPhases() {
		return phases;
	}
}
