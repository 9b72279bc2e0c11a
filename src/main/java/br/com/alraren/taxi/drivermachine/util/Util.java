package br.com.alraren.taxi.drivermachine.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.alraren.taxi.drivermachine.BuildConfig;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.gps.GPSDataObj;
import br.com.alraren.taxi.drivermachine.obj.GCM.ControlPollingService;
import br.com.alraren.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.location.TrajetoCorrida;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens and the services.
 */
public class Util {

    private static final String TAG = "DriverMachine";
    /** The track segment that each ride's GPX file is writing. */
    private static final java.util.Map<String, Integer> segmentosGPX = new java.util.HashMap<>();
    /** The notification channel of the driver's status (the polling service's notification). */
    public static final String STATUS_CHANNEL_ID = "status_taxista";

    /** True for null, an empty or blank string, an empty array or an empty collection. */
    public static boolean ehVazio(Object valor) {
        if (valor == null) return true;
        if (valor instanceof CharSequence) return valor.toString().trim().isEmpty();
        if (valor instanceof byte[]) return ((byte[]) valor).length == 0;
        if (valor instanceof Object[]) return ((Object[]) valor).length == 0;
        if (valor instanceof Collection) return ((Collection<?>) valor).isEmpty();
        return false;
    }

    public static void dlog(String mensagem) {
        if (BuildConfig.DEBUG) Log.d(TAG, mensagem);
    }

    /** Base address of the server's API; the paths of the services are relative to it. */
    public static String getURL(Context ctx) {
        return ctx.getString(R.string.url_servidor);
    }

    public static String getAppKey(Context ctx) {
        return ctx.getString(R.string.app_key);
    }

    /** Mock locations are accepted only in debug builds. */
    public static boolean getPermiteFakeGPS(Context ctx) {
        return BuildConfig.DEBUG;
    }

    public static String readRawData(Context ctx, int rawId) {
        try (InputStream in = ctx.getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            CrashUtil.logException(e);
            return null;
        }
    }

    public static Date getDateFromString(String data, String formato) {
        if (ehVazio(data)) return null;
        try {
            return new SimpleDateFormat(formato, Locale.getDefault()).parse(data);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A "yyyy-MM-dd HH:mm:ss" date written out in full for the device's language. */
    public static String getDataExtenso(String data) {
        Date date = getDateFromString(data, "yyyy-MM-dd HH:mm:ss");
        return date == null ? "" : DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(date);
    }

    public static ProgressDialog createProgressDialog(Context ctx) {
        ProgressDialog dialog = new ProgressDialog(ctx);
        dialog.setCancelable(false);
        return dialog;
    }

    /** A warning with one button; the callback, which may be null, runs when it is dismissed. */
    public static void showMessageAviso(Context ctx, String mensagem, ICallback aoFechar) {
        new AlertDialog.Builder(ctx)
                .setTitle(R.string.atencao)
                .setMessage(mensagem)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (aoFechar != null) aoFechar.callback(null, null);
                })
                .show();
    }

    public static void showMessageAviso(Context ctx, String mensagem) {
        showMessageAviso(ctx, mensagem, null);
    }

    public static void showMessageAviso(Context ctx, int mensagem, ICallback aoFechar) {
        showMessageAviso(ctx, ctx.getString(mensagem), aoFechar);
    }

    /**
     * A message with a title and a text; the callback runs when it is confirmed. The kind given
     * (a Toast length) does not change how it shows.
     */
    public static void showMessage(Context ctx, String titulo, int tipo, String texto, ICallback aoConfirmar) {
        new AlertDialog.Builder(ctx)
                .setTitle(titulo)
                .setMessage(texto)
                .setPositiveButton(R.string.ok, (dialog, which) -> aoConfirmar.callback(null, null))
                .show();
    }

    /** An error after which the screen cannot go on; the callback closes it. */
    public static void showAbortMessage(Context ctx, String mensagem, ICallback aoFechar) {
        showMessageAviso(ctx, mensagem, aoFechar);
    }

