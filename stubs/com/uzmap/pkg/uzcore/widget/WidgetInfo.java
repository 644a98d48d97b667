/*
 * Stand-in for the app engine's widget description (the engine is not part of this project).
 */
package com.uzmap.pkg.uzcore.widget;

public class WidgetInfo {

	public boolean debug;
}
