/*
 * Text-editing screen: onCreate inflates the layout, bindViews looks up the controls and attaches
 * the click, seek-bar and list listeners, then fills the font, text-color, background-color and
 * tile lists, and finally the text field takes focus and the keyboard is opened. Both color lists
 * read accentColors, so inside bindViews loadColorArrays runs before any list is built. Font
 * entries come from the assets folder "font" and are kept in the static fontNames, which all
 * instances share. captureScreenshot renders the scroll view's content into a bitmap and writes it
 * both to a JPEG file and to the media store. cropToContent trims a bitmap to its non-transparent
 * area.
 */
package com.dalnenex.screenshotcapture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import adapter.BackgroundColorAdapter;
import adapter.FontAdapter;
import adapter.ShaderAdapter;
import adapter.TextColorAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("Range")
public class AddTextActivity extends AppCompatActivity {
    public static boolean fontsLoaded;
    /**
     * Static, so the prefixed asset paths outlive any one instance of the activity; set by
     * setupFontList.
     */
    public static String[] fontNames;
    /**
     * Filled by loadColorArrays and handed to both the text-color and the background-color
     * adapters.
     */
    public int[] accentColors;
    /**
     * Filled by loadColorArrays from palette_color_array.
     */
    public int[] paletteColors;
    SeekBar opacitySeekBar;
    private SeekBar spacingSeekBar;
    float previewScale = 1;
    private ImageView backIcon;
    private ImageView doneIcon;
    RelativeLayout toolbarLayout;
    private TextView previewText;
    LinearLayout sizePanel;
    LinearLayout alignPanel;
    ScrollView canvasScroll;
    LinearLayout colorPanel;
    EditText textInput;
    LinearLayout stickerPanel;
    LinearLayout fontPanel;
    boolean inputEnabled = true;
    LinearLayout stylePanel;
    ImageView boldIcon;
    ImageView italicIcon;
    ImageView underlineIcon;
    HorizontalListView fontList;
    HorizontalListView colorList;
    HorizontalListView shadowColorList;
    HorizontalListView styleList;
    ImageView alignIcon;
    ImageView colorIcon;
    LinearLayout rotatePanel;
    boolean textChanged;
    ImageView rotateIcon;
    LinearLayout spacingPanel;
    int selectedTab;
    ImageView sizeIcon;
    TextView titleView;
    LinearLayout backgroundPanel;
    LinearLayout borderPanel;
    LinearLayout shadowPanel;
    LinearLayout outlinePanel;
    LinearLayout opacityPanel;
    LinearLayout shadowSubPanel;
    ImageView confirmIcon;
    boolean fontSelected;
    int selectedFontIndex;
    boolean shadowEnabled = true;

    private void setupFontList() {
        try {
            // AssetManager.list returns bare file names under assets/font, so the loop below
            // prefixes each to form a full asset path, in the same form FontLoader uses.
            fontNames = getAssets().list("font");
        } catch (IOException e) {
            // On failure fontNames keeps whatever it held before; if that is null the font list
            // gets no adapter and no listener.
            e.printStackTrace();
        }
        if (fontNames != null) {
            for (int i = 0; i < fontNames.length; i++) {
                fontNames[i] = "font/" + fontNames[i];
            }
            FontAdapter fontListAdapter = new FontAdapter(this, fontNames);
            this.fontList.setAdapter(fontListAdapter);
            this.fontList.setOnItemClickListener(new FontItemClickListener(this, fontListAdapter));
        }
    }

    private void setupShadowList() {
        // Fills colorList, not shadowColorList, with accentColors through TextColorAdapter, so
        // accentColors must already be loaded.
        TextColorAdapter colorItemAdapter = new TextColorAdapter(this, this.accentColors);
        this.colorList.setAdapter(colorItemAdapter);
        this.colorList.setOnItemClickListener(new TextColorItemClickListener(this, colorItemAdapter));
    }

    private void setupStyleList() {
        // Ten tile drawables; the same array goes to both the adapter and the click listener, so
        // both index the tiles by the same position.
        int[] shaderImg = new int[]{R.drawable.tile_bit_0, R.drawable.tile_bit_1, R.drawable.tile_bit_2, R.drawable.tile_bit_3, R.drawable.tile_bit_4, R.drawable.tile_bit_5, R.drawable.tile_bit_6, R.drawable.tile_bit_7, R.drawable.tile_bit_8, R.drawable.tile_bit_9};
        ShaderAdapter shaderAdapter = new ShaderAdapter(this, shaderImg);
        this.styleList.setAdapter(shaderAdapter);
        this.styleList.setOnItemClickListener(new ShaderItemClickListener(this, shaderImg, shaderAdapter));
    }

