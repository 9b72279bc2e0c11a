/*
 * Shows one conversation's messages and keeps them current. onCreate reads the Conversa from the
 * intent and builds a ListView adapter over the shared mensagens list. onResume registers for
 * pushes and asks for newer messages, and onPause unregisters and hides the progress indicators.
 * Three services, each created on first use and then reused, fetch newer messages, fetch older
 * ones, or send the typed text. Each reply is posted through handler to acrescentar, which merges
 * by sq, sorts and refreshes the list, and the sort order decides which message each request uses
 * as its anchor.
 */
package br.com.alraren.taxi.drivermachine.taxista.msgs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import br.com.alraren.taxi.drivermachine.ControllerActivity;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.GCM.IChatReceiver;
import br.com.alraren.taxi.drivermachine.obj.GCM.PushPayloadObj;
import br.com.alraren.taxi.drivermachine.obj.json.Conversa;
import br.com.alraren.taxi.drivermachine.obj.json.ListaAnterioresObj;
import br.com.alraren.taxi.drivermachine.obj.json.ListaMensagensObj;
import br.com.alraren.taxi.drivermachine.obj.json.MensagemJson;
import br.com.alraren.taxi.drivermachine.servico.mensageria.EnviaMensagemService;
import br.com.alraren.taxi.drivermachine.servico.mensageria.ListaAnterioresService;
import br.com.alraren.taxi.drivermachine.servico.mensageria.ListaMensagensService;
import br.com.alraren.taxi.drivermachine.util.Util;

/**
 * The messages of one conversation, newest first: the newer ones load on resume and on a chat
 * push for this conversation, the older ones on request, and the driver's text is sent from here.
 */
public class MensagensActivity extends ControllerActivity implements IChatReceiver {

