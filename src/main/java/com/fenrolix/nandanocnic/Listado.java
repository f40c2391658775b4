/*
 * Holds one favourites row: an int code, its title and the tag string lb, all public.
 */
package com.fenrolix.nandanocnic;

public class Listado {

    public int codigo;
    public String titulo;
    public String lb;

    public Listado()
    {

    }

    public Listado(int cod, String tit, String l)
    {
        this.codigo = cod;
        this.titulo = tit;
        this.lb = l;

    }

}
