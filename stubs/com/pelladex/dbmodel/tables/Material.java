/*
 * Stand-in for the application's database-model bundle (com.pelladex.dbmodel), which is not part of
 * this project: a small in-memory replacement holding only the members the report code calls.
 */
package com.pelladex.dbmodel.tables;

/**
 * A bill-of-materials line: the article used and how much of it one piece takes.
 */
public class Material {
	private final Article code;
	private final double factor;

	public Material(Article code, double factor) {
		this.code = code;
		this.factor = factor;
	}

	public Article getCode() {
		return code;
	}

	public double getFactor() {
		return factor;
	}
}
