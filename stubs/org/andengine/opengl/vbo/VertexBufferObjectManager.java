/* Stand-in for AndEngine's VertexBufferObjectManager: handed to entities; there are no buffers. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
