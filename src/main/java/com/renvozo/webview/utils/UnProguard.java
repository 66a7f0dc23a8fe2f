package com.renvozo.webview.utils;

/**
 * Marks a class whose fields a web page's JSON is read into by name, so that a shrinker keeps
 * them as they are.
 */
public interface UnProguard {
}
