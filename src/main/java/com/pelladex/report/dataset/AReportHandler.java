package com.pelladex.report.dataset;

import com.pelladex.dbmodel.managers.ATableFactory;
import com.pelladex.report.data.AReportParms;

import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;

/**
 * Base dataset handler for reports
 * Its function is to use the parameters produced by the calling UI component
 * to fill report's header part and body part.
 * 
 */
public abstract class AReportHandler {
	
	protected final ATableFactory factory;
	
	/**
	 * This stays null until an AReportParms is built with this handler, so fillDataSource can only
	 * run after that constructor.
	 */
	protected AReportParms parms;
	
	public AReportHandler(ATableFactory f) {
		factory = f;
	}

	public abstract JRDataSource fillDataSource(Map<String, Object> params);

	public void setReportParms(AReportParms aReportParms) {
		this.parms = aReportParms;
	}


}
