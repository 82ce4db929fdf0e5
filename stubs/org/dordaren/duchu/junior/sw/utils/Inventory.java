package org.dordaren.duchu.junior.sw.utils;

import java.util.Set;

/**
 * Part of the in-app billing stand-in (see IabHelper): the products that the store holds as paid.
 */
public class Inventory {

	private final Set<String> paid;

	Inventory(Set<String> paid) {
		this.paid = paid;
	}

	public boolean hasPurchase(String sku) {
		return paid.contains(sku);
	}
}
