package com.lanlevel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.lanlevel.app.activity.StartActivity;
import com.lanlevel.app.fragment.core.ReadBookActivity;
import com.lanlevel.app.fragment.core.view.readview.BaseReadView;
import com.quanenor.api.table.BookTable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import my.windnovel.app.R;

/**
 * The README's start command: launches StartActivity as Android would, against the stub server,
 * and writes what the first screen shows to target/start/ (start.png and texts.txt), and a page of
 * the reader (reader-page.png).
 * Not part of the test run (its name matches no test pattern).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    private static final File DIR = new File("target/start");

    /** The first screen: target/start/start.png and texts.txt. */
    @Test
    public void start() throws Exception {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        waitFor(() -> true);
        Thread.sleep(500);
        waitFor(() -> true);
        layout(controller.get());
        View root = controller.get().getWindow().getDecorView();
        write(root, "start.png");
        String texts = String.join("\n", texts(root));
        Files.write(new File(DIR, "texts.txt").toPath(), texts.getBytes(StandardCharsets.UTF_8));
        System.out.println("== shown by " + controller.get().getClass().getSimpleName() + ":\n" + texts);
    }

    /** A page of the first chapter of book 101 as the reader's page view draws it: reader-page.png. */
    @Test
    public void readerPage() throws Exception {
        BookTable book = bookDetail("101");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReadBookActivity.startActivity(host, book, false, "0", -1, -1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class, intent).setup().get();
        ViewGroup widget = reader.findViewById(R.id.flReadWidget);
        waitFor(() -> ((BaseReadView) widget.getChildAt(0)).getPageText().length() > 0);
        write(widget.getChildAt(0), "reader-page.png");
    }

    private static void write(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        DIR.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(DIR, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
