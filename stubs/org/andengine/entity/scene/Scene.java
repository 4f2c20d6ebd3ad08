package org.andengine.entity.scene;

import android.view.MotionEvent;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndEngine's Scene: it keeps its children and touch areas and dispatches touches,
 * front-most area first; nothing is drawn. Safe to change from the game's own loop thread.
 */
public class Scene {
	private final List<Sprite> hijos = new ArrayList<Sprite>();
	private final List<Sprite> areas = new ArrayList<Sprite>();
	private boolean vincular;
	private Sprite vinculada;

	public synchronized void setTouchAreaBindingOnActionDownEnabled(boolean vincular) {
		this.vincular = vincular;
	}

	public synchronized void setBackground(SpriteBackground fondo) {
	}

	public synchronized void attachChild(Sprite hijo) {
		if (hijo != null)
			hijos.add(hijo);
	}

	public synchronized boolean detachChild(Sprite hijo) {
		return hijos.remove(hijo);
	}

	public synchronized int getChildCount() {
		return hijos.size();
	}

	public synchronized Sprite getChildByIndex(int i) {
		return hijos.get(i);
	}

	public synchronized void registerTouchArea(Sprite area) {
		if (area != null)
			areas.add(area);
	}

	public synchronized boolean unregisterTouchArea(Sprite area) {
		return areas.remove(area);
	}

	/**
	 * With binding on, the MOVE and UP of a gesture go to the area that took its DOWN.
	 */
	public void onSceneTouchEvent(TouchEvent e) {
		Sprite ligada;
		List<Sprite> candidatas;
		synchronized (this) {
			ligada = vinculada;
			if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL)
				vinculada = null;
			candidatas = new ArrayList<Sprite>(areas);
		}
		if (ligada != null && e.getAction() != MotionEvent.ACTION_DOWN) {
			ligada.onAreaTouched(e, e.getX() - ligada.getX(), e.getY() - ligada.getY());
			return;
		}
		for (int i = candidatas.size() - 1; i >= 0; i--) {
			Sprite s = candidatas.get(i);
			if (s.contains(e.getX(), e.getY())
					&& s.onAreaTouched(e, e.getX() - s.getX(), e.getY() - s.getY())) {
				synchronized (this) {
					if (vincular && e.getAction() == MotionEvent.ACTION_DOWN)
						vinculada = s;
				}
				return;
			}
		}
	}
}
