/*
 * The start: the host's part that a device plays. It starts stubs/'s server, launches the app's
 * launcher screen in Robolectric, follows each screen that the app starts until it rests, prints
 * the screen shown with its visible texts, and writes a PNG of it under target/.
 * Run it with the README's start command; the tests use its helpers to drive the app the same way.
 */
package stubstart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.alraren.taxi.drivermachine.ChooseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Screens in the order the app opened them; the last one is in front. */
    private static final List<ActivityController<? extends Activity>> pilha = new ArrayList<>();

    @Test
    public void start() throws Exception {
        StubServer.start(StubServer.PORTA);
        Activity tela = abrir(ChooseActivity.class);
        System.out.println("Screen: " + (tela == null ? "(none: the app closed)" : tela.getClass().getSimpleName()));
        if (tela != null) {
            for (String texto : textosVisiveis(tela)) System.out.println("  " + texto);
            File png = new File("target/start/" + tela.getClass().getSimpleName() + ".png");
            capturarTela(tela, png);
            System.out.println("PNG: " + png.getPath());
        }
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        if (dialogo != null && dialogo.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialogo).getMessage());
        }
    }

    /** Launches a screen as the device does, then follows the app until it rests. */
    public static Activity abrir(Class<? extends Activity> classe) {
        pilha.clear();
        return iniciar(new Intent(RuntimeEnvironment.getApplication(), classe));
    }

    /**
     * Starts the screen of an intent on top of the current one, then follows the app. The launch
     * flags are played as the device plays them: FLAG_ACTIVITY_CLEAR_TASK closes every screen;
     * FLAG_ACTIVITY_CLEAR_TOP closes the screens above an open screen of the same class, and that
     * screen too unless FLAG_ACTIVITY_SINGLE_TOP hands it the intent; FLAG_ACTIVITY_SINGLE_TOP
     * hands the intent to the screen in front when it is of the same class.
     */
    public static Activity iniciar(Intent intent) {
        ActivityController<? extends Activity> topo = topo();
        if (topo != null && !topo.get().isFinishing()) topo.pause();
        Class<? extends Activity> classe;
        try {
            classe = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        int aberta = -1;
        for (int i = 0; i < pilha.size(); i++) {
            if (pilha.get(i).get().getClass() == classe && !pilha.get(i).get().isFinishing()) aberta = i;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            fecharDesde(0, topo);
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && aberta >= 0) {
            fecharDesde(singleTop ? aberta + 1 : aberta, topo);
        }
        ActivityController<? extends Activity> frente = topo();
        if (singleTop && frente != null && frente.get().getClass() == classe && !frente.get().isFinishing()) {
            frente.newIntent(intent);
            // The screen in front was only paused; one under it was stopped.
            if (frente != topo) frente.restart().start();
            frente.resume();
            return seguir();
        }
        ActivityController<? extends Activity> novo = Robolectric.buildActivity(classe, intent).setup();
        if (topo != null && pilha.contains(topo) && !topo.get().isFinishing()) topo.stop();
        pilha.add(novo);
        return seguir();
    }

    /** Closes the screens from the position up; the one in front (topo) may still be running. */
    private static void fecharDesde(int posicao, ActivityController<? extends Activity> topo) {
        for (int i = pilha.size() - 1; i >= posicao; i--) {
            ActivityController<? extends Activity> c = pilha.remove(i);
            if (c == topo) {
                if (c.get().isFinishing()) c.pause();
                c.stop();
            }
            c.get().finish();
            c.destroy();
        }
    }

    /**
     * Lets time pass (the main thread's tasks and the replies of the server) and plays each screen
     * change that the app asks for, until nothing happens for a while. Returns the screen in front.
     */
    public static Activity seguir() {
        Application app = RuntimeEnvironment.getApplication();
        for (int quieto = 0; quieto < 40; quieto++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent proxima = shadowOf(app).getNextStartedActivity();
            if (proxima != null && proxima.getComponent() != null) {
                return iniciar(proxima);
            }
            if (fecharTerminadas()) quieto = 0;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ActivityController<? extends Activity> topo = topo();
        return topo == null ? null : topo.get();
    }

    /**
     * Destroys the finished screens; the one that comes to the front is resumed. A screen that was
     * started for a result hands it to the screen under it.
     */
    private static boolean fecharTerminadas() {
        boolean mudou = false;
        for (int i = pilha.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = pilha.get(i);
            if (!c.get().isFinishing()) continue;
            boolean eraTopo = i == pilha.size() - 1;
            if (eraTopo) c.pause().stop();
            if (i > 0) {
                try {
                    shadowOf(pilha.get(i - 1).get()).receiveResult(c.get().getIntent(),
                            shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                } catch (RuntimeException naoPediuResultado) {
                    // it was started without asking for a result
                }
            }
            c.destroy();
            pilha.remove(i);
            if (eraTopo && topo() != null) topo().restart().start().resume();
            mudou = true;
        }
        return mudou;
    }

    private static ActivityController<? extends Activity> topo() {
        return pilha.isEmpty() ? null : pilha.get(pilha.size() - 1);
    }

    /** The texts of the visible text views (buttons and fields included), top to bottom. */
    public static List<String> textosVisiveis(Activity tela) {
        List<String> textos = new ArrayList<>();
        juntarTextos(tela.getWindow().getDecorView(), textos);
        return textos;
    }

    private static void juntarTextos(View v, List<String> textos) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence texto = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (texto != null && texto.length() > 0) textos.add(texto.toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) juntarTextos(((ViewGroup) v).getChildAt(i), textos);
        }
    }

    public static void capturarTela(Activity tela, File png) throws Exception {
        View raiz = tela.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
