/*
 * Filename filter for File.list or listFiles that keeps only names lacking the keyword, matched
 * case-sensitively anywhere.
 */
package com.netease.live.android.helper;

import java.io.File;
import java.io.FilenameFilter;

final class ExcludeNameFilter implements FilenameFilter {
    final String keyword;

    ExcludeNameFilter(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public boolean accept(File dir, String name) {
        return !name.contains(this.keyword);
    }
}
