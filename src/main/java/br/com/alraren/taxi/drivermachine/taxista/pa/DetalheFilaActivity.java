/*
 * Shows the queue of vehicles for one place picked on an earlier screen: an area, a PA or a fila,
 * as named by two intent extras. On each onResume it reads those extras, sets the header, keeps
 * the object in one of three fields and calls atualizarTela. atualizarTela sends a request through
 * the matching service, which it creates on first use. One shared callback, run on the handler,
 * builds a DetalhesFilaAdapter from the reply, and refreshScreen switches between the list and an
 * empty message. onPause hides the progress of every service and detaches from mc.
 */
package br.com.alraren.taxi.drivermachine.taxista.pa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.ServicesControllerActivity;
import br.com.alraren.taxi.drivermachine.obj.GCM.IChatReceiver;
import br.com.alraren.taxi.drivermachine.obj.json.ListaFilaAreaObj;
import br.com.alraren.taxi.drivermachine.obj.json.ListaFilaFilaAreaObj;
import br.com.alraren.taxi.drivermachine.obj.json.ListaFilaPAObj;
import br.com.alraren.taxi.drivermachine.obj.json.ListaFilasObj;
import br.com.alraren.taxi.drivermachine.obj.telas.CorridasDisponiveisTaxiObj;
import br.com.alraren.taxi.drivermachine.servico.CorridasDisponiveisService;
import br.com.alraren.taxi.drivermachine.servico.FilaAreaService;
import br.com.alraren.taxi.drivermachine.servico.FilaFilaTaxistaService;
import br.com.alraren.taxi.drivermachine.servico.FilaPAService;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.taxista.CorridasActivity;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;
import br.com.alraren.taxi.drivermachine.util.Util;

import java.io.Serializable;

public class DetalheFilaActivity extends ServicesControllerActivity implements IChatReceiver {

	private ICallback serviceCallback;
	
	private ListaFilasObj.FilaJson filaObj;
	private ListaFilasObj.FilaJson paObj;
	private ListaFilasObj.FilaJson areaObj;
	
	private ListView lista;
	private DetalhesFilaAdapter adapter;
	private TextView txtCabecalho, txtMensagem;
	private Button backButton;
	
