/*
 * Reads and updates a prepackaged SQLite database of NANDA diagnoses, NIC interventions and NOC
 * outcomes, which SQLiteAssetHelper opens under a fixed name and version. Many methods take a
 * numeric book code and pick the matching SQL from it: 1 and 4 read the nanda table, 2 NIC, 3 NOC,
 * 5 the risk link tables and 6 vinculosmed. Ids are bound as text arguments. A method then either
 * reads one value from the first row or returns a cursor already moved to its first row, which the
 * caller owns and closes. Favorites and comments are the only writes, kept in the favoritos and
 * comentarios tables keyed by book code and element code. The shared field sqlTables holds the SQL
 * text built by the current call.
 */
package com.fenrolix.nandanocnic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

///////////////////////////////////////////////////////////////////////
//-------------------DATABASE  MANAGEMENT----------------------------//
//                                                                   //
//This file provides the database functions. To retrieve a row or    //
//element of the 3 topics (Nanda, Noc and Nic) you can use the       //
//numbers asigned to the diferent tables to specify which table you  //
//want to select.                                                    //
///////////////////////////////////////////////////////////////////////

public class DatabaseHelper extends SQLiteAssetHelper {

	// Database Version
    private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "edpro212013";
	
	/**
	 * Holds the SQL text of the query being built. Each method that uses it resets it to an empty
	 * string and then sets it from its switch or branch, so no value is carried from one call to
	 * the next.
	 */
	String	sqlTables;
	String	sqlTables2;

	/**
	 * Opens the database named edpro212013 at version 1; SQLiteAssetHelper locates the packaged
	 * copy by that name.
	 */
	public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
	 * Return element title by code
	 * @param libro code, elemento code
	 * @return elemento name
	 */
    public String getTituloElemento(int idLibro, int idElemento)
	{   
		String tabla = "";
		sqlTables = "";
		sqlTables2 = "";
		// Codes 1 and 4 read the same nanda table and title column. Any other code leaves
		// sqlTables empty, so a book code from 1 to 4 is a precondition.
		switch (idLibro)
		{
			case 1:tabla = "nandadiagnosticos_riesgo";					
				   sqlTables = "SELECT TituloDiagnostico FROM " +tabla+ " WHERE IdDiagnostico = ?";
				   break;
			case 2:tabla = "nicintervenciones";
				   sqlTables = "SELECT TituloIntervencion FROM " +tabla+ " WHERE IdIntervencion = ?";
				   break;
			case 3:tabla = "nocresultados";
				   sqlTables = "SELECT TituloResultado FROM " +tabla+ " WHERE IdResultado = ?";
				   break;
			case 4:tabla = "nandadiagnosticos_riesgo";					
				   sqlTables = "SELECT TituloDiagnostico FROM " +tabla+ " WHERE IdDiagnostico = ?";
				   break;					
		}		  
		SQLiteDatabase db = this.getReadableDatabase();
		
		// The element id is turned into text and bound to the single placeholder. The title is the
		// only selected column, so it sits at index 0.
		Cursor c = db.rawQuery(sqlTables, 
				new String[] {String.valueOf(idElemento)});
		
		// With no matching row the cursor has no current row and getString below fails, so the id
		// must exist in the chosen table.
		c.moveToFirst();
		
		String titulo = c.getString(0);
		// The title has already been copied into a String, so the cursor can be closed before
		// returning.
		c.close();
		return titulo;
	}

    /**
	 * Return element description by code
	 * @param libro code, elemento code
	 * @return elemento description
	 */
	public String getDescripcionElemento(int idLibro, int idElemento)
	{   
		String tabla = "";
		sqlTables = "";
		sqlTables2 = "";
	    // Same book mapping as getTituloElemento, plus code 6, which reads definicion_med from
	    // vinculosmed keyed by id_med. Code 5 and any other value build no query.
	    switch (idLibro)
		{
    	  	case 1:tabla = "nandadiagnosticos_riesgo";
    	  		   sqlTables = "SELECT DescDiagnostico FROM " +tabla+ " WHERE IdDiagnostico = ?";
    	  		   break;
    		case 2:tabla = "nicintervenciones";
    			   sqlTables = "SELECT DescIntervencion FROM " +tabla+ " WHERE IdIntervencion = ?";
    			   break;
    		case 3:tabla = "nocresultados";
    			   sqlTables = "SELECT DescResultado FROM " +tabla+ " WHERE IdResultado = ?";
    			   break;
    		case 4:tabla = "nandadiagnosticos_riesgo";
    			   sqlTables = "SELECT DescDiagnostico FROM " +tabla+ " WHERE IdDiagnostico = ?";
    			   break;
			case 6:tabla = "vinculosmed";
				sqlTables = "SELECT definicion_med FROM " +tabla+ " WHERE id_med = ?";
				break;
		}		  
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor c = db.rawQuery(sqlTables, 
				new String[] {String.valueOf(idElemento)});
		
		c.moveToFirst();
		
		// Column 0 is the description, the only selected column; an id that is absent leaves no
		// row to read.
		String descripcion = c.getString(0);
		c.close();
		return descripcion;
	}

	/**
	 * Return table list elementos by code
	 * @param tipo code
	 * @return elemento list
	 */
    public Cursor getListaElementos(int tipo)
	{	  
		Cursor c = null;
		String tabla = "";
		String[] sqlSelect = null;
		sqlTables = "";
		SQLiteDatabase db = this.getReadableDatabase();
	    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
	    
	    // Each branch selects a title and an id column, plus the constant 0 aliased as _id, the
	    // column name Android's CursorAdapter expects. Every row therefore carries _id 0, and the
	    // real element code is in the third column.
	    if (tipo==1)
		{
			sqlSelect = new String[] {"0 _id", "TituloDiagnostico", "IdDiagnostico"};
			tabla = "nandadiagnosticos_riesgo";
			sqlTables = tabla;
		    qb.setTables(sqlTables);
		    // The builder is given no selection, grouping or order, so every row of the table
		    // comes back in whatever order SQLite returns it.
		    c = qb.query(db, sqlSelect, null, null, 
	                null, null, null);
		    c.moveToFirst();
		}
		else
		if (tipo==2)
		{
			sqlSelect = new String[] {"0 _id", "TituloIntervencion", "IdIntervencion"};
			tabla = "nicintervenciones";
			sqlTables = tabla;
		    qb.setTables(sqlTables);
		    c = qb.query(db, sqlSelect, null, null, 
	                null, null, null);		   
		    c.moveToFirst();
		}
		else
		if (tipo==3)
		{
			sqlSelect = new String[] {"0 _id", "TituloResultado", "IdResultado"};
			tabla = "nocresultados";
			sqlTables = tabla;
		    qb.setTables(sqlTables);
		    c = qb.query(db, sqlSelect, null, null, 
	                null, null, null);		   
		    c.moveToFirst();
		}
		else
		if (tipo==4)
  		{
  			// Code 4 repeats code 1 and lists the same nanda table.
  			sqlSelect = new String[] {"0 _id", "TituloDiagnostico", "IdDiagnostico"};
  			tabla = "nandadiagnosticos_riesgo";
  			sqlTables = tabla;
  		    qb.setTables(sqlTables);
  		    c = qb.query(db, sqlSelect, null, null, 
  	                null, null, null);		   
  		    c.moveToFirst();
  		}
		else
		if (tipo==6) //Vinculos
		{
			// Code 6 lists vinculosmed by nombre_med and id_med, the same key
			// getDescripcionElemento uses for code 6.
			sqlSelect = new String[] {"0 _id", "nombre_med", "id_med"};
			tabla = "vinculosmed";
			sqlTables = tabla;
			qb.setTables(sqlTables);
			c = qb.query(db, sqlSelect, null, null,
					null, null, null);
			c.moveToFirst();
		}
		// Codes other than 1, 2, 3, 4 and 6 return null, so callers must check for null before
		// using the cursor.
		return c;	
	}
	
