/*
 * Reports whether a failure is an HTTP 403 response. Any other throwable, including null, gives
 * false.
 */
package com.netease.live.android.utils;

import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;

public class HttpErrors {
	public static boolean isForbidden(Throwable error) {
		if (error != null && error instanceof HttpResponseException) {
			HttpResponseException httpException = (HttpResponseException) error;
			if (httpException.getStatusCode() == HttpStatus.SC_FORBIDDEN)
				return true;
		}
		return false;
	}
}
