/*
 * Walks the driver registration from start to end and checks what reaches the server, along with
 * the rule that decides which steps count as incomplete. The tests move between screens with
 * AppStart.seguir after each press. avancar, tirarFoto and marcadas are the shared moves, and
 * marcadas turns the menu's marks into row numbers. Two tests seed CadTaxiObj and
 * ObterDadosCadastroJson from the server's data file so the menu can open directly, and the
 * edit-mode test starts from a logged-in driver.
 */
package br.com.alraren.taxi.drivermachine.cadastro;

import static br.com.alraren.taxi.drivermachine.cadastro.CadastroTest.clicarLinha;
import static br.com.alraren.taxi.drivermachine.cadastro.CadastroTest.erro;
import static br.com.alraren.taxi.drivermachine.cadastro.CadastroTest.escolherNaFolha;
import static br.com.alraren.taxi.drivermachine.cadastro.CadastroTest.escrever;
import static br.com.alraren.taxi.drivermachine.cadastro.CadastroTest.esperar;
import static br.com.alraren.taxi.drivermachine.cadastro.CadastroTest.ocioso;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.alraren.taxi.drivermachine.AppTeste;
import br.com.alraren.taxi.drivermachine.ChooseActivity;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.TermosDeUsoActivity;
import br.com.alraren.taxi.drivermachine.obj.enumerator.CadastroEtapaEnum;
import br.com.alraren.taxi.drivermachine.obj.json.ObterDadosCadastroObj;
import br.com.alraren.taxi.drivermachine.obj.telas.CadTaxiObj;
import br.com.alraren.taxi.drivermachine.taxista.LoginTaxistaActivity;
import br.com.alraren.taxi.drivermachine.taxista.MainTaxistaActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import stubserver.StubServer;
import stubstart.AppStart;

/** The rest of the registration: photos, vehicle, menu, terms, submission, thanks; edit mode. */
public class CadastroEnvioTest extends AppTeste {

    private static Activity avancar(Activity tela) {
        // Asserting first that the button is enabled makes a step with an invalid form fail here,
        // instead of the click doing nothing and a later assertion failing on the wrong screen.
        assertTrue(tela.findViewById(R.id.btnAction).isEnabled());
        tela.findViewById(R.id.btnAction).performClick();
        return AppStart.seguir();
    }

    /** The camera app of the device answers with a picture. */
    private static void tirarFoto(Activity tela) {
        tela.findViewById(R.id.btnTirarFoto).performClick();
        // The take-photo press must start an activity for result with the image-capture action;
        // the test builds the camera's reply itself.
        Intent camera = shadowOf(tela).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The picture comes back as a bitmap under the data extra, where ACTION_IMAGE_CAPTURE puts
        // a small image when no output location is given.
        shadowOf(tela).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        ocioso();
    }

    private static JsonObject ultimoCadastro() throws Exception {
        JsonArray cadastros = StubServer.start(StubServer.PORTA).lista("cadastros");
        // Takes the last entry, so at least one submission must already be in the list; an empty
        // list throws.
        return cadastros.get(cadastros.size() - 1).getAsJsonObject();
    }

    private static List<Integer> marcadas(Activity menu) {
        ViewGroup linhas = menu.findViewById(R.id.layItemList);
        Integer[] visiveis = new Integer[linhas.getChildCount()];
        for (int i = 0; i < visiveis.length; i++) {
            // Rows are counted from 1 so that 0 can stand for a hidden mark. The mark shows on
            // incomplete steps: etapaIncompletaAteTerSeusCampos gets 1 and 4 for personal data and
            // vehicle.
            visiveis[i] = linhas.getChildAt(i).findViewById(R.id.imgCheckedEtapa).getVisibility() == View.VISIBLE ? i + 1 : 0;
        }
        return Arrays.asList(visiveis);
    }

