/*
 * Forwards a filter id to FullFrameRect.setFilter, which only stores it; no range check happens
 * here.
 */
package com.netease.livestreamingFilter.filter;

import com.netease.livestreamingFilter.gles.FullFrameRect;

/**
 * Applies a filter id (0 to 16, see FilterTools.createFilterForType) to the renderer's frame rect.
 */
public class Filters {
    public static void updateFilter(FullFrameRect rect, int newFilter) {
        rect.setFilter(newFilter);
    }
}
