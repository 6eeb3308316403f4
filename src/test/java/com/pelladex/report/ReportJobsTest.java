/*
 * Drives each report job end to end. One Launcher is booted before all tests, every job writes
 * into a shared temporary directory, and the written PDF or XLSX is read back and searched for the
 * expected values. All tests share the running bundle, so a test that stops it must start it
 * again. Expected strings follow the report formats: dd/MM/yyyy for list dates, and dd/MM/yy with
 * the time in tool-plan rows.
 */
package com.pelladex.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipFile;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test a job, through the bundle running in embedded Equinox; the reports' values are read
 * back from the written files.
 */
class ReportJobsTest {

	/**
	 * The report window runs from FROM to TO, both included; every order and task date below is an
	 * offset from FROM.
	 */
	static final LocalDate FROM = LocalDate.of(2026, 3, 1);
	static final LocalDate TO = LocalDate.of(2026, 3, 31);

	/**
	 * The field is static, so JUnit creates one directory for all tests; each job writes to a file
	 * named after its parms class.
	 */
	@TempDir
	static Path dir;
	static Launcher launcher;
	/**
	 * The same object goes into the tasks and into the tool list passed to the plan, because
	 * TaskFactory selects a tool's tasks by identity.
	 */
	static Tool press = new Tool("PR-250", "Press 250 t");
	static ATableFactory<ProdOrder> orders;
	static TaskFactory tasks;

	@BeforeAll
	static void start() throws Exception {
		launcher = new Launcher();
		Article casting = new Article("M-100", "Raw casting", ArticleType.PRODUCT, null, null, false);
		Article box = new Article("EEEU40", "Box 40x30", ArticleType.MATERIAL, null, null, true);
		Article film = new Article("F-12", "Stretch film", ArticleType.MATERIAL, null, null, false);
		Article pallet = new Article("P-EUR", "EUR pallet", ArticleType.MATERIAL, null, null, true);
		Article bracket = new Article("A-100", "Bracket", ArticleType.PRODUCT, new Tool("MD-7", "Mould 7"),
				new BigDecimal("200"), false);
		// The material quantities are given directly: 600 castings for 400 brackets, which is
		// factor 1.5 × 400. The WIP list and the tool plan print this value.
		ProdOrder order = new ProdOrder(bracket, new BigDecimal("400"), FROM.plusDays(5), OrderStatus.PLACED,
				"SO-1001", "Urgent", List.of(new ProdOrderMaterial(new Material(casting, 1.5), 0, new BigDecimal("600")),
						new ProdOrderMaterial(new Material(box, 0.02), 0, new BigDecimal("8")),
						new ProdOrderMaterial(new Material(film, 0.1), 0, new BigDecimal("40")),
						new ProdOrderMaterial(new Material(pallet, 0.005), 0, new BigDecimal("2"))));
		orders = new ATableFactory<>(List.of(order));
		// One pressing task and one pause on the press, back to back on FROM.
		tasks = new TaskFactory(List.of(
				new TaskNG(press, new ProdOrderPhaseNG(order, "Pressing", 2, new BigDecimal("400"), FROM.plusDays(4)),
						FROM.atTime(6, 0), FROM.atTime(14, 0)),
				new TaskNG(press, new PauseTaskNG("MAINT", "Maintenance", "Oil change"), FROM.atTime(14, 0),
						FROM.atTime(16, 0))));
	}

	@AfterAll
	static void stop() throws Exception {
		launcher.close();
	}

	/**
	 * The .pdf extension makes the generator write a PDF. Only page 1 is read, so every expected
	 * value must fit on the first page.
	 */
	static String pdf(String parms, Object... args) throws Exception {
		File file = dir.resolve(parms + ".pdf").toFile();
		launcher.write(parms, file, args);
		PdfReader reader = new PdfReader(file.getPath());
		return new PdfTextExtractor(reader).getTextFromPage(1);
	}

	/** The text holds each row, its values in this order; spaces are not compared. */
	static void assertShows(String text, String... rows) {
		// Whitespace is stripped on both sides, so the line breaks and column spacing of the
		// extracted text do not matter. Each row's values must still appear next to each other and
		// in order.
		for (String row : rows) {
			assertTrue(text.replaceAll("\\s", "").contains(row.replaceAll("\\s", "")), () -> row + " not in:\n" + text);
		}
	}

