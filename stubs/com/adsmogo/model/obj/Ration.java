/* Stand-in for the AdsMogo SDK's ration: one ad network's share, with the key of the app there. */
package com.adsmogo.model.obj;

public class Ration {
	public String key;
}
