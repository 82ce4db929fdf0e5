package org.dordaren.duchu.junior.sw.utils;

/**
 * Part of the in-app billing stand-in (see IabHelper): a completed purchase. The app reads nothing
 * from it.
 */
public class Purchase {
}
