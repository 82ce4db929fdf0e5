package org.dordaren.duchu.junior.sw.utils;

/**
 * Part of the in-app billing stand-in (see IabHelper): the store's answer, 0 for success.
 */
public class IabResult {

	private final int response;

	IabResult(int response) {
		this.response = response;
	}

	public int getResponse() {
		return response;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
