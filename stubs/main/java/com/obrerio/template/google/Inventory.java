package com.obrerio.template.google;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play in-app billing (see IabHelper): the owned purchases by SKU.
 */
public class Inventory {
	private final Map<String, Purchase> m_Purchases;

	Inventory(Map<String, Purchase> purchases) {
		m_Purchases = purchases;
	}

	public List<String> getAllOwnedSkus() {
		return new ArrayList<String>(m_Purchases.keySet());
	}

	public Purchase getPurchase(String szSku) {
		return m_Purchases.get(szSku);
	}
}
