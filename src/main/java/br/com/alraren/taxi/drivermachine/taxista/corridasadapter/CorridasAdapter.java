package br.com.alraren.taxi.drivermachine.taxista.corridasadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.alraren.taxi.drivermachine.util.Util;

/**
 * Base of the ride lists. A subclass fills the fields of the row's ride and then calls getView,
 * which shows them: the start and destination, the category and factor, what the ride earns, the
 * note, the observation and the payment, with the row highlighted when alerta is set.
 */
public abstract class CorridasAdapter extends BaseAdapter {

    protected LayoutInflater mInflater;
    protected String id, bairro, cidade, endereco, enderecoDesejado, apelido, nota, pagamento, tipo_operacao, categoria, fator, obs;
    protected boolean alerta;
    protected float valor;
    /** The city of the central; a ride starting there is shown without its city. */
    protected String nome_cidade_bandeira;

    public CorridasAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    protected View getRowView(ViewGroup parent) {
        return mInflater.inflate(R.layout.corrida_taxista_row, parent, false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = getRowView(parent);
        String partida = Util.getSafeString(endereco) + (Util.ehVazio(bairro) ? "" : " - " + bairro);
        mostrar(convertView, R.id.txtEndereco, 0, Util.ehVazio(apelido) ? partida : apelido + ", " + partida);
        mostrar(convertView, R.id.txtDestino, 0, enderecoDesejado);
        mostrar(convertView, R.id.txtCategoria, 0, Util.getSafeString(categoria) + (Util.ehVazio(fator) ? "" : " " + fator));
        mostrar(convertView, R.id.txtValor, 0, valor > 0
                ? Util.formatarMoeda(valor, ConfiguracaoTaxistaSetupObj.carregar(parent.getContext()).getSiglaMoeda()) : null);
        mostrar(convertView, R.id.txtNota, R.id.imgNota, nota);
        mostrar(convertView, R.id.txtObs, R.id.imgObs, obs);
        mostrar(convertView, R.id.txtPagamento, R.id.imgPagamento, pagamento);
        mostrar(convertView, R.id.txtOS, R.id.imgOS, null);
        convertView.setBackgroundColor(alerta ? ContextCompat.getColor(parent.getContext(), R.color.alerta) : Color.TRANSPARENT);
        return convertView;
    }

    /** The text in its view, which shows with its icon only when there is a text. */
    private static void mostrar(View linha, int idTexto, int idIcone, String texto) {
        int visibilidade = Util.ehVazio(texto) ? View.GONE : View.VISIBLE;
        TextView txt = linha.findViewById(idTexto);
        txt.setText(texto);
        txt.setVisibility(visibilidade);
        if (idIcone != 0) linha.findViewById(idIcone).setVisibility(visibilidade);
    }
}
