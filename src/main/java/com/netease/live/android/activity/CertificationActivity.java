/*
 * Hosts a three-step certification flow made of fragments. onCreate sets the layout, binds the
 * step labels and creates a CertificationHelper, which it starts with event 1. Each fragment
 * reports itself through setCurrentFragment, which restyles the step indicator. Touches and back
 * presses go to that fragment first. showInfoStub reveals a final info panel whose done button
 * ends the flow.
 */
package com.netease.live.android.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.provider.HelperProvider;
import com.netease.live.android.callback.BackHandledInterface;
import com.netease.live.android.fragment.BackHandledFragment;
import com.netease.live.android.fragment.CertificationFragment;
import com.netease.live.android.fragment.ShowTypeFragment;
import com.netease.live.android.fragment.EpayAccountFragment;
import com.netease.live.android.helper.CertificationHelper;
import com.netease.live.android.helper.FragmentHost;
import com.netease.live.android.view.ActivityTitleBar;

public class CertificationActivity extends BaseFragmentActivity implements HelperProvider, BackHandledInterface {

    private TextView step1Text;
    private TextView step2Text;
    private TextView step3Text;
    /**
     * Holds the final info panel. Once it is visible, the back key finishes the activity.
     */
    private ViewStub infoStub;
    private CertificationHelper helper;
    /**
     * The fragment last reported through setCurrentFragment. It receives touch and back events
     * before the activity does.
     */
    private BackHandledFragment currentFragment;
    private ActivityTitleBar titleBar;

    /**
     * Restyles the three step labels: labels before the given step get the done color and icon,
     * the label at it gets the current color and icon, and later labels get the pending color and
     * icon. For step 2, step 1 is done, step 2 is current and step 3 is pending. Any value other
     * than 1, 2 or 3 leaves the labels unchanged.
     */
    private void applyStepStyle(int step) {
        if (step == 1) {
            step1Text.setTextColor(0xFFFE6F6F);
            Drawable step1Icon = getResources().getDrawable(R.drawable.cert_step1_current);
            // setCompoundDrawables draws each icon with its bounds as set, so the bounds are first
            // taken from its minimum size; without this the icon would have empty bounds.
            step1Icon.setBounds(0, 0, step1Icon.getMinimumWidth(), step1Icon.getMinimumHeight());
            step1Text.setCompoundDrawables(null, null, null, step1Icon);
            step2Text.setTextColor(0xFFC7C7C7);
            Drawable step2Icon = getResources().getDrawable(R.drawable.cert_step2_todo);
            step2Icon.setBounds(0, 0, step2Icon.getMinimumWidth(), step2Icon.getMinimumHeight());
            step2Text.setCompoundDrawables(null, null, null, step2Icon);
            step3Text.setTextColor(0xFFC7C7C7);
            Drawable step3Icon = getResources().getDrawable(R.drawable.cert_step3_todo);
            step3Icon.setBounds(0, 0, step3Icon.getMinimumWidth(), step3Icon.getMinimumHeight());
            step3Text.setCompoundDrawables(null, null, null, step3Icon);
        } else if (step == 2) {
            step1Text.setTextColor(0xFFFEA5A4);
            Drawable step1Icon = getResources().getDrawable(R.drawable.cert_step1_done);
            step1Icon.setBounds(0, 0, step1Icon.getMinimumWidth(), step1Icon.getMinimumHeight());
            step1Text.setCompoundDrawables(null, null, null, step1Icon);
            step2Text.setTextColor(0xFFFE6F6F);
            Drawable step2Icon = getResources().getDrawable(R.drawable.cert_step2_current);
            step2Icon.setBounds(0, 0, step2Icon.getMinimumWidth(), step2Icon.getMinimumHeight());
            step2Text.setCompoundDrawables(null, null, null, step2Icon);
            step3Text.setTextColor(0xFFC7C7C7);
            Drawable step3Icon = getResources().getDrawable(R.drawable.cert_step3_todo);
            step3Icon.setBounds(0, 0, step3Icon.getMinimumWidth(), step3Icon.getMinimumHeight());
            step3Text.setCompoundDrawables(null, null, null, step3Icon);
        } else if (step == 3) {
            step1Text.setTextColor(0xFFFEA5A4);
            Drawable step1Icon = getResources().getDrawable(R.drawable.cert_step1_done);
            step1Icon.setBounds(0, 0, step1Icon.getMinimumWidth(), step1Icon.getMinimumHeight());
            step1Text.setCompoundDrawables(null, null, null, step1Icon);
            step2Text.setTextColor(0xFFFEA5A4);
            Drawable step2Icon = getResources().getDrawable(R.drawable.cert_step2_done);
            step2Icon.setBounds(0, 0, step2Icon.getMinimumWidth(), step2Icon.getMinimumHeight());
            step2Text.setCompoundDrawables(null, null, null, step2Icon);
            step3Text.setTextColor(0xFFFE6F6F);
            Drawable step3Icon = getResources().getDrawable(R.drawable.cert_step3_current);
            step3Icon.setBounds(0, 0, step3Icon.getMinimumWidth(), step3Icon.getMinimumHeight());
            step3Text.setCompoundDrawables(null, null, null, step3Icon);
        }
    }

