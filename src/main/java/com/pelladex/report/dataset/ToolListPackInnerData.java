package com.pelladex.report.dataset;

import java.math.BigDecimal;

/**
 * One pack total of the tool plan: a material code, its description and the quantity summed over
 * consecutive tasks.
 */
public class ToolListPackInnerData {
	private String code;
	private String description;
	/**
	 * Starts at zero so the handlers can add to it without a null check.
	 */
	private BigDecimal quantity = BigDecimal.ZERO;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

}
