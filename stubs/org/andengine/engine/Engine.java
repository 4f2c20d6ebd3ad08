package org.andengine.engine;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Stand-in for AndEngine's Engine: there is no update thread, so handlers are taken and not run.
 */
public class Engine {
	public void registerUpdateHandler(IUpdateHandler manejador) {
	}
}
