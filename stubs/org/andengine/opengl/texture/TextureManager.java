package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureManager: with no OpenGL there is nothing to manage.
 */
public class TextureManager {
}
