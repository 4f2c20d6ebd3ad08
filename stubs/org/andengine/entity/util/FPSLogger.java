package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Stand-in for AndEngine's FPSLogger: with no frames drawn here it has nothing to log.
 */
public class FPSLogger implements IUpdateHandler {
}
