/*
 * Single-method callback that carries the chosen filter as an int id.
 */
package com.netease.livestreamingFilter.filter;

/**
 * Receives the id of the filter chosen in FilterTools.showDialog.
 */
public interface OnFilterChosenListener {
    void onFilterChosenListener(int filterId);
}
