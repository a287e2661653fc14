package com.netease.live.android.update;

/**
 * Turns a version response body into a VersionInfo; a null result means nothing is offered.
 */
public interface VersionParser {
    VersionInfo parse(String content);
}
