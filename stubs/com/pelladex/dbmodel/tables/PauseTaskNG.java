/*
 * Stand-in for the application's database-model bundle (com.pelladex.dbmodel), which is not part of
 * this project: a small in-memory replacement holding only the members the report code calls.
 */
package com.pelladex.dbmodel.tables;

import java.math.BigDecimal;

/**
 * A pause of a tool, such as maintenance: it works no quantity.
 */
public class PauseTaskNG extends ATaskSource {

	public PauseTaskNG(String code, String description, String annotation) {
		super(code, description, annotation, BigDecimal.ZERO, null);
	}
}
