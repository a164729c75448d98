/*
 * Robolectric tests of the add-text screen. The screen styles a title view and, on done, hands a
 * cropped bitmap of it over through FontLoader. Static state in FontLoader and the adapters is
 * reset before each test, because it outlives an activity. The helpers drag a finger across a
 * HorizontalListView and tap an item, checking its highlight. The tests cover the first focus and
 * tints, panel tabs, font, shader and colour picks, the seek bars, done and back, cropping to
 * visible pixels, and how far the lists scroll.
 */
package com.dalnenex.screenshotcapture;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import adapter.BackgroundColorAdapter;
import adapter.FontAdapter;
import adapter.ShaderAdapter;
import adapter.TextColorAdapter;

@RunWith(RobolectricTestRunner.class)
public class AddTextActivityTest {
    private AddTextActivity a;

    @Before
    public void setUp() {
        // Static fields keep their values between tests, so they are reset before each new
        // activity is built.
        FontLoader.sharedBitmap = null;
        FontAdapter.selectedPosition = TextColorAdapter.selectedPosition = 0;
        BackgroundColorAdapter.selectedPosition = ShaderAdapter.selectedPosition = 0;
        a = Robolectric.buildActivity(AddTextActivity.class).setup().get();
    }

    private PorterDuffColorFilter tint(int id) {
        // Builds the tint the activity is expected to put on an icon, for comparison with the
        // icon's colour filter.
        return new PorterDuffColorFilter(a.getResources().getColor(id), PorterDuff.Mode.SRC_ATOP);
    }

    /** Drags a finger slowly across the list from x to x + dx. */
    private static void drag(View list, float x, float dx) {
        float y = list.getHeight() / 2f;
        // Down, move and up are a second apart, so the list sees a slow drag and not a fling. A dx
        // of zero makes the drag a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Idling lets posted layout and scroll work finish before any assertion.
        ShadowLooper.idleMainLooper();
    }

