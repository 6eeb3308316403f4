/*
 * One schedule line of the tool plan report, a bean that JRBeanCollectionDataSource reads through
 * its getters. ToolPlanReportHandler creates one per task for a tool. Order tasks get their order,
 * product, material and pallet fields from the order. Any other task gets empty strings and zero
 * there, keeping only its note.
 */
package com.pelladex.report.dataset;

import java.math.BigDecimal;
import java.util.Date;

public class ToolListInnerData {
	private String orderNbr;
	private String pattern;
	/**
	 * The product's pallet piece count for an order task, or zero for any other task.
	 */
	private BigDecimal palletPcs;
	private String note;
	private String wip;
	private String wipDescription;
	/**
	 * The code of the first order material whose code starts with "P", or an empty string if there
	 * is none.
	 */
	private String palletCode;
	private String pack;
	private String packageDescription;
	private String product;
	private String description;
	/**
	 * Always the task source's workable quantity, because that value is set last for every task.
	 */
	private BigDecimal quantity;
	/**
	 * The task source's pes-break date at the start of that day in the system default zone, or
	 * null when that date is absent.
	 */
	private Date dateneg;
	private Date startDate;
	private Date dueDate;

	public String getOrderNbr() {
		return orderNbr;
	}

	public void setOrderNbr(String orderNbr) {
		this.orderNbr = orderNbr;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public BigDecimal getPalletPcs() {
		return palletPcs;
	}

	public void setPalletPcs(BigDecimal palletPcs) {
		this.palletPcs = palletPcs;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getWip() {
		return wip;
	}

	public void setWip(String wip) {
		this.wip = wip;
	}

	public String getWipDescription() {
		return wipDescription;
	}

	public void setWipDescription(String wipDescripion) {
		this.wipDescription = wipDescripion;
	}

	public String getPack() {
		return pack;
	}

	public void setPack(String pack) {
		this.pack = pack;
	}

	public String getPackageDescription() {
		return packageDescription;
	}

	public void setPackageDescription(String packDescription) {
		this.packageDescription = packDescription;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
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

	public Date getDateneg() {
		return dateneg;
	}

	public void setDateneg(Date dateneg) {
		this.dateneg = dateneg;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDte2) {
		this.dueDate = dueDte2;
	}

	public String getPalletCode() {
		return palletCode;
	}

	public void setPalletCode(String palletCode) {
		this.palletCode = palletCode;
	}

}
