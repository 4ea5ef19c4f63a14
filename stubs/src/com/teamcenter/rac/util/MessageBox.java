// Stand-in for Teamcenter's rich client API (see README); not part of the plug-in.
package com.teamcenter.rac.util;

/** Stand-in for the rich client's message box: prints "[title] text" to standard output. */
public class MessageBox {

	/**
	 * The type argument is ignored here, while the rich client uses it to choose the dialog's
	 * icon.
	 */
	public static void post(String text, String title, int type) {
		System.out.println("[" + title + "] " + text);
	}
}
