/*
 * A single callback through which the hosting activity is told which BackHandledFragment is
 * current.
 */
package com.netease.live.android.callback;

import com.netease.live.android.fragment.BackHandledFragment;

/**
 * Implemented by an activity whose fragments see back presses and touches first: each
 * BackHandledFragment registers itself here when it starts.
 */
public interface BackHandledInterface {

    void setCurrentFragment(BackHandledFragment fragment);
}
