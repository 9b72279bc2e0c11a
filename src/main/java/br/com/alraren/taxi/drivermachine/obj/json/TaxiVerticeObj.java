/*
 * Pairs a request for an area's vertices, keyed by user, driver and area id, with the reply held
 * in response, which carries the area id back alongside a two-dimensional array of doubles.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * Classe utilizada para requisitar os vértices de uma área por um determinado taxista. 
 */
public class TaxiVerticeObj extends DefaultObj
{
	private String user_id, taxista_id, area_id;
	private TaxiVerticeJson response;
	
	public String getUser_id()
	{
		return user_id;
	}

	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}

	public String getTaxista_id()
	{
		return taxista_id;
	}

	public void setTaxista_id(String taxista_id)
	{
		this.taxista_id = taxista_id;
	}

	public String getArea_id()
	{
		return area_id;
	}

	public void setArea_id(String area_id)
	{
		this.area_id = area_id;
	}

	public TaxiVerticeJson getResponse()
	{
		return response;
	}

	public void setResponse(TaxiVerticeJson response)
	{
		this.response = response;
	}

	public class TaxiVerticeJson
	{
		private String area_id;
		private double[][] vertices;

		/**
		 * Returns the stored array itself, so changes a caller makes to it show up in this object.
		 */
		public double[][] getVertices()
		{
			return vertices;
		}

		public void setVertices(double[][] vertices)
		{
			this.vertices = vertices;
		}

		public String getArea_id()
		{
			return area_id;
		}

		public void setArea_id(String area_id)
		{
			this.area_id = area_id;
		}
	}
}
