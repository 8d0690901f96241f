/*
 * Signs in with the mobile and password system properties, falling back to the RETAILER pair, and
 * waits until the balance is shown. It then prints the user name, balances, referral links and the
 * dashboard's tiles, and saves a 1080 by 1920 PNG of the screen. listTiles walks the view tree to
 * find tiles and hands each one to collectText for its words.
 */
package com.melvevia.golden_star;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvevia.golden_star.Dashboard.ui.DashboardActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the app in its host, Robolectric, against the B2B stand-in. It signs in with the
 * stand-in's seeded account (-Dmobile, -Dpassword) and prints what the dashboard then shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        DashboardActivity dashboard = login(System.getProperty("mobile", RETAILER), System.getProperty("password", RETAILER_PASS));
        // A formatted balance such as "1210.0" holds a dot, so this waits for the balance answer
        // rather than for any text at all.
        await(() -> text(dashboard, R.id.balance).contains("."));
        System.out.println("Signed in as " + text(dashboard, R.id.userName));
        System.out.println("Prepaid " + text(dashboard, R.id.bal) + ", utility " + text(dashboard, R.id.utility)
                + ", POS " + text(dashboard, R.id.pos));
        System.out.println("Referral links: " + text(dashboard, R.id.referlink) + " " + text(dashboard, R.id.referlink2));
        StringBuilder tiles = new StringBuilder("Tiles:");
        listTiles(dashboard.findViewById(R.id.container), tiles);
        System.out.println(tiles);
        View root = dashboard.getWindow().getDecorView();
        // The window is measured and laid out at exactly the bitmap's size before drawing, so the
        // picture fills all 1080 by 1920 pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; the target folder must already exist, or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/dashboard.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the dashboard: target/dashboard.png");
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(DashboardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // A tile is a clickable view that is shown; its words are the texts inside it.
    private static void listTiles(View view, StringBuilder out) {
        // An invisible or gone view is skipped along with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A clickable group counts as one tile and is not searched for tiles inside it; a
        // clickable view that is not a group is neither a tile nor searched. A tile holding
        // "Recharge" and "Mobile" texts adds " [Recharge Mobile]".
        if (view.isClickable() && view instanceof ViewGroup) {
            StringBuilder words = new StringBuilder();
            collectText(view, words);
            out.append(" [").append(words.toString().trim()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                listTiles(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void collectText(View view, StringBuilder out) {
        // Only each TextView's own visibility is checked, not that of the groups between it and
        // the tile.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
