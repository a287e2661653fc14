/*
 * Enables CertificationFragment's submit button only while the agreement box is checked, so next
 * cannot be pressed with it cleared.
 */
package com.netease.live.android.fragment;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Reaches the package-private submitButton directly, so the fragment's view must already
	 * exist.
	 */
	final CertificationFragment certificationFragment;
	
	AgreementCheckListener(CertificationFragment certificationFragment) {
		this.certificationFragment = certificationFragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			certificationFragment.submitButton.setEnabled(true);
		} else {
			certificationFragment.submitButton.setEnabled(false);
		}
	}
	
}
