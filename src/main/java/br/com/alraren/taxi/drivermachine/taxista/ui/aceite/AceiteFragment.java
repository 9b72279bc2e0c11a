/*
 * Shows a screen backed by AceiteViewModel, built from the type, object and flag in its arguments.
 * The fragment registers itself as the view model's finish, accept and reject listener and relays
 * each event to host-set callbacks. When rejeitarIgnoradas is set and a wait time is configured, a
 * main-looper Handler counts down once a second on the accept button. When the count runs out, the
 * fragment removes itself and calls onFinish. The host should call newInstance and then set all
 * three callbacks before the view is created, since onFinish can fire as early as onCreateView.
 */
package br.com.alraren.taxi.drivermachine.taxista.ui.aceite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.databinding.AceiteFragmentBinding;
import br.com.alraren.taxi.drivermachine.obj.enumerator.TipoCorridaEnum;
import br.com.alraren.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.alraren.taxi.drivermachine.util.CrashUtil;
import br.com.alraren.taxi.drivermachine.util.Util;

import java.io.Serializable;

/**
 * Offers accept or reject for the given object, then removes itself, unless the host has removed it
 * already, before forwarding the result to the host's callbacks.
 */
public class AceiteFragment extends Fragment implements AceiteViewModel.OnAceitarCallback, AceiteViewModel.OnFinishCallback,
        AceiteViewModel.OnRejeitarCallback {
    /* ============================================================================================
     * atributos
     * ============================================================================================
     */
    private AceiteViewModel mViewModel;
    /**
     * These are the argument keys written by newInstance and read back in onCreateView; the object
     * itself is stored under Intent.EXTRA_INTENT.
     */
    public static final String INTENT_TIPO_CORRIDA = "br.com.alraren.drivermachine.tipo.corridas";
    public static final String INTENT_REJEITAR_IGNORADAS = "br.com.alraren.drivermachine.tipo.rejeitarignoradas";
    private OnAceitarCallback onAceitarCallback;
    private OnRejeitarCallback onRejeitarCallback;
    private OnFinishCallback onFinishCallback;
    private TipoCorridaEnum tipoCorrida;
    private AceiteFragmentBinding binding;
    private Serializable serializableExtra;
    /**
     * True while a countdown tick is pending; it is cleared when the count runs out or when a tick
     * finds the fragment detached.
     */
    private boolean contandoSegundosRestantes = false;
    private int segundosRestantes;
    private Handler handler;
    /**
     * Static, so once onActivityCreated stores a configured wait time here, later instances in the
     * same process share that value.
     */
    private static Integer SEGUNDOS_RESTANTES = 10;
    private boolean rejeitarIgnoradas;

    public AceiteFragment() {

    }

    public static AceiteFragment newInstance(int tipoCorrida, Serializable eCorridaObj, boolean rejeitarIgnoradas) {
        Bundle args = new Bundle();
        args.putBoolean(INTENT_REJEITAR_IGNORADAS, rejeitarIgnoradas);
        args.putInt(INTENT_TIPO_CORRIDA, tipoCorrida);
        args.putSerializable(Intent.EXTRA_INTENT, eCorridaObj);

        AceiteFragment fragment = new AceiteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Missing arguments fall back to id 0 for the type and to false for rejeitarIgnoradas.
        tipoCorrida = TipoCorridaEnum.getEnumFromID(getArguments().getInt(INTENT_TIPO_CORRIDA, 0));
        serializableExtra = getArguments().getSerializable(Intent.EXTRA_INTENT);
        rejeitarIgnoradas = getArguments().getBoolean(INTENT_REJEITAR_IGNORADAS, false);

        /*Mandamos finalizar caso não venha nenhum objeto para a tela*/
        if (serializableExtra == null) {
            // Inflation still continues after this, so a view is returned even though the removal
            // is already committed.
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            onFinishCallback.onFinish();
        }

        binding = DataBindingUtil.inflate(inflater, R.layout.aceite_fragment, container, false);
        mViewModel = new ViewModelProvider(this).get(AceiteViewModel.class);

        binding.setViewmodel(mViewModel);
        binding.setLifecycleOwner(this);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created once per fragment instance on the main looper, so tick runnables run on the UI
        // thread and can touch the binding.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        mViewModel.updateData(getContext(), serializableExtra, tipoCorrida, rejeitarIgnoradas);
        mViewModel.carregarRota(getContext(), binding.rvRota);

        // The view model reports finish, accept and reject back to this fragment, which passes
        // them on to the host.
        mViewModel.setOnFinishCallback(this);
        mViewModel.setOnAceitarCallback(this);
        mViewModel.setOnRejeitarCallback(this);

        ConfiguracaoTaxistaSetupObj configuracaoTaxistaSetupObj = ConfiguracaoTaxistaSetupObj.carregar(getContext());
        // The countdown runs only for offers flagged rejeitarIgnoradas; the configured wait
        // replaces the shared seconds value, and the first tick comes one second later.
        if (rejeitarIgnoradas && !Util.ehVazio(String.valueOf(configuracaoTaxistaSetupObj.getTempo_espera()))) {
            SEGUNDOS_RESTANTES = configuracaoTaxistaSetupObj.getTempo_espera();
            segundosRestantes = SEGUNDOS_RESTANTES;
            contandoSegundosRestantes = true;
            contarTempoAceite();
        }
    }

    /**
     * Each tick shows the current count on the accept button, decrements it and re-posts itself
     * while the count stays non-negative. With 3 seconds, the button shows 3, 2, 1 and 0 on four
     * ticks; after 0 the count is -1, so the fourth tick removes the fragment instead of
     * re-posting.
     */
    private void contarTempoAceite() {
        if (contandoSegundosRestantes) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A tick that arrives after accept, reject or timeout has removed the fragment
                    // stops the loop without touching the view.
                    if (contandoSegundosRestantes && isAdded()) {
                        binding.btnAceitar.setText(Util.getDynamicString(getContext(), R.string.aceitar_corrida_tempo, segundosRestantes--));
                        contandoSegundosRestantes = segundosRestantes >= 0;
                        if (contandoSegundosRestantes) {
                            contarTempoAceite();
                        } else {
                            // commit throws IllegalStateException once the activity state is
                            // saved; the exception is logged and onFinish is then not called.
                            try {
                                serializableExtra = null;
                                getActivity().getSupportFragmentManager().beginTransaction().remove(AceiteFragment.this).commit();
                                onFinishCallback.onFinish();
                            } catch (IllegalStateException e) {
                                CrashUtil.logException(e);
                            }
                        }
                    } else {
                        contandoSegundosRestantes = false;
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onAceitar(String observacao, boolean isMainThread, boolean automatico) {
        // A poll may have removed the offer while the reply was on its way. Once the removal runs,
        // isAdded() turns false and the next countdown tick stops.
        if (isAdded()) getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        // The host is told in every case, even when the fragment was already removed.
        onAceitarCallback.onAceitar(observacao, isMainThread, automatico);
    }

    @Override
    public void onFinish() {
        // Unlike accept and reject, this does not remove the fragment; it only relays the event.
        onFinishCallback.onFinish();
    }

    @Override
    public void onRejeitar(String motivo) {
        // Uses the same guard as onAceitar: remove only while still added, then pass the reason to
        // the host regardless.
        if (isAdded()) getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        onRejeitarCallback.onRejeitar(motivo);
    }

    public interface OnAceitarCallback {
        void onAceitar(String observacao, boolean isMainThread, boolean automatico);
    }

    public interface OnRejeitarCallback {
        void onRejeitar(String motivo);
    }

    public interface OnFinishCallback {
        void onFinish();
    }

    public void setOnAceitarCallback(OnAceitarCallback onAceitarCallback) {
        this.onAceitarCallback = onAceitarCallback;
    }

    public void setOnRejeitarCallback(OnRejeitarCallback onRejeitarCallback) {
        this.onRejeitarCallback = onRejeitarCallback;
    }

    public void setOnFinishCallback(OnFinishCallback callback) {
        this.onFinishCallback = callback;
    }
}
