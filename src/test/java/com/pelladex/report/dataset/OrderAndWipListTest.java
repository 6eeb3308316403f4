/*
 * Checks the order-list and WIP-list handlers directly, without the framework or any JasperReports
 * output. Each parms object's handler fills a parameter map, and the rows are read back from its
 * datasource entry. Orders are told apart by their quantity, so the listed ones can be identified.
 */
package com.pelladex.report.dataset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.pelladex.dbmodel.enums.ArticleType;
import com.pelladex.dbmodel.enums.OrderStatus;
import com.pelladex.dbmodel.managers.ATableFactory;
import com.pelladex.dbmodel.tables.Article;
import com.pelladex.dbmodel.tables.Material;
import com.pelladex.dbmodel.tables.ProdOrder;
import com.pelladex.dbmodel.tables.ProdOrderMaterial;
import com.pelladex.dbmodel.tables.ProdOrderPhaseNG;
import com.pelladex.dbmodel.tables.TaskNG;
import com.pelladex.dbmodel.tables.Tool;
import com.pelladex.report.data.AReportParms;
import com.pelladex.report.data.OrderListReportParms;
import com.pelladex.report.data.WipListReportParms;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.junit.jupiter.api.Test;

/**
 * The rules of the order and WIP lists, through their handlers.
 */
class OrderAndWipListTest {

	static final LocalDate FROM = LocalDate.of(2026, 3, 1);
	static final LocalDate TO = LocalDate.of(2026, 3, 31);
	static final Article PRODUCT = new Article("A-1", "Product", ArticleType.PRODUCT, null, null, false);

	/**
	 * With no material arguments the order gets a null material list, not an empty one; the WIP
	 * test relies on this.
	 */
	static ProdOrder order(String quantity, LocalDate due, OrderStatus status, ProdOrderMaterial... materials) {
		return new ProdOrder(PRODUCT, new BigDecimal(quantity), due, status, null, null,
				materials.length == 0 ? null : List.of(materials));
	}

	/**
	 * Factor 1 and multiplicator 0; the WIP list sums the quantity given here.
	 */
	static ProdOrderMaterial material(Article article, String quantity) {
		return new ProdOrderMaterial(new Material(article, 1), 0, new BigDecimal(quantity));
	}

	/** The rows that the handler passes to the report as the datasource parameter. */
	@SuppressWarnings("unchecked")
	static <T> List<T> rows(AReportParms parms) {
		Map<String, Object> params = new HashMap<>();
		parms.getHandler().fillDataSource(params);
		// Copies the data source's collection into a list, so that indexed access and list
		// equality work.
		return new ArrayList<>((Collection<T>) ((JRBeanCollectionDataSource) params.get("datasource")).getData());
	}

	@Test
	void ordersDueInTheWindowWithStatusPlacedThroughClosedAreListed() {
		// Orders 1 and 4 fall one day outside the window. Order 5 is DRAFT and order 6 is
		// CANCELLED, both outside PLACED through CLOSED in the enum's order. Only 2 (due on FROM)
		// and 3 (due on TO) remain, which shows that both window ends are included.
		List<ProdOrder> orders = List.of(order("1", FROM.minusDays(1), OrderStatus.PLACED),
				order("2", FROM, OrderStatus.PLACED), order("3", TO, OrderStatus.CLOSED),
				order("4", TO.plusDays(1), OrderStatus.CLOSED), order("5", FROM, OrderStatus.DRAFT),
				order("6", TO, OrderStatus.CANCELLED));
		List<OrderListData> rows = rows(new OrderListReportParms(FROM, TO, new ATableFactory<>(orders)));
		assertEquals(List.of("2", "3"), rows.stream().map(r -> r.getArtQty().toString()).collect(Collectors.toList()));
	}

	@Test
	void theFirstPhaseGivesStartDateAndMenAndAnOrderWithoutPhasesHasNone() {
		ProdOrder phased = order("1", FROM, OrderStatus.PLACED);
		Tool tool = new Tool("T", "Tool");
		// The tasks are not kept, because building a task sets it on its phase. Cut starts at 6:00
		// with 3 men, before Weld with 5, so the first phase by start time gives 06:00 and 3.
		new TaskNG(tool, new ProdOrderPhaseNG(phased, "Cut", 3, BigDecimal.ONE, null), FROM.atTime(6, 0), FROM.atTime(8, 0));
		new TaskNG(tool, new ProdOrderPhaseNG(phased, "Weld", 5, BigDecimal.ONE, null), FROM.atTime(9, 0), FROM.atTime(10, 0));
		List<OrderListData> rows = rows(new OrderListReportParms(FROM, TO,
				new ATableFactory<>(List.of(phased, order("2", FROM, OrderStatus.PLACED)))));
		// The expected Date is converted through the system default zone, so the comparison holds
		// on any machine.
		assertEquals(Date.from(FROM.atTime(6, 0).atZone(ZoneId.systemDefault()).toInstant()), rows.get(0).getStartDate());
		assertEquals(3, rows.get(0).getNumMem());
		// The second order has no phases, so it gets a null start date and 0 men.
		assertNull(rows.get(1).getStartDate());
		assertEquals(0, rows.get(1).getNumMem());
	}

	@Test
	void wipTotalsSumEachNonMaterialArticleAndSkipMaterialsAndOrdersWithoutMaterials() {
		Article casting = new Article("M-1", "Casting", ArticleType.PRODUCT, null, null, false);
		Article core = new Article("C-1", "Core", ArticleType.PRODUCT, null, null, false);
		Article steel = new Article("S-1", "Steel", ArticleType.MATERIAL, null, null, false);
		List<ProdOrder> orders = List.of(
				order("1", FROM, OrderStatus.PLACED, material(casting, "10"), material(steel, "5"), material(core, "1")),
				order("2", FROM, OrderStatus.PLACED, material(casting, "2.5")), order("3", FROM, OrderStatus.PLACED));
		List<WipListData> rows = rows(new WipListReportParms(FROM, TO, new ATableFactory<>(orders)));
		// The casting sums to 10 + 2.5 = 12.5 over two orders, and the core gives 1. Steel is a
		// MATERIAL and order 3 has a null list, so neither adds a row. toMap throws on a duplicate
		// key, so this also proves there is one row per article.
		assertEquals(Map.of("M-1", new BigDecimal("12.5"), "C-1", BigDecimal.ONE),
				rows.stream().collect(Collectors.toMap(WipListData::getArtCode, WipListData::getArtQty)));
	}
}
