/*
 * Swaps certification-flow screens into a single container of the host activity in response to
 * numeric event ids. All three screens are built from the same CertificationInfo singleton, which
 * is fetched once in the constructor, so every fragment receives one shared object. Each
 * transaction is added to the back stack, so back navigation returns to the previous screen.
 */
package com.netease.live.android.helper;

import com.netease.live.android.R;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.netease.live.android.entity.CertificationInfo;
import com.netease.live.android.fragment.CertificationFragment;
import com.netease.live.android.fragment.ShowTypeFragment;
import com.netease.live.android.fragment.EpayAccountFragment;

/**
 * Event 1 shows CertificationFragment, 2 EpayAccountFragment and 3 ShowTypeFragment. Each
 * replaces certification_container, goes on the back stack, and may commit after the state is
 * saved. Other ids are ignored.
 */
public class CertificationHelper extends FragmentHost {
    /**
     * replace removes whatever fragment sits in this view, so only one certification screen is
     * attached here at a time.
     */
    private final int layoutId = R.id.certification_container;
    private final CertificationInfo certificationInfo;

    public CertificationHelper(FragmentActivity activity) {
        super(activity);
        // This is captured once, and every fragment created later gets this same reference.
        this.certificationInfo = CertificationInfo.getInstance();
    }

    @Override
    public void dispatchEvent(int eventId, Object... data) {
        switch (eventId) {
            case 1:
                CertificationFragment certificationFragment = CertificationFragment.newInstance(this.certificationInfo);
                FragmentTransaction transaction = this.fragmentManager.beginTransaction();
                transaction.replace(this.layoutId, certificationFragment);
                transaction.addToBackStack(null);
                // commitAllowingStateLoss avoids the IllegalStateException that commit throws
                // after onSaveInstanceState. The cost is that this change can be lost if the
                // activity is later restored from saved state.
                transaction.commitAllowingStateLoss();
                break;
            case 2:
                EpayAccountFragment epayAccountFragment = EpayAccountFragment.newInstance(this.certificationInfo);
                FragmentTransaction transaction2 = this.fragmentManager.beginTransaction();
                transaction2.replace(this.layoutId, epayAccountFragment);
                transaction2.addToBackStack(null);
                transaction2.commitAllowingStateLoss();
                break;
            case 3:
                ShowTypeFragment showTypeFragment = ShowTypeFragment.newInstance(this.certificationInfo);
                FragmentTransaction transaction3 = this.fragmentManager.beginTransaction();
                transaction3.replace(this.layoutId, showTypeFragment);
                transaction3.addToBackStack(null);
                transaction3.commitAllowingStateLoss();
                break;
        }
    }
}
