/*
 * Holds one entry for LibroAdapter: portada as a drawable resource id, plus a title and subtitle.
 */
package com.fenrolix.nandanocnic;

public class Libro {
	
	public int portada;
	public String titulo;
	public String subtitulo;

	public Libro()
	{
		
	}
	
	public Libro(int portada, String titulo, String subtitulo)
	{
		this.portada = portada;
		this.titulo = titulo;
		this.subtitulo = subtitulo;
		
	}
	
	/**
	 * Copies the three fields, so the String references are shared with the source.
	 */
	public Libro(Libro libro)
	{
		this.portada = libro.portada;
		this.titulo = libro.titulo;
		this.subtitulo = libro.subtitulo;
		
	}

}
