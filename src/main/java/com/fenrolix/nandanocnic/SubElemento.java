/*
 * Holds a single title string, which the empty constructor leaves null.
 */
package com.fenrolix.nandanocnic;

public class SubElemento {
	
	String titulo;

	public SubElemento() {
		
	}
	
	public SubElemento(String titulo)
	{
		super();
		this.titulo=titulo;
	}

}
