package com.evdazo.ui.kurani;

public class Suras {

	private final String name;
	private final int origin; // string resource id: R.string.meccan or R.string.medinian
	private final int numOfAy;
	private final int chapter;

	// The last argument is not used by any caller.
	public Suras(String name, int origin, int numOfAy, int chapter, int x) {
		this.name = name;
		this.origin = origin;
		this.numOfAy = numOfAy;
		this.chapter = chapter;
	}

	public String getName() {
		return name;
	}

	public int getOrigin() {
		return origin;
	}

	public int getNumOfAy() {
		return numOfAy;
	}

	public int getChapter() {
		return chapter;
	}
}