    private void initViews() {
        step1Text = (TextView) findViewById(R.id.cert_step_1);
        step2Text = (TextView) findViewById(R.id.cert_step_2);
        step3Text = (TextView) findViewById(R.id.cert_step_3);
        infoStub = (ViewStub) findViewById(R.id.cert_info_stub);
        titleBar = (ActivityTitleBar) findViewById(R.id.cert_title);
        // The title bar's back button gets its own listener and does not go through onBackPressed.
        titleBar.findViewById(R.id.rl_back).setOnClickListener(new CertificationBackListener(this));
    }

    public void showInfoStub() {
        // Making the ViewStub visible inflates its layout, so the done button can be looked up
        // only after this line.
        infoStub.setVisibility(View.VISIBLE);
        View doneView = findViewById(R.id.cert_info_done);
        // The null check covers a stub layout that has no done button.
        if (doneView != null) {
            doneView.setOnClickListener(new CertificationFinishListener(CertificationActivity.this));
        }
    }

    @Override
    public void setCurrentFragment(BackHandledFragment selectedFragment) {
        this.currentFragment = selectedFragment;

        // CertificationFragment maps to step 1, EpayAccountFragment to step 2 and ShowTypeFragment
        // to step 3. Any other fragment keeps the current styling.
        if (currentFragment instanceof CertificationFragment) {
            applyStepStyle(1);
        } else if (currentFragment instanceof EpayAccountFragment) {
            applyStepStyle(2);
        } else if (currentFragment instanceof ShowTypeFragment) {
            applyStepStyle(3);
        }
    }

    @Override
    public FragmentHost getHelper() {
        // Returns null until onCreate has created the helper.
        return helper;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the fragment handles the touch, returning true keeps the event from reaching the
        // activity's views.
        if ((currentFragment != null) && currentFragment.handleTouch(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Delegating to FragmentActivity lets it route results of requests started from fragments
        // back to those fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Once showInfoStub has run the flow is over, so back closes the activity instead of going
        // to a fragment.
        if (infoStub.getVisibility() == View.VISIBLE) {
            finish();
        } else if (currentFragment == null || !currentFragment.onBackPressed()) {
            // the current fragment did not handle the back press
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                // No fragment is left to pop, so the default handling closes the activity.
                super.onBackPressed();
            } else {
                // Goes back to the previous fragment on the back stack.
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        // initViews needs the layout set first. dispatchEvent(1) runs after it, so any step
        // styling that this triggers finds the labels in place.
        initViews();
        helper = new CertificationHelper(this);
        helper.dispatchEvent(1);
    }

}
