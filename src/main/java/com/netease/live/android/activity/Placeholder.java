/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.netease.live.android.activity;

class Placeholder {
}
