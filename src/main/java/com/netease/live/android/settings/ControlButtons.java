/*
 * Wires four control views from the activity's layout to one shared click listener and shows or
 * hides them together.
 */
package com.netease.live.android.settings;

import android.app.Activity;
import android.view.View;

import com.netease.live.android.R;

import java.util.ArrayList;
import java.util.List;

public class ControlButtons implements View.OnClickListener {

    /**
     * Holds only the four views added in the constructor, in that order.
     */
    private List<View> buttons = new ArrayList<View>(4);
    
    public ControlButtons(Activity activity) {
        buttons.add(activity.findViewById(R.id.small_switch));
        buttons.add(activity.findViewById(R.id.voice_switch));
        buttons.add(activity.findViewById(R.id.flash_switch));
        buttons.add(activity.findViewById(R.id.more_set));
        for (View v : buttons) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

    }
    
    public void setButtonsVisible(boolean visible) {
        // INVISIBLE rather than GONE, so hidden buttons keep their layout space and surrounding
        // views do not shift.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE; 
        for (View v : buttons) {
            v.setVisibility(visibility);
        }
    }
}
