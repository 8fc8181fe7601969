/* Stand-in for the AdsMogo SDK's config extras: banner colours and the config's timestamp. */
package com.adsmogo.model.obj;

public class Extra {
	public int bgRed, bgGreen, bgBlue;
	public int fgRed, fgGreen, fgBlue;
	public long timestamp;
}
