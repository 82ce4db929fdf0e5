/*
 * Application subclass that carries a public key constant and one boolean flag, false until
 * setComicUserSwipe changes it.
 */
package org.dordaren.duchu.junior.sw;

import android.app.Application;

public class Proxy extends Application {

	public static final String base64EncodedPublicKey =
			"YOUR_BASE64_PUBLIC_KEY";
	
	private boolean comicUserSwipe;

	public boolean getComicUserSwipe() {
		return comicUserSwipe;
	}

	public void setComicUserSwipe(boolean b) {
		comicUserSwipe = b;
	}
}
