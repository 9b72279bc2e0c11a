/*
 * Drives the driver sign-up screens under Robolectric and checks what each step accepts, shows and
 * keeps. The static helpers act as a user would: they tap rows, type into fields, pick from bottom
 * sheets and set a date, and they advance the main looper so that posted work runs. Each step
 * saves its values in the shared CadTaxiObj singleton, and the tests read them back from there.
 * Every test first goes through the login screen into the sign-up, and most then start a later
 * step directly with AppStart.iniciar.
 */
package br.com.alraren.taxi.drivermachine.cadastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import br.com.alraren.taxi.drivermachine.AppTeste;
import br.com.alraren.taxi.drivermachine.ChooseActivity;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.enumerator.SexoEnum;
import br.com.alraren.taxi.drivermachine.obj.telas.CadTaxiObj;

import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubstart.AppStart;

/** The first steps of the registration: from the login screen, the central, the personal data and the address. */
public class CadastroTest extends AppTeste {

    /** The login screen's way in: the first step, with the server's centrals listed. */
    private Activity abrirCadastro() {
        // Tapping the sign-up button starts the central list step, and AppStart.seguir returns
        // whatever activity that tap launched.
        Activity login = AppStart.abrir(ChooseActivity.class);
        login.findViewById(R.id.btnCadastrar).performClick();
        return AppStart.seguir();
    }

    /**
     * Polls up to 100 times, each time moving the main looper 100 ms of virtual time ahead and
     * sleeping 20 ms of real time so that work off the main thread, such as replies from the stub
     * server, can land. The final assertion fails the test if the condition never became true.
     */
    protected static void esperar(BooleanSupplier condicao) {
        for (int i = 0; i < 100 && !condicao.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it; the loop still runs on.
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(condicao.getAsBoolean());
    }

    /**
     * Half a second of virtual time, so that runnables posted with a short delay also run before
     * the next check.
     */
    static void ocioso() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * A RecyclerView that is never measured and laid out has no child views, so it gets a 1000 by
     * 2000 area first. The index is that of the attached child, which matches the adapter position
     * only while the list is unscrolled.
     */
    static void clicarLinha(RecyclerView lista, int linha) {
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 2000);
        lista.getChildAt(linha).performClick();
        ocioso();
    }

    /**
     * Focusing the field first takes focus away from the one typed before, so the test
     * camposInvalidosMostramErroAoSairDoCampo sees that field's error only once the next field is
     * written.
     */
    static void escrever(Activity tela, int id, String texto) {
        EditText campo = tela.findViewById(id);
        campo.requestFocus();
        campo.setText(texto);
        ocioso();
    }

    /**
     * A cleared error can be null or empty, and both come back as null so that assertNull covers
     * either case.
     */
    static String erro(Activity tela, int id) {
        CharSequence erro = ((TextInputLayout) tela.findViewById(id)).getError();
        return erro == null || erro.length() == 0 ? null : erro.toString();
    }

    /** Picks an option of the bottom sheet that a field of the centre fragment opened. */
    static void escolherNaFolha(Activity tela, int linha) {
        // Idling first lets the sheet's fragment transaction commit, so that findFragmentByTag
        // finds it; the sheet's root view is used as the option list.
        ocioso();
        Fragment centro = ((FragmentActivity) tela).getSupportFragmentManager().findFragmentById(R.id.frameCenterContent);
        DialogFragment folha = (DialogFragment) centro.getChildFragmentManager().findFragmentByTag("OptionSelectorBottomSheetDialogFragment");
        clicarLinha((RecyclerView) folha.getView(), linha);
    }

    /** The birth date picked last, 20 May 1985. */
    static void escolherData(Activity tela) {
        // The tap on the field opens the picker, which is then the latest dialog; Calendar months
        // are zero-based, so the MAY constant is needed here rather than 5.
        tela.findViewById(R.id.dataNascimento).performClick();
        DatePickerDialog data = (DatePickerDialog) ShadowDialog.getLatestDialog();
        data.updateDate(1985, Calendar.MAY, 20);
        data.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ocioso();
    }

    private static boolean botaoAtivo(Activity tela) {
        return tela.findViewById(R.id.btnAction).isEnabled();
    }

