package com.obrerio.template.google;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play in-app billing (see IabHelper): a purchase of one SKU. The stand-in
 * store holds no signing key, so the signature is empty.
 */
public class Purchase {
	private final String m_szOrderId;
	private final String m_szSku;
	private final String m_szOriginalJson;

	Purchase(String szSku) {
		m_szOrderId = "GPA." + UUID.randomUUID();
		m_szSku = szSku;
		try {
			m_szOriginalJson = new JSONObject().put("orderId", m_szOrderId).put("productId", szSku)
					.put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getOrderId() {
		return m_szOrderId;
	}

	public String getSku() {
		return m_szSku;
	}

	public String getOriginalJson() {
		return m_szOriginalJson;
	}

	public String getSignature() {
		return "";
	}
}