    @Test
    public void cadastroCompletoChegaAoServidorComFotosETermos() throws Exception {
        Activity tela = AppStart.abrir(ChooseActivity.class);
        tela.findViewById(R.id.btnCadastrar).performClick();
        tela = AppStart.seguir();
        clicarLinha(tela.findViewById(R.id.layList), 0);
        tela = avancar(tela);

        escrever(tela, R.id.nome, "Ana Lima");
        escrever(tela, R.id.email, "ana@exemplo.com.br");
        escrever(tela, R.id.cpf, "39053344705");
        escrever(tela, R.id.telefone, "2133334444");
        tela.findViewById(R.id.genero).performClick();
        escolherNaFolha(tela, 0);
        CadastroTest.escolherData(tela);
        tela = avancar(tela);

        assertTrue(tela instanceof CadastroEtapaFotoRostoActivity);
        // After one more advance within the step the button is disabled until tirarFoto supplies a
        // picture.
        tela = avancar(tela);
        assertFalse(tela.findViewById(R.id.btnAction).isEnabled());
        tirarFoto(tela);
        tela = avancar(tela);

        assertTrue(tela instanceof CadastroEtapaEnderecoActivity);
        escrever(tela, R.id.cep, "20040020");
        Activity endereco = tela;
        // The city is filled from the postal code some time later, so the test polls instead of
        // reading it at once; the screen is kept for the assertSame further down.
        esperar(() -> "Rio de Janeiro".equals(((TextView) endereco.findViewById(R.id.cidade)).getText().toString()));
        escrever(tela, R.id.numero, "50");
        tela = avancar(tela);

        assertTrue(tela instanceof CadastroEtapaVeiculoActivity);
        // Row 1 of the vehicle-type list inside frameCenterContent is the type that reaches the
        // server as veiculo_tipo_id 2, which asks for a colour.
        clicarLinha((RecyclerView) ((ViewGroup) tela.findViewById(R.id.frameCenterContent)).getChildAt(0), 1);
        tela.findViewById(R.id.btnAction).performClick();
        ocioso();
        escrever(tela, R.id.placa, "abc1d23");
        assertEquals("ABC1D23", ((EditText) tela.findViewById(R.id.placa)).getText().toString());
        escrever(tela, R.id.modelo, "Corolla");
        escrever(tela, R.id.ano, "2022");
        escrever(tela, R.id.cnh, "98765432100");
        assertFalse("the executive car asks for a colour", tela.findViewById(R.id.btnAction).isEnabled());
        tela.findViewById(R.id.cor).performClick();
        // Position 2 of the colour sheet is the third option of CadastroVeiculoViewModel, and it
        // reaches the server as Prata.
        escolherNaFolha(tela, 2);
        tela = avancar(tela);

        assertTrue(tela instanceof CadastroEtapaFotoDocumentosActivity);
        tela = avancar(tela);
        tirarFoto(tela);
        // Between the two photos the button moves on to the second document in the same activity,
        // so seguir is not called.
        tela.findViewById(R.id.btnAction).performClick();
        ocioso();
        tirarFoto(tela);
        tela = avancar(tela);

        assertTrue(tela instanceof CadastroEtapaMenuActivity);
        assertEquals(Arrays.asList(0, 0, 0, 0, 0), marcadas(tela));
        // The address changed from the menu: continued, it comes back to the menu, every step still complete.
        ((ViewGroup) tela.findViewById(R.id.layItemList)).getChildAt(2).performClick();
        tela = AppStart.seguir();
        assertSame(endereco, tela);
        escrever(tela, R.id.numero, "52");
        tela = avancar(tela);
        assertTrue(tela instanceof CadastroEtapaMenuActivity);
        assertEquals(Arrays.asList(0, 0, 0, 0, 0), marcadas(tela));
        tela = avancar(tela);
        assertTrue(tela instanceof TermosDeUsoActivity);
        // Accepting the terms sends the registration, which ultimoCadastro then finds on the
        // server.
        tela.findViewById(R.id.btnAceitar).performClick();
        tela = AppStart.seguir();

        assertTrue(tela instanceof CadastroEtapaAgradecimentoActivity);
        JsonObject cadastro = ultimoCadastro();
        // The CPF typed as bare digits is stored with its dots and dash.
        assertEquals("390.533.447-05", cadastro.get("cpf").getAsString());
        assertEquals("Rio de Janeiro", cadastro.get("cidade").getAsString());
        assertEquals("52", cadastro.get("numero_endereco").getAsString());
        assertEquals(2, cadastro.get("veiculo_tipo_id").getAsInt());
        assertEquals("Prata", cadastro.get("corVeiculo").getAsString());
        assertEquals("3", cadastro.get("termos_uso_id").getAsString());
        // Exactly three photos were sent, under the key 1 and the two document names, in that
        // order.
        assertEquals(Arrays.asList("1", "CNH", "CRLV"), Arrays.asList(cadastro.getAsJsonObject("fotos").keySet().toArray()));
        // From the thanks screen the button leads to login, not to the main screen.
        assertTrue(avancar(tela) instanceof LoginTaxistaActivity);
    }

