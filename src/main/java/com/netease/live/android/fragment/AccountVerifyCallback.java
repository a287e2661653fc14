/*
 * Handles the server's reply to an epay account binding request made by EpayAccountFragment, and
 * writes the outcome straight into that fragment's views and fields. A failed request shows the
 * server's message, or a generic network error when there is none. A successful reply is routed by
 * its numeric status to a toast. For status 1 with an account name, it switches the fragment to
 * its verified layout instead.
 */
package com.netease.live.android.fragment;

import android.view.View;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.netease.live.android.R;
import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.utils.ToastUtils;

class AccountVerifyCallback implements ResponseListener {

	final EpayAccountFragment parentFragment;

	final String accountNumber;

	/**
	 * Copied into the fragment's verified flag only on a status-1 reply that carries accountName;
	 * EpayAccountFragment always passes false here, so a good reply clears the flag.
	 */
	final boolean verified;

	AccountVerifyCallback(EpayAccountFragment parentFrag, String accountNumber,
			boolean verified) {
		this.parentFragment = parentFrag;
		this.accountNumber = accountNumber;
		this.verified = verified;
	}

	@Override
	public void onFailure(String responseBody, int statusCode,
			Header[] headers, Throwable t, String responseMessage) {
		if (responseMessage != null) {
			ToastUtils.showToast(parentFragment.activity, responseMessage,
					ToastUtils.delayMillis);
		} else {
			ToastUtils.showToastResource(parentFragment.activity,
					R.string.network_error, ToastUtils.delayMillis);
		}

	}

	@Override
	public void onSuccess(String responseBody, int statusCode,
			Header[] headers, JSONObject resultData) {

		try {
			// A reply with a missing or null status, or no result object at all, shows nothing and
			// changes nothing.
			if (resultData != null && !resultData.isNull("status")) {
				switch (resultData.getInt("status")) {
				case 0:
					ToastUtils.showToastResource(parentFragment.activity,
							R.string.epay_verify_failed, ToastUtils.delayMillis);
					break;

				case 1:
					// A status of 1 without accountName shows no toast and leaves the pending
					// layout in place.
					if (!resultData.isNull("accountName")) {
						parentFragment.accountText.setText(accountNumber);
						parentFragment.accountNameText.setText(resultData
								.getString("accountName"));
						// Runs after the name text is set, so the name saved into
						// CertificationInfo is the one the server returned.
						parentFragment.saveAccount();
						parentFragment.pendingLayout.setVisibility(View.INVISIBLE);
						parentFragment.verifiedLayout.setVisibility(View.VISIBLE);
						parentFragment.verified = verified;
						ToastUtils.showToastResource(parentFragment.activity, R.string.epay_account_verified,
								ToastUtils.delayMillis);
					}
					break;

				// Statuses 400 and 509 show the same rejected message.
				case 400:
					ToastUtils.showToastResource(parentFragment.activity,
							R.string.epay_verify_rejected, ToastUtils.delayMillis);
					break;

				case 509:
					ToastUtils.showToastResource(parentFragment.activity,
							R.string.epay_verify_rejected, ToastUtils.delayMillis);
					break;

				case 608:
					ToastUtils.showToastResource(parentFragment.activity,
							R.string.epay_verify_status_608, ToastUtils.delayMillis);
					break;

				case 609:
					ToastUtils.showToastResource(parentFragment.activity,
							R.string.epay_verify_status_609, ToastUtils.delayMillis);
					break;
				// Any other status shows errorMsg when present; for example, status 500 with no
				// errorMsg shows nothing.
				default:
					if (!resultData.isNull("errorMsg")) {
						ToastUtils.showToast(parentFragment.activity,
								resultData.getString("errorMsg"),
								ToastUtils.delayMillis);
					}
					break;
				}
			}
		} catch (JSONException e) {
			// A value of the wrong type, such as a non-integer status, is only logged and the user
			// sees no toast.
			e.printStackTrace();
		}

	}
}
