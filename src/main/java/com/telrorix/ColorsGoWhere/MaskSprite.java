/*
 * Draws a sprite only inside a list of rectangles. It turns on the OpenGL scissor test and draws
 * the sprite once per rectangle, with that rectangle as the scissor box. Callers fill the list
 * with addToMask and empty it with clearMask, and every constructor starts it empty through init.
 */
package com.telrorix.ColorsGoWhere;

import android.graphics.Rect;

import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class MaskSprite extends Sprite {

    /**
     * Each rectangle's fields go straight to glScissor; with an empty list the sprite is not drawn
     * at all.
     */
    private List<Rect> maskList;

    public MaskSprite(float pX, float pY, TextureRegion pTextureRegion) {
        super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion);
        init();
    }

    public MaskSprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion) {
        super(pX, pY, pWidth, pHeight, pTextureRegion);
        init();
    }

    public MaskSprite(float pX, float pY, TextureRegion pTextureRegion, RectangleVertexBuffer pRectangleVertexBuffer) {
        super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pRectangleVertexBuffer);
        init();
    }

    public MaskSprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, RectangleVertexBuffer pRectangleVertexBuffer) {
        super(pX, pY, pWidth, pHeight, pTextureRegion, pRectangleVertexBuffer);
        init();
    }

    private void init() {
        this.maskList = new LinkedList<Rect>();
    }

    public void addToMask(Rect maskRegion) {
        this.maskList.add(maskRegion);
    }

    public void clearMask() {
        this.maskList.clear();
    }

    /**
     * The matrix push and pop bracket the masked draws, and the scissor test is on only between
     * them, so later entities draw unclipped.
     */
    @Override
    protected void onManagedDraw(GL10 pGL, Camera pCamera) {
        pGL.glPushMatrix();

        pGL.glEnable(GL10.GL_SCISSOR_TEST);

        // Each rectangle causes a full draw of the sprite, so where rectangles overlap the sprite
        // is drawn more than once.
        for(Rect r : maskList) {
            pGL.glScissor(r.left, r.top, r.right, r.bottom);
            super.onManagedDraw(pGL, pCamera);
        }

        pGL.glScissor(0, 0, 720, 480);

        pGL.glDisable(GL10.GL_SCISSOR_TEST);
        pGL.glPopMatrix();
    }
}
