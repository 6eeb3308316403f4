/*
 * Builds the WIP list report data from production orders in the parameter date window whose status
 * lies from PLACED through CLOSED. The quantities of their non-MATERIAL articles are summed into
 * one WipListData per article. The rows reach the report through the "datasource" parameter, while
 * the returned main data source is a JREmptyDataSource.
 */
package com.pelladex.report.dataset;

import com.pelladex.dbmodel.enums.ArticleType;
import com.pelladex.dbmodel.enums.OrderStatus;
import com.pelladex.dbmodel.managers.ATableFactory;
import com.pelladex.dbmodel.managers.filters.OrderFilter;
import com.pelladex.dbmodel.tables.Article;
import com.pelladex.dbmodel.tables.ProdOrder;
import com.pelladex.dbmodel.tables.ProdOrderMaterial;
import com.pelladex.report.data.WipListReportParms;

import java.time.ZoneId;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class WipListReportHandler extends AReportHandler {

    public WipListReportHandler(ATableFactory factory) {
        super(factory);
    }

    /**
     * Requires parms to be a WipListReportParms, or the cast throws. The date parameters are set
     * before the body is built.
     */
    @Override
    public JRDataSource fillDataSource(Map<String, Object> params) {

        WipListReportParms wp = (WipListReportParms) parms;

        fillParms(wp, params);

        Collection<?> coll = fillBody(wp);

        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(coll);

        params.put("datasource", ds);

        return new JREmptyDataSource();
    }

    private Collection<?> fillBody(WipListReportParms wp) {
        OrderFilter of = new OrderFilter();
        of.setFromDate(wp.getStartDate());
        of.setToDate(wp.getDueDate());
        of.setFromStatus(OrderStatus.PLACED);
        of.setToStatus(OrderStatus.CLOSED);
        List<?> orders = factory.getElements(of);
        return loadWip(orders);
    }

    /**
     * Each element must be a ProdOrder, and orders with null materials are skipped. Rows are keyed
     * by the Article object, so two order lines for one article add into a single row: quantities
     * 4 and 6 give 10. The result is the HashMap's value view, so row order is not fixed.
     */
    private Collection<WipListData> loadWip(List<?> orders) {
        HashMap<Article, WipListData> innerData = new HashMap<>();
        for (Object o : orders) {
            ProdOrder po = (ProdOrder) o;
            if (po.getMaterials() == null) {
                continue;
            }
            for (ProdOrderMaterial m : po.getMaterials()) {
                if (m.getMaterial().getCode().getType() == ArticleType.MATERIAL) {
                    continue;
                }

                Article article = m.getMaterial().getCode();

                WipListData data = innerData.get(article);
                if (data == null) {
                    data = new WipListData(article);
                    innerData.put(article, data);
                }
                data.setArtQty(data.getArtQty().add(m.getQuantity()));

            }
        }
        return innerData.values();
    }

    /**
     * The bounds here are date-only values, and each one becomes midnight in the system default
     * zone.
     */
    private void fillParms(WipListReportParms wp, Map<String, Object> params) {
        params.put("startDate", Date.from(wp.getStartDate().atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
        params.put("dueDate", Date.from(wp.getDueDate().atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
    }

}
