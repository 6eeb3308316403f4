/*
 * Builds one fixed set of tools, articles, two production orders and four scheduled tasks, with
 * every date counted from the parsed first date. It then boots the bundle through Launcher and has
 * it write the chosen report. The tool plans receive the tools, a date-time window and the tasks;
 * the order and WIP lists receive the two dates and the orders. Launcher is closed by the try
 * block, so the framework stops even when writing throws.
 */
package com.pelladex.report;

import com.pelladex.dbmodel.enums.ArticleType;
import com.pelladex.dbmodel.enums.OrderStatus;
import com.pelladex.dbmodel.managers.ATableFactory;
import com.pelladex.dbmodel.managers.TaskFactory;
import com.pelladex.dbmodel.tables.Article;
import com.pelladex.dbmodel.tables.Material;
import com.pelladex.dbmodel.tables.PauseTaskNG;
import com.pelladex.dbmodel.tables.ProdOrder;
import com.pelladex.dbmodel.tables.ProdOrderMaterial;
import com.pelladex.dbmodel.tables.ProdOrderPhaseNG;
import com.pelladex.dbmodel.tables.TaskNG;
import com.pelladex.dbmodel.tables.Tool;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * The calling application's part, to try the bundle from the command line: fills the
 * database-model stand-in with a small data set dated from the first date on, and writes one
 * report through the bundle running in Equinox.
 * <p>
 * Arguments: orderlist|wiplist|toolplan|toolplanown, from and to (yyyy-MM-dd), the output file
 * (PDF, or XLSX for another extension).
 */
public class Example {

	/**
	 * Maps the first argument to the simple name of a parms class; Launcher.write adds the
	 * com.pelladex.report.data package in front of it.
	 */
	private static final Map<String, String> PARMS = Map.of("orderlist", "OrderListReportParms", "wiplist",
			"WipListReportParms", "toolplan", "ToolPlanReportParms", "toolplanown", "ToolPlanReportOwnParms");

	/**
	 * Expects at least four arguments; LocalDate.parse throws on a date that is not in yyyy-MM-dd
	 * form.
	 */
	public static void main(String[] args) throws Exception {
		LocalDate from = LocalDate.parse(args[1]);
		LocalDate to = LocalDate.parse(args[2]);
		Tool press = new Tool("PR-250", "Press 250 t");
		Tool mould = new Tool("MD-7", "Mould 7");
		// The last constructor argument sets the round-quantity flag, which here is true only for
		// the box and the pallet.
		Article box = new Article("EEEU40", "Box 40x30", ArticleType.MATERIAL, null, null, true);
		Article film = new Article("F-12", "Stretch film", ArticleType.MATERIAL, null, null, false);
		Article pallet = new Article("P-EUR", "EUR pallet", ArticleType.MATERIAL, null, null, true);
		Article casting = new Article("M-100", "Raw casting", ArticleType.PRODUCT, null, null, false);
		Article bracket = new Article("A-100", "Bracket", ArticleType.PRODUCT, mould, new BigDecimal("200"), false);
		Article hinge = new Article("A-200", "Hinge", ArticleType.PRODUCT, null, new BigDecimal("500"), false);
		// Each material quantity is the material factor times the 400 ordered, e.g. 0.02 × 400 = 8
		// boxes and 0.005 × 400 = 2 pallets.
		ProdOrder brackets = new ProdOrder(bracket, new BigDecimal("400"), from.plusDays(5), OrderStatus.PLACED,
				"SO-1001", "Urgent", List.of(new ProdOrderMaterial(new Material(casting, 1), 0, new BigDecimal("400")),
						new ProdOrderMaterial(new Material(box, 0.02), 0, new BigDecimal("8")),
						new ProdOrderMaterial(new Material(film, 0.1), 0, new BigDecimal("40")),
						new ProdOrderMaterial(new Material(pallet, 0.005), 0, new BigDecimal("2"))));
		// The same rule holds for 1000 hinges: 0.5 × 1000 = 500 castings and 0.01 × 1000 = 10
		// boxes; this order has no customer order number and no note.
		ProdOrder hinges = new ProdOrder(hinge, new BigDecimal("1000"), from.plusDays(8), OrderStatus.STARTED,
				null, null, List.of(new ProdOrderMaterial(new Material(casting, 0.5), 0, new BigDecimal("500")),
						new ProdOrderMaterial(new Material(box, 0.01), 0, new BigDecimal("10"))));
		// The press gets the bracket pressing, a two-hour pause and then the hinge pressing; the
		// mould, which is the bracket's pattern, gets the moulding phase. The tasks must hold the
		// same Tool objects as the list passed below, because TaskFactory matches tools by
		// identity.
		List<TaskNG> tasks = List.of(
				new TaskNG(press, new ProdOrderPhaseNG(brackets, "Pressing", 2, new BigDecimal("400"), from.plusDays(4)),
						from.atTime(6, 0), from.atTime(14, 0)),
				new TaskNG(press, new PauseTaskNG("MAINT", "Maintenance", "Oil change"), from.atTime(14, 0),
						from.atTime(16, 0)),
				new TaskNG(press, new ProdOrderPhaseNG(hinges, "Pressing", 1, new BigDecimal("1000"), null),
						from.plusDays(1).atTime(6, 0), from.plusDays(1).atTime(22, 0)),
				new TaskNG(mould, new ProdOrderPhaseNG(brackets, "Moulding", 3, new BigDecimal("400"), null),
						from.plusDays(2).atTime(6, 0), from.plusDays(2).atTime(18, 0)));
		try (Launcher launcher = new Launcher()) {
			// Matches both toolplan and toolplanown.
			if (args[0].startsWith("toolplan")) {
				// The window runs from midnight of the first date to 23:59 of the last, so tasks
				// that start on the last day still fall inside it.
				launcher.write(PARMS.get(args[0]), new File(args[3]), List.of(press, mould), from.atStartOfDay(),
						to.atTime(23, 59), new TaskFactory(tasks));
			} else {
				launcher.write(PARMS.get(args[0]), new File(args[3]), from, to,
						new ATableFactory<>(List.of(brackets, hinges)));
			}
		}
	}
}
