package com.pelladex.report.dataset;

import com.pelladex.dbmodel.tables.Tool;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * One tool of the tool plan: its code and description, with its task rows, WIP totals and pack
 * totals as the data sources the report prints under the tool.
 */
public class ToolListData {
	private String code;
	private String description;
	private JRBeanCollectionDataSource innerData;
	private JRBeanCollectionDataSource wipData;
	private JRBeanCollectionDataSource packData;

	public ToolListData(Tool tool) {
		this.code = tool.getCode();
		this.description = tool.getDescription();
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public JRBeanCollectionDataSource getInnerData() {
		return innerData;
	}

	public void setInnerData(JRBeanCollectionDataSource innerData) {
		this.innerData = innerData;
	}

	public JRBeanCollectionDataSource getWipData() {
		return wipData;
	}

	public void setWipData(JRBeanCollectionDataSource wipData) {
		this.wipData = wipData;
	}

	public JRBeanCollectionDataSource getPackData() {
		return packData;
	}

	public void setPackData(JRBeanCollectionDataSource packData) {
		this.packData = packData;
	}

}
