/*
 * Radio listener for the female choice that ignores changes; CertificationFragment works out the
 * sex from the male radio's state instead.
 */
package com.netease.live.android.fragment;

import android.widget.CompoundButton;

class FemaleCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final CertificationFragment certificationFragment;
	
	FemaleCheckListener(CertificationFragment certificationFragment) {
		this.certificationFragment = certificationFragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// No action on change.
	}

}
