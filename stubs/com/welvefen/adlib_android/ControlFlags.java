/* Stand-in for the Welvefen ad SDK's build flags. */
package com.welvefen.adlib_android;

public class ControlFlags {
	public static int branchFlag = 0;
}
