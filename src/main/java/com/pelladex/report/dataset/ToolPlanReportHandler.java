/*
 * Builds the tool plan report's data. fillDataSource puts the period limits into the report
 * parameters, then builds one ToolListData per requested tool, and only tools that have at least
 * one task line are kept. For each tool, loadInnerData walks its tasks up to the due date and
 * makes three bean sources: the task lines, the WIP material totals and the package material
 * totals. Material totals come from computeQuantity, which scales the task's workable quantity by
 * the material's factor. Each handler relies on the parms back-reference having been set by its
 * parameter object's constructor before it is filled.
 */
package com.pelladex.report.dataset;

import com.pelladex.dbmodel.enums.ArticleType;
import com.pelladex.dbmodel.managers.ATableFactory;
import com.pelladex.dbmodel.managers.TaskFactory;
import com.pelladex.dbmodel.tables.Article;
import com.pelladex.dbmodel.tables.PauseTaskNG;
import com.pelladex.dbmodel.tables.ProdOrder;
import com.pelladex.dbmodel.tables.ProdOrderMaterial;
import com.pelladex.dbmodel.tables.ProdOrderPhaseNG;
import com.pelladex.dbmodel.tables.TaskNG;
import com.pelladex.dbmodel.tables.Tool;
import com.pelladex.report.data.ToolPlanReportParms;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Dataset handler dedicato al piano utensili
 *
 */
public class ToolPlanReportHandler extends AReportHandler {

	public ToolPlanReportHandler(ATableFactory f) {
		super(f);
	}

	/**
	 * This is the data source manager
	 * First fill in the parameters and then the body
	 */
	@Override
	public JRDataSource fillDataSource(Map<String, Object> params) {
		// Fails with ClassCastException unless this handler was attached by a ToolPlanReportParms.
		ToolPlanReportParms wp = (ToolPlanReportParms) parms;
		fillParms(wp, params);
		Collection<?> coll = fillBody(wp);
		// The bean collection is the main report source itself, one record per tool.
		return new JRBeanCollectionDataSource(coll);
	}

	/**
	 * Pick-up all loaded tools
	 * 
	 * @param wp report parameters
	 * @return report body data
	 */
	private Collection<?> fillBody(ToolPlanReportParms wp) {
		return loadTools(wp.getTools(), wp);
	}

	/**
	 * Data manager. Field mapping is performed here between view data and report data
	 * 
	 * @param d view data
	 * @return report data
	 */
	private Collection<ToolListData> loadTools(List<Tool> d, ToolPlanReportParms wp) {
		List<ToolListData> tld = new ArrayList<>();
		for(Tool t : d) {
			ToolListData dt = new ToolListData(t);
			loadInnerData(t, wp, dt);
			// A tool with no task lines in the period is left out of the report.
			if(dt.getInnerData().getRecordCount() != 0) tld.add(dt);
		}
		return tld;
	}