    /** Taps item i at its centre; checks that only it is marked. */
    private void tap(HorizontalListView list, int i) {
        // Layout is settled first, so the child positions are real.
        ShadowLooper.idleMainLooper();
        // The tap lands at the horizontal centre of child i.
        drag(list, (list.getChildAt(i).getLeft() + list.getChildAt(i).getRight()) / 2f, 0);
        int mark = a.getResources().getColor(R.color.addtext_mark);
        assertEquals(mark, ((ColorDrawable) list.getChildAt(i).getBackground()).getColor());
        // Child 0 must not carry the mark, so this helper suits only items other than the first.
        assertNotEquals(mark, ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
    }

    @Test
    public void opensFocusedBoldWhite() {
        assertTrue(a.textInput.hasFocus());
        assertEquals(tint(R.color.colorWhite), a.boldIcon.getColorFilter());
        assertEquals(tint(R.color.colorPrimary), a.italicIcon.getColorFilter());
        assertEquals(View.VISIBLE, a.backgroundPanel.getVisibility());
    }

    @Test
    public void confirmPutsTextIntoTitle() {
        a.textInput.setText("Hello");
        a.confirmIcon.performClick();
        assertEquals("Hello", a.titleView.getText().toString());
        assertFalse(a.textInput.isCursorVisible());
    }

    @Test
    public void tabsOpenTheirPanels() {
        // The three arrays are parallel. Clicking tabs[i] must show only panels[i] and tint only
        // icons[i] with app_text_color, and the others with colorPrimary.
        View[] tabs = {a.fontPanel, a.colorPanel, a.stylePanel, a.spacingPanel, a.rotatePanel, a.sizePanel};
        View[] panels = {a.shadowPanel, a.outlinePanel, a.shadowSubPanel, a.backgroundPanel, a.opacityPanel, a.borderPanel};
        ImageView[] icons = {a.alignIcon, a.italicIcon, a.underlineIcon, a.boldIcon, a.rotateIcon, a.sizeIcon};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            for (int j = 0; j < panels.length; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, panels[j].getVisibility());
                assertEquals(tint(i == j ? R.color.app_text_color : R.color.colorPrimary), icons[j].getColorFilter());
            }
        }
        // Each click on alignPanel toggles a title shadow of radius 3: the first click sets it and
        // the second clears it.
        a.alignPanel.performClick();
        assertEquals(3f, a.titleView.getShadowRadius(), 0);
        a.alignPanel.performClick();
        assertEquals(0f, a.titleView.getShadowRadius(), 0);
    }

    @Test
    public void pickingStylesTitle() {
        Object before = a.titleView.getTypeface();
        a.fontPanel.performClick();
        // Each pick must change the title. A font tap changes the typeface and a style tap sets a
        // paint shader. A colour tap clears the shader and sets the text colour from accentColors,
        // and a shadowColorList tap sets the background colour.
        tap(a.fontList, 1);
        assertNotEquals(before, a.titleView.getTypeface());
        a.stylePanel.performClick();
        tap(a.styleList, 2);
        assertNotNull(a.titleView.getPaint().getShader());
        a.colorPanel.performClick();
        tap(a.colorList, 3);
        assertNull(a.titleView.getPaint().getShader());
        assertEquals(a.accentColors[3], a.titleView.getCurrentTextColor());
        a.spacingPanel.performClick();
        tap(a.shadowColorList, 4);
        assertEquals(a.accentColors[4], ((ColorDrawable) a.titleView.getBackground()).getColor());
    }

    @Test
    public void barsSetAlphaAndPixelSize() {
        // Opacity progress runs over 0 to 255, so 51 / 255 gives an alpha of 0.2.
        a.opacitySeekBar.setProgress(51);
        assertEquals(0.2f, a.titleView.getAlpha(), 0.001f);
        ((SeekBar) a.findViewById(R.id.spacing_seek_bar)).setProgress(40);
        assertEquals(40f, a.titleView.getTextSize(), 0);
    }

    @Test
    public void doneKeepsCroppedText() {
        a.textInput.setText("Hi");
        a.confirmIcon.performClick();
        // An opacity of 200 must reach FontLoader.alpha on done.
        a.opacitySeekBar.setProgress(200);
        ShadowLooper.idleMainLooper();
        int w = a.titleView.getWidth(), h = a.titleView.getHeight();
        a.findViewById(R.id.textEditDoneButton).performClick();
        Bitmap b = FontLoader.sharedBitmap;
        // The bitmap must be cropped narrower and shorter than the title view, yet keep more than
        // a quarter of its height.
        assertTrue(b.getWidth() < w && b.getHeight() < h && b.getHeight() > h / 4);
        assertEquals(200, FontLoader.alpha);
        int opaque = 0;
        // This scans the middle row for the highest alpha, taken as the top byte with >>> 24. It
        // checks that the text is drawn fully opaque and not faded by the 200 opacity.
        for (int x = 0; x < b.getWidth(); x++) opaque = Math.max(opaque, b.getPixel(x, b.getHeight() / 2) >>> 24);
        assertEquals(255, opaque);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        // Done must also write report.jpg under Folder in external storage, and finish with
        // RESULT_OK.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Folder/report.jpg").exists());
    }

    @Test
    public void emptyDoneWarnsBackCancels() {
        // Done with empty text only shows a toast and keeps the screen open. Back then cancels and
        // shares no bitmap.
        a.findViewById(R.id.textEditDoneButton).performClick();
        assertEquals("Please enter Text", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.textEditBackButton).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        assertNull(FontLoader.sharedBitmap);
    }

    @Test
    public void cropToVisiblePixels() {
        Bitmap b = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap has no content, so cropping returns null.
        assertNull(a.cropToContent(b));
        b.setPixel(3, 2, 0x80FFFFFF);
        b.setPixel(7, 4, 0xFF000000);
        // The crop is the bounding box of pixels with non-zero alpha. Columns 3 to 7 give width 5
        // and rows 2 to 4 give height 3, and the half-transparent pixel at (3, 2) becomes the new
        // origin.
        Bitmap c = a.cropToContent(b);
        assertEquals(5, c.getWidth());
        assertEquals(3, c.getHeight());
        assertEquals(0x80FFFFFF, c.getPixel(0, 0));
    }

    @Test
    public void dragScrollsWithinItems() {
        HorizontalListView l = a.shadowColorList;
        ShadowLooper.idleMainLooper();
        // Dragging 40 px left from x = 100 must move the first child to -40.
        drag(l, 100, -40);
        assertEquals(-40, l.getChildAt(0).getLeft());
        // A long drag past the end must stop with the last child's right edge on the list's right
        // edge.
        drag(l, 600, -600);
        assertEquals(l.getWidth(), l.getChildAt(l.getChildCount() - 1).getRight());
    }
}
