/*
 * Holds one row of the WIP list report: an article's code and description, copied from the Article
 * when the row is built, and a quantity. The quantity starts at zero so callers can add into it
 * without a null check.
 */
package com.pelladex.report.dataset;

import com.pelladex.dbmodel.tables.Article;

import java.math.BigDecimal;

public class WipListData {

    public WipListData(Article article) {
        setArtCode(article.getCode());
        this.artDescr = article.getDescription();
    }

    public String artCode;
    public String artDescr;
    public BigDecimal artQty = BigDecimal.ZERO;

    public String getArtCode() {
        return artCode;
    }

    public void setArtCode(String artCode) {
        this.artCode = artCode;
    }

    public String getArtDescr() {
        return artDescr;
    }

    public void setArtDescr(String artDescr) {
        this.artDescr = artDescr;
    }

    public BigDecimal getArtQty() {
        return artQty;
    }

    public void setArtQty(BigDecimal artQty) {
        this.artQty = artQty;
    }
}