    /** Only the digits of a text ("123.456.789-09" gives "12345678909"); null gives "". */
    public static String extractOnlyNumbers(String texto) {
        return texto == null ? "" : texto.replaceAll("[^0-9]", "");
    }

    public static String apenasAlfanumericos(String texto) {
        return texto == null ? "" : texto.replaceAll("[^A-Za-z0-9]", "");
    }

    /**
     * The digits of the value laid into the mask, each '#' taking one digit; it stops where the
     * digits end, so "12345" with "#####-###" gives "12345".
     */
    public static String applyMask(String valor, String mask) {
        String digitos = extractOnlyNumbers(valor);
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (char c : mask.toCharArray()) {
            if (i >= digitos.length()) break;
            sb.append(c == '#' ? digitos.charAt(i++) : c);
        }
        return sb.toString();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The picture as JPEG bytes; null for no picture. */
    public static byte[] getJpegBytes(Drawable drawable) {
        if (drawable == null) return null;
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    public static boolean isMotoTaxi(Context ctx) {
        return ConfiguracaoTaxistaSetupObj.carregar(ctx).isMoto_taxi();
    }

    public static boolean isTaxiExecutivo(Context ctx) {
        return ConfiguracaoTaxistaSetupObj.carregar(ctx).isTaxi_executivo();
    }

    public static float convertDpToPx(Context ctx, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }

    public static Spanned getSpannedStringFromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** Colours the status bar; the boolean asks for dark icons over it. */
    public static void infiniteStatusBar(Activity activity, boolean iconesEscuros, int corRes) {
        activity.getWindow().setStatusBarColor(activity.getColor(corRes));
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(iconesEscuros ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Starts the GPX file of a ride's track, unless the ride has one already. */
    public static void iniciarArquivoGPX(Context ctx, String idCorrida) {
        if (ctx.getFileStreamPath(TrajetoCorrida.TXM_FILE_LOG_PREFIX + idCorrida + ".txt").exists()) return;
        segmentosGPX.remove(idCorrida);
        escreverArquivo(ctx, TrajetoCorrida.TXM_FILE_LOG_PREFIX + idCorrida + ".txt",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.1\" creator=\"" + getAppKey(ctx) + "\">\n\t<trk>\n\t\t<name>"
                        + idCorrida + "</name>\n", false);
    }

    /** Adds a position to the ride's GPX file, in the track segment given (1 accepted, 2 in progress). */
    public static void addPosicaoNoArquivoGPX(Context ctx, String idCorrida, int segmento, GPSDataObj gps) {
        Integer atual = segmentosGPX.put(idCorrida, segmento);
        String texto = gps.toGPX() + "\n";
        if (atual == null || atual != segmento) texto = (atual == null ? "" : "\t\t</trkseg>\n") + "\t\t<trkseg>\n" + texto;
        escreverArquivo(ctx, TrajetoCorrida.TXM_FILE_LOG_PREFIX + idCorrida + ".txt", texto, true);
    }

    /** Closes the ride's GPX file. */
    public static void encerrarArquivoGPX(Context ctx, String idCorrida) {
        Integer atual = segmentosGPX.remove(idCorrida);
        escreverArquivo(ctx, TrajetoCorrida.TXM_FILE_LOG_PREFIX + idCorrida + ".txt",
                (atual == null ? "" : "\t\t</trkseg>\n") + "\t</trk>\n</gpx>\n", true);
    }

    /** A file of the app's own storage as text; null when it does not exist. */
    public static String readFromFile(String nome, Context ctx) {
        try (InputStream in = ctx.openFileInput(nome)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static void escreverArquivo(Context ctx, String nome, String texto, boolean acrescentar) {
        try (java.io.OutputStream out = ctx.openFileOutput(nome, acrescentar ? Context.MODE_APPEND : Context.MODE_PRIVATE)) {
            out.write(texto.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            CrashUtil.logException(e);
        }
    }

    /** A string resource with its arguments filled in. */
    public static String getDynamicString(Context ctx, int resId, Object... args) {
        return ctx.getString(resId, args);
    }

    /** Shows the status in the polling service's notification, when the service runs. */
    public static void showIconStatusBar(Context ctx, String status) {
        ControlPollingService servico = ControlPollingService.getInstance();
        if (servico != null) servico.updateNotification(status);
    }

    /** Asks the open screens to log out with the message; false when no screen heard it. */
    public static boolean sendBroadcastForceLogout(Context ctx, String mensagem) {
        return LocalBroadcastManager.getInstance(ctx).sendBroadcast(
                new Intent("br.com.alraren.taxi.drivermachine.FORCE_LOGOUT_BROADCAST_ACTION").putExtra("message", mensagem));
    }

    public static void sendBroadcastTaxistasAtivos(Context ctx) {
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent("br.com.alraren.taxi.drivermachine.TAXISTAS_ATIVOS_BROADCAST_ACTION"));
    }

    /** The device has a su binary, as a rooted one does. */
    public static boolean verificarRoot(Context ctx) {
        for (String caminho : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"}) {
            if (new java.io.File(caminho).exists()) return true;
        }
        return false;
    }

    /** The text in the device's language: Spanish, English, else Portuguese (or it when the other is missing). */
    public static String getMessageFromIdioma(String pt, String en, String es) {
        String idioma = Locale.getDefault().getLanguage();
        if ("es".equals(idioma) && !ehVazio(es)) return es;
        if ("en".equals(idioma) && !ehVazio(en)) return en;
        return pt;
    }

    /** A value in the currency of the code ("BRL" gives "R$ 23,50"); no value gives "". */
    public static String formatarMoeda(Float valor, String siglaMoeda) {
        if (valor == null) return "";
        java.text.NumberFormat formato = java.text.NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
        if (!ehVazio(siglaMoeda)) formato.setCurrency(java.util.Currency.getInstance(siglaMoeda));
        return formato.format(valor);
    }

    public static String getSafeString(String texto) {
        return texto == null ? "" : texto;
    }

    /** A "yyyy-MM-dd" date as the device writes a short date. */
    public static String getDataFormatada(String data) {
        Date date = getDateFromString(data, "yyyy-MM-dd");
        return date == null ? getSafeString(data) : DateFormat.getDateInstance(DateFormat.SHORT).format(date);
    }

    /** How a ride is paid: the kind, the company that pays it, and the discount given, if any. */
    public static String formatTipoPagamento(String tipoPagamento, String nomeEmpresa, Float percDesconto, Context ctx) {
        String texto = getSafeString(tipoPagamento);
        if (!ehVazio(nomeEmpresa)) texto += ehVazio(texto) ? nomeEmpresa : " - " + nomeEmpresa;
        if (percDesconto != null && percDesconto > 0) {
            texto = ctx.getString(R.string.pagamentoDesconto, texto, new java.text.DecimalFormat("0.#").format(percDesconto));
        }
        return texto.trim();
    }

    /** A delivery's summary: what it earns, how far it goes, its stops, and whether it comes back. */
    public static String gerarObservacaoSolicitacao(Context ctx, float valorGanho, Float estimativaKm, int qtdParadas, boolean retorno) {
        String texto = ctx.getString(R.string.observacaoEntrega, formatarMoeda(valorGanho, ConfiguracaoTaxistaSetupObj.carregar(ctx).getSiglaMoeda()),
                estimativaKm == null ? "-" : String.format(Locale.getDefault(), "%.1f", estimativaKm), qtdParadas);
        return retorno ? texto + ctx.getString(R.string.comRetorno) : texto;
    }

    /** A position not given, or at 0,0. */
    public static boolean invalidPosition(Double lng, Double lat) {
        return lng == null || lat == null || (lng == 0 && lat == 0);
    }

    /** A copy of the array with the item added at its end. */
    public static String[] addend(String[] lista, String item) {
        String[] nova = java.util.Arrays.copyOf(lista, lista.length + 1);
        nova[lista.length] = item;
        return nova;
    }
}
