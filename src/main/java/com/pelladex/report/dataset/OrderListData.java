/*
 * One row of the order list report, a bean read by JRBeanCollectionDataSource. The constructor
 * copies only the article's code and description. OrderListReportHandler then sets the quantity,
 * the start date taken from the first phase's task, and the due date at the start of that day.
 */
package com.pelladex.report.dataset;

import com.pelladex.dbmodel.tables.Article;

import java.math.BigDecimal;
import java.util.Date;

public class OrderListData {
	private String artCode;
	private String artDescr;
	private BigDecimal artQty;
	private Date startDate;
	private Date dueDate;
	/**
	 * Stays 0 when the order has no phases, because the handler sets it only from a first phase
	 * that exists.
	 */
	private double numMem;
	
	public OrderListData(Article article) {
		setArtCode(article.getCode());
		this.artDescr = article.getDescription();
	}

	public String getArtCode() {
		return artCode;
	}

	public void setArtCode(String artCode) {
		this.artCode = artCode;
	}

	public String getArtDescr() {
		return artDescr;
	}

	public void setArtDescr(String artDescr) {
		this.artDescr = artDescr;
	}

	public BigDecimal getArtQty() {
		return artQty;
	}

	public void setArtQty(BigDecimal artQty) {
		this.artQty = artQty;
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

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public double getNumMem() {
		return numMem;
	}

	public void setNumMem(double numMem) {
		this.numMem = numMem;
	}

}
