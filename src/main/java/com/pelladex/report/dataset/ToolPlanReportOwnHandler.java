/*
 * Builds the data source for a per-tool plan report over the date window given in the report
 * parameters. For each tool it fetches that tool's tasks in the window and turns each task into a
 * detail row. Tasks from production-order phases also feed two side lists, one of packaging
 * materials and one of intermediate articles, with quantities scaled by computeQuantity. Each tool
 * becomes a ToolListData holding these three lists as nested bean data sources, and tools without
 * detail rows are dropped. The window bounds are also written into the report parameter map as
 * Date values.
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
import com.pelladex.report.data.ToolPlanReportOwnParms;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class ToolPlanReportOwnHandler extends AReportHandler {

    public ToolPlanReportOwnHandler(ATableFactory factory) {
        super(factory);
    }

    /**
     * Requires the inherited parms to hold a ToolPlanReportOwnParms, or the cast throws
     * ClassCastException. The parameter map is filled before the body is built, and the tool rows
     * become the main data source.
     */
    @Override
    public JRDataSource fillDataSource(Map<String, Object> params) {

        ToolPlanReportOwnParms wp = (ToolPlanReportOwnParms) parms;

        fillParms(wp, params);

        Collection<?> coll = fillBody(wp);

        return new JRBeanCollectionDataSource(coll);
    }

    private Collection<?> fillBody(ToolPlanReportOwnParms wp) {
        return loadTools(wp.getTools(), wp);
    }

    /**
     * Keeps the tool order of the parameters. A tool with no kept tasks has a detail source with
     * zero records and is left out of the result.
     */
    private Collection<ToolListData> loadTools(List<Tool> tools, ToolPlanReportOwnParms wp) {
        List<ToolListData> tld = new ArrayList<>();
        for (Tool t : tools) {
            ToolListData dt = new ToolListData(t);
            loadInnerData(t, wp, dt);
            if (dt.getInnerData().getRecordCount() != 0) {
                tld.add(dt);
            }
        }
        return tld;
    }

    /**
     * packP, wipP and the current packData and wipData live across the whole task loop. Equal
     * codes met back to back therefore add into one row even when they come from different tasks.
     * A code that reappears after a different code starts a new row.
     */
    private void loadInnerData(Tool tool, ToolPlanReportOwnParms wp, ToolListData dt) {
       TaskFactory taskFactory = (TaskFactory) factory;

        List<ToolListInnerData> list = new ArrayList<>();
        List<ToolListPackInnerData> packlist = new ArrayList<>();
        List<ToolListWipInnerData> wiplist = new ArrayList<>();
        // last seen codes; consecutive materials with the same code are summed into one row
        String wipP = "§§§§§§";
        String packP = "§§§§§§";
        ToolListPackInnerData packData = null;
        ToolListWipInnerData wipData = null;

        List<TaskNG> tasks = taskFactory.getTasksPerToolDate(tool, wp.getStartDate(), wp.getDueDate(),true);
        for (TaskNG t : tasks) {

            // Tasks that began before the window start are kept, except pause tasks, which are
            // dropped so that a pause reaching into the window adds no row.
            if (t.getStartDate().compareTo(wp.getStartDate()) < 0) {
                if (t.getTaskSource() instanceof PauseTaskNG) {
                    continue;
                }
            }
            ToolListInnerData data = new ToolListInnerData();
            list.add(data);
            if (t.getTaskSource() instanceof ProdOrderPhaseNG) {
                ProdOrder po = ((ProdOrderPhaseNG) t.getTaskSource()).getOrder();
                data.setOrderNbr(po.getForeignKey() != null ? po.getForeignKey() : "");
                Article prod = po.getProduct();
                data.setPattern(prod.getPattern() != null ? prod.getPattern().getCode() : "");
                data.setPalletPcs(prod.getPalletPcs());
                data.setNote(po.getAnnotation() != null ? po.getAnnotation() : "");
                Article wip = getWip(po.getMaterials());
                Article pallet = getPallet(po.getMaterials());
                data.setWip(wip != null ? wip.getCode() : "");
                data.setWipDescription(wip != null ? wip.getDescription() : "");
                data.setPalletCode(Optional.ofNullable(pallet).map(p -> p.getCode()).orElse(""));
                data.setPack(t.getTaskSource() != null ? ((ProdOrderPhaseNG) t.getTaskSource()).getOperation() : "");
                data.setPackageDescription("");
                // Pack rows come from MATERIAL articles whose code starts with EEEU. Each order
                // line adds computeQuantity of the task's workable quantity to the current pack
                // row.
                for (ProdOrderMaterial pom : po.getMaterials()) {
                    Article code = pom.getMaterial().getCode();
                    if (code.getType() == ArticleType.MATERIAL) {
                        if (code.getCode().startsWith("EEEU")) {
                            if (!code.getCode().equals(packP)) {
                                packData = new ToolListPackInnerData();
                                packData.setCode(code.getCode());
                                packData.setDescription(code.getDescription());
                                packlist.add(packData);
                                packP = code.getCode();
                            }
                            packData.setQuantity(packData.getQuantity().add(computeQuantity(t.getTaskSource().getWorkableQuantity(), pom)));
                        }
                    }
                    // WIP rows take non-MATERIAL articles except codes starting with F or P.
                    // Pallet articles, which getPallet finds by their P prefix, never reach this
                    // list.
                    if (code.getType() != ArticleType.MATERIAL
                            && !code.getCode().startsWith("F")
                            && !code.getCode().startsWith("P")) {
                        if (!code.getCode().equals(wipP)) {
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
                // Task sources other than order phases get empty text and zero amounts in these
                // fields, while the note still comes from the source's annotation.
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
            data.setQuantity(t.getTaskSource().getWorkableQuantity());
            // A missing break date leaves dateneg null. Otherwise the date becomes midnight in the
            // system default zone, the same zone used for the start and due dates below.
            data.setDateneg(t.getTaskSource().getPesBreakDate() != null ? Date.from(t.getTaskSource().getPesBreakDate().atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()) : null);
            data.setStartDate(Date.from(t.getStartDate().atZone(ZoneId.systemDefault()).toInstant()));
            data.setDueDate(Date.from(t.getDueDate().atZone(ZoneId.systemDefault()).toInstant()));
        }
        // loadTools reads the record count of the detail source to decide whether the tool is
        // kept.
        dt.setInnerData(new JRBeanCollectionDataSource(list));
        dt.setWipData(new JRBeanCollectionDataSource(wiplist));
        dt.setPackData(new JRBeanCollectionDataSource(packlist));
    }

    /**
     * Returns the first material in list order whose article code starts with M, or null. On null
     * the caller writes an empty WIP code and description.
     */
    private Article getWip(List<ProdOrderMaterial> materials) {
        for (ProdOrderMaterial prodOrderMaterial : materials) {
            Article article = prodOrderMaterial.getMaterial().getCode();
            if (article.getCode().startsWith("M")) {
                return article;
            }
        }
        return null;
    }

    private Article getPallet(List<ProdOrderMaterial> materials) {
        for (ProdOrderMaterial prodOrderMaterial : materials) {
            Article article = prodOrderMaterial.getMaterial().getCode();
            if (article.getCode().startsWith("P")) {
                return article;
            }
        }
        return null;
    }

    /**
     * Exposes the window bounds as the startDate and dueDate parameters, converted through the
     * system default zone.
     */
    private void fillParms(ToolPlanReportOwnParms wp, Map<String, Object> params) {
        params.put("startDate", Date.from(wp.getStartDate().atZone(ZoneId.systemDefault()).toInstant()));
        params.put("dueDate", Date.from(wp.getDueDate().atZone(ZoneId.systemDefault()).toInstant()));
    }

    /**
     * Scales the task quantity by the material factor, multiplied by the multiplicator when that
     * is nonzero. A null or zero quantity gives zero. Round-quantity articles are rounded up to
     * whole units, and others are rounded half-up to two decimals. Example: quantity 7, factor
     * 0.25 and multiplicator 0 give 1.75, which becomes 2 if rounded. With multiplicator 3 the
     * factor is 0.75 and the result is 5.25, or 6 if rounded.
     */
    private BigDecimal computeQuantity(BigDecimal quantity, ProdOrderMaterial pom) {
        if (quantity == null || quantity.doubleValue() == 0) {
            return BigDecimal.ZERO;
        }
        boolean round = pom.getMaterial().getCode().isRoundQty();
        double factor = pom.getMultiplicator() != 0 ? pom.getMaterial().getFactor() * pom.getMultiplicator()
                : pom.getMaterial().getFactor();

        if (round) {
            return quantity.multiply(BigDecimal.valueOf(factor)).setScale(0, RoundingMode.CEILING);
        } else {
            return quantity.multiply(BigDecimal.valueOf(factor)).setScale(2, RoundingMode.HALF_UP);
        }
    }

}