    public static void hideKeyboard(Activity activity) {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
        View currentFocus = activity.getCurrentFocus();
        // With nothing focused, a new View supplies the token, so getWindowToken is never called
        // on null.
        imm.hideSoftInputFromWindow((currentFocus == null ? new View(activity) : currentFocus).getWindowToken(), 0);
    }

    /**
     * Must run after setContentView, since every lookup searches the inflated layout; several
     * fields hold views whose ids differ from the field names, e.g. alignPanel is shadow_panel,
     * rotatePanel is color_panel and spacingPanel is opacity_panel.
     */
    private void bindViews() {
        this.boldIcon = findViewById(R.id.textStyleBoldIcon);
        this.italicIcon = findViewById(R.id.textStyleItalicIcon);
        this.underlineIcon = findViewById(R.id.textStyleUnderlineIcon);
        this.alignIcon = findViewById(R.id.textAlignIcon);
        this.rotateIcon = findViewById(R.id.textRotateIcon);
        this.sizeIcon = findViewById(R.id.textScaleIcon);
        this.textInput = findViewById(R.id.text_edit_text);
        this.titleView = findViewById(R.id.title_text_view);
        this.canvasScroll = findViewById(R.id.canvas_scroll);
        this.stickerPanel = findViewById(R.id.sticker_panel);
        this.fontPanel = findViewById(R.id.font_panel);
        this.colorPanel = findViewById(R.id.list_panel);
        this.alignPanel = findViewById(R.id.shadow_panel);
        this.colorIcon = findViewById(R.id.textColorIcon);
        this.stylePanel = findViewById(R.id.style_panel);
        this.spacingPanel = findViewById(R.id.opacity_panel);
        this.rotatePanel = findViewById(R.id.color_panel);
        this.sizePanel = findViewById(R.id.size_panel);
        this.backgroundPanel = findViewById(R.id.background_panel);
        this.outlinePanel = findViewById(R.id.outline_panel);
        this.shadowSubPanel = findViewById(R.id.text_shadow_sub_panel);
        this.borderPanel = findViewById(R.id.border_panel);
        this.shadowPanel = findViewById(R.id.shadow_panel_1);
        this.opacityPanel = findViewById(R.id.opacity_panel_1);
        this.fontList = findViewById(R.id.font_list);
        this.colorList = findViewById(R.id.color_list);
        this.shadowColorList = findViewById(R.id.shadow_color_list);
        this.styleList = findViewById(R.id.style_list);
        this.opacitySeekBar = findViewById(R.id.opacity_seek_bar);
        this.opacitySeekBar.setOnSeekBarChangeListener(new TextAlphaSeekBarListener(this));
        this.spacingSeekBar = findViewById(R.id.spacing_seek_bar);
        this.spacingSeekBar.setOnSeekBarChangeListener(new TextSizeSeekBarListener(this));
        this.backIcon = findViewById(R.id.textEditBackButton);
        this.backIcon.setOnClickListener(new CancelTextClickListener(this));
        this.previewText = findViewById(R.id.preview_text);
        this.previewText.setTypeface(FontLoader.loadJosefinFont(this));
        this.confirmIcon = findViewById(R.id.textEditConfirmButton);
        this.confirmIcon.setOnClickListener(new ApplyTextClickListener(this));
        this.textInput.setOnClickListener(new EditTextClickListener(this));
        this.doneIcon = findViewById(R.id.textEditDoneButton);
        this.doneIcon.setOnClickListener(new DoneTextClickListener(this));
        // Runs before the list setup because setupShadowList and setupColorList pass accentColors
        // to their adapters, and before this call that array is still null.
        loadColorArrays();
        setupFontList();
        setupShadowList();
        setupColorList();
        setupStyleList();
        // These five panels start hidden; every other view keeps the visibility set in the layout.
        this.outlinePanel.setVisibility(View.GONE);
        this.shadowSubPanel.setVisibility(View.GONE);
        this.shadowPanel.setVisibility(View.GONE);
        this.opacityPanel.setVisibility(View.GONE);
        this.borderPanel.setVisibility(View.GONE);
        this.fontPanel.setOnClickListener(new FontPanelClickListener(this));
        this.colorPanel.setOnClickListener(new ListPanelClickListener(this));
        this.stylePanel.setOnClickListener(new StylePanelClickListener(this));
        this.alignPanel.setOnClickListener(new ShadowToggleClickListener(this));
        this.rotatePanel.setOnClickListener(new ColorPanelClickListener(this));
        this.spacingPanel.setOnClickListener(new OpacityPanelClickListener(this));
        this.sizePanel.setOnClickListener(new BackgroundPanelClickListener(this));
    }

