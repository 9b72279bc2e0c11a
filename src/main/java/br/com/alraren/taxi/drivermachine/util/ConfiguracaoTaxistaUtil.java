package br.com.alraren.taxi.drivermachine.util;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.json.ConfiguracaoObj;
import br.com.alraren.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.alraren.taxi.drivermachine.servico.ConfiguracaoTaxistaService;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

/**
 * Keeps the driver configuration of the central (bandeira) fetched from the server.
 */
public class ConfiguracaoTaxistaUtil {

    /** A stored configuration older than this is fetched again when a screen resumes. */
    private static final long VALIDADE_MS = 60 * 60 * 1000L;

    /**
     * Fetches the configuration and stores it. The callback, which may be null, gets (null, reply)
     * on success and a message otherwise.
     */
    public static void forceUpdate(final Context ctx, boolean mostrarProgresso, final ICallback callback) {
        ConfiguracaoTaxistaService service = new ConfiguracaoTaxistaService(ctx, (mensagem, dados) -> {
            ConfiguracaoObj obj = (ConfiguracaoObj) dados;
            if (obj != null && obj.isSuccess() && obj.getResponse() != null) {
                obj.getResponse().setUltimaAtualizacao(System.currentTimeMillis());
                obj.getResponse().salvar(ctx);
                if (callback != null) callback.callback(null, obj);
            } else if (callback != null) {
                callback.callback(Util.ehVazio(mensagem) ? "" : mensagem, obj);
            }
        });
        service.setShowProgress(mostrarProgresso);
        // Failures are the caller's to show.
        service.setShowErrorMessage(false);
        ConfiguracaoObj obj = new ConfiguracaoObj();
        obj.setTaxista_id(TaxiSetupObj.carregar(ctx).getTaxistaID());
        if (!service.enviar(obj) && callback != null) {
            callback.callback(service.getMensagemFalha(), null);
        }
    }

    /** Refreshes the stored configuration in the background when it is stale. */
    public static void getConfiguracoesBandeira(Context ctx) {
        long idade = System.currentTimeMillis() - ConfiguracaoTaxistaSetupObj.carregar(ctx).getUltimaAtualizacao();
        if (idade > VALIDADE_MS) {
            forceUpdate(ctx.getApplicationContext(), false, null);
        }
    }
}