    /**
	 * Return table searched list elementos by code.
	 * A value of "nemo" in nom, ele or esp means that filter is not used.
	 * @param tipo code, string code
	 * @return elemento list by search
	 */
    public Cursor getListaElementosBusqueda(int tipo, int cod, String nom, String ele, String esp)
	{	  
		Cursor c = null;
		String tabla = "";
		SQLiteDatabase db = this.getReadableDatabase();
		String consulta = "";

	    // Within a book the filters are tried in a fixed order. A nonzero cod wins and ignores all
	    // text, then the combinations of nom and ele are tried, and only NIC and NOC also use esp.
	    // Example: tipo 1, cod 0, nom "dolor", ele "nemo" takes the title-only branch with the
	    // pattern %DOLOR%.
	    if (tipo==1)
		{
			tabla = "nandadiagnosticos_riesgo";
			if (cod!=0)
			{				
				// cod is bound to the id placeholder, so this branch returns at most the rows
				// whose IdDiagnostico equals it, ignoring nom and ele.
				consulta = "SELECT DISTINCT " + "TituloDiagnostico, IdDiagnostico FROM " + tabla + 
						   " WHERE IdDiagnostico" + " = ? ORDER BY IdDiagnostico";
				System.out.println("Antes de la consulta");
			    c = db.rawQuery(consulta, new String[]{String.valueOf(cod)});
			    System.out.println("Despues de la consulta");
			    c.moveToFirst();
			}
			else
		    if ((!nom.contentEquals("nemo")) && (!ele.contentEquals("nemo")))
			{				
				 // Both terms in use. A diagnosis is kept when at least one of its nandafactores
				 // rows has a title containing ele and its own title contains nom. DISTINCT
				 // removes repeats when several factors match.
				 consulta = "SELECT DISTINCT " + "nandadiagnosticos_riesgo.TituloDiagnostico, " +
						   "nandadiagnosticos_riesgo.IdDiagnostico FROM " + tabla +
						   " INNER JOIN nandafactores ON " +
						   "nandadiagnosticos_riesgo.IdDiagnostico = " +
						   "nandafactores.IdDiagnostico" +
						   " WHERE nandafactores.TituloFactor LIKE ? AND nandadiagnosticos_riesgo.TituloDiagnostico" + " LIKE ? ORDER BY nandadiagnosticos_riesgo.IdDiagnostico";
				 
				// Parameters follow the placeholders: the factor pattern first, then the title
				// pattern. nom is uppercased and ele is passed as given, and both are wrapped in %
				// for a contains match.
				c = db.rawQuery(consulta, 
						new String[] {"%"+ele+"%", "%"+nom.toUpperCase()+"%"});
				
				c.moveToFirst();
			}
			else				
			  if ((!nom.contentEquals("nemo")) && (ele.contentEquals("nemo")))
			  {				
				 // Only nom is in use, so this is a plain contains search on the diagnosis title,
				 // with no join.
				 consulta = "SELECT DISTINCT " + "TituloDiagnostico, IdDiagnostico FROM " + tabla +
										   " WHERE TituloDiagnostico" + " LIKE ? ORDER BY IdDiagnostico";

				c = db.rawQuery(consulta, 
						new String[] {"%"+nom.toUpperCase()+"%"});
				
				c.moveToFirst();
			  }
			  else
			  if ((nom.contentEquals("nemo")) && (!ele.contentEquals("nemo")))
			  {				
				 // Only ele is in use, so diagnoses are found through their factor titles alone.
				 consulta = "SELECT DISTINCT " + "nandadiagnosticos_riesgo.TituloDiagnostico, " +
						   "nandadiagnosticos_riesgo.IdDiagnostico FROM " + tabla +
										   " INNER JOIN nandafactores ON " +
										   "nandadiagnosticos_riesgo.IdDiagnostico = " +
										   "nandafactores.IdDiagnostico" +
										   " WHERE nandafactores.TituloFactor LIKE ?" + " ORDER BY nandadiagnosticos_riesgo.IdDiagnostico";

				c = db.rawQuery(consulta, 
						new String[] {"%"+ele+"%"});
				
				c.moveToFirst();
			  }
		}
		else
		if (tipo==2)
		{
			tabla = "nicintervenciones";
			if (cod!=0)
			{				
				// The NIC id branch works like the NANDA one, binding cod to IdIntervencion.
				consulta = "SELECT DISTINCT " + "TituloIntervencion, IdIntervencion FROM " + tabla + 
						   " WHERE IdIntervencion" + " = ? ORDER BY IdIntervencion";

			    c = db.rawQuery(consulta, new String[]{String.valueOf(cod)});
			    c.moveToFirst();
			}
			else
			if ((nom.contentEquals("nemo")) && (ele.contentEquals("nemo")) &&
				(cod==0) && (!esp.contentEquals("nemo")))				
			{
				// Specialty alone. Interventions are linked through nicconespecialidades.CodigoNIC
				// to the IdEspe whose Especialidad matches esp. esp gets no %, so it must match
				// the whole name, and if the subquery finds several ids SQLite compares with the
				// first. This branch sorts by title; the others sort by id.
				consulta = "SELECT DISTINCT nicintervenciones.TituloIntervencion, " +
						   "nicintervenciones.IdIntervencion FROM " + tabla + 													   
						   " INNER JOIN nicconespecialidades ON nicintervenciones.IdIntervencion = " +
						   "nicconespecialidades.CodigoNIC" +
						   " WHERE nicconespecialidades.IdEspe = (SELECT IdEspe FROM nicespecialidades WHERE Especialidad" + 
						   " LIKE ?) ORDER BY nicintervenciones.TituloIntervencion";

				c = db.rawQuery(consulta, 
												new String[] {esp});
				c.moveToFirst();
			}
		    else
		    if ((!nom.contentEquals("nemo")) && (!ele.contentEquals("nemo")))
			{
		    	// With both terms set, esp decides whether a further join limits the results to
		    	// one specialty.
		    	if ((!esp.contentEquals("nemo")))
		    	{
		    		// Each join adds one row per matching activity and per specialty link;
		    		// DISTINCT folds them back to one row per intervention.
		    		consulta = "SELECT DISTINCT " + "nicintervenciones.TituloIntervencion, " +
							   "nicintervenciones.IdIntervencion FROM " + tabla + 													   
							   " INNER JOIN nicactividades ON nicintervenciones.IdIntervencion = " +
							   "nicactividades.IdIntervencion" + 
							   " INNER JOIN nicconespecialidades ON nicintervenciones.IdIntervencion = " +
							   "nicconespecialidades.CodigoNIC" +
					    	   " WHERE nicactividades.TituloActividad LIKE ? AND nicintervenciones.TituloIntervencion" +
												   " LIKE ?" +  " AND nicconespecialidades.IdEspe = (SELECT IdEspe FROM nicespecialidades WHERE Especialidad LIKE ?) ORDER BY nicintervenciones.IdIntervencion";
		    		// Three placeholders are bound in order: the activity pattern, the uppercased
		    		// title pattern, then the exact specialty name.
		    		c = db.rawQuery(consulta, 
											   new String[] {"%"+ele+"%", "%"+nom.toUpperCase()+"%", esp});							 
		    		c.moveToFirst();		    		
		    	}
		    	else
		    	{
					// Without a specialty only the activity join remains, and the first two
					// parameters keep the same order.
					consulta = "SELECT DISTINCT " + "nicintervenciones.TituloIntervencion, " +
						    "nicintervenciones.IdIntervencion FROM " + tabla + 													   
							" INNER JOIN nicactividades ON nicintervenciones.IdIntervencion = " +
							"nicactividades.IdIntervencion" +
							" WHERE nicactividades.TituloActividad LIKE ? AND nicintervenciones.TituloIntervencion" +
							" LIKE ?" + " ORDER BY nicintervenciones.IdIntervencion";
					c = db.rawQuery(consulta, 
							new String[] {"%"+ele+"%", "%"+nom.toUpperCase()+"%"});
					c.moveToFirst();
		    	}
			}
			else				
			  if ((!nom.contentEquals("nemo")) && (ele.contentEquals("nemo")))
			  {				
				if ((!esp.contentEquals("nemo")))
				{
					// Here the id column comes before the title, unlike the other branches of this
					// method, so readers of this cursor should use column names. The join through
					// CodigoNIC limits titles containing nom to the chosen specialty.
					consulta = "SELECT DISTINCT " + "IdIntervencion, TituloIntervencion FROM " + tabla +
							   " INNER JOIN nicconespecialidades ON nicintervenciones.IdIntervencion = " +
							   "nicconespecialidades.CodigoNIC" +
							   " WHERE TituloIntervencion LIKE ? AND nicconespecialidades.IdEspe = (SELECT IdEspe FROM nicespecialidades WHERE Especialidad LIKE ?) ORDER BY nicintervenciones.IdIntervencion";

					// The uppercased name pattern binds first and the specialty name second.
					c = db.rawQuery(consulta, new String[] {"%"+nom.toUpperCase()+"%", esp});
					c.moveToFirst();
				}
				else
				{
					// No specialty: a contains search over the intervention title only.
					consulta = "SELECT DISTINCT " + "TituloIntervencion, IdIntervencion FROM " + tabla +
							   " WHERE TituloIntervencion" + " LIKE ? ORDER BY IdIntervencion";

					c = db.rawQuery(consulta, 
							new String[] {"%"+nom.toUpperCase()+"%"});
					c.moveToFirst();
				}
			  }
			  else
			  if ((nom.contentEquals("nemo")) && (!ele.contentEquals("nemo")))
			  {				
				// Only the activity term is set: interventions that have an activity whose title
				// contains ele, limited by specialty when esp is given.
				if ((!esp.contentEquals("nemo")))
				{
					consulta = "SELECT DISTINCT nicintervenciones.TituloIntervencion, " +
						    "nicintervenciones.IdIntervencion FROM " + tabla + 													   
							" INNER JOIN nicactividades ON nicintervenciones.IdIntervencion = " +
							"nicactividades.IdIntervencion" +
							" INNER JOIN nicconespecialidades ON nicintervenciones.IdIntervencion = " +
							"nicconespecialidades.CodigoNIC" + 
							" WHERE nicactividades.TituloActividad LIKE ? AND nicconespecialidades.IdEspe = (SELECT IdEspe FROM nicespecialidades WHERE Especialidad" + 
							" LIKE ?) ORDER BY nicintervenciones.IdIntervencion";

					// The activity pattern binds first and the specialty name second.
					c = db.rawQuery(consulta, 
							new String[] {"%"+ele+"%", esp});
					c.moveToFirst();
				}
				else
				{
					consulta = "SELECT DISTINCT nicintervenciones.TituloIntervencion, " +
							   "nicintervenciones.IdIntervencion FROM " + tabla + 													   
							   " INNER JOIN nicactividades ON nicintervenciones.IdIntervencion = " +
							   "nicactividades.IdIntervencion" +
							   " WHERE nicactividades.TituloActividad LIKE ?" + " ORDER BY nicintervenciones.IdIntervencion";

					c = db.rawQuery(consulta, 
							new String[] {"%"+ele+"%"});
					c.moveToFirst();
				}
			  }
		}
		else
		if (tipo==3)
		{
			// Same branch layout as the NIC block. nocindicadores titles take the place of
			// activities, and nocconespecialidades.CodigoNOC links outcomes to specialties.
			tabla = "nocresultados";
			if (cod!=0)
			{
				consulta = "SELECT DISTINCT " + "TituloResultado, " +
						   "IdResultado FROM " + tabla + 
						   " WHERE IdResultado" + 
						   " = ? ORDER BY IdResultado";

			    c = db.rawQuery(consulta, new String[]{String.valueOf(cod)});
			    c.moveToFirst();
			}
			else
			if ((nom.contentEquals("nemo")) && (ele.contentEquals("nemo")) &&
				(cod==0) && (!esp.contentEquals("nemo")))				
			{				
				// Specialty alone, sorted by outcome title like its NIC counterpart; esp must
				// again match a whole Especialidad value in nocespecialidades.
				consulta = "SELECT DISTINCT " + "nocresultados.TituloResultado, " +
						   "nocresultados.IdResultado FROM " + tabla + 
						   " INNER JOIN nocconespecialidades ON nocresultados.IdResultado = " +
						   "nocconespecialidades.CodigoNOC" +
						   " WHERE nocconespecialidades.IdEspe = (SELECT IdEspe FROM nocespecialidades WHERE Especialidad" + 
						   " LIKE ?) ORDER BY nocresultados.TituloResultado";

				c = db.rawQuery(consulta, 
												new String[] {esp});
				c.moveToFirst();
			}
			else
		    if ((!nom.contentEquals("nemo")) && (!ele.contentEquals("nemo")))
			{
		    	if ((!esp.contentEquals("nemo")))
		    	{
		    		// Parameters bind in order: the indicator pattern, the uppercased outcome
		    		// title pattern, then the exact specialty name.
		    		consulta = "SELECT DISTINCT " + "nocresultados.TituloResultado, " +
						       "nocresultados.IdResultado FROM " + tabla +
						       " INNER JOIN nocindicadores ON nocresultados.IdResultado = " +
						       "nocindicadores.IdResultado" +
						       " INNER JOIN nocconespecialidades ON nocresultados.IdResultado = " +
						       "nocconespecialidades.CodigoNOC" +
						       " WHERE nocindicadores.TituloIndicador LIKE ? AND nocresultados.TituloResultado" + 
						       " LIKE ? AND nocconespecialidades.IdEspe = (SELECT IdEspe FROM nocespecialidades WHERE Especialidad" +
					    	   " LIKE ?) ORDER BY nocresultados.IdResultado";

					c = db.rawQuery(consulta, 
							new String[] {"%"+ele+"%", "%"+nom.toUpperCase()+"%", esp});
					c.moveToFirst();
		    	}
		    	else
		    	{
					// Without a specialty the query keeps the indicator join and the title filter,
					// binding the indicator pattern first.
					consulta = "SELECT DISTINCT " + "nocresultados.TituloResultado, " +
						    "nocresultados.IdResultado FROM " + tabla + 
							" INNER JOIN nocindicadores ON nocresultados.IdResultado = " +
							"nocindicadores.IdResultado" +
							" WHERE nocindicadores.TituloIndicador LIKE ? AND nocresultados.TituloResultado" + 
							" LIKE ?" + " ORDER BY nocresultados.IdResultado";

					c = db.rawQuery(consulta, 
							new String[] {"%"+ele+"%", "%"+nom.toUpperCase()+"%"});
					c.moveToFirst();
		    	}
			}
			else				
			  if ((!nom.contentEquals("nemo")) && (ele.contentEquals("nemo")))
			  {				
				if ((!esp.contentEquals("nemo")))
				{
					// The name filter with a specialty: only outcomes whose title contains nom and
					// that link to the named specialty.
					consulta = "SELECT DISTINCT " + "TituloResultado, IdResultado FROM " + tabla +
							   " INNER JOIN nocconespecialidades ON nocresultados.IdResultado = " +
							   "nocconespecialidades.CodigoNOC" + 
							   " WHERE TituloResultado LIKE ? AND nocconespecialidades.IdEspe = (SELECT IdEspe FROM nocespecialidades WHERE Especialidad LIKE ?) ORDER BY nocresultados.IdResultado";

					c = db.rawQuery(consulta, new String[] {"%"+nom.toUpperCase()+"%", esp});
					c.moveToFirst();
				}
				else
				{
					// No specialty: a contains search over the outcome title only.
					consulta = "SELECT DISTINCT " + "TituloResultado, IdResultado FROM " + tabla +
							   " WHERE TituloResultado" + " LIKE ? ORDER BY IdResultado";

					c = db.rawQuery(consulta, 
							new String[] {"%"+nom.toUpperCase()+"%"});
					c.moveToFirst();
				}
			  }
			  else
			  if ((nom.contentEquals("nemo")) && (!ele.contentEquals("nemo")))
			  {			
				if ((!esp.contentEquals("nemo")))
				{
					// Indicator term with a specialty: outcomes that have an indicator whose title
					// contains ele and a link to the named specialty.
					consulta = "SELECT DISTINCT " + "nocresultados.TituloResultado, " +
				     	   	   "nocresultados.IdResultado FROM " + tabla +
							   " INNER JOIN nocindicadores ON nocresultados.IdResultado = " +
							   "nocindicadores.IdResultado" +
							   " INNER JOIN nocconespecialidades ON nocresultados.IdResultado = " +
							   "nocconespecialidades.CodigoNOC" +
							   " WHERE nocindicadores.TituloIndicador LIKE ? AND nocconespecialidades.IdEspe = (SELECT IdEspe FROM nocespecialidades WHERE Especialidad" + 
							   " LIKE ?) ORDER BY nocresultados.IdResultado";

					c = db.rawQuery(consulta, 
							new String[] {"%"+ele+"%", esp});
					c.moveToFirst();
				}
				else
				{
					// Indicator term alone. DISTINCT keeps each outcome once when several of its
					// indicators match.
					consulta = "SELECT DISTINCT " + "nocresultados.TituloResultado, " +
							   "nocresultados.IdResultado FROM " + tabla +
							   " INNER JOIN nocindicadores ON nocresultados.IdResultado = " +
							   "nocindicadores.IdResultado" +
							   " WHERE nocindicadores.TituloIndicador LIKE ?" + " ORDER BY nocresultados.IdResultado";

					c = db.rawQuery(consulta, 
							new String[] {"%"+ele+"%"});
					c.moveToFirst();
				}
			  }
		}
		else			
		if (tipo==4)
		{
			// Code 4 repeats the code 1 search on the same nanda table, with the same branches and
			// parameter order, and ignores esp.
			tabla = "nandadiagnosticos_riesgo";
			if (cod!=0)
			{				
				consulta = "SELECT DISTINCT " + "TituloDiagnostico, IdDiagnostico FROM " + tabla + 
						   " WHERE IdDiagnostico" + " = ? ORDER BY IdDiagnostico";
				System.out.println("Antes de la consulta");
			    c = db.rawQuery(consulta, new String[]{String.valueOf(cod)});
			    System.out.println("Despues de la consulta");
			    c.moveToFirst();
			}
			else
		    if ((!nom.contentEquals("nemo")) && (!ele.contentEquals("nemo")))
			{				
				 consulta = "SELECT DISTINCT " + "nandadiagnosticos_riesgo.TituloDiagnostico, " +
						   "nandadiagnosticos_riesgo.IdDiagnostico FROM " + tabla +
						   " INNER JOIN nandafactores ON " +
						   "nandadiagnosticos_riesgo.IdDiagnostico = " +
						   "nandafactores.IdDiagnostico" +
						   " WHERE nandafactores.TituloFactor LIKE ? AND nandadiagnosticos_riesgo.TituloDiagnostico" + " LIKE ? ORDER BY nandadiagnosticos_riesgo.IdDiagnostico";
				 
				c = db.rawQuery(consulta, 
						new String[] {"%"+ele+"%", "%"+nom.toUpperCase()+"%"});
				
				c.moveToFirst();
			}
			else				
			  if ((!nom.contentEquals("nemo")) && (ele.contentEquals("nemo")))
			  {				
				 consulta = "SELECT DISTINCT " + "TituloDiagnostico, IdDiagnostico FROM " + tabla +
										   " WHERE TituloDiagnostico" + " LIKE ? ORDER BY IdDiagnostico";

				c = db.rawQuery(consulta, 
						new String[] {"%"+nom.toUpperCase()+"%"});
				
				c.moveToFirst();
			  }
			  else
			  if ((nom.contentEquals("nemo")) && (!ele.contentEquals("nemo")))
			  {				
				 consulta = "SELECT DISTINCT " + "nandadiagnosticos_riesgo.TituloDiagnostico, " +
						   "nandadiagnosticos_riesgo.IdDiagnostico FROM " + tabla +
										   " INNER JOIN nandafactores ON " +
										   "nandadiagnosticos_riesgo.IdDiagnostico = " +
										   "nandafactores.IdDiagnostico" +
										   " WHERE nandafactores.TituloFactor LIKE ?" + " ORDER BY nandadiagnosticos_riesgo.IdDiagnostico";

				c = db.rawQuery(consulta, 
						new String[] {"%"+ele+"%"});
				
				c.moveToFirst();
			  }
		}		
	    // Null comes back when tipo is not 1 to 4. It also comes back when cod is 0 and no branch
	    // matched: nom and ele both "nemo" for NANDA, or all three text filters "nemo" for NIC and
	    // NOC.
	    return c;
	}

