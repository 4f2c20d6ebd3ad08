package org.andengine.engine.options.resolutionpolicy;

/**
 * Stand-in for AndEngine's FillResolutionPolicy: the camera is stretched over the whole view,
 * which is what SimpleBaseGameActivity's touch view does.
 */
public class FillResolutionPolicy {
}
