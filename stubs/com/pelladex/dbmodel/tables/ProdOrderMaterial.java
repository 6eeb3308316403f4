/*
 * Stand-in for the application's database-model bundle (com.pelladex.dbmodel), which is not part of
 * this project: a small in-memory replacement holding only the members the report code calls.
 */
package com.pelladex.dbmodel.tables;

import java.math.BigDecimal;

public class ProdOrderMaterial {
	private final Material material;
	private final int multiplicator;
	private final BigDecimal quantity;

	public ProdOrderMaterial(Material material, int multiplicator, BigDecimal quantity) {
		this.material = material;
		this.multiplicator = multiplicator;
		this.quantity = quantity;
	}

	public Material getMaterial() {
		return material;
	}

	public int getMultiplicator() {
		return multiplicator;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}
}
