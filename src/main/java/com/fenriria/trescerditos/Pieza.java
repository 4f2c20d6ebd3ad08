/*
 * Implements a draggable puzzle piece for Juego4_juego. A press selects it, disables the other
 * pieces and resizes it to the setTam size. Moves drag it along. A release re-enables the pieces
 * and, if it lies within 80 of its target on both axes, snaps and anchors it, adds stars and asks
 * the activity whether the level is complete.
 */
package com.fenriria.trescerditos;

import android.view.MotionEvent;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Pieza extends Sprite {
	private boolean seleccionada;
	private float xini,yini,x,y,posFinalX,posFinalY;
	private int tamX,tamY,num;
	private boolean anclado;
	private Juego4_juego activity;
	
	public Pieza(float x, float y, ITextureRegion textura, VertexBufferObjectManager vbo,int num,Juego4_juego activity) {
		super(x, y, textura, vbo);		
		this.num=num;
		this.activity=activity;
		seleccionada=false;
		anclado=false;
	}
	
	public void setPos(int x,int y){
		this.x=x;
		this.y=y;
	}
	public void setPosFinal(float x,float y){
		posFinalX=x;
		posFinalY=y;
	}
	public float getPosX(){
		return x;
	}
	public float getPosY() {
		return y;
	}
	public void anclar() {
		anclado=true;
	}
	public boolean anclado() {
		return anclado;
	}
	
	public boolean getSeleccionada(){
		return seleccionada;
	}
	
	/**
	 * Must be called before the first touch, since a press resizes the sprite to tamX by tamY,
	 * both 0 until set.
	 */
	public void setTam(int x,int y){
		tamX=x;
		tamY=y;
	}
	
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
		if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN){
			xini= pTouchAreaLocalX;
			yini= pTouchAreaLocalY;
			seleccionada=true;
			activity.desactivarPiezasMenosUna();	
			setWidth(tamX);
			setHeight(tamY);
			anclado=false;			
		}
		if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_MOVE){
			if(seleccionada==true){
				// Local coordinates move with the sprite, so shifting by their change from the
				// grab point keeps that point under the finger: grabbed at local x 30, a touch at
				// local x 35 moves the sprite 5 right.
				setPosition(getX()+pTouchAreaLocalX-xini, getY()+pTouchAreaLocalY-yini);
			}
		}
		if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP){
			seleccionada=false;
			activity.activarPiezas();	
			if(comprobarCercanoFinal()){
				setPosition(posFinalX, posFinalY);
				anclado=true;
				// tamX/2 is integer division; with posFinalX 100 and tamX 200 the stars go at x
				// 150, y posFinalY+20.
				activity.addEstrellas(posFinalX+tamX/2-50,posFinalY+20);
				if(activity.comprobarCompleto()){
					activity.nivelCompletado();
				}
			}
		}
		return true;		
	}

	public boolean comprobarCercanoFinal(){		
		// Each axis is tested on its own, so the snap zone is a square: getX 170 against posFinalX
		// 100 gives 70, which passes.
		if(StrictMath.abs(getX()-posFinalX)<80){
			if(StrictMath.abs(getY()-posFinalY)<80){
				return true;
			}
		}		
		return false;
	}
	
	public boolean getAnclado() {
		return anclado;
	}
}
