/*
 * Checks the picture screen of the demo core. The test writes three PNGs of known widths into the
 * car's data folder and opens menu row 10. It then follows the image view's tag, which holds the
 * shown file's absolute path, while swipes page through the pictures and a tap opens the
 * big-picture viewer. The page and hint lines are read back as texts on the screen, and tearDown
 * stops the core.
 */
package com.valsavia.ismartmobile.diag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.BigImageViewActivity;
import com.valsavia.ismartmobile.ui.diag.DiagnosisActivity;
import com.valsavia.ismartmobile.ui.diag.PictureCtrlFragment;
import com.valsavia.videntlibrary.utils.GlobalVer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The picture screen (demo menu row 10): picture1..3.png from the car's data folder, two hint lines, paged by swipes. */
@RunWith(RobolectricTestRunner.class)
public class PictureScreenTest {
    @After
    public void tearDown() {
        CoreScreens.stop();
    }

    /**
     * Writes a black PNG 40·n pixels wide and 30 high as picture<n>.png; for example n = 2 gives
     * an 80 px picture2.png, so the shown bitmap's width tells which file was loaded.
     */
    private static File picture(int n) throws Exception {
        File file = new File(new File(GlobalVer.getPathData(), CoreScreens.CAR), "picture" + n + ".png");
        ImageIO.write(new BufferedImage(40 * n, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** A finger moved across the picture by dx, dy. */
    private static void swipe(View view, float dx, float dy) {
        // Down, move and up are sent straight to the view at the same offset, 50 ms apart. A small
        // offset such as 5, 5 counts as a tap rather than a swipe.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200 + dx, 200 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
    }

    @Test
    public void showsThePagesPicturesAndHintsSwipesPageAndATapOpensTheBigPicture() throws Exception {
        DiagnosisActivity diag = CoreScreens.open();
        // The pictures are written after the core opens but before row 10 is chosen, so they exist
        // when the screen loads them.
        File first = picture(1);
        File second = picture(2);
        picture(3);
        CoreScreens.choose(diag, 10, PictureCtrlFragment.class);
        ImageView image = diag.findViewById(R.id.ivPicture);
        CoreScreens.waitFor(() -> first.getAbsolutePath().equals(image.getTag()), 5000);
        // A width of 40 px (40·1) shows that picture1 was actually decoded, not just that its path
        // was set as the tag.
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // the core's rect starts at the screen's top, above the picture: the picture stays at the top of its page
        CoreScreens.waitFor(() -> image.getLayoutParams().height == 150, 5000);
        assertEquals(0, ((LinearLayout.LayoutParams) image.getLayoutParams()).topMargin);
        assertTrue(AppDriver.texts(diag).containsAll(java.util.List.of("Page 1 of 3", "Swipe left for the next page.")));

        swipe(image, -150, 0);   // to the left: next page
        CoreScreens.waitFor(() -> second.getAbsolutePath().equals(image.getTag()), 5000);
        assertTrue(AppDriver.texts(diag).containsAll(java.util.List.of("Page 2 of 3", "Swipe right for the previous page.")));
        swipe(image, 150, 10);   // to the right: previous page
        CoreScreens.waitFor(() -> first.getAbsolutePath().equals(image.getTag()), 5000);

        swipe(image, 5, 5);      // a tap
        // The intent the tap fired must open the big-image viewer and carry the first picture's
        // absolute path in its "path" extra.
        Intent big = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BigImageViewActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(first.getAbsolutePath(), big.getStringExtra("path"));
    }
}
