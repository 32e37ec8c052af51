/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: a rectangle's vertices; there is no rendering. */
package org.anddev.andengine.opengl.vertex;

public class RectangleVertexBuffer {
}