    /**
     * Returns table list elementos favorite by code
     * @param tipo code
     * @return elemento list
     */
    public Cursor getListaElementosFavoritos(int tipo)
	{	  
		Cursor c = null;		
		sqlTables = "";
		SQLiteDatabase db = this.getReadableDatabase();

	    // The book code is bound to id_libro, so favorites are kept apart by the code they were
	    // stored under. A favorite saved with book 4 appears only for tipo 4, even though codes 1
	    // and 4 join the same nanda table.
	    if (tipo==1)
		{
			// The inner join keeps only favorites whose id_codigo exists in the joined table.
			// Columns come id first, then title, ordered by the stored code.
			String consulta = "SELECT IdDiagnostico, TituloDiagnostico FROM favoritos INNER JOIN nandadiagnosticos_riesgo ON " +
							   "favoritos.id_codigo = " +
							   "nandadiagnosticos_riesgo.IdDiagnostico where id_libro = ?" +
							   " ORDER BY id_codigo";
		    System.out.println("Antes de la consulta");
		    c = db.rawQuery(consulta, new String[]{String.valueOf(tipo)});
		    System.out.println("Despues de la consulta");
		    c.moveToFirst();
		}
		else
		if (tipo==2)
		{
			// Same shape for NIC: id_codigo is matched against IdIntervencion, with the id first
			// and the title second.
			String consulta = "SELECT IdIntervencion, TituloIntervencion FROM favoritos INNER JOIN nicintervenciones ON " +
					   "favoritos.id_codigo = nicintervenciones.IdIntervencion where id_libro = ?" +
					   " ORDER BY id_codigo";

		    System.out.println("Antes de la consulta");
		    c = db.rawQuery(consulta, new String[]{String.valueOf(tipo)});
		    System.out.println("Despues de la consulta");
		    c.moveToFirst();
		}
		else
		if (tipo==3)
		{
			// Same shape for NOC: id_codigo is matched against IdResultado.
			String consulta = "SELECT IdResultado, TituloResultado FROM favoritos INNER JOIN nocresultados ON " +
					   "favoritos.id_codigo = nocresultados.IdResultado where id_libro = ?" +
					   " ORDER BY id_codigo";

		    System.out.println("Antes de la consulta");
		    c = db.rawQuery(consulta, new String[]{String.valueOf(tipo)});
		    System.out.println("Despues de la consulta");
		    c.moveToFirst();
		}
		else
		if (tipo==4)
  		{
  			String consulta = "SELECT IdDiagnostico, TituloDiagnostico FROM favoritos INNER JOIN nandadiagnosticos_riesgo ON " +
						   	  "favoritos.id_codigo = " +
						   	  "nandadiagnosticos_riesgo.IdDiagnostico where id_libro = ?" +
						   	  " ORDER BY id_codigo";

  		    System.out.println("Antes de la consulta");
  		    c = db.rawQuery(consulta, new String[]{String.valueOf(tipo)});
  		    System.out.println("Despues de la consulta");
  		    c.moveToFirst();
  		}
	    // Codes other than 1 to 4 return null.
	    return c;
	}
    
