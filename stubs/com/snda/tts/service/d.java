/* Stand-in for the speech app's broadcast actions: e when a text has been spoken, f when speech was stopped. */
package com.snda.tts.service;

public class d {
	public static final String e = "com.snda.tts.service.SPEAK_DONE";
	public static final String f = "com.snda.tts.service.SPEAK_STOPPED";
}
