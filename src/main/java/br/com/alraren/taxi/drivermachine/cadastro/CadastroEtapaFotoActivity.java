/*
 * Base for signup steps that collect a series of photos; subclasses supply the photo count, photo
 * storage and the instruction content. Each step shows an instructions screen first, then one
 * capture screen per photo index, and swaps the center fragment with an animation that matches the
 * direction of travel. onClick moves forward through the photos and hands off to the base class
 * after the last one, while voltar moves back to the instructions and then to the base class.
 * Activity and permission results are forwarded to the fragment in the center frame, and in edit
 * mode a counted progress dialog covers photo loads.
 */
package br.com.alraren.taxi.drivermachine.cadastro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.util.Util;
import br.com.alraren.taxi.drivermachine.viewmodels.cadastrofotoviewmodel.CadastroFotoViewModel;

public abstract class CadastroEtapaFotoActivity extends CadastroBaseActivity {

    /**
     * Current sub-step, set by setSubEtapaAtual from inicializarView onward.
     */
    private FotoSubEtapaEnum subEtapaAtual;
    /**
     * Zero-based index of the photo on screen, from 0 to getQuantidadeFotos() - 1.
     */
    private int idxFotoAtual = 0;

    private ProgressDialog pd;
    /**
     * True while the progress dialog is showing.
     */
    private boolean loading;

    /**
     * Loads started and not yet finished; the dialog closes when it is back at 0.
     */
    private int loaded;

    private enum FotoSubEtapaEnum {
        CAPTURA, INSTRUCOES
    }

    CadastroFotoViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastro_etapa);
        viewModel = new ViewModelProvider(this).get(CadastroFotoViewModel.class);
        inicializarView();
        // The dialog exists only in edit mode, so outside it setProgressDialogState does nothing;
        // it is created after inicializarView has run.
        if (isEditMode()) {
            pd = Util.createProgressDialog(this);
            carregarDados();
        }
    }

    @Override
    public void inicializarView() {
        super.inicializarView();

        viewModel.getIsEditActive().observe(this, enabled -> {
        });

        viewModel.setIsEditMode(isEditMode());
        viewModel.setIsEditAllowed(getConfigSetupObj().isPermite_alterar_cadastro_pelo_app());

        // If the first photo already exists, the step opens on its capture screen and skips the
        // instructions, with no animation.
        if (getFoto(idxFotoAtual) != null) {
            setSubEtapaAtual(FotoSubEtapaEnum.CAPTURA, 0, false, true);
        } else {
            setSubEtapaAtual(FotoSubEtapaEnum.INSTRUCOES, 0, false, true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setSubEtapaAtual receives index 0 directly, so resetting the field after the call still
        // leaves the two in step.
        setSubEtapaAtual(FotoSubEtapaEnum.INSTRUCOES, 0, false, true);
        idxFotoAtual = 0;
    }

    @Override
    public void onClick(View view) {
        if (subEtapaAtual == FotoSubEtapaEnum.CAPTURA) {
            // With 3 photos at index 1, 2 < 3 holds and index 2 is shown; at index 2, 3 < 3 fails
            // and the base class handles the click. The pre-increment passes the new index.
            if (idxFotoAtual + 1 < getQuantidadeFotos()) {
                setSubEtapaAtual(FotoSubEtapaEnum.CAPTURA, ++idxFotoAtual, false, false);
            } else {
                super.onClick(view);
            }
        } else if (subEtapaAtual == FotoSubEtapaEnum.INSTRUCOES) {
            // From the instructions, the flow always moves on to the first photo.
            setSubEtapaAtual(FotoSubEtapaEnum.CAPTURA, 0, false, false);
        }
    }

    @Override
    public void voltar() {
        // Back from capture index 0 returns to the instructions with the back animation; back from
        // the instructions is handled by the base class.
        if (FotoSubEtapaEnum.CAPTURA == subEtapaAtual) {
            if (idxFotoAtual > 0) {
                setSubEtapaAtual(FotoSubEtapaEnum.CAPTURA, --idxFotoAtual, true, false);
            } else {
                setSubEtapaAtual(FotoSubEtapaEnum.INSTRUCOES, 0, true, false);
            }
        } else {
            super.voltar();
        }
    }

    /**
     * Storing a photo for the current index enables the action button so the user can move on.
     */
    public void onConfirmarFoto(Drawable drawable) {
        setFoto(idxFotoAtual, drawable);
        setBtnActionEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result to the fragment in the center frame, because the capture fragment
        // works inside that frame.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frameCenterContent);
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frameCenterContent);
        if (currentFragment != null) {
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void setSubEtapaAtual(FotoSubEtapaEnum tipoFotoEnum, int indice,
                                  boolean voltando, boolean withoutAnimation) {
        // A null sub-step leaves the screen and state as they were.
        if (tipoFotoEnum == null) return;

        subEtapaAtual = tipoFotoEnum;

        switch (subEtapaAtual) {
            case CAPTURA:
                CadastroFotoCapturaFragment cadastroFotoCapturaFragment =
                        CadastroFotoCapturaFragment.newInstance(indice);
                if (voltando)
                    carregarCenterFragmentWithBackAnimation(cadastroFotoCapturaFragment);
                else if (withoutAnimation)
                    carregarCenterFragment(cadastroFotoCapturaFragment);
                else
                    carregarCenterFragmentWithForwardAnimation(cadastroFotoCapturaFragment);
                // The button starts enabled only when a photo is already stored for this index, so
                // going back to a captured photo does not force a new capture.
                boolean enabled = false;

                if (getFoto(indice) != null) {
                    enabled = true;
                }

                setBtnActionEnabled(enabled);
                // On the last photo the base class sets the final button through
                // loadBottomActionButton; earlier photos show the continue title.
                if (indice == getQuantidadeFotos() - 1)
                    loadBottomActionButton();
                else
                    setBtnActionTitle(R.string.continuar);
                break;
            case INSTRUCOES:
                setBtnActionTitle(R.string.continuar);
                CadastroFotoInstrucoesFragment fotoInstrucoesFragment =
                        CadastroFotoInstrucoesFragment.newInstance(
                                getDescricaoInstrucoes(),
                                getInstrucoes());
                if (voltando)
                    carregarCenterFragmentWithBackAnimation(fotoInstrucoesFragment);
                else if (withoutAnimation)
                    carregarCenterFragment(fotoInstrucoesFragment);
                else
                    carregarCenterFragmentWithForwardAnimation(fotoInstrucoesFragment);
                // The instructions screen needs no input, so its button is always enabled.
                setBtnActionEnabled(true);
                break;
            default:
                Toast.makeText(this, R.string.indisponivel, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    protected abstract String getSubtitulo(int indice);

    protected abstract int getQuantidadeFotos();

    protected abstract void setFoto(int indice, Drawable captura);

    protected abstract Drawable getFoto(int indice);

    protected abstract int getDescricaoInstrucoes();

    protected abstract CadastroFotoInstrucoesFragment.CadastroFotoInstrucao[] getInstrucoes();

    // The dialog is dismissed only after every photo has finished loading
    public synchronized void setProgressDialogState(boolean state) {
        // Each true call counts one started load up, and only the first shows the dialog; each
        // false call counts one down. With 3 loads started, the third false call dismisses it.
        // Synchronized keeps the check and the count together.
        if (pd != null) {
            if (state) {
                if (!loading) {
                    pd.show();
                    loading = true;
                }
                loaded++;
            } else {
                // A false call with no matching true is ignored, so the count never goes below 0.
                if (loading && loaded > 0) {
                    loaded--;
                    if (loaded == 0) {
                        pd.dismiss();
                        loading = false;
                    }
                }
            }
        }
    }

    /**
     * Callback for a confirmed capture; this activity's onConfirmarFoto has the same signature,
     * although the class does not declare that it implements this interface.
     */
    public interface OnConfirmarFoto {
        void onConfirmarFoto(Drawable capturedDrawable);
    }
}
