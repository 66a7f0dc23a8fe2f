/*
 * Empty class with no fields, methods or behavior.
 */
package com.renvozo.nortadex.galderel.widget;

public class PlaceholderWidgetA {
}
