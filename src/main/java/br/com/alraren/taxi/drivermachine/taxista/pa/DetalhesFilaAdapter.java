/*
 * Feeds one of three queue reply arrays to a ListView, and each row shows a queue position and a
 * name. Each public constructor stores its array in one field and leaves the other two null. Every
 * lookup checks the fields in the order PA, area, fila and uses the first one that is not null.
 */
package br.com.alraren.taxi.drivermachine.taxista.pa;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.json.ListaFilaAreaObj;
import br.com.alraren.taxi.drivermachine.obj.json.ListaFilaFilaAreaObj;
import br.com.alraren.taxi.drivermachine.obj.json.ListaFilaPAObj;

public class DetalhesFilaAdapter extends BaseAdapter {
	
	protected LayoutInflater	mInflater;
	/**
	 * Only one array is set per adapter; if a constructor gets a null array, all three stay null
	 * and getCount gives 0 rows.
	 */
	private ListaFilaAreaObj.FilaArea[] listaArea = null;
	private ListaFilaPAObj.FilaPA[] listaPA = null;
	private ListaFilaFilaAreaObj.FilaFilaArea[] listaFila = null;
	
	protected DetalhesFilaAdapter(Context context) {
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public DetalhesFilaAdapter(Context context,  ListaFilaAreaObj.FilaArea[] list) {
		this(context);
		this.listaArea = list;
	}
	
	public DetalhesFilaAdapter(Context context,  ListaFilaPAObj.FilaPA[] list) {
		this(context);
		this.listaPA = list;
	}
	
	public DetalhesFilaAdapter(Context context,  ListaFilaFilaAreaObj.FilaFilaArea[] list) {
		this(context);
		this.listaFila = list;
	}

	@Override
	public int getCount() {
		return this.listaPA != null ? this.listaPA.length : ( this.listaArea != null ? this.listaArea.length : (listaFila != null ? listaFila.length  : 0));
	}

	@Override
	public Object getItem(int position) {
		// Checks the fields in the same order as getCount, so position indexes the same array that
		// getCount measured.
		if (this.listaPA != null) {
			return this.listaPA[position];
		}
		if (this.listaArea != null) {
			return this.listaArea[position];
		}
		if (listaFila != null) {
			return listaFila[position];
		}
		return 0;
	}

	@Override
	public long getItemId(int position) {
		// The row position also serves as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Uses the recycled row when the ListView passes one and inflates a new row only
		// otherwise.
		if (v == null) {
			v = mInflater.inflate(R.layout.lista_detalhe_pa_row, parent, false);
		}

		TextView paId = (TextView) v.findViewById(R.id.txtPosicaoFila);
		TextView nome = (TextView)v.findViewById(R.id.txtNome);
		View background = v.findViewById(R.id.layBackground);

		
		// PA and area rows never set a background colour, so they keep the colour the layout or
		// the reused view already has.
		if (this.listaPA != null) {
			ListaFilaPAObj.FilaPA obj = this.listaPA[position];
			// The position gets an ordinal mark, so pos 2 shows as 2º.
			paId.setText(obj.pos+"º");
			nome.setText(obj.nome);
		} else if (this.listaArea != null) {
			ListaFilaAreaObj.FilaArea obj = this.listaArea[position];
			paId.setText(obj.pos+"º");
			nome.setText(obj.nome);
		} else if (this.listaFila != null) {
			ListaFilaFilaAreaObj.FilaFilaArea obj = this.listaFila[position];
			paId.setText(obj.pos+"º");
			nome.setText(obj.nome);
			// A fila row is white unless locked; a locked one gets the locked colour back, also on a
			// reused row view.
			if (!obj.getTravado()) {
				background.setBackgroundColor(Color.WHITE);
			} else {
				background.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.travado));
			}
		}
		
		return v;
	}

}