    /**
     * Set from the intent in onCreate; the activity finishes when it is missing.
     */
    private Conversa conversa;
    /**
     * Backing list of the adapter, changed in place so the adapter sees every merge. After each
     * sort, index 0 is read as the newest message and the last index as the oldest.
     */
    private final List<MensagemJson> mensagens = new ArrayList<>();
    private ArrayAdapter<MensagemJson> adapter;
    private EditText edtMensagem;
    private ListaMensagensService listaMensagensService;
    private ListaAnterioresService listaAnterioresService;
    private EnviaMensagemService enviaMensagemService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The conversation arrives as a Serializable extra under this key. Without it, or after
        // logout, the screen closes before any view is set.
        conversa = (Conversa) getIntent().getSerializableExtra("br.com.alraren.drivermachine");
        if (conversa == null || loggedOut) {
            finish();
            return;
        }
        setContentView(R.layout.mensagens_taxista);
        ((TextView) findViewById(R.id.txtHeader)).setText(conversa.assunto);
        Button btnBack = findViewById(R.id.btnBackHeader);
        btnBack.setText(R.string.voltar);
        btnBack.setOnClickListener(v -> finish());
        edtMensagem = findViewById(R.id.edtMensagem);
        // Each row reuses the ArrayAdapter's view for mensagem_row, then overwrites the text and
        // puts the author and date in txtAutor. The driver's own messages (eu) are aligned to the
        // end and the others to the start, and the cast takes the row's root to be a LinearLayout.
        adapter = new ArrayAdapter<MensagemJson>(this, R.layout.mensagem_row, R.id.txtTexto, mensagens) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View linha = super.getView(position, convertView, parent);
                MensagemJson mensagem = getItem(position);
                ((TextView) linha.findViewById(R.id.txtTexto)).setText(mensagem.tx);
                ((TextView) linha.findViewById(R.id.txtAutor)).setText(mensagem.au + " - " + mensagem.getDataStr());
                ((LinearLayout) linha).setGravity(mensagem.eu ? Gravity.END : Gravity.START);
                return linha;
            }
        };
        ((ListView) findViewById(R.id.listaMensagens)).setAdapter(adapter);
        findViewById(R.id.btnAnteriores).setOnClickListener(v -> carregarAnteriores());
        findViewById(R.id.btnEnviar).setOnClickListener(v -> enviarMensagem());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loggedOut) {
            finish();
            return;
        }
        // Registering here and removing in onPause means pushes reach this screen only while it is
        // in front.
        if (mc != null) mc.addClientReceiver(this);
        // Each return to the screen fetches the messages that arrived in the meantime, with a
        // progress indicator.
        carregarNovas(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mc != null) mc.removeClientReceiver(this);
        // Hides any progress still showing for a request that has not been answered when the
        // screen leaves the front.
        if (listaMensagensService != null) listaMensagensService.hideProgress();
        if (listaAnterioresService != null) listaAnterioresService.hideProgress();
    }

    /** The messages after the newest one shown. */
    private void carregarNovas(boolean mostrarProgresso) {
        if (listaMensagensService == null) {
            // The callback hands the reply to handler.post, so the merge runs as a posted task. A
            // failed reply passes null together with the error text.
            listaMensagensService = new ListaMensagensService(this, (erro, resposta) -> handler.post(() -> {
                ListaMensagensObj obj = (ListaMensagensObj) resposta;
                acrescentar(obj != null && obj.isSuccess() ? obj.getResponse() : null, erro);
            }));
        }
        ListaMensagensObj obj = new ListaMensagensObj();
        obj.setTaxista_id(taxiObj.getTaxistaID());
        obj.setConversa_id(conversa.id);
        // The newest sq shown is the anchor for the newer messages, and an empty list sends null.
        obj.setUltima(mensagens.isEmpty() ? null : mensagens.get(0).sq);
        listaMensagensService.setShowProgress(mostrarProgresso);
        listaMensagensService.enviar(obj);
    }

    /** The messages before the oldest one shown. */
    private void carregarAnteriores() {
        if (listaAnterioresService == null) {
            listaAnterioresService = new ListaAnterioresService(this, (erro, resposta) -> handler.post(() -> {
                ListaAnterioresObj obj = (ListaAnterioresObj) resposta;
                acrescentar(obj != null && obj.isSuccess() ? obj.getResponse() : null, erro);
            }));
        }
        ListaAnterioresObj obj = new ListaAnterioresObj();
        obj.setTaxista_id(taxiObj.getTaxistaID());
        obj.setConversa_id(conversa.id);
        // The oldest sq shown is the anchor for the page before it, and an empty list sends null.
        obj.setPrimeira(mensagens.isEmpty() ? null : mensagens.get(mensagens.size() - 1).sq);
        listaAnterioresService.enviar(obj);
    }

    /** Sends the text typed; the server's copy of the message joins the list. */
    private void enviarMensagem() {
        if (enviaMensagemService == null) {
            enviaMensagemService = new EnviaMensagemService(this, (erro, resposta) -> handler.post(() -> {
                ListaMensagensObj obj = (ListaMensagensObj) resposta;
                // The field is cleared only on success, so text that failed to send stays in place
                // for another try.
                if (obj != null && obj.isSuccess()) edtMensagem.setText("");
                acrescentar(obj != null && obj.isSuccess() ? obj.getResponse() : null, erro);
            }));
        }
        ListaMensagensObj obj = new ListaMensagensObj();
        obj.setTaxista_id(taxiObj.getTaxistaID());
        obj.setConversa_id(conversa.id);
        obj.setTexto(edtMensagem.getText().toString());
        enviaMensagemService.enviar(obj);
    }

    /** Adds the messages not shown yet, in order; with none, a failure's message is shown. */
    private void acrescentar(MensagemJson[] novas, String erro) {
        if (novas == null) {
            if (!Util.ehVazio(erro)) Util.showMessageAviso(this, erro);
            return;
        }
        for (MensagemJson nova : novas) {
            boolean repetida = false;
            // Duplicates are found by comparing sq with every message shown, so a reply that
            // overlaps the list adds nothing twice. With sq 7 and 6 shown, a reply of 8 and 7 adds
            // only 8.
            for (MensagemJson mensagem : mensagens) repetida |= mensagem.sq.equals(nova.sq);
            if (!repetida) mensagens.add(nova);
        }
        // Sorting after the merge restores the order the anchors rely on, whatever order the reply
        // came in.
        Collections.sort(mensagens);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean notificationCallback(Object obj) {
        // Only a chat push for this conversation triggers a fetch, which runs without progress;
        // the method returns true for any object.
        if (obj instanceof PushPayloadObj && ((PushPayloadObj) obj).getMensagemWAJson() != null
                && conversa.id.equals(((PushPayloadObj) obj).getConversaId())) {
            handler.post(() -> carregarNovas(false));
        }
        return true;
    }
}
