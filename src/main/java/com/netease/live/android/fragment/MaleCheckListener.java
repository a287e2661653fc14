/*
 * Radio listener for the male choice that ignores changes; CertificationFragment reads
 * maleRadio.isChecked() directly when it saves the sex.
 */
package com.netease.live.android.fragment;

import android.widget.CompoundButton;

class MaleCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final CertificationFragment certificationFragment;
	
	MaleCheckListener(CertificationFragment certificationFragment) {
		this.certificationFragment = certificationFragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// No action on change.
	}

}
