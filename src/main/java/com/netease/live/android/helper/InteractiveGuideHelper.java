/*
 * Shows queued guide messages in a bar view. addGuide appends entries to a static queue. start()
 * schedules a timer task that fires at once and then every 6000 ms; each tick posts
 * GuideQueueRunnable to a static handler, which takes an entry and calls showGuide on the most
 * recently constructed instance. showGuide picks text size, icon and on-screen time by type, and
 * animateView brings the bar in and later shrinks it out. start() also posts InteractiveGuideTask
 * to add a one-off guide after 30 seconds, and stop() cancels these scheduled pieces.
 */
package com.netease.live.android.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.entity.InteractiveGuideInfoEntity;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class InteractiveGuideHelper{
    public InteractiveGuideHelper(Activity context, View guideBar){
    	// GuideQueueRunnable reaches showGuide through this static field, so the newest helper
    	// receives every queued guide.
    	instance = this;
    	// A new live starts with an empty queue, so no guide left from an earlier live is shown.
    	guideQueue.clear();
    	this.context = context;
    	this.rootView = guideBar;
    	nickNameView = (TextView)rootView.findViewById(R.id.guide_nickname);
    	contentView = (TextView)rootView.findViewById(R.id.guide_comment);
    	iconView = (ImageView)rootView.findViewById(R.id.guide_icon);
    }
    
    final Context context;
    private final View rootView;
    private final TextView nickNameView;
    private final TextView contentView;
    private final ImageView iconView;
    
    /**
     * All values are in milliseconds. animDuration is the length of each animation step,
     * guideDuration and longGuideDuration are the delay before the shrink-out starts,
     * refreshInterval is the queue polling period, and delayBeforeGuide is the wait before
     * InteractiveGuideTask runs.
     */
    private final int animDuration = 500;
    private final int guideDuration = 8000;
    private final int longGuideDuration = 20000;
    private final int refreshInterval = 6000;
    private final int delayBeforeGuide = 30 * 1000;
    
    private TimerTask refreshTask;
    private Runnable guideTask;
    
    /**
     * Bound to the looper of the thread that first loads this class. GuideRefreshTask posts to it
     * from the timer thread.
     */
    static final Handler handler = new Handler();
    
    /**
     * Shared by all helper instances. After stop(), leftover entries stay here until the next
     * constructor clears them.
     */
    static LinkedList<InteractiveGuideInfoEntity> guideQueue = new LinkedList<InteractiveGuideInfoEntity>();
    private static Timer timer = new Timer();
    
    static InteractiveGuideHelper instance;
    
    /**
     * Reuses and empties the view's existing AnimationSet, so the new guide's animation replaces
     * the old one. A visible bar slides up into place from parentHeight below. A hidden bar is
     * made visible and grows sideways from its right edge. In both cases the shrink-out begins
     * fadeOutOffset ms into the set (for example 8000) and lasts 500 ms, and its listener then
     * hides the view.
     */
    private void animateView(final View view,int parentHeight,final long fadeOutOffset){
    	AnimationSet animSet = null;
    	if (view.getAnimation() != null && view.getAnimation() instanceof AnimationSet) {
    		animSet = (AnimationSet)view.getAnimation();
		}
    	if (animSet == null) {
			animSet = new AnimationSet(true);
		}
    	
    	animSet.setFillEnabled(true);
    	animSet.setFillAfter(true);
    	animSet.reset();
    	animSet.getAnimations().clear();
		view.setAnimation(animSet);
    	if (view.getVisibility() == View.VISIBLE) {
    		TranslateAnimation translateAnim = new TranslateAnimation(0,0,parentHeight,0);
    		translateAnim.setDuration(animDuration);
    		
    		// Width goes from 1 to 0 about the right edge, collapsing the bar sideways.
    		ScaleAnimation fadeOut = new ScaleAnimation(1, 0, 1, 1, ScaleAnimation.RELATIVE_TO_SELF, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        	fadeOut.setDuration(animDuration);
        	fadeOut.setStartOffset(fadeOutOffset);
        	fadeOut.setAnimationListener(new FadeOutListener(this,view));
        	animSet.addAnimation(translateAnim);
        	animSet.addAnimation(fadeOut);
        	animSet.start();
		}else{
	    	view.setVisibility(View.VISIBLE);
	    	ScaleAnimation fadeIn = new ScaleAnimation(0, 1, 1, 1, ScaleAnimation.RELATIVE_TO_SELF, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
	    	fadeIn.setDuration(animDuration);
	    	ScaleAnimation fadeOut = new ScaleAnimation(1, 0, 1, 1, ScaleAnimation.RELATIVE_TO_SELF, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
	    	fadeOut.setDuration(animDuration);
	    	fadeOut.setStartOffset(fadeOutOffset);
	    	fadeOut.setAnimationListener(new FadeOutAfterShowListener(this,view));
	    	animSet.addAnimation(fadeIn);
	    	animSet.addAnimation(fadeOut);
	    	animSet.start();
		}
    }
    
    /**
     * For example, a type 2 guide stays 8000 ms and then shrinks over 500 ms, while type 1 stays
     * 20000 ms. Types outside 1 to 7 skip the switch and keep whatever icon the previous guide
     * set.
     */
    final void showGuide(InteractiveGuideInfoEntity entity){
    	int duration = guideDuration;
    	int type = entity.getType(); 
    	SpannableString nickName = entity.getNickName();
    	SpannableString content = entity.getContent();
    	// type 1 uses the normal text size and stays on screen longer
    	if (type == 1) {
    		nickNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.guide_text_size_normal));
    		contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.guide_text_size_normal));
			duration = longGuideDuration;
		}else{
			nickNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.guide_text_size_huge));
			contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.guide_text_size_large));
		}
    	nickNameView.setText(nickName);
    	contentView.setText(content);
    	switch (type) {
		case 1:
			iconView.setImageDrawable(null);
			break;
		case 2:
			iconView.setImageResource(R.drawable.guide_interact_gift);
			break;
		case 3:
		case 4:
			iconView.setImageResource(R.drawable.guide_interact_fangtan);
			break;
		case 5:
			iconView.setImageResource(R.drawable.guide_interact_shoumai);
			break;
		case 6:
			iconView.setImageDrawable(null);
			break;
		case 7:
			iconView.setImageResource(R.drawable.guide_interact_success);
			break;
		default:
			break;
		}
    	// The bar's current height is the slide distance, so a bar of height 0 does not move.
    	animateView(rootView,rootView.getHeight(),duration);
	}
    
    Runnable refreshRunnable;
    
    /**
     * Call this before stop(), which uses the tasks created here.
     */
    public void start(){
    	guideTask = new InteractiveGuideTask(this);
    	refreshRunnable = new GuideQueueRunnable(this);
    	handler.postDelayed(guideTask, delayBeforeGuide);
    	refreshTask = new GuideRefreshTask(this);
    	timer.schedule(refreshTask, 0, refreshInterval);
    }
    
    /**
     * The entry is shown on a later timer tick, not at once.
     */
    public void addGuide(int type,SpannableString nickName,SpannableString content){
    	InteractiveGuideInfoEntity entity = new InteractiveGuideInfoEntity();
    	entity.setType(type);
    	entity.setNickName(nickName);
    	entity.setContent(content);
    	guideQueue.add(entity);
    }
    
    /**
     * Cancelling the TimerTask ends further ticks. The removeCallbacks calls drop the delayed
     * guide task and any refresh post that has not run yet.
     */
    public void stop(){
    	refreshTask.cancel();
    	handler.removeCallbacks(guideTask);
    	handler.removeCallbacks(refreshRunnable);
    }
}
