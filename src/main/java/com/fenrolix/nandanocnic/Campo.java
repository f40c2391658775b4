/*
 * Holds two code-and-title pairs that CampoAdapter formats into a single list row; its fields are
 * public and mutable.
 */
package com.fenrolix.nandanocnic;

public class Campo {

    public int codigo;
    public String titulo;
    public int codigo2;
    public String titulo2;

    public Campo()
    {

    }

    public Campo(int cod, String titu, int cod2, String titu2)
    {
        this.codigo = cod;
        this.titulo = titu;
        this.codigo2 = cod2;
        this.titulo2 = titu2;

    }

}
