package com.example.gjj.pingcha;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The start (README): `mvn -B -ntp test -Dtest=Start` runs the launcher activity with the replacement server,
 * prints the texts on the screen and writes target/start.png. Not part of the test suite (no Test suffix).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void run() throws Exception {
        MainActivity main = startApp();
        final ListView teas = (ListView) main.findViewById(R.id.lv_shouye_mingcha);
        waitFor("the home page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return teas.getAdapter() != null && teas.getAdapter().getCount() > 0;
            }
        });
        View screen = main.getWindow().getDecorView();
        System.out.println("---- on the screen ----\n" + texts(screen) + "-----------------------");
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }
}