	private void loadInnerData(Tool tool, ToolPlanReportParms wp, ToolListData dt) {
		// This cast holds only when the handler was built with a TaskFactory, as
		// ToolPlanReportParms does.
		TaskFactory taskFactory = (TaskFactory) factory;
		List<ToolListInnerData> list = new ArrayList<>();
		List<ToolListPackInnerData> packlist = new ArrayList<>();
		List<ToolListWipInnerData> wiplist = new ArrayList<>();
		// These hold the last code that started a WIP or package total. A new total starts only
		// when a matching material's code differs from the previous one, and the markers carry
		// over between tasks. So with codes A, A, B, A, an A total gets both A quantities, then B
		// gets its own total, then a separate A total follows.
		String wipP = "§§§§§§";
		String packP = "§§§§§§";
		ToolListPackInnerData packData = null;
		ToolListWipInnerData wipData = null;
		// Tasks are fetched from a fixed early date, not from the report start, so tasks that
		// began earlier but run into the period are still included.
		List<TaskNG> tasks = taskFactory.getTasksPerToolDate(tool, LocalDateTime.of(1900, 1, 1, 0, 0, 0), wp.getDueDate(), true);
		for(TaskNG t : tasks) {
			// Only pause tasks that start before the report start are skipped. For example, with
			// the start at 08:00, a pause starting at 07:00 is dropped, while an order task
			// starting at 07:00 is kept.
			if(t.getStartDate().compareTo(wp.getStartDate()) < 0 && t.getTaskSource() instanceof PauseTaskNG) continue;
			ToolListInnerData data = new ToolListInnerData();
			list.add(data);
			if(t.getTaskSource() instanceof ProdOrderPhaseNG) {
				ProdOrder po = ((ProdOrderPhaseNG)t.getTaskSource()).getOrder();
				data.setOrderNbr(po.getForeignKey() != null ? po.getForeignKey() : "");
				Article prod = po.getProduct();
				data.setPattern(prod.getPattern() != null ? prod.getPattern().getCode() : "");
				data.setPalletPcs(prod.getPalletPcs());
				data.setNote(po.getAnnotation() != null ? po.getAnnotation() : "");
				// These lookups each take the first matching material in list order. An order with
				// no match gets an empty string in the matching field.
				Article wip = getWip(po.getMaterials());
				Article pack = getPackage(po.getMaterials());
				Article pallet = getPallet(po.getMaterials());
				data.setWip(wip != null ? wip.getCode() : "");
				data.setWipDescription(wip != null ? wip.getDescription() : "");
				data.setPalletCode(Optional.ofNullable(pallet).map(p -> p.getCode()).orElse(""));
				data.setPack(pack != null ? pack.getCode() : "");
				data.setPackageDescription(pack != null ? pack.getDescription() : "");	
				for(ProdOrderMaterial pom : po.getMaterials()) {
					Article code = pom.getMaterial().getCode();
					// Package totals come from materials of type MATERIAL whose code starts with
					// "EEEU". This is separate from getPackage, which picks the "F" code shown in
					// the line's pack field.
					if(code.getType() == ArticleType.MATERIAL && code.getCode().startsWith("EEEU")) {
						if(!code.getCode().equals(packP)) {
							packData = new ToolListPackInnerData();
							packData.setCode(code.getCode());
							packData.setDescription(code.getDescription());
							packlist.add(packData);
							packP = code.getCode();
						}
						// Adds this task's share to the current package total, which may already
						// hold quantities from earlier consecutive entries with the same code.
						packData.setQuantity(packData.getQuantity().add(computeQuantity(t.getTaskSource().getWorkableQuantity(), pom)));
					}
					// Same WIP test as getWip: the type is not MATERIAL and the code starts with
					// neither "F" nor "P".
					if(code.getType() != ArticleType.MATERIAL && !code.getCode().startsWith("F") && !code.getCode().startsWith("P")) {
						if(!code.getCode().equals(wipP)) {
							wipData = new ToolListWipInnerData();
							wipData.setCode(code.getCode());
							wipData.setDescription(code.getDescription());
							wiplist.add(wipData);
							wipP = code.getCode();
						}
						wipData.setQuantity(wipData.getQuantity().add(computeQuantity(t.getTaskSource().getWorkableQuantity(), pom)));
					}
				}
			} else {
				// Tasks that do not come from an order phase have no materials, so they add
				// nothing to the WIP or package totals.
				data.setOrderNbr("");
				data.setPattern("");
				data.setPalletPcs(BigDecimal.ZERO);
				data.setQuantity(BigDecimal.ZERO);
				data.setNote(t.getTaskSource().getAnnotation() != null ? t.getTaskSource().getAnnotation() : "");
				data.setWip("");
				data.setWipDescription("");
				data.setPalletCode("");
				data.setPack("");
				data.setPackageDescription("");	
			}
			data.setProduct(t.getTaskSource().getCode());
			data.setDescription(t.getTaskSource().getDescription());
			// Set for every task after the branch, so this replaces the zero set for tasks that do
			// not come from an order.
			data.setQuantity(t.getTaskSource().getWorkableQuantity());
			data.setDateneg(t.getTaskSource().getPesBreakDate() != null ? Date.from(t.getTaskSource().getPesBreakDate().atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()) : null);
			// Task date-times are read as system-default-zone times, as Date requires.
			data.setStartDate(Date.from(t.getStartDate().atZone(ZoneId.systemDefault()).toInstant()));
			data.setDueDate(Date.from(t.getDueDate().atZone(ZoneId.systemDefault()).toInstant()));
		}
		// All three sources are set even when empty. loadTools tests only the task-line count.
		dt.setInnerData(new JRBeanCollectionDataSource(list));
		dt.setWipData(new JRBeanCollectionDataSource(wiplist));
		dt.setPackData(new JRBeanCollectionDataSource(packlist));
	}