    /**
     * Walks from the central list into the personal data step and checks that the masks and the
     * chosen values end up in CadTaxiObj when the test advances.
     */
    @Test
    public void centralEDadosPessoaisGuardadosAoAvancar() {
        Activity tela = abrirCadastro();
        assertTrue(tela instanceof CadastroEtapaListaCentraisActivity);
        RecyclerView centrais = tela.findViewById(R.id.layList);
        // The stub server lists three centrals, and the button stays off until one is chosen.
        assertEquals(3, centrais.getAdapter().getItemCount());
        assertFalse(botaoAtivo(tela));
        clicarLinha(centrais, 1);
        assertTrue(botaoAtivo(tela));
        tela.findViewById(R.id.btnAction).performClick();
        tela = AppStart.seguir();

        // The id kept is the one the server gave for the second row.
        assertEquals("8", CadTaxiObj.getInstance().getBandeiraSelecionadaId());
        assertTrue(tela instanceof CadastroEtapaDadosPessoaisActivity);
        escrever(tela, R.id.nome, "Maria Souza");
        escrever(tela, R.id.email, "maria@exemplo.com.br");
        escrever(tela, R.id.cpf, "52998224725");
        escrever(tela, R.id.telefone, "11987654321");
        // The masks are applied while typing: 11 digits become 3.3.3-2 for the CPF, and the phone
        // gets an area code in brackets.
        assertEquals("529.982.247-25", ((TextView) tela.findViewById(R.id.cpf)).getText().toString());
        assertEquals("(11) 98765-4321", ((TextView) tela.findViewById(R.id.telefone)).getText().toString());
        tela.findViewById(R.id.genero).performClick();
        escolherNaFolha(tela, 1);
        assertEquals("Feminino", ((TextView) tela.findViewById(R.id.genero)).getText().toString());
        // A stored letter's label: "O" and an empty value are not taken for feminine.
        assertEquals("Outro", SexoEnum.getDescription(app, "O"));
        assertEquals("Prefiro não informar", SexoEnum.getDescription(app, ""));
        // With every field filled except the birth date, the button is still off; the date is the
        // last thing it waits for.
        assertFalse(botaoAtivo(tela));

        escolherData(tela);
        assertTrue(botaoAtivo(tela));
        tela.findViewById(R.id.btnAction).performClick();

        CadTaxiObj cad = CadTaxiObj.getInstance();
        assertEquals("Maria Souza", cad.getNomeCompleto());
        // The saved values keep their masks, not only the digits.
        assertEquals("529.982.247-25", cad.getCpf());
        assertEquals("(11) 98765-4321", cad.getTelefone());
        assertEquals(SexoEnum.FEMININO, cad.getSexo());
        Calendar nascimento = Calendar.getInstance();
        nascimento.setTime(cad.getDataNascimento());
        assertEquals(1985, nascimento.get(Calendar.YEAR));
    }

    /**
     * Each field's error appears only after focus moves to the next field, which is why each
     * assertion checks the field written one step earlier.
     */
    @Test
    public void camposInvalidosMostramErroAoSairDoCampo() {
        abrirCadastro();
        Activity tela = AppStart.iniciar(new Intent(app, CadastroEtapaDadosPessoaisActivity.class));
        // Differs from the valid CPF above only in the last check digit.
        escrever(tela, R.id.cpf, "52998224724");
        assertNull(erro(tela, R.id.txtFieldCpf));
        escrever(tela, R.id.email, "maria@");
        assertEquals("CPF inválido.", erro(tela, R.id.txtFieldCpf));
        escrever(tela, R.id.telefone, "1234");
        assertEquals("E-mail inválido.", erro(tela, R.id.txtFieldEmail));
        escrever(tela, R.id.nome, "");
        assertEquals("Telefone inválido.", erro(tela, R.id.txtFieldTelefone));
        escrever(tela, R.id.email, "");
        assertEquals("Campo obrigatório.", erro(tela, R.id.txtFieldNome));
        assertFalse(botaoAtivo(tela));
    }

