package com.pelladex.report.dataset;

/**
 * One WIP total of the tool plan; it holds the same code, description and summed quantity as a
 * pack total.
 */
public class ToolListWipInnerData extends ToolListPackInnerData {

}
