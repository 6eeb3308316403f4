/*
 * Checks both tool-plan handlers directly. fillDataSource returns a data source of ToolListData,
 * one entry for each tool that has rows, and each tool carries its task rows, WIP totals and pack
 * totals as nested data sources. Each test isolates one rule: which tasks and tools are kept, how
 * totals merge, how blanks and rounding come out, and how the own variant differs. Totals come
 * from each task's workable quantity times the material factor, not from the order material's
 * quantity, which is always 1 here.
 */
package com.pelladex.report.dataset;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pelladex.dbmodel.enums.ArticleType;
import com.pelladex.dbmodel.enums.OrderStatus;
import com.pelladex.dbmodel.managers.TaskFactory;
import com.pelladex.dbmodel.tables.Article;
import com.pelladex.dbmodel.tables.Material;
import com.pelladex.dbmodel.tables.PauseTaskNG;
import com.pelladex.dbmodel.tables.ProdOrder;
import com.pelladex.dbmodel.tables.ProdOrderMaterial;
import com.pelladex.dbmodel.tables.ProdOrderPhaseNG;
import com.pelladex.dbmodel.tables.TaskNG;
import com.pelladex.dbmodel.tables.Tool;
import com.pelladex.report.data.AReportParms;
import com.pelladex.report.data.ToolPlanReportOwnParms;
import com.pelladex.report.data.ToolPlanReportParms;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.junit.jupiter.api.Test;

/**
 * The rules of both tool plans, through their handlers.
 */
class ToolPlanTest {

	static final LocalDateTime FROM = LocalDateTime.of(2026, 3, 1, 0, 0);
	static final LocalDateTime TO = LocalDateTime.of(2026, 3, 31, 23, 59);
	/**
	 * Every test uses this object; the tasks and the tool list must hold the same instance,
	 * because tasks are matched to tools by identity.
	 */
	static final Tool TOOL = new Tool("T", "Tool");

	/**
	 * The article code doubles as its description. The order-material quantity is always 1, so the
	 * expected totals come from the factor and the multiplicator.
	 */
	static ProdOrderMaterial material(String code, ArticleType type, boolean round, double factor, int multiplicator) {
		return new ProdOrderMaterial(new Material(new Article(code, code, type, null, null, round), factor),
				multiplicator, BigDecimal.ONE);
	}

	/**
	 * A pack material is a round MATERIAL article with factor 1, so its total is the task's
	 * workable quantity rounded up.
	 */
	static ProdOrderMaterial pack(String code) {
		return material(code, ArticleType.MATERIAL, true, 1, 0);
	}

	/**
	 * A WIP material is a non-round PRODUCT article, so its total is kept to two decimals.
	 */
	static ProdOrderMaterial wip(String code) {
		return material(code, ArticleType.PRODUCT, false, 1, 0);
	}

	static ProdOrder order(String product, ProdOrderMaterial... materials) {
		return new ProdOrder(new Article(product, product, ArticleType.PRODUCT, null, null, false), BigDecimal.ONE,
				FROM.toLocalDate(), OrderStatus.PLACED, null, null, List.of(materials));
	}

	/** An hour's phase "Pressing" of the order on the tool. */
	static TaskNG task(Tool tool, ProdOrder order, String workable, LocalDateTime start) {
		// Each task lasts one hour, so tasks that start an hour apart never overlap.
		return new TaskNG(tool, new ProdOrderPhaseNG(order, "Pressing", 1, new BigDecimal(workable), null), start,
				start.plusHours(1));
	}

	/**
	 * Unlike the order lists, the tool-plan handler returns its data source instead of putting it
	 * into the map.
	 */
	static List<ToolListData> tools(AReportParms parms) {
		return rows((JRBeanCollectionDataSource) parms.getHandler().fillDataSource(new HashMap<>()));
	}

	@SuppressWarnings("unchecked")
	static <T> List<T> rows(JRBeanCollectionDataSource source) {
		return new ArrayList<>((Collection<T>) source.getData());
	}

	/**
	 * Formats each total as code=quantity with BigDecimal.toString, so the scale shows: pack
	 * totals as whole numbers and WIP totals with two decimals.
	 */
	static List<String> totals(JRBeanCollectionDataSource source) {
		return ToolPlanTest.<ToolListPackInnerData>rows(source).stream().map(r -> r.getCode() + "=" + r.getQuantity())
				.collect(Collectors.toList());
	}

	@Test
	void toolsWithoutRowsAreLeftOutEarlierOrderTasksKeptAndPausesBegunBeforeTheWindowDropped() {
		Tool idle = new Tool("IDLE", "");
		Tool paused = new Tool("PAUSED", "");
		// EARLY runs three days before FROM and ends before it, yet the plan keeps it. Pause OLD
		// overlaps FROM but began before it, so it is dropped; NEW begins inside the window. IDLE
		// has no tasks and PAUSED has only an early pause, so neither gets a row.
		TaskFactory tasks = new TaskFactory(List.of(task(TOOL, order("EARLY"), "1", FROM.minusDays(3)),
				new TaskNG(TOOL, new PauseTaskNG("OLD", "", null), FROM.minusHours(2), FROM.plusHours(2)),
				new TaskNG(TOOL, new PauseTaskNG("NEW", "", null), FROM.plusHours(2), FROM.plusHours(3)),
				new TaskNG(paused, new PauseTaskNG("OLD", "", null), FROM.minusHours(1), FROM.plusHours(1))));
		List<ToolListData> tools = tools(new ToolPlanReportParms(List.of(TOOL, idle, paused), FROM, TO, tasks));
		assertEquals(List.of("T"), tools.stream().map(ToolListData::getCode).collect(Collectors.toList()));
		// A pause row's product column holds the pause code.
		assertEquals(List.of("EARLY", "NEW"), ToolPlanTest.<ToolListInnerData>rows(tools.get(0).getInnerData())
				.stream().map(ToolListInnerData::getProduct).collect(Collectors.toList()));
	}