    /**
     * A known CEP is looked up in the background and fills street, district, state and city; the
     * city's id comes from the server, not from the screen.
     */
    @Test
    public void cepConhecidoPreencheEnderecoComCidadeDoServidor() {
        abrirCadastro();
        Activity tela = AppStart.iniciar(new Intent(app, CadastroEtapaEnderecoActivity.class));
        escrever(tela, R.id.cep, "01310100");
        assertEquals("01310-100", ((TextView) tela.findViewById(R.id.cep)).getText().toString());
        Activity endereco = tela;
        // The lookup answers asynchronously, so the test polls until the city text arrives before
        // it reads the other fields.
        esperar(() -> "São Paulo".equals(((TextView) endereco.findViewById(R.id.cidade)).getText().toString()));
        assertEquals("Avenida Paulista", ((TextView) tela.findViewById(R.id.endereco)).getText().toString());
        assertEquals("Bela Vista", ((TextView) tela.findViewById(R.id.bairro)).getText().toString());
        assertEquals("SP", ((TextView) tela.findViewById(R.id.estado)).getText().toString());
        escrever(tela, R.id.numero, "1000");
        assertTrue(botaoAtivo(tela));
        tela.findViewById(R.id.btnAction).performClick();

        CadTaxiObj cad = CadTaxiObj.getInstance();
        assertEquals("01310-100", cad.getCep());
        assertEquals("SP", cad.getUf());
        assertEquals("São Paulo", cad.getCidade());
        assertEquals("3550308", cad.getCidade_id());
        assertEquals("1000", cad.getNumero_endereco());
    }

    /**
     * An unknown CEP leaves the address empty; the driver then picks the state and the city by
     * hand.
     */
    @Test
    public void cepForaDaTabelaDeixaEnderecoParaOMotorista() {
        abrirCadastro();
        Activity tela = AppStart.iniciar(new Intent(app, CadastroEtapaEnderecoActivity.class));
        escrever(tela, R.id.cep, "99999-999");
        // Two seconds of virtual time let the lookup for the unknown CEP finish and leave the
        // fields untouched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Four digits do not make a CEP, and the error shows once focus leaves for the number
        // field.
        escrever(tela, R.id.cep, "1234");
        escrever(tela, R.id.numero, "10");
        assertEquals("CEP inválido.", erro(tela, R.id.txtFieldCep));
        assertEquals("", ((TextView) tela.findViewById(R.id.endereco)).getText().toString());
        assertEquals("", ((TextView) tela.findViewById(R.id.estado)).getText().toString());

        tela.findViewById(R.id.estado).performClick();
        // Row 18 of the state sheet is RJ.
        escolherNaFolha(tela, 18);
        assertEquals("RJ", ((TextView) tela.findViewById(R.id.estado)).getText().toString());
        Activity endereco = tela;
        // The city field turns on only after the chosen state's city list has loaded, which
        // happens off the main thread.
        esperar(() -> endereco.findViewById(R.id.cidade).isEnabled());
        tela.findViewById(R.id.cidade).performClick();
        escolherNaFolha(tela, 1);
        assertEquals("Niterói", ((TextView) tela.findViewById(R.id.cidade)).getText().toString());
        // Street and district are still empty, so the step cannot advance yet.
        assertFalse(botaoAtivo(tela));
    }

    /**
     * Checks that the mark follows the vehicle bound to a row, not the row's view, when
     * RecyclerView reuses that view for another vehicle.
     */
    @Test
    public void veiculoTocadoNumaLinhaReaproveitadaFicaMarcado() {
        abrirCadastro();
        Activity tela = AppStart.iniciar(new Intent(app, CadastroEtapaVeiculoActivity.class));
        RecyclerView lista = (RecyclerView) ((ViewGroup) tela.findViewById(R.id.frameCenterContent)).getChildAt(0);
        // One row shows at a time, and a row scrolled away is reused for the next one shown.
        lista.setItemViewCacheSize(0);
        lista.measure(0, 0);
        // A height of 40 fits one row, and with no item view cache a row scrolled off goes
        // straight to the recycled pool and is bound again to the next vehicle.
        lista.layout(0, 0, 1000, 40);
        View primeira = lista.getChildAt(0);
        primeira.performClick();
        // Two scrolls of one row's height move the list from the first vehicle to the third.
        lista.scrollBy(0, primeira.getHeight());
        lista.scrollBy(0, primeira.getHeight());
        // The first row's view now shows the third vehicle, which is tapped.
        assertTrue(lista.getChildAt(0) == primeira);
        primeira.performClick();
        assertTrue(((CheckBox) primeira.findViewById(R.id.radioCheckbox)).isChecked());
    }
}
