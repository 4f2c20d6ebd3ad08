package org.andengine.engine.options;

/**
 * Stand-in for AndEngine's ScreenOrientation; the manifest fixes the games in landscape.
 */
public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
