package com.fenriria.trescerditos;

/**
 * Game loop on its own thread that has the engine's update thread run a tick about 24 times a
 * second.
 */
public class Juego2_bucle extends Thread {
	
    // frames por segundo para mostrar las animaciones
    private static final int FPS = 24;
    // objeto que utiliza el hilo
    private Juego2_juego juego;
    // indica si el hilo se está ejecutando o no
    private volatile boolean running;
    private int frame;
 
    // constructor
    public Juego2_bucle(Juego2_juego juego){
        super();
        running = true;
        this.juego = juego;
    }
    
    // metodo ejecutado cuando el thread se inicia
    @Override
    public void run() {
        while (running) {
                try {
                	
                	// The frame counter wraps after 2400 so the modulo schedule keeps repeating.
                	// At 24 frames a second, 12 frames (about 0.5 s) changes the background and 50
                	// frames (about 2 s) adds a trunk.
                	if(frame > 2400){
                		frame = 0;
                	}
                	
                	// The scene and the logs change only on the engine's update thread, which also
                	// handles the touches; a tick that runs there after parar does nothing.
                	final int f = frame;
                	juego.runOnUpdateThread(new Runnable() {
                		public void run() {
                			if(!running) return;
                			
                			if(f % 12 == 0){
                				juego.cambiarFondo();
                			}
                			
                			if(f%50 == 0){
                				juego.addTronco();
                			}
                			
                			juego.desplazarTroncos();
                		}
                	});
                    
                    // 1000 / 24 is 41 ms after integer division, so the real rate is slightly
                    // above 24 per second.
                    this.sleep((1000 / FPS));

                } catch (InterruptedException e) {
                } 
                
                frame++;
                
        }
    }
    
    public void empezar(){
    	running = true;
    }
    
    public void parar(){
    	// Only clears the flag; the loop ends after finishing its current tick.
    	running = false;
    }
}
