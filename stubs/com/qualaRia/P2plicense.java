// Stand-in for the maker's P2P licence service, which can't be had. The licence server's
// stand-in always refuses.
package com.qualaRia;

public class P2plicense {
	/** Always refused: returns -1. */
	public static int Getp2pLicense() {
		return -1;
	}
}
