// Stand-in for the Weibo share SDK: base of the media a Weibo message can carry.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
