/*
 * Plain record pairing an int nicCodigo with its nicDefinicion text; both fields are public and
 * mutable.
 */
package com.fenrolix.nandanocnic;

public class Intervencion {

    public int nicCodigo;
    public String nicDefinicion;

    public Intervencion()
    {

    }

    public Intervencion(int nicCodigo, String nicDefinicion)
    {
        this.nicCodigo = nicCodigo;
        this.nicDefinicion = nicDefinicion;

    }

}
