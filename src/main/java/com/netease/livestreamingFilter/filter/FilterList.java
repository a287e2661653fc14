/*
 * Two parallel lists kept index-aligned by addFilter, so names.get(i) labels filters.get(i);
 * adding to either list alone would break that pairing.
 */
package com.netease.livestreamingFilter.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter names for the dialog and their types, kept in the same order.
 */
class FilterList {
    final List<String> names = new ArrayList<String>();
    final List<FilterTools.FilterType> filters = new ArrayList<FilterTools.FilterType>();

    void addFilter(String name, FilterTools.FilterType filter) {
        names.add(name);
        filters.add(filter);
    }
}