    @Test
    public void etapaIncompletaAteTerSeusCampos() throws Exception {
        // The data file is read relative to the working directory, so the test must run from the
        // folder that holds stubs.
        JsonObject dados = JsonParser.parseString(Files.readString(Paths.get("stubs/server/stub-data.json"))).getAsJsonObject();
        ObterDadosCadastroObj.ObterDadosCadastroJson json = new Gson().fromJson(dados.get("dadosCadastro"), ObterDadosCadastroObj.ObterDadosCadastroJson.class);
        CadTaxiObj cad = new Gson().fromJson(dados.getAsJsonArray("taxistas").get(0).getAsJsonObject().get("cadastro"), CadTaxiObj.class);
        // The first stored driver's record lacks only the photos, so exactly the two photo steps
        // are incomplete.
        List<CadastroEtapaEnum> todas = Arrays.asList(CadastroEtapaEnum.ETAPA_FOTO_ROSTO, CadastroEtapaEnum.ETAPA_FOTO_DOCUMENTOS);
        assertEquals(todas, CadastroEtapaEnum.getEtapasIncompletas(cad, json));

        cad.setFotoRosto(new byte[]{1});
        cad.setFoto("CNH", new byte[]{1});
        assertEquals(Arrays.asList(CadastroEtapaEnum.ETAPA_FOTO_DOCUMENTOS), CadastroEtapaEnum.getEtapasIncompletas(cad, json));
        cad.setFoto("CRLV", new byte[]{1});
        cad.setCorVeiculo(null);
        // A null colour passes with the record's own vehicle type, which does not ask for one.
        assertTrue("the common car needs no colour", CadastroEtapaEnum.getEtapasIncompletas(cad, json).isEmpty());
        cad.setVeiculo_tipo_id(2);
        // Type 2 asks for a colour, so the null colour now fails the vehicle step, and a phone of
        // a single space counts as missing for personal data.
        cad.setTelefone(" ");
        assertEquals(Arrays.asList(CadastroEtapaEnum.ETAPA_DADOS_PESSOAIS, CadastroEtapaEnum.ETAPA_VEICULO),
                CadastroEtapaEnum.getEtapasIncompletas(cad, json));

        // Set as the shared instances before the menu is opened directly, without going through
        // the earlier steps.
        ObterDadosCadastroObj.ObterDadosCadastroJson.setInstance(json);
        CadTaxiObj.setInstance(cad);
        Activity menu = AppStart.abrir(CadastroEtapaMenuActivity.class);
        // Rows 1 and 4 are marked, matching the two incomplete steps, and with steps incomplete
        // the button is disabled.
        assertEquals(Arrays.asList(1, 0, 0, 4, 0), marcadas(menu));
        assertFalse(menu.findViewById(R.id.btnAction).isEnabled());
    }

