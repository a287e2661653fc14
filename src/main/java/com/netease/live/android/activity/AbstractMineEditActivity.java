/*
 * Base for edit screens whose title bar gets an action button wired to MineEditClickListener.
 * Subclasses implement saveChanges and may override the button text or the exit animation.
 */
package com.netease.live.android.activity;

import com.netease.live.android.R;
import com.netease.live.android.view.ActivityTitleBar;

public abstract class AbstractMineEditActivity extends BaseFragmentActivity
{
    protected ActivityTitleBar titleBar;

    public boolean shouldAnimateExit()
    {
        return true;
    }

    public int getTitleResId()
    {
        return R.string.save;
    }

    public abstract void saveChanges();

    @Override
    public void finish()
    {
        super.finish();
        if (shouldAnimateExit())
        {
            overridePendingTransition(R.anim.live_mine_edit_left_in, R.anim.live_mine_edit_left_out);
        }
    }

    @Override
    public void setContentView(int layoutResID)
    {
        // The button is attached here, so any subclass layout that contains title_bar gets it
        // automatically; layouts without one skip it.
        super.setContentView(layoutResID);
        titleBar = (ActivityTitleBar) findViewById(R.id.title_bar);
        if (titleBar != null)
        {
            titleBar.setActionButton(getString(getTitleResId()),
                    new MineEditClickListener(this));
        }
    }
}
