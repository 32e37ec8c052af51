/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: OpenGL state switches; there is no rendering, so they do nothing. */
package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

public class GLHelper {
	public static void enableTextures(final GL10 pGL) {
	}

	public static void enableTexCoordArray(final GL10 pGL) {
	}

	public static void enableDither(final GL10 pGL) {
	}
}
