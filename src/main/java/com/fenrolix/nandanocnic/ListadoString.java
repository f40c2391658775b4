/*
 * Plain holder of three public strings, set once by the constructor and read directly by
 * ListadoStringAdapter.
 */
package com.fenrolix.nandanocnic;

/**
 * Option row of the first filter screen: a title, a subtitle and a book tag lb.
 */
public class ListadoString {

    public String titulo;
    public String subtitulo;
    public String lb;

    public ListadoString(String tit, String sub, String l)
    {
        this.titulo = tit;
        this.subtitulo = sub;
        this.lb = l;
    }

}
