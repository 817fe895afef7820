/*
 * Pairs a name with a date, storing and returning the given Date object as is.
 */
package com.evdazo.ui.festat;

import java.util.Date;

public class Festat {
	
	private final String name;
	private final Date date;
	
	public Festat(String name, Date date) {
		this.name = name;
		this.date = date;
	}
	
	public String getName() {
		return name;
	}
	
	public Date getDate() {
		return date;
	}
}
