/*
 * Declares the accessors that list adapters expose for their row arrays. Numbers and counts are
 * two names for one array, routed to each other.
 */
package com.brirerel.papers.adapter;

import android.widget.BaseAdapter;

/**
 * Base of the paper list adapters: parallel arrays of numbers, types, urls and titles, one row
 * each. The numbers are called counts by some adapters: each adapter overrides one pair, and
 * the other pair reads and writes the same array.
 */
public abstract class ResultAdapter extends BaseAdapter {

	public void setNumbers(int[] numbers) {
		// Forwards to setCounts, so an adapter that overrides only that pair needs nothing more
		// here.
		setCounts(numbers);
	}

	public int[] getNumbers() {
		return getCounts();
	}

	public void setCounts(int[] counts) {
		setNumbers(counts);
	}

	public int[] getCounts() {
		// Forwards to getNumbers, so an adapter that overrides only that pair answers to both
		// names.
		return getNumbers();
	}

	public abstract void setTypes(int[] types);

	public abstract int[] getTypes();

	public abstract void setUrls(String[] urls);

	public abstract String[] getUrls();

	public abstract void setTitles(String[] titles);

	public abstract String[] getTitles();
}
