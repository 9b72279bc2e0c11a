/*
 * Looks up a driving route between an origin and a destination from a Directions JSON endpoint,
 * running as its own Thread and without waypoints. run reads the response line by line and parses
 * it with RotasObj.calcularRota. It then passes the RotasObj, or null if interrupted, to the
 * callback on this thread.
 */
package br.com.alraren.taxi.drivermachine.servico.rota;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.gps.GPSDataObj;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class BuscarRotaThread extends Thread {

	private ICallback callback;

	private static final String URL_BASICA = "https://maps.googleapis.com/maps/api/directions/json?";
	/** Setting (system property) that points the lookup at another host; URL_BASICA by default. */
	public static final String URL_BASICA_PROPERTY = "directions.url";
	private static String URL_ORIGEM = "origin=";
	private static String URL_DESTINO = "&destination=";
	private static String URL_SUFIXO = "&mode=driving&alternatives=false&units=metric&sensor=false";
	private static String URL_CHAVE = "&key=";

	private GPSDataObj origem;
	private GPSDataObj destino;
	private RotasObj rotas;
    private Context context;

	public BuscarRotaThread(GPSDataObj origem, GPSDataObj destino, Context context, ICallback callback){
		this.origem = origem;
		this.destino = destino;
		this.callback = callback;
        this.context = context;
	}

	@Override
	public void run() {
		// The URL has the form
		// <base>origin=lat,lng&destination=lat,lng&mode=driving&alternatives=false&units=metric&sensor=false.
		String url = System.getProperty(URL_BASICA_PROPERTY, URL_BASICA) + URL_ORIGEM + origem.getLatitudeString() + "," + origem.getLongitudeString() 
		+ URL_DESTINO + destino.getLatitudeString() + "," + destino.getLongitudeString() + URL_SUFIXO;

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
						
			while ((line = reader.readLine()) != null && !isTICancelled) {
				// interrupted() is the static Thread.interrupted(), so it tests and clears the
				// status of the current thread. That is this thread when it was started with
				// start().
				isTICancelled = interrupted();
				jsonResults.append(line);
			}
			
		} catch(Exception ex) {
			// Failure to connect or read sets the error flag; calcularRota is then skipped, but
			// the callback still gets rotas.
			rotas.setErro(true);
		} finally {
			try{
				reader.close();
				urlConnection.disconnect();
				if(!rotas.isErro() && !isTICancelled)
					rotas.calcularRota(jsonResults.toString());
			} catch(Exception ex) {
				// falhas ao fechar ou ao calcular a rota são ignoradas
			}
		}


		
		try{
			// An interruption during the read yields callback(null, null), and any exception
			// thrown by the callback itself is discarded.
			if(!isTICancelled)
				callback.callback(null, rotas);
			else
				callback.callback(null, null);
		} catch (Exception ex){}
	}
}
