/*
 * Stand-in for the application's database-model bundle (com.pelladex.dbmodel), which is not part of
 * this project: a small in-memory replacement holding only the members the report code calls.
 */
package com.pelladex.dbmodel.enums;

/**
 * Life cycle of a production order, in order: the reports take PLACED through CLOSED.
 */
public enum OrderStatus {
	DRAFT, PLACED, STARTED, CLOSED, CANCELLED
}
