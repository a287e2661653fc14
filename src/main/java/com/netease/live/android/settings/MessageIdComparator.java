/*
 * Orders message items by descending id for ReadAnnounceTracker.sortById.
 */
package com.netease.live.android.settings;

import com.netease.live.android.entity.UserMessageItemInfo;

import java.util.Comparator;

class MessageIdComparator implements Comparator {
    final ReadAnnounceTracker owner;

    MessageIdComparator(ReadAnnounceTracker owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Raw Comparator: both arguments are cast, so a list holding anything but
        // UserMessageItemInfo throws ClassCastException.
        return compareIds((UserMessageItemInfo) lhs, (UserMessageItemInfo) rhs);
    }

    // sorts by descending message id
    public int compareIds(UserMessageItemInfo first, UserMessageItemInfo second) {
        // Explicit comparisons instead of subtraction avoid overflow for ids that are far apart.
        // For example, ids 3, 7, 5 sort to 7, 5, 3.
        if (first.getmId() < second.getmId()) {
            return 1;
        } else if (first.getmId() > second.getmId()) {
            return -1;
        } else {
            return 0;
        }
    }

}
