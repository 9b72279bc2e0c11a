/*
 * Adapts an array of pending ride requests into list rows for the driver. getView copies one
 * request's fields into inherited fields, works out the alert flag, and then calls super.getView
 * for the row view. It then fills that row's address, note, observation and payment views, hiding
 * each icon and text pair when its value is empty.
 */
package br.com.alraren.taxi.drivermachine.taxista.corridasadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.json.CorridasPendentesObj;
import br.com.alraren.taxi.drivermachine.obj.json.DetalhesCorridaJson;
import br.com.alraren.taxi.drivermachine.util.Util;

/**
 * List adapter over a fixed array of pending requests; the array is never replaced after
 * construction.
 */
public class CorridasPendentesAdapter extends CorridasAdapter
{
	/**
	 * Must be non-null, since getCount reads its length directly.
	 */
	private CorridasPendentesObj.CorridaPendenteJson[]	corridasPendentes	= null;
	private Context	ctx;
	
	public CorridasPendentesAdapter(Context context ,CorridasPendentesObj.CorridaPendenteJson[] corridasPendentes)
	{
		super(context);
		this.ctx = context;
		this.corridasPendentes = corridasPendentes;
	}

	@Override
	public int getCount()
	{
		return corridasPendentes.length;
	}

	@Override
	public Object getItem(int position)
	{
		return corridasPendentes[position];
	}

	@Override
	public long getItemId(int position)
	{
		// The id must be a numeric string; anything else makes Long.parseLong throw
		// NumberFormatException.
		return Long.parseLong(corridasPendentes[position].getId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CorridasPendentesObj.CorridaPendenteJson obj = corridasPendentes[position];
		
		// Every inherited field is overwritten here for each position, so nothing from the
		// previously bound row carries over before super.getView is called.
		id = Util.getSafeString(obj.getId());
		bairro = Util.getSafeString(obj.getBairro_partida());
		cidade = Util.getSafeString(obj.getNome_cidade_partida());
		endereco = Util.getSafeString(obj.getEndereco_partida());
		enderecoDesejado = Util.getSafeString(obj.getEndereco_desejado());
		apelido = Util.getSafeString(obj.getApelido_endereco_partida());
		nota = Util.getSafeString(obj.getAviso_taxista());
		pagamento = Util.formatTipoPagamento(obj.getTipo_pagamento(), obj.getNomeEmpresa(),obj.getPerc_desconto(), parent.getContext());
		tipo_operacao = Util.getSafeString(obj.getTipo_operacao());
		categoria = Util.getSafeString(obj.getNome_categoria());
		alerta = false;
		fator = Util.getSafeString(obj.getFator());
		valor = obj.getValor_ganho();
		
		// Delivery operations get a generated observation built from earnings, estimated km, stop
		// count and the return flag; all other operations use the request's own observation text.
		if(DetalhesCorridaJson.TIPO_OPERACAO_ENTREGA.equals(tipo_operacao))
			obs = Util.gerarObservacaoSolicitacao(ctx, obj.getValor_ganho(), obj.getEstimativa_km(), obj.getQtd_paradas(), obj.isRetorno());
		else
			obs = Util.getSafeString(obj.getObservacao());
		
		//ATENÇÃO: Se gerar percentual de alguma espécie ou existir bandeira para corrida deve-se fazer um destaque visual pro taxista
		boolean descontoGerado = (obj.getPerc_desconto() != null && obj.getPerc_desconto().floatValue() > 0);
		// The row is flagged when a positive discount percentage exists or a call flag name is
		// present; otherwise alerta stays false from the reset above.
		boolean bandeiraGerada = !Util.ehVazio(obj.getNome_bandeira_chamada());
		
		if(descontoGerado || bandeiraGerada)
			alerta = true;
		
		convertView = super.getView(position, convertView, parent);
		TextView txtEndereco = (TextView) convertView.findViewById(R.id.txtEndereco);
		TextView txtOS = (TextView) convertView.findViewById(R.id.txtOS);
		ImageView imgOS = (ImageView) convertView.findViewById(R.id.imgOS);
		
		// The address line is built up in steps: endereco "Rua A 10", bairro "Centro", cidade
		// "Campinas" (differing from nome_cidade_bandeira) and apelido "Casa" give "Casa, Rua A 10
		// - Centro, Campinas".
		String textoExibicao = endereco;
		if(!Util.ehVazio(bairro))
			textoExibicao += " - " + bairro;
		
		// The city is left out when it matches nome_cidade_bandeira ignoring case, so the driver's
		// own city is not repeated.
		if(!Util.ehVazio(cidade) && !cidade.equalsIgnoreCase(nome_cidade_bandeira))
			textoExibicao += ", " + cidade;
		
		if(!Util.ehVazio(apelido))
			textoExibicao = apelido + ", " + textoExibicao;
		
		// With no address parts at all, the row falls back to the generic new-request text plus
		// the request id, and makes the id views visible.
		if(!Util.ehVazio(textoExibicao))
			txtEndereco.setText(textoExibicao);
		else
		{
			txtEndereco.setText(ctx.getString(R.string.nova_solicitacao));
			txtOS.setText(id);
			txtEndereco.setVisibility(View.VISIBLE);
			txtOS.setVisibility(View.VISIBLE);
			imgOS.setVisibility(View.VISIBLE);
		}
		TextView txtNota = (TextView) convertView.findViewById(R.id.txtNota);
		txtNota.setText(nota);
		// Each optional value toggles both its text and its icon, so empty values leave no blank
		// line in the row.
		if(Util.ehVazio(nota))
		{
			txtNota.setVisibility(View.GONE);
			convertView.findViewById(R.id.imgNota).setVisibility(View.GONE);
		}
		else
		{
			txtNota.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.imgNota).setVisibility(View.VISIBLE);
		}
		TextView txtObs = (TextView) convertView.findViewById(R.id.txtObs);
		txtObs.setText(obs);
		if(Util.ehVazio(obs))
		{
			txtObs.setVisibility(View.GONE);
			convertView.findViewById(R.id.imgObs).setVisibility(View.GONE);
		}
		else
		{
			txtObs.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.imgObs).setVisibility(View.VISIBLE);
		}
		TextView txtPagamento = (TextView) convertView.findViewById(R.id.txtPagamento);
		if(!Util.ehVazio(pagamento))
			txtPagamento.setText(pagamento);
		// The payment text is only written when non-empty, but visibility is always set, so a
		// reused row with no payment is hidden rather than showing stale text.
		int visibilidade = Util.ehVazio(pagamento) ? View.GONE : View.VISIBLE;
		txtPagamento.setVisibility(visibilidade);
		convertView.findViewById(R.id.imgPagamento).setVisibility(visibilidade);
		
		return convertView;
	}

}
