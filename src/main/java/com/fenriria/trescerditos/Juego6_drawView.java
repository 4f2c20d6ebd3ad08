/*
 * A finger-painting surface. Touch events build a Path, and each finished Path is stored with its
 * own Paint in parallel lists of strokes, paints and colours whenever a stroke ends or a new
 * colour is chosen. onDraw fills the view with white, replays every stored stroke with its paint,
 * draws the stroke in progress, and then lays the scaled outline bitmap over everything. deshacer
 * removes the newest entries from the three lists together and borrar clears them. guardar writes
 * the view's drawing cache as a JPEG into a folder named after the app.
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
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Juego6_drawView extends View{
	/**
	 * bmp is the outline drawn on top of the strokes. bmp2 is the image that feeds bitmapShader.
	 * The constructor scales both to the x by y size it is given.
	 */
	private Bitmap bmp, bmp2;
	private Context ctx;
	private Paint brush = new Paint();
	private Path path = new Path();
	/**
	 * graphics, paintList and colores always have the same length, and entry i of each belongs to
	 * the same stroke. Only nuevoPaint, deshacer and borrar change them, and each of these changes
	 * all three together.
	 */
	private ArrayList<Path> graphics = new ArrayList<Path>();
	private ArrayList<Paint> paintList = new ArrayList<Paint>();
	private ArrayList<Integer> colores = new ArrayList<Integer>();
	private BitmapShader bitmapShader;
	private String APP_NAME, RUTA_FOTOS;

	public Juego6_drawView(Context context, int x, int y, int trazo, int colores) {
		super(context);
		ctx=context;
		APP_NAME = context.getString(context.getApplicationInfo().labelRes);
		RUTA_FOTOS = Environment.getExternalStorageDirectory().getPath()+"/"+APP_NAME;
		// guardar needs the drawing cache on to read a rendered bitmap. After guardar turns the
		// cache off, onDraw turns it back on.
		this.setDrawingCacheEnabled(true);
		Resources recursos = context.getResources();
		Bitmap mbmp=BitmapFactory.decodeResource(recursos, trazo);
		bmp=Bitmap.createScaledBitmap(mbmp, x, y, false);
		Bitmap mbmp2=BitmapFactory.decodeResource(recursos, colores);
		bmp2=Bitmap.createScaledBitmap(mbmp2, x, y, false);
		bitmapShader = new BitmapShader(bmp2, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		brush.setAntiAlias(true);
		brush.setColor(Color.BLACK);
		brush.setStyle(Paint.Style.STROKE);
		brush.setStrokeJoin(Paint.Join.ROUND);
		brush.setStrokeWidth(12f);
		// Stores the still-empty first path with black, so the lists start with one empty entry.
		// The active brush becomes the one nuevoPaint builds, which replaces the brush set up just
		// above.
		nuevoPaint(Color.BLACK);
	}

	public Juego6_drawView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public Juego6_drawView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Paint currentPaintObject;
		int iIndex=0;
		// Opaque white wipes the previous frame, so strokes drawn in white look like erasing.
		canvas.drawARGB(255, 255, 255, 255);
		for (Path path : graphics) {
			// Picks the paint by the stroke's position, which relies on graphics and paintList
			// having equal length.
			currentPaintObject = paintList.get(iIndex);
			canvas.drawPath(path, currentPaintObject);
			iIndex++;
		}
		canvas.drawPath(path, brush);
		// Drawn last so the outline stays visible above every colour.
		canvas.drawBitmap(bmp, 0, 0, null);
		this.setDrawingCacheEnabled(true);
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        float pointX = event.getX();
        float pointY = event.getY();
        switch (event.getAction()) {
        // Returning true here claims the gesture, so the MOVE and UP events that follow keep
        // arriving.
        case MotionEvent.ACTION_DOWN:
            path.moveTo(pointX, pointY);
            return true;
        case MotionEvent.ACTION_MOVE:
            path.lineTo(pointX, pointY);
            break;
        case MotionEvent.ACTION_UP:
        	// Stores the finished path and starts a new one in the same colour.
        	nuevoPaint(brush.getColor());
            break;
        default:
            return false;
        }
        postInvalidate();
        return false;
	}
	
    public int getColorActual(){
    	// Returns the newest colour added by nuevoPaint. It throws IndexOutOfBoundsException when
    	// colores is empty, for example right after borrar.
    	return colores.get(colores.size()-1);
    }
    
    public void nuevoPaint(int color){
    	// For exactly this ARGB value the stroke is painted through bitmapShader, so it shows
    	// bmp2's pixels. Any other value gives a stroke in one flat colour.
    	if (color==0xFF123456) {//Magico
        	colores.add(color);
        	graphics.add(path);
            path = new Path();
            brush = new Paint();
            brush.setDither(false);
            brush.setShader(bitmapShader);
            brush.setColor(color);
            brush.setStyle(Paint.Style.STROKE);
            brush.setStrokeJoin(Paint.Join.ROUND);
            brush.setStrokeCap(Paint.Cap.ROUND);
            brush.setStrokeWidth(12f);
            paintList.add(brush);
    	} else { //OTROS COLORES
    		colores.add(color);
        	graphics.add(path);
            path = new Path();
            brush = new Paint();
            brush.setDither(false);
            brush.setColor(color);
            brush.setStyle(Paint.Style.STROKE);
            brush.setStrokeJoin(Paint.Join.ROUND);
            brush.setStrokeCap(Paint.Cap.ROUND);
            brush.setStrokeWidth(12f);
            paintList.add(brush);
        }
    }
    
    public void deshacer(){
		try {
			// Colour taps store empty paths, so empty entries at the end are dropped first. For
			// example, [A, empty, empty] loses both empties and then A. If every entry is empty,
			// the lists run out, get(-1) throws, and the catch ends the call with the lists
			// emptied. The current path and brush are left alone, so the chosen colour stays.
			if (graphics.get(graphics.size()-1).isEmpty()) {
				while (graphics.get(graphics.size()-1).isEmpty()){
					graphics.remove(graphics.size()-1);
                    paintList.remove(paintList.size()-1);
                    colores.remove(colores.size()-1);
                	postInvalidate();
				}
			}
            graphics.remove(graphics.size()-1);
            paintList.remove(paintList.size()-1);
            colores.remove(colores.size()-1);
        	postInvalidate();
		} catch (Exception e) {}
    }

    public void borrar(){
        // The stroke in progress and the active brush are kept, so drawing goes on in the same
        // colour.
        graphics.clear();
        paintList.clear();
        colores.clear();
    	postInvalidate();
	}
    
    @SuppressLint("SimpleDateFormat")
	public String guardar (int calidad, boolean mostrarToast){
    	String nombrearchivo = "";
    	try {
	    	// The file name is the current time to the second: 14 digits followed by .jpg.
	    	SimpleDateFormat formater = new SimpleDateFormat("yyyyMMddHHmmss");
	    	Date now = new Date();
	    	String momento = formater.format(now);
	    	nombrearchivo = momento+".jpg";
	    	File f = new File(RUTA_FOTOS);
	        if (!f.exists()) {
	            // mkdir creates only this last folder, not any missing parent folders.
	            f.mkdir();
	        }
	    	FileOutputStream salida = new FileOutputStream(new File(RUTA_FOTOS, nombrearchivo));
	    	try {
	    		this.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, calidad, salida);
	    	} finally {
	    		salida.close();
	    	}
	    	// The cache is turned off so the next save captures a fresh image. The redraw that
	    	// postInvalidate triggers turns it back on in onDraw.
	    	this.setDrawingCacheEnabled(false);
	    	postInvalidate();
    	    if (mostrarToast) 
    	    	Toast.makeText(ctx, "OK", Toast.LENGTH_SHORT).show();
    	} catch (Exception e) {
    		if (mostrarToast)
    			Toast.makeText(ctx, "ERROR", Toast.LENGTH_SHORT).show();
		} 
    	// The result is empty only if the exception came before the name was built. Otherwise the
    	// name is returned even when writing failed.
    	return nombrearchivo;
	}

	public void vaciarBMP() {
		// Neither bitmap may be drawn after this, so call it only once the view is no longer
		// shown.
		bmp.recycle();
		bmp2.recycle();	
	}
}
