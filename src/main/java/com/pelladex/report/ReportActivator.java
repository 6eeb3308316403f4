/*
 * Holds the OSGi bundle context and the running activator in static fields. start sets both fields
 * and stop clears both, so getContext and getDefault return null before start and after stop.
 */
package com.pelladex.report;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class ReportActivator implements BundleActivator {

	public static final String PLUGIN_ID = "com.pelladex.report"; //$NON-NLS-1$

	// The shared instance
	private static BundleContext context;
	private static ReportActivator plugin = null;

	static BundleContext getContext() {
		return context;
	}

	public void start(BundleContext bundleContext) throws Exception {
		ReportActivator.context = bundleContext;
		
		plugin = this;
	}

	public void stop(BundleContext bundleContext) throws Exception {
		ReportActivator.context = null;
		
		plugin = null;
	}

	public static ReportActivator getDefault() {
		return plugin;
	}

}
