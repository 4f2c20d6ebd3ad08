/*
 * Colour-to-reveal drawing surface: finger strokes are painted with a shader made from a hidden
 * picture, so each stroke uncovers that picture over a grey background. Touches build the current
 * Path, and on each lift the view samples its drawing cache to estimate how much of the grey is
 * covered. The path and paint lists grow together through nuevoTamanyo, and onDraw redraws them in
 * order. Above 75 percent, the complete picture replaces the background, the strokes are cleared,
 * all later touches are ignored and the owning Juego1_imagen is notified through animarEstrellas.
 */
package com.fenriria.trescerditos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class Juego1_drawView extends View {

	// Tamaños
	private int tam;
	// Pincel para pintar
	private Paint brush;
	// Lo que se pinta cuando se toca la pantalla
	private Path path;
	// Lo ya pintado
	private ArrayList<Path> graphics;
	// Atributos de cada trazo ya dibujado
	private ArrayList<Paint> paintList;
	// Colores ya utilizados
	private ArrayList<Integer> colores;
	
	private Context ctx;
	private Juego1_imagen ima;
	/**
	 * Set once the picture passes the coverage threshold; after that onTouchEvent consumes every
	 * event without drawing.
	 */
	private boolean completo;
	
	// Todo para el fondo pintado con la imagen
	private Bitmap bmp;
	private BitmapShader bitmapShader;
	private Bitmap bmp3;
	private Bitmap bmp2;
	
	/**
	 * The XML constructors leave every field unset, so only the five-argument constructor gives a
	 * usable view.
	 */
	public Juego1_drawView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public Juego1_drawView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Juego1_drawView(Juego1_imagen imag, Context context, int w, int h, int drawable) {
		
		super(context);
		
		tam = 0;
		path = new Path();
		brush = new Paint();
		graphics = new ArrayList<Path>();
		paintList = new ArrayList<Paint>();
		colores = new ArrayList<Integer>();
		ctx = context;
		completo = false;
		ima = imag;
		this.setDrawingCacheEnabled(true);
		
		Resources res = context.getResources();
		
		// All three bitmaps are scaled to w by h so their pixels line up with each other and with
		// the view, because calcularPorcentaje compares them position by position.
		Bitmap mbmp = BitmapFactory.decodeResource(res, drawable);
		bmp = Bitmap.createScaledBitmap(mbmp, w, h, false);
		bitmapShader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		
		Bitmap mbmp3 = BitmapFactory.decodeResource(res, R.drawable.juego1_fondosingris);
		bmp3 = Bitmap.createScaledBitmap(mbmp3, w, h, false);
		
		Bitmap mbmp2 = BitmapFactory.decodeResource(res, R.drawable.juego1_fondo_completo);
		bmp2 = Bitmap.createScaledBitmap(mbmp2, w, h, false);
		
		brush.setDither(false);
		// With a shader set, strokes paint the matching part of bmp, so the blue colour's RGB does
		// not show.
		brush.setShader(bitmapShader);
		brush.setColor(Color.BLUE);
		brush.setStyle(Paint.Style.STROKE);
		brush.setStrokeJoin(Paint.Join.ROUND);
		brush.setStrokeCap(Paint.Cap.ROUND);
		brush.setStrokeWidth(25);
		
		// Stores the empty initial path together with the first paint, so the two lists are paired
		// from the start.
		nuevoTamanyo(0);
		
		setHardwareAccelerated(this, true);
	}

	@SuppressLint("NewApi")
	public static void setHardwareAccelerated(View view, boolean accelerated) {
    
        // Layer types exist only from Honeycomb on, so older versions keep the default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }

        if (accelerated) {    
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }else {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);    
        }
    }
	
	protected void onDraw(Canvas canvas) {
		
		// Draw order is black fill, grey background, saved strokes, then the stroke in progress on
		// top.
		canvas.drawARGB(255, 0, 0, 0);
		canvas.drawBitmap(bmp3, 0, 0, null);
		
		for (int index = 0; index < graphics.size(); index++) {
			Path p = graphics.get(index);
			Paint currentPaintObject = paintList.get(index);
			canvas.drawPath(p, currentPaintObject);
		}
		canvas.drawPath(path, brush);
		this.setDrawingCacheEnabled(true);
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		
		if(!completo){
		
			// Coordenadas dónde se toca la pantalla
			float pointX = event.getX();
			float pointY = event.getY();
			
			switch (event.getAction()) {
				// Returning true on ACTION_DOWN claims the gesture, so the move and up events
				// follow.
				case MotionEvent.ACTION_DOWN:
					path.moveTo(pointX, pointY);
					return true;
					
				case MotionEvent.ACTION_MOVE:
					path.lineTo(pointX, pointY);
					break;
					
				// On lift, coverage is checked first, and then the finished path is stored with a
				// new paint of the same width.
				case MotionEvent.ACTION_UP:
					calcularPorcentaje();
					nuevoTamanyo(tam);
					break;
					
				default:
					return false;
			}
			// Hace que el canvas responda
			postInvalidate();
			return false;
		
		}
		
		return true;
	}

	public int getColorActual() {
		return colores.get(colores.size() - 1);
	}
	
	public void nuevoTamanyo(int tamanyo) {
		
		// Each call appends one path and one paint, keeping both lists the same length as onDraw
		// requires; a width code of 0 gives 25 pixels, 1 gives 15, and any other value gives 8.
		graphics.add(path);
	
		path = new Path();
		brush = new Paint();
		brush.setDither(false);
		brush.setShader(bitmapShader);
		brush.setColor(Color.BLUE);
		brush.setStyle(Paint.Style.STROKE);
		brush.setStrokeJoin(Paint.Join.ROUND);
		brush.setStrokeCap(Paint.Cap.ROUND);
		
		if (tamanyo == 0){
			brush.setStrokeWidth(25);
			tam = tamanyo;
		}else if (tamanyo == 1){
			brush.setStrokeWidth(15);
			tam = tamanyo;
		}else {
			brush.setStrokeWidth(8);
			tam = tamanyo;
		}
	
		paintList.add(brush);
	}
	
	// Calcula el porcentaje de la imagen coloreada
	public void calcularPorcentaje(){
		
		double pixeles = 0;
		double pixelesTotales = 0;
		
		Bitmap aux = this.getDrawingCache();
		int ancho = aux.getWidth();
		int alto = aux.getHeight();
		
		// Samples every 15th pixel in each direction and counts those still equal to the grey
		// background; coverage is the share that differs, truncated. With 400 samples and 80
		// unchanged, coverage is 80, which is above 75, so the picture completes.
		for(int i=0;i<ancho;i+=15){
			for(int j=0;j<alto;j+=15){
				// A sample outside bmp3 throws and is skipped without counting toward the total.
				try{
					if(aux.getPixel(i,j) == bmp3.getPixel(i,j)) pixeles++;
					pixelesTotales++;
				}catch(Exception e){}
				
			}
		}
		
		// If no sample was taken, the division gives NaN, which casts to 0, so nothing completes.
		int porcentaje = (int) (((pixelesTotales-pixeles)/pixelesTotales)*100);
		
		if(porcentaje > 75){
			// Swapping bmp3 for the full picture makes onDraw show it as the background from then
			// on.
			bmp3 = bmp2;
			bmp = bmp2;
			// The finished stroke goes too, so nothing is drawn over the complete picture.
			path = new Path();
			ima.animarEstrellas();
			completo = true;
			borrar();
		}
	}
	
	/**
	 * Clears the saved strokes and their paints, then asks for a redraw.
	 */
	public void borrar(){
		graphics.clear();
		paintList.clear();
		colores.clear();
		postInvalidate();
	}
	
	/**
	 * Frees all three bitmaps; the owner calls this just before finishing, since onDraw cannot run
	 * with recycled bitmaps.
	 */
	public void vaciarBMP(){
		bmp.recycle();
		bmp2.recycle();
		bmp3.recycle();
	}
	
}
