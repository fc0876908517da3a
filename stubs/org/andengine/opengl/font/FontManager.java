/* Stand-in for AndEngine's FontManager: handed to the FontFactory; there are no GL fonts to manage. */
package org.andengine.opengl.font;

public class FontManager {
}
