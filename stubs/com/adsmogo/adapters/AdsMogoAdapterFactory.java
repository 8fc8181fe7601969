/* Stand-in for the AdsMogo SDK's adapter factory: the map where adapters register their network ids. */
package com.adsmogo.adapters;

import java.util.HashMap;

public class AdsMogoAdapterFactory {
	private static final HashMap<Integer, Boolean> loadedMap = new HashMap<Integer, Boolean>();

	public static HashMap<Integer, Boolean> getLoadedMap() {
		return loadedMap;
	}
}
