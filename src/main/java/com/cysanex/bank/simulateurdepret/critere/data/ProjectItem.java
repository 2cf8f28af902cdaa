/*
 * Mutable holder for one loan project: a title and three integers.
 */
package com.cysanex.bank.simulateurdepret.critere.data;

public class ProjectItem {

	public String title;
	
	public int rank;
	
	public int order;

	public int mensuality;

}
