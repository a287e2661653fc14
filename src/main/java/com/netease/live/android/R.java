package com.netease.live.android;

public final class R {
}
