package com.fenriria.trescerditos;

/**
 * Game loop that ticks about 24 times a second on its own thread.
 */
public class Juego2_bucle extends Thread {
	
    // frames por segundo para mostrar las animaciones
    private static final int FPS = 24;
    // objeto que utiliza el hilo
    private Juego2_juego juego;
    // indica si el hilo se está ejecutando o no
    private boolean running;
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
                	
                	if(frame % 12 == 0){
                		juego.cambiarFondo();
                	}
                	
                	if(frame%50 == 0){
                		juego.addTronco();
                	}
                	
                	juego.desplazarTroncos();
                    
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
