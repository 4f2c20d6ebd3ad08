package com.fenriria.trescerditos.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the billing service reports it in its JSON.
 */
public class Purchase {
	private final String sku;

	public Purchase(String json) throws JSONException {
		sku = new JSONObject(json).getString("productId");
	}

	public String getSku() {
		return sku;
	}
}