    @Test
    public void cadastroRecusadoMostraErroNoCampo() throws Exception {
        JsonObject dados = JsonParser.parseString(Files.readString(Paths.get("stubs/server/stub-data.json"))).getAsJsonObject();
        ObterDadosCadastroObj.ObterDadosCadastroJson.setInstance(
                new Gson().fromJson(dados.get("dadosCadastro"), ObterDadosCadastroObj.ObterDadosCadastroJson.class));
        CadTaxiObj cad = new Gson().fromJson(dados.getAsJsonArray("taxistas").get(0).getAsJsonObject().get("cadastro"), CadTaxiObj.class);
        cad.setFotoRosto(new byte[]{1});
        cad.setFoto("CNH", new byte[]{1});
        cad.setFoto("CRLV", new byte[]{1});
        CadTaxiObj.setInstance(cad);
        int antes = StubServer.start(StubServer.PORTA).lista("cadastros").size();

        // The personal data stays open under the menu, as the steps leave it.
        Activity pessoais = AppStart.abrir(CadastroEtapaDadosPessoaisActivity.class);
        // AppStart.iniciar puts the menu on top of the personal-data screen, and avancar from the
        // menu leads to the terms.
        Activity tela = avancar(AppStart.iniciar(new Intent(app, CadastroEtapaMenuActivity.class)));
        tela.findViewById(R.id.btnAceitar).performClick();
        tela = AppStart.seguir();

        // The server rejects the CPF, which sends the driver back to that same personal-data
        // screen with the server's message on the CPF field.
        assertSame(pessoais, tela);
        assertEquals("CPF já cadastrado.", erro(tela, R.id.txtFieldCpf));
        assertEquals(antes, StubServer.start(StubServer.PORTA).lista("cadastros").size());
    }

    @Test
    public void motoristaAlteraEnderecoEVeiculoEServidorGuarda() throws Exception {
        Activity tela = entrar();
        assertTrue(tela instanceof MainTaxistaActivity);
        tela.findViewById(R.id.btnAlterarCadastro).performClick();
        Activity menu = AppStart.seguir();

        assertTrue(menu instanceof CadastroEtapaMenuActivity);
        assertEquals(Arrays.asList(0, 0, 0, 0, 0), marcadas(menu));
        ((ViewGroup) menu.findViewById(R.id.layItemList)).getChildAt(1).performClick();
        tela = AppStart.seguir();
        assertTrue(tela instanceof CadastroEtapaFotoRostoActivity);
        Activity foto = tela;
        // The button is enabled only after a delay, so the test polls before pressing it; after
        // the press imgFoto holds an image.
        esperar(() -> foto.findViewById(R.id.btnAction).isEnabled());
        tela.findViewById(R.id.btnAction).performClick();
        ocioso();
        assertNotNull(((ImageView) tela.findViewById(R.id.imgFoto)).getDrawable());

        ((ViewGroup) menu.findViewById(R.id.layItemList)).getChildAt(2).performClick();
        tela = AppStart.seguir();
        assertTrue(tela instanceof CadastroEtapaEnderecoActivity);
        assertEquals("01310-100", ((TextView) tela.findViewById(R.id.cep)).getText().toString());
        escrever(tela, R.id.numero, "1200");
        assertEquals(app.getString(R.string.salvar), ((TextView) tela.findViewById(R.id.btnAction)).getText().toString());
        tela = avancar(tela);

        assertTrue(tela instanceof CadastroEtapaMenuActivity);
        ((ViewGroup) tela.findViewById(R.id.layItemList)).getChildAt(3).performClick();
        // The first advance passes the vehicle-type list and lands on the form, which is already
        // filled from the record.
        tela = avancar(AppStart.seguir());
        assertEquals("Spin", ((TextView) tela.findViewById(R.id.modelo)).getText().toString());
        escrever(tela, R.id.modelo, "Spin LTZ");
        tela = avancar(tela);
        // The vehicle change is on the server as soon as its step is saved, before the menu's
        // final button is pressed.
        assertEquals("Spin LTZ", StubServer.start(StubServer.PORTA).taxista("motorista").getAsJsonObject("cadastro").get("modelo").getAsString());

        assertTrue(tela instanceof CadastroEtapaMenuActivity);
        // In edit mode the menu's button returns to the main screen. The server then holds the new
        // number and model and keeps the city from the record.
        tela.findViewById(R.id.btnAction).performClick();
        assertTrue(AppStart.seguir() instanceof MainTaxistaActivity);
        JsonObject guardado = StubServer.start(StubServer.PORTA).taxista("motorista").getAsJsonObject("cadastro");
        assertEquals("1200", guardado.get("numero_endereco").getAsString());
        assertEquals("São Paulo", guardado.get("cidade").getAsString());
        assertEquals("Spin LTZ", guardado.get("modelo").getAsString());
    }
}
