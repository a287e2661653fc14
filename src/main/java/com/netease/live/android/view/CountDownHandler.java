/*
 * Steps the owner's countdown on each message. It advances the shared index, shows the matching
 * icon and posts itself again after that icon's interval, and it dismisses the owner with true
 * once the index passes the last icon.
 */
package com.netease.live.android.view;

import android.os.Handler;
import android.os.Message;

class CountDownHandler extends Handler
{
  final MainCountDownView owner;

  CountDownHandler(MainCountDownView countDownView)
  {
    this.owner = countDownView;
  }

  @Override
  public void handleMessage(Message message)
  {
    int next = 1 + this.owner.index;
    this.owner.index = next;
    // With three icons, an index of 2 becomes 3 here and ends the countdown.
    if (next >= MainCountDownView.iconIds.length)
    {
      this.owner.dismiss(true);
    }
    else
    {
      this.owner.iconView.setImageResource(MainCountDownView.iconIds[this.owner.index]);
      // The message code is not checked in handleMessage, so any message sent here advances the
      // countdown.
      this.owner.handler.sendEmptyMessageDelayed(100, MainCountDownView.intervals[this.owner.index]);
    }
  }
}
