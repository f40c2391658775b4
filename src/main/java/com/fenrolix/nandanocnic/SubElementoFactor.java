/*
 * Pairs a title with a tipo; SubElementoFactorAdapter shows tipo 1 as a heading.
 */
package com.fenrolix.nandanocnic;

public class SubElementoFactor {
	
	String titulo;
	int tipo;

	public SubElementoFactor() {
		
	}
	
	public SubElementoFactor(String titulo,int tipo)
	{
		super();
		this.titulo=titulo;
		this.tipo=tipo;
	}

}