	private FilaAreaService areaService;
	private FilaFilaTaxistaService filaService;
	private FilaPAService paService;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.detalhes_fila);
	}
	
	@Override
	protected void inicializarView() {
		super.inicializarView();

		backButton = (Button) findViewById(R.id.btnBackHeader);
		backButton.setVisibility(View.VISIBLE);
		backButton.setText(R.string.voltar);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.btnHeaderDireito).setVisibility(View.GONE);
		
		TextView header = (TextView) findViewById(R.id.txtHeader);
		header.setText(R.string.fila);
		
		txtCabecalho = (TextView) findViewById(R.id.txtFila);
		txtMensagem = (TextView) findViewById(R.id.txtMensagem);
		// The empty message starts hidden, and only refreshScreen shows it, after a reply with no
		// rows.
		txtMensagem.setText(R.string.nenhumveiculo);
		txtMensagem.setVisibility(View.GONE);

		this.lista = (ListView) findViewById(R.id.listaDetalhes);
		
	}
	
	@Override
	protected void doMainButtonPressed() {
		// Copies the available rides into the shared singleton before the rides screen opens; any
		// exception in that chain is swallowed, so the navigation still happens.
		try {
			CorridasDisponiveisTaxiObj.getInstance().setCorridasJson(CorridasDisponiveisService.getCorridaDisponivelPopupTaxista().getResponse().getDisponiveis());
		} catch (Exception e) {
			// tudo bem
		}
		Intent i = new Intent (this, CorridasActivity.class);
		// CLEAR_TOP brings an existing CorridasActivity forward and finishes the screens above it,
		// this one included, instead of stacking a new copy.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// The extras are read on every resume, so the request is sent again and the queue is
		// refreshed each time the screen comes back.
		ListaFilasObj.FilaJson obj = (ListaFilasObj.FilaJson) getIntent().getSerializableExtra(ListaPAActivity.INTENT_FILA_OBJ);
		String tipo = getIntent().getStringExtra(ListaPAActivity.INTENT_TIPO_FILA);
		
		// With no object there is nothing to show, and after logout the screen must not stay, so
		// it closes without sending a request.
		if (loggedOut || obj == null) {
			finish();
		} else {
			ManagerUtil.cancelMessageNotification(this);
			// The type string picks both the header format and the field that keeps the object; an
			// unknown type sets no field.
			if (ListaPAActivity.TIPO_FILA_AREA.equals(tipo)) {
				txtCabecalho.setText(String.format(getResources().getString(R.string.area), obj.getNome()));
				this.areaObj = obj;
			} else if (ListaPAActivity.TIPO_FILA_PA.equals(tipo)) {
				txtCabecalho.setText(String.format(getResources().getString(R.string.pa), obj.getNome()));
				this.paObj = obj;
			} else if (ListaPAActivity.TIPO_FILA_FILA.equals(tipo)) {
				txtCabecalho.setText(String.format(getResources().getString(R.string.fila_nome), obj.getNome()));
				this.filaObj = obj;
			}
			atualizarTela();
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops chat messages reaching this screen while it is paused; only services already
		// created have a progress indicator to hide.
		if (mc!=null)
			mc.removeClientReceiver(this);
		if (areaService != null)
			areaService.hideProgress();
		if (paService != null)
			paService.hideProgress();
		if (filaService != null)
			filaService.hideProgress();
	}
	
	private void atualizarTela() {
		// Built once and passed to all three services, so every reply goes through the same type
		// dispatch.
		if (serviceCallback == null)
			serviceCallback = new ICallback() {

				@Override
				public void callback(final String erro, final Serializable obj) {
					handler.post(new Runnable() {	
						@Override
						public void run() {
							// A null reply is ignored, and no message is shown even when erro is
							// set.
							if (obj != null) {
								boolean mostrarErro = false;
								if (obj instanceof ListaFilaPAObj) {
									ListaFilaPAObj respObj = (ListaFilaPAObj) obj;
									if (respObj.isSuccess()) {
										adapter = new DetalhesFilaAdapter(DetalheFilaActivity.this, respObj.getResponse());
										lista.setAdapter(adapter);
										adapter.notifyDataSetChanged();
										// A null response counts as zero rows, so the empty
										// message is shown in place of the list.
										refreshScreen(respObj.getResponse()!=null ? respObj.getResponse().length : 0);
									} else {
										mostrarErro = true;
									}
								} else if (obj instanceof ListaFilaAreaObj) {
									ListaFilaAreaObj respObj = (ListaFilaAreaObj) obj;
									if (respObj.isSuccess()) {
										adapter = new DetalhesFilaAdapter(DetalheFilaActivity.this, respObj.getResponse());
										lista.setAdapter(adapter);
										adapter.notifyDataSetChanged();
										refreshScreen(respObj.getResponse()!=null ? respObj.getResponse().length : 0);
									} else {
										mostrarErro = true;
									}
								} else if (obj instanceof ListaFilaFilaAreaObj) {
									ListaFilaFilaAreaObj respObj = (ListaFilaFilaAreaObj) obj;
									if (respObj.isSuccess()) {
										adapter = new DetalhesFilaAdapter(DetalheFilaActivity.this, respObj.getResponse());
										lista.setAdapter(adapter);
										adapter.notifyDataSetChanged();
										refreshScreen(respObj.getResponse()!=null ? respObj.getResponse().length : 0);
									} else {
										mostrarErro = true;
									}
								} else {
									mostrarErro = true;
								}
								// A failed reply or a reply of an unknown type shows erro only
								// when erro is not empty; otherwise the screen stays as it was.
								if(mostrarErro && !Util.ehVazio(erro)) {
									Util.showMessageAviso(DetalheFilaActivity.this, erro);
								}
							}
						}
					});			
				}
			};
			
		// The fields are checked in the order area, PA, fila; each service is kept after it is
		// created, so later resumes reuse it with the same callback.
		if (areaObj != null) {
			if (areaService == null)
				areaService = new FilaAreaService(this, serviceCallback);
			ListaFilaAreaObj obj = new ListaFilaAreaObj();
			obj.setArea_id(areaObj.getId());
			areaService.enviar(obj);
		} else if (paObj != null) {
			if (paService == null)
				paService = new FilaPAService(this, serviceCallback);
			ListaFilaPAObj obj = new ListaFilaPAObj();
			obj.setPonto_apoio_id(paObj.getId());
			paService.enviar(obj);
		} else if (filaObj != null) {
			if (filaService == null)
				filaService = new FilaFilaTaxistaService(this, serviceCallback);
			ListaFilaFilaAreaObj obj = new ListaFilaFilaAreaObj();
			obj.setFila_fila_taxista_id(filaObj.getId());
			filaService.enviar(obj);
		}
		
	}
	
	/**
	 * For example, qtde 0 shows the no-vehicle message and hides the list, while qtde 3 hides the
	 * message and shows the list.
	 */
	private void refreshScreen(int qtde) {
		this.txtMensagem.setVisibility(qtde==0 ? View.VISIBLE : View.GONE);
		this.lista.setVisibility(qtde==0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public boolean notificationCallback(Object obj) {
		return false;
	}
		
}
