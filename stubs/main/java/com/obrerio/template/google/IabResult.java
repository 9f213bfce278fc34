package com.obrerio.template.google;

/**
 * Stand-in for Google Play in-app billing (see IabHelper): the outcome of a billing call.
 */
public class IabResult {
	private final int m_nResponse;
	private final String m_szMessage;

	public IabResult(int nResponse, String szMessage) {
		m_nResponse = nResponse;
		m_szMessage = szMessage;
	}

	public boolean isSuccess() {
		return m_nResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + m_szMessage + " (response: " + m_nResponse + ")";
	}
}
