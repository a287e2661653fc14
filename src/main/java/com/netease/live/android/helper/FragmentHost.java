/*
 * Base for classes that route numbered events with any arguments, holding the support
 * FragmentManager of the activity passed in.
 */
package com.netease.live.android.helper;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public abstract class FragmentHost {

    protected final FragmentManager fragmentManager;

    public FragmentHost(FragmentActivity context) {
        fragmentManager = context.getSupportFragmentManager();
    }

    public abstract void dispatchEvent(int eventId, Object... args);
}
