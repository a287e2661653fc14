/*
 * Keeps an elapsed-second count on the live fragment and writes it into the chronometer as
 * hh:mm:ss on every tick.
 */
package com.netease.live.android.fragment;

import android.widget.Chronometer;
import android.widget.Chronometer.OnChronometerTickListener;

class ElapsedTimeTickListener implements OnChronometerTickListener {

	final LiveInFragment fragment;
	
	ElapsedTimeTickListener(LiveInFragment fragment) {
		this.fragment = fragment;
	}
	
	/** Formats a number of seconds as hh:mm:ss. */
	public String formatElapsed(int seconds) {
		String text = "";

		// Each field gets a leading zero only when it is below 10, and hours are not capped. For
		// example, 3725 s gives 01:02:05 and 360000 s gives 100:00:00.
		if (seconds / 3600 > 9) {
			text += "" + seconds / 3600;
		} else {
			text += "0" + seconds / 3600;
		}

		text += ":";

		if (seconds % 3600 / 60 > 9) {
			text += "" + seconds % 3600 / 60;
		} else {
			text += "0" + seconds % 3600 / 60;
		}

		text += ":";

		if (seconds % 3600 % 60 > 9) {
			text += "" + seconds % 3600 % 60;
		} else {
			text += "0" + seconds % 3600 % 60;
		}

		return text;
	}

	@Override
	public void onChronometerTick(Chronometer chronometer) {
		// elapsedSeconds goes up by one per tick, so the text counts ticks.
		fragment.elapsedSeconds++;
		chronometer.setText(formatElapsed(fragment.elapsedSeconds));
	}

}
