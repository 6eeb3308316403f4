/*
 * Turns a JasperReports XML design, found inside the OSGi bundle that holds this class, into a PDF
 * or XLSX file. The output file must be set before run is called, because its name picks the
 * format and it receives the export. run loads and compiles the design, fills it with the data
 * source that the parameters' handler builds, and then exports it.
 */
package com.pelladex.report.jasper;

import com.pelladex.report.data.AReportParms;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleXlsxReportConfiguration;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

public class ReportGenerator {

	private final AReportParms parm;
	private File file;

	public ReportGenerator(final AReportParms parm) {
		this.parm = parm;
	}

	public void setReportOutputFile(final File file) {
		this.file = file;
	}

	public void run() throws IOException {
		try {
			// Locate the report design in the bundle
			final Bundle bundle = FrameworkUtil.getBundle(this.getClass());
			final URL url = FileLocator.find(bundle, new Path(this.parm.getReportName()), null);
			// The check ignores case, so "Sales.PDF" gives PDF, while "sales.xlsx" or "sales"
			// gives a spreadsheet.
			final boolean isPdf = this.file.getName().toLowerCase().endsWith(".pdf");

			try (InputStream is = url.openStream()) {

				// Load the design
				final JasperDesign jasperDesign = JRXmlLoader.load(is);
				final Map<String, Object> params = new HashMap<>();

				// Compile the Jasper design
				final JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

				// Extract the data source
				final JRDataSource dataSource = this.parm.getHandler().fillDataSource(params);

				// Set the endless page option if it's a spreadsheet
				if (!isPdf) {
					// This built-in JasperReports parameter fills the report as one continuous
					// page, so page breaks don't split the sheet's rows.
					params.put("IS_IGNORE_PAGINATION", true);
				}

				// Generate the Jasper Print object
				final JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, dataSource);

				// Export to the proper format
				if (isPdf) {
					JasperExportManager.exportReportToPdfFile(jasperPrint, this.file.getCanonicalPath());
				} else {
					final SimpleXlsxReportConfiguration exportConfig = new SimpleXlsxReportConfiguration();
					// Keeps every page on a single sheet and keeps images in the workbook.
					exportConfig.setOnePagePerSheet(false);
					exportConfig.setIgnoreGraphics(false);
					// The workbook is built in memory and written to the file in one step after
					// the export ends. The file itself is opened as the try begins.
					try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
							OutputStream fileOutputStream = new FileOutputStream(this.file)) {
						JRXlsxExporter exporter = new JRXlsxExporter();
						exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
						exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(byteArrayOutputStream));
						exporter.setConfiguration(exportConfig);
						exporter.exportReport();
						byteArrayOutputStream.writeTo(fileOutputStream);
					}

				}
			}
		} catch (final JRException e) {
			// The checked JRException is wrapped here, so run declares only IOException.
			throw new RuntimeException(e);
		}
	}
}
