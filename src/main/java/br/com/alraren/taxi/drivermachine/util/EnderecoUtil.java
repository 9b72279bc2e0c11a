package br.com.alraren.taxi.drivermachine.util;

import android.content.Context;
import android.util.Pair;

import br.com.alraren.taxi.drivermachine.obj.json.CidadeObj;
import br.com.alraren.taxi.drivermachine.obj.json.UFObj;
import br.com.alraren.taxi.drivermachine.servico.CidadeService;
import br.com.alraren.taxi.drivermachine.servico.UFService;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the list of states (UFs) that the address forms offer, and the cities of each state once
 * the server has listed them.
 */
public class EnderecoUtil {

    private static UFObj listaUFs;
    private static final Map<String, CidadeObj.CidadeJson[]> cidadesPorUF = new HashMap<>();

    /** Told when a list has loaded; errorPair holds the failure's message, null on success. */
    public interface OnListaCarregada<T> {
        void onListaCarregada(Pair<String, String> errorPair, T[] lista);
    }

    /** Loads the bundled state list once. */
    public static void setListaUFs(Context ctx) {
        if (listaUFs == null) {
            new UFService(ctx, (mensagem, dados) -> listaUFs = (UFObj) dados).enviar(null);
        }
    }

    /**
     * Loads the state list (again when forced). The list is bundled and read at once, so nothing
     * is left running and null is returned: the caller goes on by itself.
     */
    public static Object setListaUFs(Context ctx, boolean forcar, OnListaCarregada<UFObj.UFJson> listener) {
        if (forcar) listaUFs = null;
        setListaUFs(ctx);
        return null;
    }

    /**
     * Asks the server for the cities of a state, unless they are known; returns the request under
     * way, whose end the listener is told, or null when nothing was started.
     */
    public static Object setCidadesFromUF(Context ctx, String sigla, OnListaCarregada<CidadeObj.CidadeJson> listener) {
        if (getCidadesFromUF(sigla) != null) return null;
        UFObj.UFJson uf = getUF(sigla);
        if (uf == null) return null;
        CidadeObj cidadeObj = new CidadeObj();
        cidadeObj.setUf_id(uf.getId());
        CidadeService service = new CidadeService(ctx, (mensagem, dados) -> {
            CidadeObj retorno = (CidadeObj) dados;
            if (retorno != null && retorno.isSuccess() && retorno.getResponse() != null) {
                cidadesPorUF.put(sigla.toUpperCase(), retorno.getResponse());
                listener.onListaCarregada(null, retorno.getResponse());
            } else {
                listener.onListaCarregada(new Pair<>(sigla, mensagem), null);
            }
        });
        return service.enviar(cidadeObj) ? service : null;
    }

    /** Each state as "SP - São Paulo", in the bundled order. */
    public static String[] getStringArrayUFs() {
        if (listaUFs == null || listaUFs.getResponse() == null) return new String[0];
        String[] ufs = new String[listaUFs.getResponse().length];
        for (int i = 0; i < ufs.length; i++) {
            ufs[i] = listaUFs.getResponse()[i].getSigla() + " - " + listaUFs.getResponse()[i].getNome();
        }
        return ufs;
    }

    /** The cities of a state, or null while they are not loaded. */
    public static CidadeObj.CidadeJson[] getCidadesFromUF(String sigla) {
        return sigla == null ? null : cidadesPorUF.get(sigla.toUpperCase());
    }

    private static UFObj.UFJson getUF(String sigla) {
        if (listaUFs == null || listaUFs.getResponse() == null) return null;
        for (UFObj.UFJson uf : listaUFs.getResponse()) {
            if (uf.getSigla().equalsIgnoreCase(sigla)) return uf;
        }
        return null;
    }
}
