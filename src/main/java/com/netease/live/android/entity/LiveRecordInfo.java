/*
 * Describes one past broadcast by its start time, duration and cover image, and formats the start
 * time for display with two formatters shared by all instances. Equality and hashing look only at
 * the start time, so a hash-based collection keeps at most one record per start moment. Each
 * constant spells the name of a field, except RECORD_LIST.
 */
package com.netease.live.android.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LiveRecordInfo {
    /**
     * Static formatters are created once for the class and use the device's default time zone with
     * Chinese locale symbols; one gives date plus minutes, the other time only.
     */
    private static SimpleDateFormat sStartTimeDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private static SimpleDateFormat sStartTimeTimeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final String LIVE_BEGIN      = "liveBegin";
    public static final String DURATION        = "duration";
    public static final String LIVE_COVER_URL = "liveCoverUrl";
    public static final String RECORD_LIST      = "recordList";

    private long liveBegin;
    private long duration;
    private String liveCoverUrl;

    /**
     * Only liveBegin is compared, so two records with the same start but different duration or
     * cover are equal; hashCode below hashes the same long, which keeps the two methods
     * consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LiveRecordInfo) {
            return liveBegin == ((LiveRecordInfo) obj).getLiveBegin();
        }
        return false;
    }

    public long getDuration() {
        return duration;
    }

    public long getLiveBegin() {
        return liveBegin;
    }

    /**
     * liveBegin goes to new Date, so it is read as epoch milliseconds; 0 formats as the epoch
     * shifted into the local zone.
     */
    public String getLiveBeginDateString() {
        return sStartTimeDateFormat.format(new Date(liveBegin));
    }

    public String getLiveBeginTimeString() {
        return sStartTimeTimeFormat.format(new Date(liveBegin));
    }

    public String getLiveCoverUrl() {
        return liveCoverUrl;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(liveBegin).hashCode();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLiveBegin(long liveBegin) {
        this.liveBegin = liveBegin;
    }

    public void setLiveCoverUrl(String liveCoverUrl) {
        this.liveCoverUrl = liveCoverUrl;
    }
}
