package com.fenriria.trescerditos.util;

/**
 * Outcome of a billing operation: the billing service's response code (0 is success) or one of
 * IabHelper's own.
 */
public class IabResult {
	private final int respuesta;

	public IabResult(int respuesta) {
		this.respuesta = respuesta;
	}

	public boolean isSuccess() {
		return respuesta == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
