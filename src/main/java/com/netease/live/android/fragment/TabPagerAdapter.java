/*
 * Pages three views owned by the audience fragment: position 0 is the audience grid, 1 the guard
 * container and 2 the contribution grid.
 */
package com.netease.live.android.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class TabPagerAdapter extends PagerAdapter{

	final AudienceFragment audienceFragment;

	TabPagerAdapter(AudienceFragment audienceFragment){
		this.audienceFragment = audienceFragment;
	}

	/**
	 * instantiateItem returns the page view itself as its key, so an identity comparison is
	 * enough.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object){
		// The fragment keeps these views for reuse, so each must be detached here. A view that
		// still has a parent cannot be added again by instantiateItem.
		if(position == 0){
			container.removeView(audienceFragment.audienceGrid);
		}else if(position == 2){
			container.removeView(audienceFragment.contributeGrid);
		}else if(position == 1){
			container.removeView(audienceFragment.guardContainer);
		}else{
			super.destroyItem(container, position, object);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position){
		// The position-to-view mapping here must match destroyItem, or the wrong view would be
		// detached.
		if(position == 0){
			container.addView(audienceFragment.audienceGrid);
            return audienceFragment.audienceGrid;
		}else if(position == 2){
			container.addView(audienceFragment.contributeGrid);
            return audienceFragment.contributeGrid;
		}else if(position == 1){
			container.addView(audienceFragment.guardContainer);
             return audienceFragment.guardContainer;
		}else{
			return super.instantiateItem(container, position);
		}
	}
}
