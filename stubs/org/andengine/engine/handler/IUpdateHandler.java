package org.andengine.engine.handler;

/**
 * Stand-in for AndEngine's IUpdateHandler: something the engine would call every frame.
 */
public interface IUpdateHandler {
}
