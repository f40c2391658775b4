/*
 * Plain record holding nandaCodigo as an int and four String fields, all public and set either
 * directly or through the five-argument constructor in declaration order.
 */
package com.fenrolix.nandanocnic;

public class Diagnostico {

    public int nandaCodigo;
    public String nandaObservacion;
    public String nandaDefinicion;
    public String nandaCodigoNecesidad;
    public String nandaCodigoPatron;

    public Diagnostico()
    {

    }

    public Diagnostico(int codigo, String observacion, String definicion, String necesidad, String patron)
    {
        this.nandaCodigo = codigo;
        this.nandaObservacion = observacion;
        this.nandaDefinicion = definicion;
        this.nandaCodigoNecesidad = necesidad;
        this.nandaCodigoPatron = patron;

    }

}
