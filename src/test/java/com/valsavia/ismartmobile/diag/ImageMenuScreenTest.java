/*
 * Checks the image menu of the demo core (menu row 13), where each row loads its picture from a
 * file in the car's data folder. The test writes only engine.png before opening the screen, so row
 * 0 gets a real bitmap and row 1 finds no file. A tap on a picture starts the full-size image
 * activity with the file's path as an extra. A tap on the row itself goes to the core, which
 * answers with a message box, and answering it returns to the image menu.
 */
package com.valsavia.ismartmobile.diag;

import static com.valsavia.ismartmobile.diag.CoreScreens.row;
import static com.valsavia.ismartmobile.diag.CoreScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.BigImageViewActivity;
import com.valsavia.ismartmobile.ui.diag.DiagnosisActivity;
import com.valsavia.ismartmobile.ui.diag.ImageMenuCtrlFragment;
import com.valsavia.videntlibrary.utils.GlobalVer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The image menu (demo menu row 13): engine.png, fusebox.png and obd.png from the car's data folder, each with its text. */
@RunWith(RobolectricTestRunner.class)
public class ImageMenuScreenTest {
    @After
    public void tearDown() {
        CoreScreens.stop();
    }

    @Test
    public void rowsShowTheirPicturesARowTapPicksItAndAPictureTapOpensItBig() throws Exception {
        DiagnosisActivity diag = CoreScreens.open();
        File engine = new File(new File(GlobalVer.getPathData(), CoreScreens.CAR), "engine.png");
        // Written before choose because the rows load their pictures when the screen is built; a
        // blank 30x20 RGB image is enough, since only the presence of a drawable is checked.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", engine);
        CoreScreens.choose(diag, 13, ImageMenuCtrlFragment.class);
        RecyclerView rows = diag.findViewById(R.id.recycler_menu_view);
        CoreScreens.waitFor(() -> rows.getAdapter().getItemCount() == 3, 5000);
        View first = row(rows, 0);
        assertEquals("Engine bay", text(first, R.id.nameTitle));
        assertEquals("Engine control module behind the battery.", text(first, R.id.nameText));
        assertNotNull(((ImageView) first.findViewById(R.id.namePath)).getDrawable());
        // A missing file still leaves a BitmapDrawable in the view, only without a bitmap, so the
        // check goes through getBitmap rather than testing the drawable for null.
        assertNull(((BitmapDrawable) ((ImageView) row(rows, 1).findViewById(R.id.namePath)).getDrawable()).getBitmap());   // no fusebox.png

        first.findViewById(R.id.namePath).performClick();
        // Robolectric records started activities instead of launching them; the next one is the
        // intent fired by the picture tap.
        Intent big = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BigImageViewActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(engine.getAbsolutePath(), big.getStringExtra("path"));

        // A row tap, unlike a picture tap, picks the item: the core shows that row's text in a
        // box.
        row(rows, 1).performClick();
        CoreScreens.answerBox(diag, "Fuse box behind the glove compartment.");
        CoreScreens.waitFor(() -> diag.getCurCtrFragment() instanceof ImageMenuCtrlFragment, 5000);
    }
}
