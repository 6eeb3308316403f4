/*
 * Base report parameters: a report template path and its dataset handler. The constructor gives
 * the handler a back-reference to itself, so the handler must not be null.
 */
package com.pelladex.report.data;

import com.pelladex.report.dataset.AReportHandler;

/**
 * Parametri base per l'elaborazione del report richiesto
 *
 */
public class AReportParms {
	private final String reportName;
	private final AReportHandler handler;
	
	public AReportParms(String reportName, AReportHandler handler) {
		this.reportName = reportName;
		this.handler = handler;
		handler.setReportParms(this);
	}

	public String getReportName() {
		return reportName;
	}

	public AReportHandler getHandler() {
		return handler;
	}

}