    /**
   	 * Return libro by code
   	 * @param code
   	 * @return libro
   	 */
	public Libro getLibro(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Reads the ZLIBRO row whose ZID equals id.
		String consulta = "SELECT ZID, ZTITULO, ZSUBTITULO FROM ZLIBRO WHERE ZID = ?";
		
		Cursor c = db.rawQuery(consulta, 
				new String[] {String.valueOf(id)});
		
		// If id is absent there is no current row, and the column reads below fail.
		c.moveToFirst();
				
		// Columns are found by name, so their order in the SELECT does not matter to the Libro
		// built here.
		Libro libroPedido = new Libro(c.getInt(c.getColumnIndex("ZID")), c.getString(c.getColumnIndex("ZTITULO")),
				c.getString(c.getColumnIndex("ZSUBTITULO")));
		
		return libroPedido;
	}

	/**
   	 * Return table Libro list
   	 * 
   	 * @return Libro table
   	 */
	public Cursor getListaLibros()
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// No filter and no order: every row of ZLIBRO, in whatever order SQLite returns it.
		Cursor c = db.rawQuery("SELECT ZID, ZTITULO, ZSUBTITULO FROM ZLIBRO", null);
		
		c.moveToFirst();
		
		return c;
	}
	
	/**
   	 * Return Nanda table element by code
   	 * @param element code
   	 * @return Diagnostico
   	 */
	public Diagnostico getDiagnostico(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// The need and pattern ids are read as ints and passed to Diagnostico as text by string
		// concatenation, so 7 becomes "7".
		Cursor c = db.rawQuery("SELECT IdNecesidad, IdPatron, DescDiagnostico, Observacion FROM nandadiagnosticos_riesgo WHERE IdDiagnostico = ?", 
				new String[] {String.valueOf(id)});
		
		c.moveToFirst();
		
		// Arguments are passed in the order id, Observacion, DescDiagnostico, need id, pattern id;
		// the Diagnostico constructor must take them in that order.
		Diagnostico diagnostico = new Diagnostico(id, 
				       c.getString(c.getColumnIndex("Observacion")), c.getString(c.getColumnIndex("DescDiagnostico")),
				       "" + c.getInt(c.getColumnIndex("IdNecesidad")), 
				           "" + c.getInt(c.getColumnIndex("IdPatron")));
		
		return diagnostico;
	}
	
	/**
   	 * Return nanda NECESIDAD table element by code
   	 * @param element IdNecesidad
   	 * @return TituloNecesidad
   	 */
	public String getNecesidad(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		String tituloNecesidad = null;
		
		// Id 0 returns a single space without running a query. Any other id must exist in
		// nandanecesidades, or the read below fails.
		if (id==0)
		{tituloNecesidad = " ";}
		else
		{
			Cursor c = db.rawQuery("SELECT TituloNecesidad FROM nandanecesidades WHERE IdNecesidad = ?", 
				new String[] {String.valueOf(id)});
			
			c.moveToFirst();
			
			tituloNecesidad = c.getString(c.getColumnIndex("TituloNecesidad"));
		}
		return tituloNecesidad;
	}
	
	/**
   	 * Return nanda PATRON table element by code
   	 * @param element IdPatron
   	 * @return TituloPatron
   	 */
	public String getPatron(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		String tituloPatron = null;
		
		// Same rule as getNecesidad: id 0 gives a single space, and any other id must exist in
		// nandapatrones.
		if (id==0)
		{tituloPatron = " ";}
		else
		{
			Cursor c = db.rawQuery("SELECT TituloPatron FROM nandapatrones WHERE IdPatron = ?", 
				new String[] {String.valueOf(id)});
			
			c.moveToFirst();
			
			tituloPatron = c.getString(c.getColumnIndex("TituloPatron"));
		}
		return tituloPatron;
	}
	
	/**
   	 * Return NANDA DOMINIO and CLASE table list elements by code
   	 * @param element IdDiagnostico
   	 * @return DOMINIO and CLASE table list
   	 */
	public Cursor getDominiosClases(int id)
	{
        SQLiteDatabase db = this.getReadableDatabase();
	    // The cursor may hold several IdClase and IdDominio pairs for one diagnosis. Each pair can
	    // be resolved through getClaseCodigo and getClase, and its domain through getDominio.
	    String consulta = "SELECT IdClase, IdDominio FROM nandaclasificaciones WHERE IdDiagnostico = ?";
	    Cursor c = db.rawQuery(consulta, new String[]{String.valueOf(id)});
	    c.moveToFirst();
		return c;
	}
	
	/**
   	 * Return TAXONOMIC NIC table element by code
   	 * @param element IdIntervencion
   	 * @return CAMPO AND CLASE table element
   	 */
	public Cursor getCamposClases(int id)
	{
        SQLiteDatabase db = this.getReadableDatabase();
	    // NIC counterpart, returning IdClase and IdCampo pairs from nicclasificaciones;
	    // getClaseNic, getClaseLetra and getCampo turn them into text.
	    String consulta = "SELECT IdClase, IdCampo FROM nicclasificaciones WHERE IdIntervencion = ?";
	    Cursor c = db.rawQuery(consulta, new String[]{String.valueOf(id)});
	    c.moveToFirst();
	    return c;
	}
	
	/**
   	 * Return TAXONOMIC NOC table element by code
   	 * @param element IdResultado
   	 * @return DOMINIO AND CLASE table element
   	 */
	public Cursor getNocDominiosClases(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		// Reads the class and domain straight from the outcome row in nocresultados; getClaseNoc,
		// getClaseLetraNoc and getDominioNoc turn them into text.
		String consulta = "SELECT IdClase, IdDominio FROM nocresultados WHERE IdResultado = ?";
		Cursor c = db.rawQuery(consulta, new String[]{String.valueOf(id)});
		c.moveToFirst();
		return c;
	}
	
	/**
   	 * Return NANDA DOMINIOS table element by code 
   	 * @param element id
   	 * @return TituloDominio
   	 */
	public String getDominio(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// The id must exist in nandadominios. The title is read by column name from the first row.
		Cursor c = db.rawQuery("SELECT TituloDominio FROM nandadominios WHERE IdDominio = ?", 
				new String[] {String.valueOf(id)});
		c.moveToFirst();
		
		String tituloDominio = c.getString(c.getColumnIndex("TituloDominio"));
		return tituloDominio;
	}
	
	/**
   	 * Return NOC DOMINIOS table element by code 
   	 * @param element id
   	 * @return TituloDominio
   	 */
	public String getDominioNoc(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Looks in nocdominios, the NOC domain table, which is separate from the NANDA one used by
		// getDominio.
		Cursor c = db.rawQuery("SELECT TituloDominio FROM nocdominios WHERE IdDominio = ?", 
				new String[] {String.valueOf(id)});
		c.moveToFirst();
		
		String tituloDominio = c.getString(c.getColumnIndex("TituloDominio"));
		return tituloDominio;
	}
	
	/**
   	 * Return NOC CLASE table element by code 
   	 * @param element id
   	 * @return TituloClase
   	 */
	public String getClaseNoc(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Resolves an IdClase from getNocDominiosClases to its title in nocclases.
		Cursor c = db.rawQuery("SELECT TituloClase FROM nocclases WHERE IdClase = ?", 
				new String[] {String.valueOf(id)});
		c.moveToFirst();
		
		String tituloClase = c.getString(c.getColumnIndex("TituloClase"));
		return tituloClase;
	}
	
	/**
   	 * Return NOC CLASE table letter element by code 
   	 * @param element id
   	 * @return Letra
   	 */
	public String getClaseLetraNoc(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Reads the Letra column from the same nocclases row that getClaseNoc uses for the title.
		Cursor c = db.rawQuery("SELECT Letra FROM nocclases WHERE IdClase = ?", 
				new String[] {String.valueOf(id)});
		c.moveToFirst();
		
		String letra = c.getString(c.getColumnIndex("Letra"));
		return letra;
	}
	
	/**
   	 * Return NIC CAMPO table element by code 
   	 * @param element id
   	 * @return TituloCampo
   	 */
	public String getCampo(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Resolves an IdCampo from getCamposClases to its title in niccampos.
		Cursor c = db.rawQuery("SELECT TituloCampo FROM niccampos WHERE IdCampo = ?", 
				new String[] {String.valueOf(id)});
		c.moveToFirst();
		
		String tituloCampo = c.getString(c.getColumnIndex("TituloCampo"));
		return tituloCampo;
	}
	
	/**
   	 * Return NANDA CLASE table element by code 
   	 * @param element id, code dominio
   	 * @return TituloClase
   	 */
	public String getClase(int id, int idDominio)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Classes are looked up by NumClase within IdDominio, so both values are required.
		// NumClase comes from getClaseCodigo, which maps an IdClase to it: the IdClase of one
		// getDominiosClases row goes through getClaseCodigo, and the result is passed here
		// together with that row's IdDominio.
		Cursor c = db.rawQuery("SELECT TituloClase FROM nandaclases WHERE NumClase = ? and IdDominio = ?", 
				new String[] {String.valueOf(id), String.valueOf(idDominio)});
		c.moveToFirst();
		
		String tituloClase = c.getString(c.getColumnIndex("TituloClase"));
		return tituloClase;
	}
	
	/**
   	 * Return NIC ESPECIALIDAD table element by code 
   	 * @param element id
   	 * @return Especialidad
   	 */
	public String getEspecialidad(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// IDEspe matches the IdEspe column used elsewhere, because SQLite column names are not
		// case-sensitive.
		Cursor c = db.rawQuery("SELECT Especialidad FROM nicespecialidades WHERE IDEspe = ?", 
				new String[] {String.valueOf(id)});
		c.moveToFirst();
		
		String especialidad = c.getString(c.getColumnIndex("Especialidad"));
		return especialidad;
	}
	
	/**
   	 * Return NOC ESPECIALIDAD table element by code 
   	 * @param element id
   	 * @return Especialidad
   	 */
	public String getEspecialidadNoc(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Same lookup in nocespecialidades, the NOC specialty table.
		Cursor c = db.rawQuery("SELECT Especialidad FROM nocespecialidades WHERE IDEspe = ?", 
				new String[] {String.valueOf(id)});
		c.moveToFirst();
		
		String especialidad = c.getString(c.getColumnIndex("Especialidad"));
		return especialidad;
	}
	
	/**
   	 * Return NIC CLASE table element by code 
   	 * @param element id
   	 * @return TituloClase
   	 */
	public String getClaseNic(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Resolves an IdClase from getCamposClases to its title in nicclases.
		Cursor c = db.rawQuery("SELECT TituloClase FROM nicclases WHERE IdClase = ?", 
				new String[] {String.valueOf(id)});
		c.moveToFirst();
		
		String tituloClase = c.getString(c.getColumnIndex("TituloClase"));
		return tituloClase;
	}

	/**
   	 * Return NANDA CLASE table numeric element by code 
   	 * @param element id
   	 * @return NumClase
   	 */
	public int getClaseCodigo(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Maps an IdClase to the NumClase that getClase expects as its first argument.
		Cursor c = db.rawQuery("SELECT NumClase FROM nandaclases WHERE IdClase = ?", 
				new String[] {String.valueOf(id)});
		c.moveToFirst();
		
		int codClase = c.getInt(c.getColumnIndex("NumClase"));
		return codClase;
	}
	
	/**
   	 * Return NIC CLASE table letter element by code 
   	 * @param element id
   	 * @return Letra
   	 */
	public String getClaseLetra(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Reads Letra from the same nicclases row that getClaseNic uses for the title.
		Cursor c = db.rawQuery("SELECT Letra FROM nicclases WHERE IdClase = ?", 
				new String[] {String.valueOf(id)});
		c.moveToFirst();
		
		String letra = c.getString(c.getColumnIndex("Letra"));
		return letra;
	}
	
	/**
   	 * Return a table sub element count by code
   	 * @param libro code, elemento code
   	 * @return table element count
   	 */
    public int getSubElementosCount(int idLibro, int idElemento)
	{
		sqlTables = "";
		sqlTables2 = "";
		// Only codes 1, 2 and 3 build a query. COUNT(*) yields one row even when nothing matches,
		// so column 0 holds the number, 0 for none.
		switch (idLibro)
		{
			case 1:sqlTables = "SELECT COUNT(*) FROM nandafactores WHERE IdDiagnostico = ?";
				   break;
			case 2:sqlTables = "SELECT COUNT(*) FROM nicactividades WHERE IdIntervencion = ?";
				   break;
			case 3:sqlTables = "SELECT COUNT(*) FROM nocindicadores WHERE IdResultado = ?";
				   break;					
		}		  
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor c = db.rawQuery(sqlTables, 
				new String[] {String.valueOf(idElemento)});
		
		c.moveToFirst();
		
		int cantidad = c.getInt(0);
		return cantidad;
	}
	
	/**
	 * Return characteristic NANDA table list by diagnostico code
	 * @param diagnostico code
	 * @return table list
	 */
	public Cursor getSubElementosNandaCaracteristicasDefinitorias(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// IdTipo = 1 selects the rows this method returns from nandafactores. The related and risk
		// factor methods read the same table with 2 and 3. Sorting by Grupo first keeps the
		// factors of one group together.
		Cursor c = db.rawQuery("SELECT TituloFactor, Grupo FROM nandafactores WHERE IdTipo = 1 AND IdDiagnostico = ? ORDER BY Grupo, TituloFactor", 
				new String[] {String.valueOf(id)});
		c.moveToFirst();
		
		return c;
	}
	
	/**
	 * Return activities NIC table list by intervencion code
	 * @param intervencion code
	 * @return table list
	 */
	public Cursor getSubElementosNicActividades(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Rows come in IdActividad order. getSubElementosCount with book 2 counts the same rows.
		Cursor c = db.rawQuery("SELECT IdActividad, TituloActividad FROM nicactividades WHERE IdIntervencion = ? ORDER BY IdActividad", 
		new String[] {String.valueOf(id)});
		c.moveToFirst();
		
		return c;
	}
	
	/**
	 * Return indicadors NOC table list by resultado code
	 * @param resultado code
	 * @return table list
	 */
	public Cursor getSubElementosNocIndicadores(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Each indicator carries IdEscala, which getLetraEscala and getTituloEscala resolve.
		// getSubElementosCount with book 3 counts these rows.
		Cursor c = db.rawQuery("SELECT IdIndicador, TituloIndicador, IdEscala FROM nocindicadores WHERE IdResultado = ? ORDER BY IdIndicador", 
				new String[] {String.valueOf(id)});
		c.moveToFirst();
		
		return c;
	}
	
	/**
	 * Return related factors NANDA table list by diagnostico code
	 * @param diagnostico code
	 * @return table list
	 */
	public Cursor getSubElementosNandaFactoresRelacionados(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Same query as the characteristics method with IdTipo = 2.
		Cursor c = db.rawQuery("SELECT TituloFactor, Grupo FROM nandafactores WHERE IdTipo = 2 AND IdDiagnostico = ? ORDER BY Grupo, TituloFactor", 
				new String[] {String.valueOf(id)});
		c.moveToFirst();
		
		return c;
	}
	
	/**
	 * Return risk factors NANDA table list by diagnostico code
	 * @param diagnostico code
	 * @return table list
	 */
	public Cursor getSubElementosNandaFactoresRiesgo(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Same query as the characteristics method with IdTipo = 3.
		Cursor c = db.rawQuery("SELECT TituloFactor, Grupo FROM nandafactores WHERE IdTipo = 3 AND IdDiagnostico = ? ORDER BY Grupo, TituloFactor", 
				new String[] {String.valueOf(id)});
		c.moveToFirst();
		
		return c;
	}
	
	/**
   	 * Return NIC INTERVENCIONS table element by code
   	 * @param element id
   	 * @return Nic intervencions table element
   	 */
	public Intervencion getIntervencion(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Only the description is read here; the title comes from getTituloElemento with book 2.
		Cursor c = db.rawQuery("SELECT DescIntervencion FROM nicintervenciones WHERE IdIntervencion = ?", 
				new String[] {String.valueOf(id)});
		
		c.moveToFirst();
		
		Intervencion intervencion = new Intervencion(id, 
				       c.getString(c.getColumnIndex("DescIntervencion")));
		
		return intervencion;
	}
	
	/**
	 * Return Nic especialidades list by code
	 * @param element id
	 * @return cursor with IdEspe
	 */
	public Cursor getEspecialidadesNic(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Returns every IdEspe linked to the intervention through CodigoNIC; getEspecialidad can
		// name each one.
		Cursor c = db.rawQuery("SELECT IdEspe FROM nicconespecialidades WHERE CodigoNIC = ?", 
				new String[] {String.valueOf(id)});
		c.moveToFirst();
		
		return c;
	}
	
	/**
	 * Return Noc especialidades list by code
	 * @param element id
	 * @return cursor with IdEspe
	 */
	public Cursor getEspecialidadesNoc(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Returns every IdEspe linked to the outcome through CodigoNOC; getEspecialidadNoc can
		// name each one.
		Cursor c = db.rawQuery("SELECT IdEspe FROM nocconespecialidades WHERE CodigoNOC = ?", 
				new String[] {String.valueOf(id)});
		c.moveToFirst();
		
		return c;
	}
	
	/**
   	 * Return NOC RESULTADOS table element by code
   	 * @param element id
   	 * @return Noc RESULTADOS TABLE ELEMENT
   	 */
	public Resultado getResultado(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Arguments go to Resultado in the order id, DescResultado, IdClase, IdDominio.
		Cursor c = db.rawQuery("SELECT IdClase, IdDominio, DescResultado FROM nocresultados WHERE IdResultado = ?", 
				new String[] {String.valueOf(id)});
		
		c.moveToFirst();
		
		Resultado resultado = new Resultado(id, 
				       c.getString(c.getColumnIndex("DescResultado")), 
				           c.getInt(c.getColumnIndex("IdClase")), 
				               c.getInt(c.getColumnIndex("IdDominio")));
		
		return resultado;
	}
	
	/**
	 * Return Noc escala table letter value by code
	 * @param element id
	 * @return LetraEscala
	 */
	public String getLetraEscala(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Reads the letter of the scale whose id comes from an indicator row of
		// getSubElementosNocIndicadores.
		Cursor c = db.rawQuery("SELECT LetraEscala FROM nocescalas WHERE IdEscala = ?", 
				new String[] {String.valueOf(id)});
		c.moveToFirst();
		
		String letraEscala = c.getString(c.getColumnIndex("LetraEscala"));
		return letraEscala;
	}
	
	/**
	 * Return nanda grupo factor caracteristica table title value by code
	 * @param element id
	 * @return TituloGrupo
	 */
	public String getNombreGrupo(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Returns the TituloGrupo stored in nandagruposfactores for the given IdGrupo.
		Cursor c = db.rawQuery("SELECT TituloGrupo FROM nandagruposfactores WHERE IdGrupo = ?", 
				new String[] {String.valueOf(id)});
		c.moveToFirst();
		
		String tituloGrupo = c.getString(c.getColumnIndex("TituloGrupo"));
		return tituloGrupo;
	}
	
	/**
	 * Return Noc escala table title value by code
	 * @param element id
	 * @return TituloEscala
	 */
	public String getTituloEscala(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Reads the title of the same nocescalas row that getLetraEscala reads the letter from.
		Cursor c = db.rawQuery("SELECT TituloEscala FROM nocescalas WHERE IdEscala = ?", 
				new String[] {String.valueOf(id)});
		c.moveToFirst();
		
		String tituloEscala = c.getString(c.getColumnIndex("TituloEscala"));
		return tituloEscala;
	}
	
	/**
	 * Return rev table element count by selected code
	 * @param libro selected, libro destino, selected code
	 * @return table element count
	 */
	public int getRelCount(int libroSelected, int libroDestino, int codeSelected)
	{
		sqlTables = "";
		sqlTables2 = "";
		// libroSelected picks the source book and libroDestino the target. Only these pairs build
		// SQL: 1 to 2 or 3, 2 to 1 or 3, 3 to 1 or 2, 4 to 3, and 5 to 2 or 3. Any other pair
		// leaves sqlTables empty.
		switch (libroSelected)
		{
			case 1:
				 // Counts the diagnosis's links in nandanic_5 or nandanoc_3. The inner join drops
				 // links whose target row is missing from the intervention or outcome table.
				 if (libroDestino==2)
				 sqlTables = "SELECT count(nandanic_5.IdIntervencion) FROM nandanic_5" +
					    " INNER JOIN nicintervenciones ON nicintervenciones.IdIntervencion = nandanic_5.IdIntervencion" +
					    " WHERE IdDiagnostico = ?";
				 else if (libroDestino==3)
				 sqlTables = "SELECT count(*) FROM nandanoc_3 INNER JOIN nocresultados ON " +
				 		"nocresultados.IdResultado = nandanoc_3.IdResultado WHERE IdDiagnostico = ?";
		 		 break;
    		case 2:
         		 // Diagnoses are counted DISTINCT, so a diagnosis linked to the intervention by
         		 // several rows counts once.
         		 if (libroDestino==1)
         		 sqlTables = "SELECT count(distinct nandanic_5.IdDiagnostico) FROM nandanic_5" +
         				" INNER JOIN nandadiagnosticos_riesgo ON nandanic_5.IdDiagnostico = nandadiagnosticos_riesgo.IdDiagnostico" +
         				" WHERE nandanic_5.IdIntervencion = ?";
         		 else if (libroDestino==3)
         		 sqlTables = "SELECT COUNT(*) FROM nicnoc_2 WHERE IdIntervencion = ?";
    			 break;
    		case 3:
        		 // Both NOC-source counts read the link tables directly, without a join to the
        		 // target table. Only the diagnosis count is DISTINCT.
        		 if (libroDestino==2)
        		 sqlTables = "SELECT COUNT(*) FROM nicnoc_2 WHERE IdResultado = ?";
        		 else
        		 if (libroDestino==1)
        		 sqlTables = "SELECT COUNT(distinct IdDiagnostico) FROM nandanoc_3 WHERE IdResultado = ?";	
    			 break;
    		case 4:
       			 // Counts distinct outcomes in interrelaciones_no_riesgo for the diagnosis, with
       			 // no priority filter. The ORDER BY does not change a single count row.
       			 if (libroDestino==3)    			 
       			 sqlTables = "SELECT COUNT(DISTINCT interrelaciones_no_riesgo.IdResultado) FROM interrelaciones_no_riesgo" + 
              			    " INNER JOIN nocresultados ON nocresultados.IdResultado = interrelaciones_no_riesgo.IdResultado" +
              			    " WHERE IdDiagnostico = ?" + " ORDER BY nocresultados.TituloResultado";
       			 break;
    		case 5:
    			// Risk diagnoses use their own link tables, each joined to its target table so
    			// that only existing targets are counted.
    			if (libroDestino==2)
    			sqlTables = "SELECT count(*) FROM interrelaciones_riesgo_nic_2"
						  + " INNER JOIN nicintervenciones ON nicintervenciones.IdIntervencion = interrelaciones_riesgo_nic_2.IdIntervencion"
						  + " WHERE IdDiagnostico = ?"
    					  + " ORDER BY interrelaciones_riesgo_nic_2.IdPrioridad, nicintervenciones.TituloIntervencion";
            	else
				if (libroDestino==3)
				sqlTables = "SELECT count(*) FROM interrelaciones_riesgo_noc_2"
	     				  + " INNER JOIN nocresultados ON nocresultados.IdResultado = interrelaciones_riesgo_noc_2.IdResultado"
	     				  + " WHERE IdDiagnostico = ?"
	     				  + " ORDER BY interrelaciones_riesgo_noc_2.IdPrioridad, nocresultados.TituloResultado";
    			break;
		}		  
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Every query here has one placeholder, bound to codeSelected. COUNT returns one row even
		// for no matches, so column 0 can always be read.
		Cursor c = db.rawQuery(sqlTables, 
				new String[] {String.valueOf(codeSelected)});
		c.moveToFirst();
		
		int cantidad = c.getInt(0);
		c.close();
		return cantidad;
	}

	/**
	 * Counts links for the vinculos tables. Pair 6 to 3 counts distinct outcomes linked to
	 * diagnosis codeSelected in vinculosmed_noc_nic. Pair 6 to 2 counts interventions for
	 * diagnosis codeVinculos and outcome codeSelected, and the prioridades join drops rows whose
	 * priority has no entry there. Every other pair counts interrelaciones_no_riesgo interventions
	 * for outcome codeSelected and diagnosis codeVinculos. Example: arguments (6, 2, 120, 45) bind
	 * 45 to id_diag and 120 to id_noc.
	 */
	public int getRelCountVinculos(int libroSelected, int libroDestino, int codeSelected, int codeVinculos)
	{
		int cantidad = 0;
		if (libroSelected==6 && libroDestino ==3)
		{
			sqlTables = "";
			sqlTables2 = "";
			sqlTables = "SELECT count(DISTINCT IdResultado) FROM vinculosmed_noc_nic INNER JOIN nocresultados ON " +
					"vinculosmed_noc_nic.id_noc = nocresultados.IdResultado WHERE id_diag = ?";
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor c = db.rawQuery(sqlTables,
					new String[] {String.valueOf(codeSelected)});
			c.moveToFirst();
			cantidad = c.getInt(0);
		}
		else if (libroSelected==6 && libroDestino ==2)
		{
			sqlTables = "";
			sqlTables2 = "";
			sqlTables = "SELECT count(vinculosmed_noc_nic.id_intervencion) FROM vinculosmed_noc_nic" +
					" INNER JOIN nicintervenciones ON vinculosmed_noc_nic.id_intervencion = nicintervenciones.IdIntervencion" +
					" INNER JOIN prioridades ON vinculosmed_noc_nic.prioridad = prioridades.IdPrioridad" +
					" WHERE id_diag = ?"+" and id_noc = ?" +
					" ORDER BY nicintervenciones.TituloIntervencion";
			SQLiteDatabase db = this.getReadableDatabase();

			// The placeholders run id_diag then id_noc, so codeVinculos is bound first and
			// codeSelected second.
			Cursor c = db.rawQuery(sqlTables,
					new String[] {String.valueOf(codeVinculos), String.valueOf(codeSelected)});
			c.moveToFirst();
			cantidad = c.getInt(0);
		}
		else
		{
			sqlTables = "";
			sqlTables2 = "";
			sqlTables = "SELECT count(interrelaciones_no_riesgo.IdIntervencion) FROM interrelaciones_no_riesgo" +
					" INNER JOIN nicintervenciones ON nicintervenciones.IdIntervencion = interrelaciones_no_riesgo.IdIntervencion" +
					" WHERE IdResultado = ?"+" AND IdDiagnostico = ?" +
					" ORDER BY interrelaciones_no_riesgo.IdPrioridad, nicintervenciones.TituloIntervencion";
			SQLiteDatabase db = this.getReadableDatabase();

			// IdResultado comes first, bound to codeSelected, and IdDiagnostico second, bound to
			// codeVinculos; no priority filter applies.
			Cursor c = db.rawQuery(sqlTables,
					new String[] {String.valueOf(codeSelected), String.valueOf(codeVinculos)});
			c.moveToFirst();
			cantidad = c.getInt(0);
		}

		return cantidad;
	}
	
	/**
	 * Return rev table list by selected code and priority
	 * 
	 * @param libro selected, libro destino, selected code, prioridad
	 * @return table list
	 */
	public Cursor getRelaciones(int libroSelected, int libroDestino, int codeSelected, int prioridad)
	{
		sqlTables = "";
		sqlTables2 = "";
		// Same source and target pairs as getRelCount. Each query except code 4 adds an
		// IdPrioridad placeholder and returns only the linked ids, sorted by the target's title;
		// code 5 sorts by priority first.
		switch (libroSelected)
		{
			case 1:
				 // The inner join keeps only links whose intervention or outcome exists, matching
				 // the rows getRelCount counts for this pair.
				 if (libroDestino==2)
				 sqlTables = "SELECT nandanic_5.IdIntervencion FROM nandanic_5" +
					    " INNER JOIN nicintervenciones ON nandanic_5.IdIntervencion = nicintervenciones.IdIntervencion" +
					    " WHERE nandanic_5.IdDiagnostico = ? AND nandanic_5.IdPrioridad = ?" +
					    " ORDER BY nicintervenciones.TituloIntervencion";
				 else if (libroDestino==3)
				 sqlTables = "SELECT nandanoc_3.IdResultado FROM nandanoc_3 INNER JOIN nocresultados ON " +
				 		"nandanoc_3.IdResultado = nocresultados.IdResultado WHERE nandanoc_3.IdDiagnostico = ?" +
				 		" AND nandanoc_3.IdPrioridad = ?"+" ORDER BY nocresultados.TituloResultado";
		 		 break;
    		case 2:
         		 // DISTINCT keeps a diagnosis once when nandanic_5 links it to the intervention by
         		 // more than one row at this priority.
         		 if (libroDestino==1)
         		 sqlTables = "SELECT distinct nandanic_5.IdDiagnostico FROM nandanic_5" +
         		 		" INNER JOIN nandadiagnosticos_riesgo ON nandanic_5.IdDiagnostico = nandadiagnosticos_riesgo.IdDiagnostico" +
         		 		" WHERE nandanic_5.IdIntervencion = ?" + " AND nandanic_5.IdPrioridad = ?"+
         		 		" ORDER BY nandadiagnosticos_riesgo.TituloDiagnostico";
         		 else if (libroDestino==3)
         		 sqlTables = "SELECT nicnoc_2.IdResultado FROM nicnoc_2" +
         		 		" INNER JOIN nocresultados ON nicnoc_2.IdResultado = nocresultados.IdResultado" +
         		 		" WHERE nicnoc_2.IdIntervencion = ?"+" AND nicnoc_2.IdPrioridad = ?"+
         		 		" ORDER BY nocresultados.TituloResultado";
    			 break;
    		case 3:
        		 // NOC source: nicnoc_2 and nandanoc_3 are filtered by outcome and priority and
        		 // joined to the target table for its title order.
        		 if (libroDestino==2)
        		 sqlTables = "SELECT nicnoc_2.IdIntervencion FROM nicnoc_2" +
        		 		" INNER JOIN nicintervenciones ON nicnoc_2.IdIntervencion = nicintervenciones.IdIntervencion" +
        		 		" WHERE nicnoc_2.IdResultado = ?"+" AND nicnoc_2.IdPrioridad = ?"+
        		 		" ORDER BY nicintervenciones.TituloIntervencion";
        		 else
        		 if (libroDestino==1)
        		 sqlTables = "SELECT nandanoc_3.IdDiagnostico FROM nandanoc_3" +
        		 		" INNER JOIN nandadiagnosticos_riesgo ON nandanoc_3.IdDiagnostico = nandadiagnosticos_riesgo.IdDiagnostico" +
        		 		" WHERE nandanoc_3.IdResultado = ?"+" AND nandanoc_3.IdPrioridad = ?"+" ORDER BY nandadiagnosticos_riesgo.TituloDiagnostico";	
    			 break;
    		case 4:
       			 if (libroDestino==3)    			 
       			 sqlTables = "SELECT DISTINCT(interrelaciones_no_riesgo.IdResultado) FROM interrelaciones_no_riesgo" + 
              			    " INNER JOIN nocresultados ON nocresultados.IdResultado = interrelaciones_no_riesgo.IdResultado" +
              			    " WHERE IdDiagnostico = ?" + " ORDER BY nocresultados.TituloResultado";
       			 break;
    		case 5:
    			// Risk diagnoses filter their own link tables by IdPrioridad. Within one priority
    			// the leading IdPrioridad sort leaves rows in title order.
    			if (libroDestino==3)
				sqlTables = "SELECT interrelaciones_riesgo_noc_2.IdResultado FROM interrelaciones_riesgo_noc_2"
						+ " INNER JOIN nocresultados ON nocresultados.IdResultado = interrelaciones_riesgo_noc_2.IdResultado"
						+ " WHERE IdDiagnostico = ?" + " AND interrelaciones_riesgo_noc_2.IdPrioridad = ?"
						+ " ORDER BY interrelaciones_riesgo_noc_2.IdPrioridad, nocresultados.TituloResultado";
    			else
    			if (libroDestino==2)
    			sqlTables = "SELECT interrelaciones_riesgo_nic_2.IdIntervencion FROM interrelaciones_riesgo_nic_2"
					  + " INNER JOIN nicintervenciones ON nicintervenciones.IdIntervencion = interrelaciones_riesgo_nic_2.IdIntervencion"
					  + " WHERE IdDiagnostico = ?" + " AND interrelaciones_riesgo_nic_2.IdPrioridad = ?"
					  + " ORDER BY interrelaciones_riesgo_nic_2.IdPrioridad, nicintervenciones.TituloIntervencion";
    			break;
		}		  
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c;
		
		// The NANDA to NOC query without risk takes no priority parameter
		if(libroSelected==4 && libroDestino==3)
		{
			c = db.rawQuery(sqlTables, 
					new String[] {String.valueOf(codeSelected)});
		}
		else
		{
			// Two parameters in placeholder order: the source code, then the priority.
			c = db.rawQuery(sqlTables, 
					new String[] {String.valueOf(codeSelected), String.valueOf(prioridad)});
		}	
		
		c.moveToFirst();
		
		return c;
	}

	/**
	 * Return vinculos table list by selected code
	 *
	 * @param libro selected, libro destino, selected code, prioridad, vinculos code
	 * @return table list
	 */
	public Cursor getRelacionesVinculos(int libroSelected, int libroDestino, int codeSelected, int prioridad, int codeVinculos)
	{
		Cursor c;
		// Pair 6 to 3 ignores both prioridad and codeVinculos and lists the distinct outcomes
		// linked to diagnosis codeSelected.
		if (libroSelected == 6 && libroDestino == 3)
		{
			sqlTables = "";
			sqlTables = "SELECT DISTINCT IdResultado FROM vinculosmed_noc_nic INNER JOIN nocresultados " +
					"ON vinculosmed_noc_nic.id_noc = nocresultados.IdResultado WHERE id_diag = ?";
			SQLiteDatabase db = this.getReadableDatabase();
			c = db.rawQuery(sqlTables,
					new String[]{String.valueOf(codeSelected)});

			c.moveToFirst();
		}
		else if (libroSelected==6 && libroDestino == 2)
		{
			sqlTables = "";
			// id_noc binds codeSelected and id_diag binds codeVinculos, the same roles
			// getRelCountVinculos gives them, with prioridad third. The prioridades join drops
			// rows whose priority has no entry there. No ORDER BY is given.
			sqlTables = "SELECT vinculosmed_noc_nic.id_intervencion FROM vinculosmed_noc_nic" +
					" INNER JOIN nicintervenciones ON vinculosmed_noc_nic.id_intervencion = nicintervenciones.IdIntervencion" +
					" INNER JOIN prioridades ON vinculosmed_noc_nic.prioridad = prioridades.IdPrioridad" +
					" WHERE id_noc = ?"+" and id_diag = ?" + " and prioridad = ?";
			SQLiteDatabase db = this.getReadableDatabase();
			c = db.rawQuery(sqlTables,
					new String[] {String.valueOf(codeSelected), String.valueOf(codeVinculos), String.valueOf(prioridad)});

			c.moveToFirst();
		}
		else
		{
			sqlTables = "";
			// Every other pair reads interrelaciones_no_riesgo for outcome codeSelected and
			// diagnosis codeVinculos at one priority, ordered by intervention title.
			sqlTables = "SELECT interrelaciones_no_riesgo.IdIntervencion FROM interrelaciones_no_riesgo" +
					" INNER JOIN nicintervenciones ON nicintervenciones.IdIntervencion = interrelaciones_no_riesgo.IdIntervencion" +
					" WHERE IdResultado = ?"+" AND IdDiagnostico = ?" + " AND IdPrioridad = ?" +
					" ORDER BY interrelaciones_no_riesgo.IdPrioridad, nicintervenciones.TituloIntervencion";
			SQLiteDatabase db = this.getReadableDatabase();

			c = db.rawQuery(sqlTables,
					new String[] {String.valueOf(codeSelected), String.valueOf(codeVinculos), String.valueOf(prioridad)});
			c.moveToFirst();
		}

		return c;
	}

	/**
	 * Return rev table list by selected code, without priority filter
	 * 
	 * @param libro selected, libro destino, selected code
	 * @return table list
	 */
	public Cursor getRelacionesSinPrioridad(int libroSelected, int libroDestino, int codeSelected)
	{
		sqlTables = "";
		sqlTables2 = "";
		// Same pairs as getRelaciones for codes 1 to 4, without the priority filter; code 5 and
		// any other pair build no SQL. Only the 2 to 1 and 3 to 1 queries use DISTINCT, so in the
		// others a target linked by several rows appears once per row.
		switch (libroSelected)
		{
			case 1:
				 if (libroDestino==2)
				 sqlTables = "SELECT nandanic_5.IdIntervencion FROM nandanic_5" +
					    " INNER JOIN nicintervenciones ON nandanic_5.IdIntervencion = nicintervenciones.IdIntervencion" +
					    " WHERE nandanic_5.IdDiagnostico = ?" +
					    " ORDER BY nicintervenciones.TituloIntervencion";
				 else if (libroDestino==3)
				 sqlTables = "SELECT nandanoc_3.IdResultado FROM nandanoc_3 INNER JOIN nocresultados ON " +
				 		"nandanoc_3.IdResultado = nocresultados.IdResultado WHERE nandanoc_3.IdDiagnostico = ?" +
				 		" ORDER BY nocresultados.TituloResultado";
		 		 break;
    		case 2:
         		 if (libroDestino==1)
         		 sqlTables = "SELECT distinct nandanic_5.IdDiagnostico FROM nandanic_5" +
         		 		" INNER JOIN nandadiagnosticos_riesgo ON nandanic_5.IdDiagnostico = nandadiagnosticos_riesgo.IdDiagnostico" +
         		 		" WHERE nandanic_5.IdIntervencion = ?" +
         		 		" ORDER BY nandadiagnosticos_riesgo.TituloDiagnostico";
         		 else if (libroDestino==3)
         		 sqlTables = "SELECT nicnoc_2.IdResultado FROM nicnoc_2" +
         		 		" INNER JOIN nocresultados ON nicnoc_2.IdResultado = nocresultados.IdResultado" +
         		 		" WHERE nicnoc_2.IdIntervencion = ?" +
         		 		" ORDER BY nocresultados.TituloResultado";
    			 break;
    		case 3:
        		 if (libroDestino==2)
        		 sqlTables = "SELECT nicnoc_2.IdIntervencion FROM nicnoc_2" +
        		 		" INNER JOIN nicintervenciones ON nicnoc_2.IdIntervencion = nicintervenciones.IdIntervencion" +
        		 		" WHERE nicnoc_2.IdResultado = ?" +
        		 		" ORDER BY nicintervenciones.TituloIntervencion";
        		 else
        		 if (libroDestino==1)
        		 sqlTables = "SELECT distinct(nandanoc_3.IdDiagnostico) FROM nandanoc_3" +
        		 		" INNER JOIN nandadiagnosticos_riesgo ON nandanoc_3.IdDiagnostico = nandadiagnosticos_riesgo.IdDiagnostico" +
        		 		" WHERE nandanoc_3.IdResultado = ?" +" ORDER BY nandadiagnosticos_riesgo.TituloDiagnostico";	
    			 break;
    		case 4:
       			 if (libroDestino==3)    			 
       			 sqlTables = "SELECT interrelaciones_no_riesgo.IdResultado FROM interrelaciones_no_riesgo" + 
              			    " INNER JOIN nocresultados ON interrelaciones_no_riesgo.IdResultado = nocresultados.IdResultado" +
              			    " WHERE interrelaciones_no_riesgo.IdDiagnostico = ?" + " ORDER BY nocresultados.TituloResultado";
       			 break;
		}		  
		SQLiteDatabase db = this.getReadableDatabase();
		
		// The single placeholder takes codeSelected.
		Cursor c = db.rawQuery(sqlTables, 
				new String[] {String.valueOf(codeSelected)});
		c.moveToFirst();
		
		return c;
	}
	
	/**
	 * Returns riesgo nanda table value by code
	 * @param element riesgo
	 * @return Riesgo
	 */
	public int isRiesgo(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Returns the stored riesgo integer unchanged; the id must exist in
		// nandadiagnosticos_riesgo.
		Cursor c = db.rawQuery("SELECT riesgo FROM nandadiagnosticos_riesgo WHERE IdDiagnostico = ?", 
				new String[] {String.valueOf(id)});
		c.moveToFirst();
		
		int riesgo = c.getInt(c.getColumnIndex("riesgo"));
		return riesgo;
	}
	
	/**
	 * Return nic especialidades table list
	 * @return cursor with especialidades
	 */
	public Cursor getNicEspecialidades()
	{
		sqlTables = "";
		sqlTables2 = "";

		// Returns names only, sorted alphabetically. getListaElementosBusqueda takes one of these
		// names as esp and looks its IdEspe up again by that name.
		sqlTables = "SELECT nicespecialidades.Especialidad FROM nicespecialidades ORDER BY nicespecialidades.Especialidad";
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor c = db.rawQuery(sqlTables, null);
		
		c.moveToFirst();
		
		return c;		
	}
	
	/**
	 * Return noc especialidades table list
	 * @return cursor with especialidades
	 */
	public Cursor getNocEspecialidades()
	{
		sqlTables = "";
		sqlTables2 = "";

		// NOC counterpart, drawn from nocespecialidades in the same sorted form.
		sqlTables = "SELECT nocespecialidades.Especialidad FROM nocespecialidades ORDER BY nocespecialidades.Especialidad";
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor c = db.rawQuery(sqlTables, null);
		
		c.moveToFirst();
		
		return c;		
	}
	
	/**
   	 * Insert favorite by code
   	 * @param code libro, code favoritos
   	 */
	public void insertarFavorito(int libro, int cod)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		sqlTables = "";
		sqlTables2 = "";
		
		// Each call adds a new row with estado 1. This method does not look for an existing row;
		// compruebaFavorito reports whether one is already there.
		ContentValues initialValues = new ContentValues();
	    
		initialValues.put("id_libro", libro);
		initialValues.put("id_codigo", cod);
		initialValues.put("estado", 1);
		
		db.insert("favoritos", null, initialValues);
	}
	
	/**
   	 * Delete favorite by code
   	 * @param code libro, code favorito
   	 */
	public void deleteFavorito(int libro, int cod)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		sqlTables = "";
		sqlTables2 = "";
		
		// The ints are written straight into the WHERE text. Every row with this book, code and
		// estado 1 is removed, so repeated rows go together. Example: libro 2, cod 45 gives
		// id_libro = 2 AND id_codigo = 45 AND estado = 1.
		String where="id_libro" + " = " + libro + " AND id_codigo" + " = " + cod + " AND estado = 1";
		
		db.delete("favoritos", where, null);
	}
	
	/**
	 * Return favorite verification data by code
   	 * @param code libro, code favorito
	 * @return boolean
	 */
	public boolean compruebaFavorito(int libro, int cod)
	{
		sqlTables = "";
		sqlTables2 = "";

		sqlTables = "SELECT id_codigo FROM favoritos WHERE id_libro = ? AND id_codigo = ?";
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor c = db.rawQuery(sqlTables, 
				new String[] {String.valueOf(libro), String.valueOf(cod)});
		
		c.moveToFirst();
		
		// getCount gives the number of matching rows without regard to estado; any count above 0
		// returns true.
		int filas = c.getCount();
		c.close();
		if (filas>0)
			return true;
		else
			return false;	
	}
	
	/**
   	 * Insert commentary by code
   	 * @param code libro, code comentario, comentario
   	 */
	public void insertarComentario(int libro, int cod, String coment)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		sqlTables = "";
		sqlTables2 = "";
		
		// Each call adds a new comment row, so one element can hold several comments, which the
		// methods below address by position.
		ContentValues initialValues = new ContentValues();
	    
		initialValues.put("id_libro", libro);
		initialValues.put("id_codigo", cod);
		initialValues.put("comentario", coment);
		initialValues.put("estado", 1);
		
		db.insert("comentarios", null, initialValues);
	}
	
	/**
   	 * Return commentary verification data by code
   	 * @param code libro, code comentario
   	 * @return boolean
   	 */
	public boolean compruebaComentarios(int libro, int cod)
	{
		sqlTables = "";
		sqlTables2 = "";

		sqlTables = "SELECT id_codigo FROM comentarios WHERE id_libro = ? AND id_codigo = ?";
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor c = db.rawQuery(sqlTables, 
				new String[] {String.valueOf(libro), String.valueOf(cod)});
		
		c.moveToFirst();
		
		// Same count test as compruebaFavorito, on the comentarios table.
		int filas = c.getCount();
		c.close();
		if (filas>0)
			return true;
		else
			return false;		
	}
	
	/**
   	 * Edit comentarios by code
   	 * @param code libro, code comment, contenido comentario, posición
   	 * @return boolean
   	 */
	public boolean editarComentario(int libro, int cod, String coment, int position)
	{
		// The list position is turned into a row id through getComentariosAll: position 0 is the
		// first row that query returns, 2 the third, and so on. That id then addresses the update.
		Cursor Comentarios = this.getComentariosAll(libro, cod);
		// A position past the last row leaves no current row, and the id read fails.
		Comentarios.moveToPosition(position);
		int id_comentario = Comentarios.getInt(Comentarios.getColumnIndex("id"));
		Comentarios.close();
		
		ContentValues args = new ContentValues();
		
		args.put("comentario", coment);
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Returns true when at least one row with that id was updated.
		return db.update("comentarios", args,"id" + "=" + id_comentario, null) > 0;
	}
	
	/**
   	 * Return comentarios by Code
   	 * @param code libro, code comentario
   	 * @return cursor
   	 */
	public Cursor getComentarios(int libro, int cod)
	{
		sqlTables = "";
		// Selects texts with no ORDER BY. The position-based methods rely on this query and
		// getComentariosAll listing the same rows in the same order, since both use the same
		// filter.
		sqlTables = "SELECT comentario FROM comentarios WHERE id_libro = ? AND id_codigo = ?";
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor c = db.rawQuery(sqlTables, 
				new String[] {String.valueOf(libro), String.valueOf(cod)});
		c.moveToFirst();
		
		return c;			
	}
	
	/**
   	 * Return comentarios ids by Code
   	 * @param code libro, code comentario
   	 * @return cursor
   	 */
	public Cursor getComentariosAll(int libro, int cod)
	{
		sqlTables = "";
		// Same filter as getComentarios but selects the id column, which editarComentario and
		// deleteComentario use to map a position to a row.
		sqlTables = "SELECT id FROM comentarios WHERE id_libro = ? AND id_codigo = ?";
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor c = db.rawQuery(sqlTables, 
				new String[] {String.valueOf(libro), String.valueOf(cod)});
		c.moveToFirst();
		
		return c;		
	}	
	
	/**
   	 * Return comentario String by code, posición
   	 * @param code libro, code comentario, posición
   	 * @return String comentario
   	 */
	public String getComentario(int libro, int cod, int position)
	{
		Cursor Comentarios = this.getComentarios(libro, cod);
		// The position is an index into the rows returned by getComentarios. It must be within
		// range, or the read below fails.
		Comentarios.moveToPosition(position);
		String text = Comentarios.getString(Comentarios.getColumnIndex("comentario"));
		Comentarios.close();

		return text;
	}
	
	/**
   	 * Delete comentario by position
   	 * @param code libro, code comentario, posición comentario
   	 */
	public void deleteComentario(int libro, int cod, int position)
	{
		Cursor Comentarios = this.getComentariosAll(libro, cod);
		// The position is mapped to a row id in the same way as in editarComentario.
		Comentarios.moveToPosition(position);
		int id_comentario = Comentarios.getInt(Comentarios.getColumnIndex("id"));
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		// The id is written into the WHERE text, so only the row with that id is deleted.
		String where="id" + " = " + id_comentario;
		
		db.delete("comentarios", where, null);		
	}

	/**
	 * Return the groups of a filter by book and option
	 * @param libro code, option position in VerListadoFiltroInicial
	 * @return group list: NANDA domains, needs or patterns, NIC fields, NOC domains or patterns
	 */
	public Cursor getListaElementosFiltroPropio(int libro, int codigo)
	{
		sqlTables = "";
		sqlTables2 = "";
		// Each query returns the group id first and its title second. That id is what
		// getListaElementosFiltroFinal expects as elemento for the same libro and codigo.
		switch (libro)
		{
			case 1:
				// codigo 0 lists domains, 1 lists needs, and any other value lists patterns.
				if (codigo==0)
				sqlTables = "SELECT IdDominio, TituloDominio FROM nandadominios ORDER BY IdDominio";
				else if (codigo==1)
				sqlTables = "SELECT IdNecesidad, TituloNecesidad FROM nandanecesidades ORDER BY IdNecesidad";
				else
				sqlTables = "SELECT IdPatron, TituloPatron FROM nandapatrones ORDER BY IdPatron";
				break;
			// NIC offers fields only, so codigo is ignored.
			case 2:sqlTables = "SELECT IdCampo, TituloCampo FROM niccampos ORDER BY IdCampo";
				break;
			case 3:
				// The NOC patterns are the same Gordon patterns that the diagnoses use.
				if (codigo==0)
				sqlTables = "SELECT IdDominio, TituloDominio FROM nocdominios ORDER BY IdDominio";
				else
				sqlTables = "SELECT IdPatron, TituloPatron FROM nandapatrones ORDER BY IdPatron";
				break;
		}
		SQLiteDatabase db = this.getReadableDatabase();

		// A libro other than 1, 2 or 3 leaves sqlTables empty.
		Cursor c = db.rawQuery(sqlTables, null);
		c.moveToFirst();

		return c;
	}

	/**
	 * Return the elements of one filter group
	 * @param libro code, option position in VerListadoFiltroInicial, group id
	 * @return elemento list
	 */
	public Cursor getListaElementosFiltroFinal(int libro, int codigo, int elemento)
	{
		sqlTables = "";
		sqlTables2 = "";
		// Mirrors getListaElementosFiltroPropio: the same libro and codigo pick the column that
		// elemento is compared with. Example: libro 3, codigo 1, elemento 4 lists outcomes with
		// IdPatron 4, ordered by IdResultado.
		switch (libro)
		{
			case 1:
				if (codigo==0)
				sqlTables = "SELECT DISTINCT nandadiagnosticos_riesgo.IdDiagnostico, TituloDiagnostico FROM nandadiagnosticos_riesgo" +
						" INNER JOIN nandaclasificaciones ON nandadiagnosticos_riesgo.IdDiagnostico = nandaclasificaciones.IdDiagnostico" +
						" WHERE nandaclasificaciones.IdDominio = ? ORDER BY nandadiagnosticos_riesgo.IdDiagnostico";
				else if (codigo==1)
				sqlTables = "SELECT IdDiagnostico, TituloDiagnostico FROM nandadiagnosticos_riesgo WHERE IdNecesidad = ? ORDER BY IdDiagnostico";
				else
				sqlTables = "SELECT IdDiagnostico, TituloDiagnostico FROM nandadiagnosticos_riesgo WHERE IdPatron = ? ORDER BY IdDiagnostico";
				break;
			// NIC fields also come through a classification table, nicclasificaciones, with
			// DISTINCT keeping each intervention once.
			case 2:sqlTables = "SELECT DISTINCT nicintervenciones.IdIntervencion, TituloIntervencion FROM nicintervenciones" +
						" INNER JOIN nicclasificaciones ON nicintervenciones.IdIntervencion = nicclasificaciones.IdIntervencion" +
						" WHERE nicclasificaciones.IdCampo = ? ORDER BY nicintervenciones.IdIntervencion";
				break;
			case 3:
				if (codigo==0)
				sqlTables = "SELECT IdResultado, TituloResultado FROM nocresultados WHERE IdDominio = ? ORDER BY IdResultado";
				else
				sqlTables = "SELECT IdResultado, TituloResultado FROM nocresultados WHERE IdPatron = ? ORDER BY IdResultado";
				break;
		}
		SQLiteDatabase db = this.getReadableDatabase();

		// Every query here has one placeholder, bound to the group id.
		Cursor c = db.rawQuery(sqlTables,
				new String[] {String.valueOf(elemento)});
		c.moveToFirst();

		return c;
	}
}
