package com.fenriria.trescerditos.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The verified purchases the user owns, by product id.
 */
public class Inventory {
	private final Map<String, Purchase> compras = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return compras.get(sku);
	}

	void agregar(Purchase compra) {
		compras.put(compra.getSku(), compra);
	}
}
