/*
 * ACRA report sender that serializes each crash report to JSON text and passes it to
 * ServerApi.reportCrash, with the application context and null as the third argument.
 */
package com.netease.live.android.lib.org.acra.sender;

import android.content.Context;

import com.netease.live.android.helper.ServerApi;

import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;
import org.acra.util.JSONReportBuilder;

/**
 * Hands each crash report, as JSON text, to ServerApi.reportCrash.
 */
public class CrashReportSender implements ReportSender {

    private final Context context;

    public CrashReportSender(Context context) {
        // Keeps the application context instead of the one given, so no activity context is held
        // for the sender's lifetime.
        this.context = context.getApplicationContext();
    }

    @Override
    public void send(Context ctx, CrashReportData report) throws ReportSenderException {
        try {
            ServerApi.reportCrash(context, report.toJSON().toString(), null);
        } catch (JSONReportBuilder.JSONReportException e) {
            // JSON build failures are rethrown as the ReportSenderException that send declares.
            throw new ReportSenderException("Could not build the crash report", e);
        }
    }
}
