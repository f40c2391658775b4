/*
 * Holds an int code and title plus a String code and title, which CampoNicAdapter and
 * CampoNocAdapter render as one row.
 */
package com.fenrolix.nandanocnic;

public class CampoNic {

    public int codigo;
    public String titulo;
    public String codigo2;
    public String titulo2;

    public CampoNic()
    {

    }

    public CampoNic(int cod, String titu, String cod2, String titu2)
    {
        this.codigo = cod;
        this.titulo = titu;
        this.codigo2 = cod2;
        this.titulo2 = titu2;

    }

}
