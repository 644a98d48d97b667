/*
 * Stand-in for the app engine's base of objects exposed to page scripts (the engine is not part
 * of this project).
 */
package com.uzmap.pkg.uzcore;

public class JavascriptObject {
}