	/**
	 * Returns the first material that is not plain MATERIAL and whose code starts with neither "F"
	 * nor "P", or null when there is none.
	 */
	private Article getWip(List<ProdOrderMaterial> materials) {
		for(ProdOrderMaterial pom : materials) {
			Article code = pom.getMaterial().getCode();
			if(code.getType() != ArticleType.MATERIAL && !code.getCode().startsWith("F") && !code.getCode().startsWith("P")) return code;
		}
		return null;
	}
	
	/**
	 * Returns the first material whose code starts with "F", whatever its type, or null when there
	 * is none.
	 */
	private Article getPackage(List<ProdOrderMaterial> materials) {
		for(ProdOrderMaterial pom : materials) {
			Article code = pom.getMaterial().getCode();
			if(code.getCode().startsWith("F")) return code;
		}
		return null;
	}

	/**
	 * Returns the first material whose code starts with "P", whatever its type, or null when there
	 * is none.
	 */
	private Article getPallet(List<ProdOrderMaterial> materials) {
		for(ProdOrderMaterial pom : materials) {
			Article code = pom.getMaterial().getCode();
			if(code.getCode().startsWith("P")) return code;
		}
		return null;
	}

	/**
	 * Parameter mapping is performed here between view parameters and report ones
	 * 
	 * @param wp view parameters
	 * @param params report parameters
	 */
	private void fillParms(ToolPlanReportParms wp, Map<String, Object> params) {
		// Header dates keep their time of day. The order list handler instead converts plain dates
		// at the start of the day.
		params.put("startDate",Date.from(wp.getStartDate().atZone(ZoneId.systemDefault()).toInstant()));
		params.put("dueDate",Date.from(wp.getDueDate().atZone(ZoneId.systemDefault()).toInstant()));
	}
	
	private BigDecimal computeQuantity(BigDecimal quantity, ProdOrderMaterial pom) {
		// A null or zero workable quantity contributes exactly zero, without reading the material.
		if(quantity == null || quantity.doubleValue() == 0.0) return BigDecimal.ZERO;
		boolean round = pom.getMaterial().getCode().isRoundQty();
		// A multiplicator of 0 means the factor is used alone. For example, factor 0.5 with
		// multiplicator 3 gives 1.5, and with multiplicator 0 gives 0.5.
		double factor = pom.getMultiplicator() != 0 ? pom.getMaterial().getFactor() * pom.getMultiplicator() : pom.getMaterial().getFactor();
		// Materials flagged for rounding are rounded up to whole units, and others keep two
		// decimals rounded half up. For example, 10 × 0.333 = 3.330 becomes 4 when rounded and
		// 3.33 otherwise.
		if(round)
			return quantity.multiply(BigDecimal.valueOf(factor)).setScale(0, RoundingMode.CEILING);
		else
			return quantity.multiply(BigDecimal.valueOf(factor)).setScale(2, RoundingMode.HALF_UP);
	}
	
}
