/*
 * Shows the terms of use inside a layout inherited from TermosUsoPrivacidadeActivity. It sets the
 * title, highlights the privacy-policy title within the "read the privacy policy" sentence, and
 * links that sentence to the privacy policy screen. The terms text, privacy text and topic list
 * come from a shared terms object that is read once and then cleared. The topics become rows whose
 * icons are downloaded asynchronously.
 */
package br.com.alraren.taxi.drivermachine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.alraren.taxi.drivermachine.obj.json.ObterTermoAtualObj;
import br.com.alraren.taxi.drivermachine.taxista.tasks.DownloadImageTask.DownloadSVGImageTask;
import br.com.alraren.taxi.drivermachine.taxista.tasks.DownloadImageTask.DownloadSVGImageTaskParams;
import br.com.alraren.taxi.drivermachine.util.Util;

public class TermosDeUsoActivity extends TermosUsoPrivacidadeActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inicializarView();
	}

	private void inicializarView() {
		layModalTitle.setText(R.string.termos_de_uso_titulo);
		layItemList.removeAllViews();

		String txtComPoliticaPrivacidade = getResources().getString(R.string.termos_ler_politica_privacidade);
		final String politicaPrivacidadeString = getResources().getString(R.string.termos_politica_privacidade_titulo);

		// The privacy title must occur inside the sentence; if it starts at index 10 and has 20
		// characters, both spans cover indexes 10 up to 30, end excluded.
		int inicioMarcador = txtComPoliticaPrivacidade.indexOf(politicaPrivacidadeString);
		int fimMarcador = inicioMarcador + politicaPrivacidadeString.length();

		Spannable spannableText = new SpannableString(txtComPoliticaPrivacidade);

		spannableText.setSpan(new UnderlineSpan(), inicioMarcador, fimMarcador, 0);
		spannableText.setSpan(new ForegroundColorSpan(Color.BLUE), inicioMarcador, fimMarcador, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// BufferType.SPANNABLE keeps the underline and color spans on the displayed text.
		txtImportanteLerPoliticaPrivacidade.setText(spannableText, TextView.BufferType.SPANNABLE);

		ObterTermoAtualObj.ObterTermoAtualJson.TopicosTermoDeUso[] topicosTermoDeUso = null;
		final String politicaPrivacidadeTexto;
		final String termosDeUsoTexto;

		if(obterTermoAtualJson != null) {
			termosDeUsoTexto = obterTermoAtualJson.getTermos_uso();
			politicaPrivacidadeTexto = obterTermoAtualJson.getPolitica_privacidade();
			topicosTermoDeUso = obterTermoAtualJson.getTopicos();

			// Clears the shared instance after its three values are copied into locals, which are
			// then the only references used below.
			ObterTermoAtualObj.ObterTermoAtualJson.setInstance(null);
		} else {
			// Both texts are final so the click listener below can capture them; without terms
			// data the terms view shows empty text.
			termosDeUsoTexto = null;
			politicaPrivacidadeTexto = null;
		}

		if (termosDeUsoTexto != null)
			txtTermosDeUso.setText(Util.getSpannedStringFromHtml(termosDeUsoTexto));
		else
			txtTermosDeUso.setText("");

		txtImportanteLerPoliticaPrivacidade.setOnClickListener(view -> {
			Intent intent = new Intent(TermosDeUsoActivity.this, PoliticaPrivacidadeActivity.class);
			if(politicaPrivacidadeTexto != null)
				intent.putExtra("POLITICA_PRIVACIDADE_TEXTO",politicaPrivacidadeTexto);
			// The privacy screen is always opened read-only; its text extra is only added when one
			// was loaded.
			intent.putExtra("MODO_APENAS_LEITURA",true);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_slide_left, R.anim.anim_slide_exit_left);
		});

		txtImportanteLerPoliticaPrivacidade.setVisibility(View.VISIBLE);
		preencherItemList(topicosTermoDeUso);
	}
	
	@SuppressLint("InflateParams")
	private void preencherItemList(ObterTermoAtualObj.ObterTermoAtualJson.TopicosTermoDeUso[] topicosTermoDeUso) {
		// With no topics the list container is hidden rather than left empty.
		if(topicosTermoDeUso == null || topicosTermoDeUso.length < 1) {
			layItemList.setVisibility(View.GONE);
			return;
		}

		final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Converts 24 dp to pixels and rounds up, e.g. 24 dp at a density of 2.625 gives 63 px;
		// used as both width and height.
		final int tamanhoIcone = (int) Math.ceil(Util.convertDpToPx(this, 24));

		for (int i = 0; i < topicosTermoDeUso.length; i++){
			final View view = inflater.inflate(R.layout.descricao_termo_de_uso_row, null);
			final ImageView imgItem = (ImageView) view.findViewById(R.id.imgItem);
			final TextView txtItemTitulo = (TextView) view.findViewById(R.id.txtItemTitulo);
			txtItemTitulo.setText(topicosTermoDeUso[i].getTitulo());

			final TextView txtItemResumo = (TextView) view.findViewById(R.id.txtItemDescricao);
			txtItemResumo.setText(topicosTermoDeUso[i].getResumo());
			layItemList.addView(view);

			// Starts one download per topic with its icon URL, the square size and a fixed parsed
			// color; the row is already added, so its icon appears whenever the task fills
			// imgItem.
			new DownloadSVGImageTask(this, imgItem)
					.execute(new DownloadSVGImageTaskParams(
							topicosTermoDeUso[i].getIconeUrl(),
							tamanhoIcone,
							tamanhoIcone,
							Color.parseColor("#8D9295"))
					);
		}
	}
}
