package com.pelladex.report.dataset;

import com.pelladex.dbmodel.enums.OrderStatus;
import com.pelladex.dbmodel.managers.ATableFactory;
import com.pelladex.dbmodel.managers.filters.OrderFilter;
import com.pelladex.dbmodel.tables.ProdOrder;
import com.pelladex.dbmodel.tables.ProdOrderPhaseNG;
import com.pelladex.report.data.OrderListReportParms;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Dataset handler dedicato alla lista ordini
 *
 */
public class OrderListReportHandler extends AReportHandler {

	public OrderListReportHandler(ATableFactory f) {
		super(f);
	}

	/**
	 * This is the data source manager
	 * First fill in the parameters and then the body
	 */
	@Override
	public JRDataSource fillDataSource(Map<String, Object> params) {
		OrderListReportParms wp = (OrderListReportParms) parms;
		fillParms(wp, params);
		Collection<?> coll = fillBody(wp);
		JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(coll);
		// The bean rows are passed as the "datasource" parameter. The returned empty data source
		// has a single record, so the template is rendered once and reads the rows from that
		// parameter.
		params.put("datasource", ds);
		return new JREmptyDataSource();
	}

	/**
	 * Pick-up all loaded orders
	 * 
	 * @param wp report parameters
	 * @return report body data
	 */
	private Collection<?> fillBody(OrderListReportParms wp) {
		OrderFilter of =  new OrderFilter();
		of.setFromDate(wp.getStartDate());
		of.setToDate(wp.getDueDate());
		of.setFromStatus(OrderStatus.PLACED);
		of.setToStatus(OrderStatus.CLOSED);
		List<?> data = factory.getElements(of);
		return loadOrders(data);
	}

	/**
	 * Data manager. Field mapping is performed here between view data and report data
	 * 
	 * @param d view data
	 * @return report data
	 */
	private Collection<OrderListData> loadOrders(List<?> d) {
		List<OrderListData> innerData = new ArrayList<>();
		for (Object o : d) {
			ProdOrder ord = (ProdOrder) o;
			OrderListData old = new OrderListData(ord.getProduct()); 
			old.setArtQty(ord.getQuantity());
			// Only the first phase is used, for the start date and the men number. An order with
			// no phases keeps a null start date and zero men.
			ProdOrderPhaseNG pop = ord.getPhases() != null && ord.getPhases().size() > 0 ? ord.getPhases().get(0) : null;
			old.setStartDate(pop != null && pop.getTask() != null ? Date.from(pop.getTask().getStartDate().atZone(ZoneId.systemDefault()).toInstant()) : null);
			// The due date becomes midnight of that day in the system time zone, and a null due
			// date throws here.
			old.setDueDate(Date.from(ord.getDueDate().atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
			if (pop != null) old.setNumMem(pop.getMenNumber());
			innerData.add(old);
		}
		return innerData;
	}

	/**
	 * Parameter mapping is performed here between view parameters and report ones
	 * 
	 * @param wp view parameters
	 * @param params report parameters
	 */
	private void fillParms(OrderListReportParms wp, Map<String, Object> params) {
		// Both dates become java.util.Date at local midnight; a null date in the parameters throws
		// here.
		params.put("startDate",Date.from(wp.getStartDate().atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
		params.put("dueDate",Date.from(wp.getDueDate().atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
	}
}
