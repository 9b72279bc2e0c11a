/*
 * Adapts an array of scheduled rides into list rows using a dedicated row layout. getView resets
 * the inherited fields, fills them from one ride and calls super.getView for the row. It then adds
 * a schedule line built from the ride's date, time and lead time.
 */
package br.com.alraren.taxi.drivermachine.taxista.corridasadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.json.CorridasProgramadasObj;
import br.com.alraren.taxi.drivermachine.obj.json.DetalhesCorridaJson;
import br.com.alraren.taxi.drivermachine.util.Util;

public class CorridasProgramadasAdapter extends CorridasAdapter
{
	/**
	 * Must be non-null; getCount reads its length directly.
	 */
	private CorridasProgramadasObj.CorridaProgramadaJson[]	corridasProgramadas	= null;
	private Context	ctx;

	public CorridasProgramadasAdapter(Context context ,CorridasProgramadasObj.CorridaProgramadaJson[] corridasProgramadas)
	{
		super(context);
		this.ctx = context;
		this.corridasProgramadas = corridasProgramadas;
	}

	@Override
	public int getCount()
	{
		return corridasProgramadas.length;
	}

	@Override
	public Object getItem(int position)
	{
		return corridasProgramadas[position];
	}

	@Override
	public long getItemId(int position)
	{
		// Requires a numeric id string, otherwise Long.parseLong throws.
		return Long.parseLong(corridasProgramadas[position].getId());
	}

	/**
	 * Supplies the scheduled-ride row layout in place of the default one, so that row has the
	 * txtAgenda and imgAgenda views used below.
	 */
	@Override   
	protected View getRowView(ViewGroup parent)
	{
		return mInflater.inflate(R.layout.corrida_programada_taxista_row, parent, false);
	}
			
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Fields are reset to defaults first and then filled, so optional values never leak from
		// the previously bound row.
		id = "";
		bairro = "";
		endereco = "";
		enderecoDesejado = "";
		nota = "";
		obs = "";
		pagamento = "";
		apelido = "";
		tipo_operacao = "";
		categoria = "";
		alerta = false;
		fator = null;
		valor = 0;
		
		CorridasProgramadasObj.CorridaProgramadaJson obj = corridasProgramadas[position];
		
		id = Util.getSafeString(obj.getId());
		bairro = Util.getSafeString(obj.getBairro_partida());
		cidade = Util.getSafeString(obj.getNome_cidade_partida());
		apelido = Util.getSafeString(obj.getApelido_endereco_partida());
		endereco = Util.getSafeString(obj.getEndereco_partida());
		enderecoDesejado = Util.getSafeString(obj.getEndereco_desejado());
		nota = Util.getSafeString(obj.getAviso_taxista());
		tipo_operacao = Util.getSafeString(obj.getTipo_operacao());
		categoria = Util.getSafeString(obj.getNome_categoria());
		valor = obj.getValor_ganho();
		
		// Delivery rides get a generated observation from earnings, km, stops and the return flag;
		// other rides use their own observation text.
		if(DetalhesCorridaJson.TIPO_OPERACAO_ENTREGA.equals(tipo_operacao))
			obs = Util.gerarObservacaoSolicitacao(ctx, obj.getValor_ganho(), obj.getEstimativa_km(), obj.getQtd_paradas(), obj.isRetorno());
		else
			obs = Util.getSafeString(obj.getObservacao());
		
		String data = Util.getSafeString(obj.getData());
		String hora = Util.getSafeString(obj.getHora());
		String vAntecedencia = Util.getSafeString(obj.getAntecedencia());
		// Unlike pending rides, only a positive discount sets alerta here; a call flag name is not
		// checked.
		pagamento = Util.formatTipoPagamento(obj.getTipo_pagamento(), obj.getNomeEmpresa(),obj.getPerc_desconto(),parent.getContext());
		
		//ATENÇÃO: Se gerar percentual de alguma espécie deve-se fazer um destaque visual pro taxista
		if(obj.getPerc_desconto() != null && obj.getPerc_desconto() > 0)
			alerta = true;
		
		convertView = super.getView(position, convertView, parent);
		
		// For hora "08:30" and antecedência "15", the text reads the formatted date, " - 08h30",
		// then the lead-time label, 15 and the minutes label in parentheses.
		TextView txtAgenda = (TextView) convertView.findViewById(R.id.txtAgenda);
		// hora is expected as "HH:mm"; when it is too short to slice, the date alone is shown
		if(hora.length() >= 5)
			txtAgenda.setText(Util.getDataFormatada(data) + " - " + hora.substring(0, 2) + "h" + hora.substring(3, 5) + "  ("+txtAgenda.getContext().getResources().getString(R.string.abvantecedencia)+" "+vAntecedencia+" "+txtAgenda.getContext().getResources().getString(R.string.min)+")");
		else
			txtAgenda.setText(Util.getDataFormatada(data));
		// The schedule views are hidden only when date and time are both empty, because their
		// concatenation is then empty.
		if(Util.ehVazio(data+hora))
		{
			txtAgenda.setVisibility(View.GONE);
			convertView.findViewById(R.id.imgAgenda).setVisibility(View.GONE);
		}
		else
		{
			txtAgenda.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.imgAgenda).setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
}
