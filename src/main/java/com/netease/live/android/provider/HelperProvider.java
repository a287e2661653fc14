/*
 * Single-method contract that gives fragments their host's FragmentHost; ShowTypeFragment casts
 * its activity to it in onStart.
 */
package com.netease.live.android.provider;

import com.netease.live.android.helper.FragmentHost;

/**
 * Implemented by an activity that hosts step fragments; the fragments take the host's
 * FragmentHost from it in onStart to dispatch their events.
 */
public interface HelperProvider {

    FragmentHost getHelper();
}
