package com.zenmevo.yipeng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmevo.abase.ui.WelcomeActivity;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start (README): Robolectric launches the manifest's launcher activity with the backend stand-in
 * running, lets it run as Android would (timers run, each started activity is followed), prints the chain of
 * screens and writes a PNG of the last one to target/last-screen.png. It passes the guide pages as their button does,
 * and on the login screen it types the start data's "signin" account, if there is one. Run: mvn -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 * [-Dstart.data=file.json]. Not one of the tests (its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    private static JsonObject data;

    @BeforeClass
    public static void startBackend() throws Exception {
        File file = new File(System.getProperty("start.data", "src/test/resources/start-data.json"));
        data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        YpServer server = YpServer.start(file);
        System.setProperty("yipeng.server.root", server.root());
        System.setProperty("yipeng.fileserver.root", server.root() + "/");
    }

    @Test
    public void start() throws Exception {
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()).getComponent().getClassName();
        List<String> chain = new ArrayList<String>();
        Activity current = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), launcher), chain);
        boolean typed = false;
        for (int quiet = 0; quiet < 20; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                chain.add("(outside the app: " + next.getAction() + ")");
            } else if (next != null) {
                current = open(next, chain);
                quiet = 0;
            } else {
                quiet++;
            }
            if (current instanceof WelcomeActivity && quiet == 4) {
                // the guide pages wait for the person: past them, as the "skip" button does
                current.findViewById(R.id.toMainRelativeLayout).performClick();
            }
            if (current instanceof LoginActivity && !typed && data.has("signin")) {
                JsonObject s = data.getAsJsonObject("signin");
                Backend.signIn((LoginActivity) current, "nurse".equals(s.get("role").getAsString()),
                        s.get("phone").getAsString(), s.get("password").getAsString());
                typed = true;
            }
        }
        System.out.println("Screens reached: " + String.join(" -> ", chain));
        View root = current.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap png = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(png));
        File out = new File("target/last-screen.png");
        try (FileOutputStream o = new FileOutputStream(out)) {
            png.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("Last screen: " + current.getClass().getName() + " -> " + out.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent, List<String> chain) throws ClassNotFoundException {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        chain.add(c.getSimpleName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }
}
