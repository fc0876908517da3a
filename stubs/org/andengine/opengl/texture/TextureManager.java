/* Stand-in for AndEngine's TextureManager: handed to textures; there is no GL context to manage. */
package org.andengine.opengl.texture;

public class TextureManager {
}
