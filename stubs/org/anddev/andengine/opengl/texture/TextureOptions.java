/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: how a texture is filtered. */
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions(false);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true);

	private final boolean mPreMultipyAlpha;

	private TextureOptions(final boolean pPreMultipyAlpha) {
		this.mPreMultipyAlpha = pPreMultipyAlpha;
	}
}
