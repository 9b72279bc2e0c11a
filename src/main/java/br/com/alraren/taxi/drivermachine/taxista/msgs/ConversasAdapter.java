/*
 * Adapts an array of conversations into list rows showing each subject and its unread count. Rows
 * are recycled through a ViewHolder stored as the view tag, so findViewById runs only when a row
 * is first inflated.
 */
package br.com.alraren.taxi.drivermachine.taxista.msgs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.json.Conversa;

public class ConversasAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;

	/**
	 * Must be non-null; getCount reads its length directly.
	 */
	private Conversa[] lista;

	public ConversasAdapter(Context context, Conversa[] lista)
	{
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.lista = lista;
	}

	@Override
	public int getCount()
	{
		return lista.length;
	}

	@Override
	public Object getItem(int position)
	{
		return lista[position];
	}

	@Override
	public long getItemId(int position)
	{
		// Conversation ids must be numeric strings, otherwise Long.parseLong throws.
		return Long.parseLong(lista[position].id);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A recycled view already carries its holder in the tag, so only new views are inflated
		// and looked up.
		if(convertView == null)
		{
			convertView = mInflater.inflate(R.layout.conversas_taxista_row, parent, false);

			holder = new ViewHolder();
			holder.txtConversa = (TextView) convertView.findViewById(R.id.txtConversa);
			holder.txtNaoLidos = (TextView) convertView.findViewById(R.id.txtNaoLidos);
			
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();
			
		Conversa obj = (Conversa) getItem(position);
		holder.txtConversa.setText(obj.assunto);
		// An unread count of exactly "0" is hidden with INVISIBLE, which keeps its space so
		// subjects stay aligned; any other value, including null, takes the visible branch.
		if("0".equals(obj.nao_lidas))
			holder.txtNaoLidos.setVisibility(View.INVISIBLE);
		else
		{
			holder.txtNaoLidos.setText(obj.nao_lidas);
			holder.txtNaoLidos.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	/**
	 * Static, so a holder keeps no reference to the adapter.
	 */
	private static class ViewHolder
	{
		TextView txtConversa;
		TextView txtNaoLidos;
	}
}
