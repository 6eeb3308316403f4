/*
 * Stand-in for the application's database-model bundle (com.pelladex.dbmodel), which is not part of
 * this project: a small in-memory replacement holding only the members the report code calls.
 */
package com.pelladex.dbmodel.tables;

import com.pelladex.dbmodel.enums.ArticleType;

import java.math.BigDecimal;

/**
 * An article; equal only to itself. Its pattern is the tool that shapes it.
 */
public class Article {
	private final String code;
	private final String description;
	private final ArticleType type;
	private final Tool pattern;
	private final BigDecimal palletPcs;
	private final boolean roundQty;

	public Article(String code, String description, ArticleType type, Tool pattern, BigDecimal palletPcs, boolean roundQty) {
		this.code = code;
		this.description = description;
		this.type = type;
		this.pattern = pattern;
		this.palletPcs = palletPcs;
		this.roundQty = roundQty;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public ArticleType getType() {
		return type;
	}

	public Tool getPattern() {
		return pattern;
	}

	public BigDecimal getPalletPcs() {
		return palletPcs;
	}

	public boolean isRoundQty() {
		return roundQty;
	}
}
