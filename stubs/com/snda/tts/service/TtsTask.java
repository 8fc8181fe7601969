/* Stand-in for the speech app's task: a is the text to speak, b the package that asks. */
package com.snda.tts.service;

public class TtsTask {
	public String a;
	public String b;
}