    private void setupColorList() {
        // Fills shadowColorList with the same accentColors, through BackgroundColorAdapter and its
        // listener.
        BackgroundColorAdapter colorItemAdapter = new BackgroundColorAdapter(this, this.accentColors);
        this.shadowColorList.setAdapter(colorItemAdapter);
        this.shadowColorList.setOnItemClickListener(new BackgroundColorItemClickListener(this, colorItemAdapter));
    }

    // Crops the bitmap to the bounds of its non-transparent pixels; null if every pixel is transparent.
    public Bitmap cropToContent(Bitmap bitmap) {
        // The bounds start inverted, min at the size and max at -1, so if no pixel is opaque max
        // stays below min and the method returns null; a 0 by 0 bitmap also returns null.
        int minX = bitmap.getWidth();
        int minY = bitmap.getHeight();
        int maxX = -1;
        int maxY = -1;

        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Alpha is the top byte of the ARGB int; the mask drops the sign bits that the
                // arithmetic shift copies in, e.g. 0x80FF0000 >> 24 is -128, and masking gives
                // 128.
                int pixelAlpha = (bitmap.getPixel(x, y) >> 24) & 0xff;

                if (pixelAlpha > 0) {
                    if (x < minX) minX = x;
                    if (x > maxX) maxX = x;
                    if (y < minY) minY = y;
                    if (y > maxY) maxY = y;
                }
            }
        }

        // The spans are inclusive: opaque pixels in x 3..5 and y 2..2 give a 3 by 1 bitmap taken
        // from (3, 2).
        return (maxX >= minX && maxY >= minY) ? Bitmap.createBitmap(bitmap, minX, minY, maxX - minX + 1, maxY - minY + 1) : null;
    }

    public Bitmap captureScreenshot(View view) {
        // The size is taken from the scroll view's first child, so the bitmap matches the
        // scrollable content rather than the viewport; renderViewToBitmap takes height before
        // width.
        int viewHeight = this.canvasScroll.getChildAt(0).getHeight();
        int viewWidth = this.canvasScroll.getChildAt(0).getWidth();
        Bitmap bitmap = renderViewToBitmap(this.canvasScroll, viewHeight, viewWidth);
        // Each call writes to the same report.jpg in Folder on external storage, overwriting the
        // last one; the result of mkdirs is ignored, so a missing directory surfaces as the
        // FileNotFoundException below.
        String dirPath = Environment.getExternalStorageDirectory() + "/Folder/";
        new File(dirPath).mkdirs();
        File file = new File(dirPath, "report.jpg");

        try (FileOutputStream fileOutput = new FileOutputStream(file)) {
            // 100 is the highest JPEG quality setting; JPEG stores no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutput);
            fileOutput.flush();
            fileOutput.close();
            // A second copy goes into the media store with title "Screen" and description
            // "screen".
            MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Screen", "screen");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public Bitmap renderViewToBitmap(View view, int height, int width) {
        // The bitmap has the given size, not the view's own size, so whatever the view draws
        // outside it is clipped.
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // This replaces the view's background for good, so it stays transparent on screen after
        // the capture.
        view.setBackgroundColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(resultBitmap);
        Drawable background = view.getBackground();

        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        // The view draws on top of the background, starting at the canvas origin.
        view.draw(canvas);
        return resultBitmap;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.add_text_activity);
        // bindViews needs the inflated layout, so it comes after setContentView.
        bindViews();
        this.textInput.setCursorVisible(true);
        applyIconTint();
        // Runs after applyIconTint, so the bold icon starts white while the other six keep the
        // primary tint.
        this.boldIcon.setColorFilter(getResources().getColor(R.color.colorWhite));
        toolbarLayout = findViewById(R.id.toobar_parent_layout);
        this.textInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        if (imm != null) {
            // Opens the keyboard for the focused text input.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public void loadColorArrays() {
        TypedArray paletteTypedArray = getApplication().getResources().obtainTypedArray(R.array.palette_color_array);
        this.paletteColors = new int[paletteTypedArray.length()];
        for (int k = 0; k < paletteTypedArray.length(); k++) {
            // Entries that are not defined read as 0.
            this.paletteColors[k] = paletteTypedArray.getColor(k, 0);
        }
        // recycle hands the TypedArray back to the system; it must not be read afterwards.
        paletteTypedArray.recycle();
        TypedArray accentTypedArray = getApplication().getResources().obtainTypedArray(R.array.accent_color_array);
        this.accentColors = new int[accentTypedArray.length()];
        for (int m = 0; m < accentTypedArray.length(); m++) {
            this.accentColors[m] = accentTypedArray.getColor(m, 0);
        }
        accentTypedArray.recycle();
    }

    public void applyIconTint() {
        this.boldIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
        this.italicIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
        this.colorIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
        this.underlineIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
        this.alignIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
        this.rotateIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
        this.sizeIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
    }
}