	@Test
	void frameworkStartsAndStopsTheActivator() throws Exception {
		Class<?> activator = launcher.report.loadClass("com.pelladex.report.ReportActivator");
		// getDefault is static and is invoked with a null target; it returns the activator while
		// the bundle runs and null once it is stopped.
		assertTrue(activator.isInstance(activator.getMethod("getDefault").invoke(null)));
		launcher.report.stop();
		assertNull(activator.getMethod("getDefault").invoke(null));
		// Restarting leaves the bundle running for the tests that run after this one.
		launcher.report.start();
		assertNotNull(activator.getMethod("getDefault").invoke(null));
	}

	@Test
	void orderList() throws Exception {
		// The order row holds the article, the quantity 400, the start of its first phase task,
		// the due date five days after FROM and the 2 men of the pressing phase.
		assertShows(pdf("OrderListReportParms", FROM, TO, orders), "01/03/2026 31/03/2026",
				"A-100 Bracket 400 01/03/2026 06:00 06/03/2026 2.0");
	}

	@Test
	void wipList() throws Exception {
		// Only the casting is a product; the box, the film and the pallet are materials and get no
		// WIP row.
		assertShows(pdf("WipListReportParms", FROM, TO, orders), "01/03/2026 31/03/2026", "M-100 Raw casting 600");
	}

	@Test
	void toolPlan() throws Exception {
		// The pause row prints its annotation, code and description, with 0 where order quantities
		// would stand. The totals print the WIP quantity with two decimals and the pack quantity
		// without decimals.
		assertShows(pdf("ToolPlanReportParms", List.of(press), FROM.atStartOfDay(), TO.atTime(23, 59), tasks),
				"01/03/2026 00:00 31/03/2026 23:59", "PR-250 Press 250 t",
				"SO-1001 MD-7 200 Urgent M-100 Raw casting P-EUR F-12 Stretch film A-100 Bracket 400 05/03/26 01/03/26 06:00 01/03/26 14:00",
				"0 Oil change MAINT Maintenance 0 01/03/26 14:00 01/03/26 16:00",
				"M-100 Raw casting 600.00", "EEEU40 Box 40x30 8");
	}

	@Test
	void toolPlanOwn() throws Exception {
		// This differs from the plan only in the order row, where the operation name Pressing
		// appears instead of the film's code and description.
		assertShows(pdf("ToolPlanReportOwnParms", List.of(press), FROM.atStartOfDay(), TO.atTime(23, 59), tasks),
				"01/03/2026 00:00 31/03/2026 23:59", "PR-250 Press 250 t",
				"SO-1001 MD-7 200 Urgent M-100 Raw casting P-EUR Pressing A-100 Bracket 400 05/03/26 01/03/26 06:00 01/03/26 14:00",
				"0 Oil change MAINT Maintenance 0 01/03/26 14:00 01/03/26 16:00",
				"M-100 Raw casting 600.00", "EEEU40 Box 40x30 8");
	}

	@Test
	void spreadsheet() throws Exception {
		File file = dir.resolve("orders.xlsx").toFile();
		launcher.write("OrderListReportParms", file, FROM, TO, orders);
		try (ZipFile zip = new ZipFile(file)) {
			// There is no second worksheet, so the whole order list lands on one sheet.
			assertNull(zip.getEntry("xl/worksheets/sheet2.xml"));
			String strings = new String(zip.getInputStream(zip.getEntry("xl/sharedStrings.xml")).readAllBytes(),
					StandardCharsets.UTF_8);
			// Every cell text, numbers included, must be among the shared strings, in sheet order;
			// the regex takes the text of each t element.
			assertEquals(List.of("01/03/2026", "31/03/2026", "A-100", "Bracket", "400", "01/03/2026 06:00", "06/03/2026", "2.0"),
					Pattern.compile("<t[^>]*>([^<]*)</t>").matcher(strings).results().map(m -> m.group(1)).collect(Collectors.toList()));
		}
	}
}
