/*
 * Plain holder of a code, definition, class and domain number; the empty constructor leaves zeros
 * and a null definition.
 */
package com.fenrolix.nandanocnic;

public class Resultado {
	
	public int nocCodigo;
	public String nocDefinicion;
	public int nocClase;
	public int nocDominio;
	
	public Resultado(){
		
	}
	
	public Resultado(int nocCodigo, String nocDefinicion, int nocClase, int nocDominio){
		this.nocCodigo=nocCodigo;
		this.nocDefinicion=nocDefinicion;
		this.nocClase=nocClase;
		this.nocDominio = nocDominio;
	}

}
