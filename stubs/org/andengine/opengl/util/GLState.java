/* Stand-in for AndEngine's GLState: there is no GL state to change. */
package org.andengine.opengl.util;

public class GLState {
	public void enableDither() {
	}
}