	@Test
	void consecutiveEqualCodesMergeAcrossTasksAndAReturningCodeStartsANewRow() {
		// Workables 10 and 20 share EEEU-A and M-A and merge to 30, and EEEU-B gives 5. EEEU-A
		// then returns after B and opens a new row of 40 instead of joining the first.
		TaskFactory tasks = new TaskFactory(List.of(
				task(TOOL, order("1", pack("EEEU-A"), wip("M-A")), "10", FROM.plusHours(1)),
				task(TOOL, order("2", pack("EEEU-A"), wip("M-A")), "20", FROM.plusHours(2)),
				task(TOOL, order("3", pack("EEEU-B"), wip("M-B")), "5", FROM.plusHours(3)),
				task(TOOL, order("4", pack("EEEU-A"), wip("M-A")), "40", FROM.plusHours(4))));
		ToolListData tool = tools(new ToolPlanReportParms(List.of(TOOL), FROM, TO, tasks)).get(0);
		assertEquals(List.of("EEEU-A=30", "EEEU-B=5", "EEEU-A=40"), totals(tool.getPackData()));
		assertEquals(List.of("M-A=30.00", "M-B=5.00", "M-A=40.00"), totals(tool.getWipData()));
	}

	@Test
	void pauseRowsAndNullOrderFieldsAreBlank() {
		TaskFactory tasks = new TaskFactory(List.of(task(TOOL, order("A-1"), "3", FROM.plusHours(1)),
				new TaskNG(TOOL, new PauseTaskNG("STOP", "Stop", null), FROM.plusHours(2), FROM.plusHours(3))));
		List<ToolListInnerData> rows = rows(tools(new ToolPlanReportParms(List.of(TOOL), FROM, TO, tasks)).get(0).getInnerData());
		for (ToolListInnerData r : rows) {
			// List.of rejects null elements, so this also proves that null fields come out as
			// empty strings. Order A-1 has no materials, order number or note, and the second row
			// is a pause.
			assertEquals(List.of("", "", "", "", "", "", "", ""), List.of(r.getOrderNbr(), r.getPattern(), r.getNote(),
					r.getWip(), r.getWipDescription(), r.getPalletCode(), r.getPack(), r.getPackageDescription()));
		}
		// The pause row's pallet pieces are zero rather than null.
		assertEquals(BigDecimal.ZERO, rows.get(1).getPalletPcs());
	}

	@Test
	void quantitiesRoundUpForRoundArticlesAndHalfUpToTwoDecimalsOtherwise() {
		// With workable 10: EEEU-R is 0.1 × 10 = 1. EEEU-C is 0.34 × 10 × 3 = 10.2, rounded up to
		// 11. M-H is 0.1225 × 10 = 1.225, rounded half up to 1.23. M-K is 0.2501 × 10 × 4 =
		// 10.004, giving 10.00. A multiplicator of 0 leaves the quantity unchanged.
		TaskFactory tasks = new TaskFactory(List.of(task(TOOL, order("A-1",
				material("EEEU-R", ArticleType.MATERIAL, true, 0.1, 0), material("EEEU-C", ArticleType.MATERIAL, true, 0.34, 3),
				material("M-H", ArticleType.PRODUCT, false, 0.1225, 0), material("M-K", ArticleType.PRODUCT, false, 0.2501, 4)),
				"10", FROM.plusHours(1))));
		// Both variants must give the same totals.
		for (AReportParms parms : List.of(new ToolPlanReportParms(List.of(TOOL), FROM, TO, tasks),
				new ToolPlanReportOwnParms(List.of(TOOL), FROM, TO, tasks))) {
			ToolListData tool = tools(parms).get(0);
			assertEquals(List.of("EEEU-R=1", "EEEU-C=11"), totals(tool.getPackData()));
			assertEquals(List.of("M-H=1.23", "M-K=10.00"), totals(tool.getWipData()));
		}
	}

	@Test
	void theOwnVariantShowsTheOperationAndFirstMCodeAndReadsFromTheStartDate() {
		// W-1 and M-7 are both WIP articles, and F-1 is a non-round material.
		ProdOrder order = order("A-1", wip("W-1"), wip("M-7"), material("F-1", ArticleType.MATERIAL, false, 1, 0));
		TaskFactory tasks = new TaskFactory(List.of(task(TOOL, order("EARLY"), "1", FROM.minusDays(3)),
				task(TOOL, order, "1", FROM.plusHours(1))));
		List<ToolListInnerData> plan = rows(tools(new ToolPlanReportParms(List.of(TOOL), FROM, TO, tasks)).get(0).getInnerData());
		List<ToolListInnerData> own = rows(tools(new ToolPlanReportOwnParms(List.of(TOOL), FROM, TO, tasks)).get(0).getInnerData());
		// The plan keeps EARLY even though it ended before FROM; the own variant reads from FROM
		// and has only the second task.
		assertEquals(2, plan.size());
		// In the plan, the WIP column takes the first WIP article, and the pack columns take the
		// non-round material's code and description.
		assertEquals(List.of("W-1", "F-1", "F-1"), List.of(plan.get(1).getWip(), plan.get(1).getPack(), plan.get(1).getPackageDescription()));
		assertEquals(1, own.size());
		// The own variant puts M-7 in the WIP column instead of W-1, the operation name in the
		// pack column, and a blank package description.
		assertEquals(List.of("M-7", "Pressing", ""), List.of(own.get(0).getWip(), own.get(0).getPack(), own.get(0).getPackageDescription()));
	}
}
