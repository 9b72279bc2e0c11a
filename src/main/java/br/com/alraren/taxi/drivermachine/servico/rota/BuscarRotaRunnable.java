/*
 * Fetches a driving route between two GPSDataObj points, optionally through waypoints, from a
 * Directions JSON endpoint and hands a RotasObj to an ICallback. run builds the query string and
 * reads the whole response line by line over HttpURLConnection. It then lets RotasObj.calcularRota
 * parse the text unless the request failed or the thread was interrupted. The callback runs on the
 * thread executing run and gets the RotasObj, with its error flag set on failure, or null after an
 * interruption.
 */
package br.com.alraren.taxi.drivermachine.servico.rota;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.gps.GPSDataObj;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.Util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class BuscarRotaRunnable implements Runnable {

	private ICallback callback;

	private static final String URL_BASICA = "https://maps.googleapis.com/maps/api/directions/json?";
	/** Setting (system property) that points the lookup at another host; URL_BASICA by default. */
	public static final String URL_BASICA_PROPERTY = "directions.url";
	private static String URL_ORIGEM = "origin=";
	private static String URL_DESTINO = "&destination=";
	private static String URL_SUFIXO = "&mode=driving&alternatives=false&units=metric&sensor=false";
	private static String URL_WAYPOINTS = "&waypoints=";
	private static String URL_CHAVE = "&key=";

	private GPSDataObj origem;
	private GPSDataObj destino;
	private GPSDataObj[] waypoints;
	private RotasObj rotas;
    private Context context;

	public BuscarRotaRunnable(GPSDataObj origem, GPSDataObj destino, Context context, ICallback callback){
		this.origem = origem;
		this.destino = destino;
		this.callback = callback;
        this.context = context;
	}

	public BuscarRotaRunnable(GPSDataObj origem, GPSDataObj destino, GPSDataObj[] waypoints, Context context, ICallback callback){
		this.origem = origem;
		this.destino = destino;
		this.callback = callback;
		this.waypoints = waypoints;
        this.context = context;
	}

	@Override
	public void run() {
		String url = System.getProperty(URL_BASICA_PROPERTY, URL_BASICA) + URL_ORIGEM + origem.getLatitudeString() + "," + origem.getLongitudeString() 
		+ URL_DESTINO + destino.getLatitudeString() + "," + destino.getLongitudeString();

		// With waypoints (a1,b1) and (a2,b2) the URL gains &waypoints=a1,b1|a2,b2 before the fixed
		// suffix. A null or empty array adds only the suffix.
		if(waypoints != null &&  waypoints.length != 0)
			url += URL_WAYPOINTS + transformWayPoints() + URL_SUFIXO;
		else
			url += URL_SUFIXO;

		Util.dlog(url);

		rotas = new RotasObj();

		HttpURLConnection urlConnection = null;
		BufferedReader reader = null;
		URL requestURL;
		StringBuilder jsonResults = null;
		boolean isTICancelled = false;

		try {
			requestURL = new URL(url);
			urlConnection = (HttpURLConnection) requestURL.openConnection();
			reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
			jsonResults = new StringBuilder(8192);
			String line;
						
			// Thread.interrupted() clears the flag as it reads it. The line read in the same pass
			// is still appended, and the loop stops at the next test.
			while ((line = reader.readLine()) != null && !isTICancelled) {
				isTICancelled = Thread.interrupted();
				jsonResults.append(line);
			}
			
		} catch(Exception ex) {
			// Any failure while opening or reading marks the route as erroneous; the callback
			// still receives this RotasObj.
			rotas.setErro(true);
		} finally {
			try{
				reader.close();
				urlConnection.disconnect();
				// Parsing runs inside this inner try, so an exception from calcularRota is
				// swallowed and the callback gets rotas in whatever state it reached.
				if(!rotas.isErro() && !isTICancelled)
					rotas.calcularRota(jsonResults.toString());
			} catch(Exception ex) {
				// falhas ao fechar ou ao calcular a rota são ignoradas
			}
		}


		
		try{
			if(!isTICancelled)
				callback.callback(null, rotas);
			else
				callback.callback(null, null);
		} catch (Exception ex){}
	}

	/**
	 * Joins the waypoints as lat,lng pairs, with | only between entries, never leading or
	 * trailing.
	 */
	private String transformWayPoints(){
		StringBuilder retorno = new StringBuilder();

		for(GPSDataObj wayPoint : waypoints) {
			if(retorno.length() > 0)
				retorno.append("|");
			retorno.append(wayPoint.getLatitudeString());
			retorno.append(",");
			retorno.append(wayPoint.getLongitudeString());
		}

		return retorno.toString();
	}
}
