/*
 * Screen listing the driver's chat conversations, fetched from the server for the logged-in
 * driver's id. onResume registers it as a chat receiver and triggers a refresh, and onPause
 * unregisters it and hides any progress. A push with a chat message calls atualizarTela(true),
 * which refreshes silently and plays a sound on success. Tapping a conversation opens
 * MensagensActivity with that Conversa, and the main button goes to the rides screen.
 */
package br.com.alraren.taxi.drivermachine.taxista.msgs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.ServicesControllerActivity;
import br.com.alraren.taxi.drivermachine.obj.GCM.IChatReceiver;
import br.com.alraren.taxi.drivermachine.obj.GCM.PushPayloadObj;
import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusMainButtonEnum;
import br.com.alraren.taxi.drivermachine.obj.json.Conversa;
import br.com.alraren.taxi.drivermachine.obj.json.ListaConversasObj;
import br.com.alraren.taxi.drivermachine.obj.telas.CorridasDisponiveisTaxiObj;
import br.com.alraren.taxi.drivermachine.servico.CorridasDisponiveisService;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.servico.mensageria.ListaConversasService;
import br.com.alraren.taxi.drivermachine.taxista.ConfiguracaoTaxistaActivity;
import br.com.alraren.taxi.drivermachine.taxista.CorridasActivity;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;
import br.com.alraren.taxi.drivermachine.util.Util;

import java.io.Serializable;

public class ConversasActivity extends ServicesControllerActivity implements IChatReceiver
{
	/**
	 * Rebuilt from scratch on each successful response rather than updated in place.
	 */
	private ConversasAdapter adapterConversas;
	private AdapterView.OnItemClickListener itemListClick;
	private ListView listaConversas;
	private Button backButton;
	private TextView txtMensagem;
	private ListaConversasService listaConversasService;
	/**
	 * Read from the launching intent on each resume; when true the back button is hidden and the
	 * flag is forwarded to the rides screen.
	 */
	private boolean provenientePush = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.conversas_taxista);
	}

	@Override
	protected void inicializarView()
	{
		super.inicializarView();

		setMainButton(StatusMainButtonEnum.CORRIDA);
		
		backButton = (Button) findViewById(R.id.btnBackHeader);
		backButton.setVisibility(View.VISIBLE);
		backButton.setText(R.string.voltar);

		// Back goes to the driver settings screen with CLEAR_TOP and finishes this one.
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(ConversasActivity.this, ConfiguracaoTaxistaActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
		findViewById(R.id.btnHeaderDireito).setVisibility(View.GONE);

		TextView textHeader = (TextView) findViewById(R.id.txtHeader);
		textHeader.setText(R.string.conversas);
		
		txtMensagem = (TextView) findViewById(R.id.txtMensagem);
		txtMensagem.setText(R.string.nenhumamensagem);
		txtMensagem.setVisibility(View.GONE);

		itemListClick = new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Guards against positions with no item before the cast to Conversa.
				if(parent.getItemAtPosition(position) == null)
					return;

				Conversa objConversa = (Conversa) parent.getItemAtPosition(position);

				Intent intent = new Intent(ConversasActivity.this, MensagensActivity.class);
				// The Conversa is passed whole as an extra, so it must be serializable or
				// parcelable for putExtra to accept it.
				intent.putExtra("br.com.alraren.drivermachine", objConversa);
				startActivity(intent);
			}
		};

		listaConversas = (ListView) findViewById(R.id.listaConversas);
		listaConversas.setOnItemClickListener(itemListClick);
		listaConversas.setOnTouchListener(ManagerUtil.touchListenerSoundButton);
	}
	
	@Override
	protected void doMainButtonPressed() {
		try {
			// Caches the available rides from the last popup response before navigating; any
			// exception, such as no prior response, is ignored so navigation still happens.
			CorridasDisponiveisTaxiObj.getInstance().setCorridasJson(CorridasDisponiveisService.getCorridaDisponivelPopupTaxista().getResponse().getDisponiveis());
		} catch (Exception e) {}
		Intent i = new Intent(this, CorridasActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("br.com.alraren.drivermachine.message_chat_push",provenientePush);
		startActivity(i);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();

		// A logged-out session ends the screen before it registers or fetches anything.
		if(loggedOut)
		{
			finish();
			return;
		}
		
		// Opening the list clears any pending message notification.
		ManagerUtil.cancelMessageNotification(this);
		
		provenientePush = getIntent().getBooleanExtra("br.com.alraren.drivermachine.message_chat_push", false);
		if(provenientePush){
			backButton.setVisibility(View.GONE);
		}
		
		// Registration here is undone in onPause, so pushes are received only while the screen is
		// in the foreground.
		if(mc != null) {
    		mc.addClientReceiver(ConversasActivity.this);
        }
		
		atualizarTela(false);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(mc != null) {
			mc.removeClientReceiver(this);
        }
		if(listaConversasService != null)
			listaConversasService.hideProgress();
	}
	
	/**
	 * The service and its callback are created once and reused; later calls only send a new
	 * request with the current driver id.
	 */
	private void atualizarTela(final boolean pushMensagem){
		if(listaConversasService == null) {		
			listaConversasService = new ListaConversasService(ConversasActivity.this, new ICallback() {
				@Override
				public void callback(final String errorMsg, final Serializable resposta)
				{
					// The response is handled through handler.post, so the adapter and views are
					// touched on the handler's thread rather than the service's.
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							boolean finalizar = false;
							if(resposta != null && ((ListaConversasObj) resposta).isSuccess())
							{
								ListaConversasObj objJson = (ListaConversasObj) resposta;
								adapterConversas = new ConversasAdapter(ConversasActivity.this, objJson.getResponse());
								listaConversas.setAdapter(adapterConversas);
								adapterConversas.notifyDataSetChanged();
								// An empty list shows the prepared "no messages" text.
								txtMensagem.setVisibility(adapterConversas.getCount() == 0 ? View.VISIBLE : View.GONE);
								if(pushMensagem)
									ManagerUtil.blimblom();
							}
							else
								finalizar = true;

							// An error message is shown only when the request failed and the
							// service gave a non-empty message; a failure without one is silent.
							if(finalizar && !Util.ehVazio(errorMsg))
								Util.showMessageAviso(ConversasActivity.this, errorMsg);
						}
					});
				}
			});
		}
		ListaConversasObj obj = new ListaConversasObj();
		obj.setTaxista_id(taxiObj.getTaxistaID());
		
		// Push-triggered refreshes run without a progress indicator; user-triggered ones show it.
		listaConversasService.setShowProgress(!pushMensagem);
		listaConversasService.enviar(obj);
    }

	@Override
	public boolean notificationCallback(final Object obj)
	{
		// Only payloads that carry a chat message trigger a refresh; the method returns true for
		// every object, including ones it ignores.
		if(obj instanceof PushPayloadObj && ((PushPayloadObj)obj).getMensagemWAJson() != null){
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					atualizarTela(true);
				}
			});
		}
		return true;
	}
}
