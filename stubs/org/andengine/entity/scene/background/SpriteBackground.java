package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

/**
 * Stand-in for AndEngine's SpriteBackground: a sprite drawn behind the scene (nothing is drawn
 * here).
 */
public class SpriteBackground {
	public SpriteBackground(Sprite sprite) {
	}
}
