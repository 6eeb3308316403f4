package com.pelladex.report;

import java.io.File;
import java.util.Map;
import java.util.ServiceLoader;

import org.eclipse.core.runtime.FileLocator;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Boots embedded Equinox, installs org.eclipse.equinox.common and this bundle from target/classes
 * and starts them, so the framework calls ReportActivator.start. JasperReports and the
 * database-model stand-in stay on the class path and reach the bundle as system packages.
 */
public class Launcher implements AutoCloseable {

	/** The packages that the bundle imports from the class path. */
	private static final String CLASS_PATH_PACKAGES = "com.pelladex.dbmodel.enums,com.pelladex.dbmodel.managers,"
			+ "com.pelladex.dbmodel.managers.filters,com.pelladex.dbmodel.tables,net.sf.jasperreports.engine,"
			+ "net.sf.jasperreports.engine.data,net.sf.jasperreports.engine.design,"
			+ "net.sf.jasperreports.engine.export.ooxml,net.sf.jasperreports.engine.xml,net.sf.jasperreports.export";

	private final Framework framework;
	final Bundle report;

	public Launcher() throws Exception {
		framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
				Constants.FRAMEWORK_STORAGE, "target/osgi",
				Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT,
				Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, CLASS_PATH_PACKAGES));
		framework.start();
		BundleContext context = framework.getBundleContext();
		Bundle common = context.installBundle("reference:" + FileLocator.class.getProtectionDomain().getCodeSource().getLocation());
		report = context.installBundle("reference:" + new File("target/classes").toURI());
		common.start();
		report.start();
	}

	/**
	 * Builds the named parms class of the installed bundle from the arguments, and writes its report
	 * to the file with the bundle's ReportGenerator.
	 */
	public void write(String parmsClass, File file, Object... args) throws Exception {
		Object parms = report.loadClass("com.pelladex.report.data." + parmsClass).getConstructors()[0].newInstance(args);
		Class<?> generator = report.loadClass("com.pelladex.report.jasper.ReportGenerator");
		Object g = generator.getConstructors()[0].newInstance(parms);
		generator.getMethod("setReportOutputFile", File.class).invoke(g, file);
		generator.getMethod("run").invoke(g);
	}

	@Override
	public void close() throws Exception {
		framework.stop();
		framework.waitForStop(0);
	}
}
