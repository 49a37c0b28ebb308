/*
 * Runs a full-screen editor where the user types a line of text, styles it with fonts,
 * per-character colors, gradients, tiled patterns, shadow or emboss, sets a background behind it,
 * and saves a snapshot of the result. Click, seek-bar and gallery callbacks all write into one
 * static TextView and the textLayout container. Shared fields such as selectedTab, embossEnabled,
 * the shadow values and textSize carry state from one callback to the next. Gallery taps are
 * routed by selectedTab, which each tool tab button sets before it calls hideAllPanels and shows
 * its own panel. onCreate must run first because it binds the views, loads colorArray and
 * fontFamilies, prepares the temp file and applies preset 0. Done renders textSaveLayout to a PNG
 * in the temp file, hands the decoded bitmap to MainActivity.addPhotoToSorter and finishes, and
 * onDestroy deletes that file.
 */
package com.fenrania.nature.multi.photo.frame.Text;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import androidx.appcompat.app.AppCompatDelegate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenrania.nature.multi.photo.frame.R;
import com.fenrania.nature.multi.photo.frame.activity.MainActivity;
import com.studio.nature.multi.photo.frame.adapter.ColorAdapter;
import com.studio.nature.multi.photo.frame.adapter.FontAdapter;
import com.studio.nature.multi.photo.frame.adapter.GradientAdapter;
import com.studio.nature.multi.photo.frame.adapter.MultiColorAdapter;
import com.studio.nature.multi.photo.frame.adapter.PatternAdapter;
import com.studio.nature.multi.photo.frame.adapter.PreDesignAdapter;
import com.studio.nature.multi.photo.frame.adapter.ShaderAdapter;
import app.nature.multi.photo.frame.core.helper.ActionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Acts as its own click listener and seek-bar listener, so onClick and onProgressChanged tell
 * sources apart by view id. The five item-click listeners are instance fields declared further
 * down. Java initializes them during construction, before the framework calls onCreate, so they
 * are ready to hand to the galleries there.
 */
public class TextActivity extends Activity implements OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so these values are shared by every instance. applyTextColor and applyPresetColors
     * overwrite both of them on every coloring pass.
     */
    public static String currentColor;
    public static String currentText;
    /**
     * Static reference to the styled text view, rebound by each onCreate. Every styling method
     * here writes to it directly, so it must be bound before any of them runs.
     */
    public static TextView styledTextView;
    /**
     * Holds the colors loaded by applyPresetColors. It is null until the first call and is left
     * unchanged when that method gets an index outside 1 to 35.
     */
    public static String[] presetColors = null;
    /**
     * Asset paths from the FontFamily array. Gallery positions and preset cases index it directly,
     * and preset 7 reads index 25, so the array needs at least 26 entries.
     */
    public String[] fontFamilies;
    public AppCompatImageView backgroundIcon;
    public TextView backgroundLabel;
    /**
     * Shared by the background gallery and the presets. Index 0 is the transparent pattern, 1 to
     * 14 the thumb gradients, 15 to 55 the color gradients, and 56 to 140 pattern_bg_1 to
     * pattern_bg_85. shadowListener tiles entries from index 70 on and sets lower ones as plain
     * resources.
     */
    public Integer[] backgroundResources = {R.drawable.bg_pattern_transprant, R.drawable.thumb_mulit_color_gradient_1, R.drawable.thumb_mulit_color_gradient_2, R.drawable.thumb_mulit_color_gradient_3, R.drawable.thumb_mulit_color_gradient_4, R.drawable.thumb_mulit_color_gradient_5, R.drawable.thumb_mulit_color_gradient_6, R.drawable.thumb_mulit_color_gradient_7, R.drawable.thumb_mulit_color_gradient_8, R.drawable.thumb_mulit_color_gradient_9, R.drawable.thumb_mulit_color_gradient_10, R.drawable.thumb_mulit_color_gradient_11, R.drawable.thumb_mulit_color_gradient_12, R.drawable.thumb_mulit_color_gradient_13, R.drawable.thumb_mulit_color_gradient_14, R.drawable.color_gradient_1, R.drawable.color_gradient_2, R.drawable.color_gradient_3, R.drawable.color_gradient_4, R.drawable.color_gradient_5, R.drawable.color_gradient_6, R.drawable.color_gradient_7, R.drawable.color_gradient_8, R.drawable.color_gradient_9, R.drawable.color_gradient_10, R.drawable.color_gradient_11, R.drawable.color_gradient_12, R.drawable.color_gradient_13, R.drawable.color_gradient_14, R.drawable.color_gradient_14, R.drawable.color_gradient_15, R.drawable.color_gradient_16, R.drawable.color_gradient_17, R.drawable.color_gradient_18, R.drawable.color_gradient_19, R.drawable.color_gradient_20, R.drawable.color_gradient_21, R.drawable.color_gradient_22, R.drawable.color_gradient_23, R.drawable.color_gradient_24, R.drawable.color_gradient_25, R.drawable.color_gradient_26, R.drawable.color_gradient_27, R.drawable.color_gradient_28, R.drawable.color_gradient_29, R.drawable.color_gradient_30, R.drawable.color_gradient_31, R.drawable.color_gradient_32, R.drawable.color_gradient_33, R.drawable.color_gradient_34, R.drawable.color_gradient_35, R.drawable.color_gradient_36, R.drawable.color_gradient_37, R.drawable.color_gradient_38, R.drawable.color_gradient_39, R.drawable.color_gradient_40, R.drawable.pattern_bg_1, R.drawable.pattern_bg_2, R.drawable.pattern_bg_3, R.drawable.pattern_bg_4, R.drawable.pattern_bg_5, R.drawable.pattern_bg_6, R.drawable.pattern_bg_7, R.drawable.pattern_bg_8, R.drawable.pattern_bg_9, R.drawable.pattern_bg_10, R.drawable.pattern_bg_11, R.drawable.pattern_bg_12, R.drawable.pattern_bg_13, R.drawable.pattern_bg_14, R.drawable.pattern_bg_15, R.drawable.pattern_bg_16, R.drawable.pattern_bg_17, R.drawable.pattern_bg_18, R.drawable.pattern_bg_19, R.drawable.pattern_bg_20, R.drawable.pattern_bg_21, R.drawable.pattern_bg_22, R.drawable.pattern_bg_23, R.drawable.pattern_bg_24, R.drawable.pattern_bg_25, R.drawable.pattern_bg_26, R.drawable.pattern_bg_27, R.drawable.pattern_bg_28, R.drawable.pattern_bg_29, R.drawable.pattern_bg_30, R.drawable.pattern_bg_31, R.drawable.pattern_bg_32, R.drawable.pattern_bg_33, R.drawable.pattern_bg_34, R.drawable.pattern_bg_35, R.drawable.pattern_bg_36, R.drawable.pattern_bg_37, R.drawable.pattern_bg_38, R.drawable.pattern_bg_39, R.drawable.pattern_bg_40, R.drawable.pattern_bg_41, R.drawable.pattern_bg_42, R.drawable.pattern_bg_43, R.drawable.pattern_bg_44, R.drawable.pattern_bg_45, R.drawable.pattern_bg_46, R.drawable.pattern_bg_47, R.drawable.pattern_bg_48, R.drawable.pattern_bg_49, R.drawable.pattern_bg_50, R.drawable.pattern_bg_51, R.drawable.pattern_bg_52, R.drawable.pattern_bg_53, R.drawable.pattern_bg_54, R.drawable.pattern_bg_55, R.drawable.pattern_bg_56, R.drawable.pattern_bg_57, R.drawable.pattern_bg_58, R.drawable.pattern_bg_59, R.drawable.pattern_bg_60, R.drawable.pattern_bg_61, R.drawable.pattern_bg_62, R.drawable.pattern_bg_63, R.drawable.pattern_bg_64, R.drawable.pattern_bg_65, R.drawable.pattern_bg_66, R.drawable.pattern_bg_67, R.drawable.pattern_bg_68, R.drawable.pattern_bg_69, R.drawable.pattern_bg_70, R.drawable.pattern_bg_71, R.drawable.pattern_bg_72, R.drawable.pattern_bg_73, R.drawable.pattern_bg_74, R.drawable.pattern_bg_75, R.drawable.pattern_bg_76, R.drawable.pattern_bg_77, R.drawable.pattern_bg_78, R.drawable.pattern_bg_79, R.drawable.pattern_bg_80, R.drawable.pattern_bg_81, R.drawable.pattern_bg_82, R.drawable.pattern_bg_83, R.drawable.pattern_bg_84, R.drawable.pattern_bg_85};
    /**
     * Set to this in onCreate. The gradient and preset listeners and applyPresetColors reach the
     * activity through it, so it must be assigned before applyPreset first runs.
     */
    public TextActivity activity;
    /**
     * Holds the last pattern decoded for a text shader or a tiled background. Each new pick
     * replaces it.
     */
    public Bitmap bitmap;
    /**
     * Repeat-tiled shader made from bitmap. Once on the text paint, it is drawn in place of span
     * colors until a color method clears the shader.
     */
    public BitmapShader bitmapShader;
    /**
     * Color strings from the colorArray resource, indexed directly by gallery position. The
     * defaults read indices 0, 11, 12, 15 and 16, and preset 1 reads index 67, so the array needs
     * at least 68 entries.
     */
    public String[] colorArray;
    /**
     * One adapter instance backs the text-color, background-color and shadow-color galleries.
     */
    public ColorAdapter colorAdapter;
    public AppCompatImageView colorIcon;
    public TextView colorLabel;
    /**
     * Start and end colors for the background. When solidBgColor is true, only the start color is
     * used, drawn as a gradient from that color to itself.
     */
    public String bgColorEnd;
    public String bgColorStart;
    /**
     * Color string for the text shadow, parsed again on every shadow update. Presets and the
     * shadow gallery overwrite it.
     */
    public String shadowColor;
    /**
     * Start and end colors for the text gradient, filled from the color gallery while tab 2 is
     * active. The fixed gradient gallery and the presets do not update them.
     */
    public String textColorEnd;
    public String textColorStart;
    /**
     * Chooses which end a color-gallery pick writes to: true sets the start color and false sets
     * the end color.
     */
    public boolean useStartColor = true;
    /**
     * When true, a text-color pick recolors every character in the start color instead of drawing
     * a gradient.
     */
    public boolean solidTextColor = true;
    /**
     * When true, a background-color pick draws the start color alone instead of a two-color
     * gradient.
     */
    public boolean solidBgColor = true;
    /**
     * Set true by the emboss button and by presets 0, 2, 7, 8, 9 and 11. While it is true, both
     * shadow seek bars return without effect. This holds even on API 26 and later, where no emboss
     * filter is drawn.
     */
    public boolean embossEnabled = false;
    /**
     * Images used as repeating text shaders
     */
    public Integer[] patternResources = {R.drawable.pattern_bg_1, R.drawable.pattern_bg_2, R.drawable.pattern_bg_3, R.drawable.pattern_bg_4, R.drawable.pattern_bg_5, R.drawable.pattern_bg_6, R.drawable.pattern_bg_7, R.drawable.pattern_bg_8, R.drawable.pattern_bg_9, R.drawable.pattern_bg_10, R.drawable.pattern_bg_11, R.drawable.pattern_bg_12, R.drawable.pattern_bg_13, R.drawable.pattern_bg_14, R.drawable.pattern_bg_15, R.drawable.pattern_bg_16, R.drawable.pattern_bg_17, R.drawable.pattern_bg_18, R.drawable.pattern_bg_19, R.drawable.pattern_bg_20, R.drawable.pattern_bg_21, R.drawable.pattern_bg_22, R.drawable.pattern_bg_23, R.drawable.pattern_bg_24, R.drawable.pattern_bg_25, R.drawable.pattern_bg_26, R.drawable.pattern_bg_27, R.drawable.pattern_bg_28, R.drawable.pattern_bg_29, R.drawable.pattern_bg_30, R.drawable.pattern_bg_31, R.drawable.pattern_bg_32, R.drawable.pattern_bg_33, R.drawable.pattern_bg_34, R.drawable.pattern_bg_35, R.drawable.pattern_bg_36, R.drawable.pattern_bg_37, R.drawable.pattern_bg_38, R.drawable.pattern_bg_39, R.drawable.pattern_bg_40, R.drawable.pattern_bg_41, R.drawable.pattern_bg_42, R.drawable.pattern_bg_43, R.drawable.pattern_bg_44, R.drawable.pattern_bg_45, R.drawable.pattern_bg_46, R.drawable.pattern_bg_47, R.drawable.pattern_bg_48, R.drawable.pattern_bg_49, R.drawable.pattern_bg_50, R.drawable.pattern_bg_51, R.drawable.pattern_bg_52, R.drawable.pattern_bg_53, R.drawable.pattern_bg_54, R.drawable.pattern_bg_55, R.drawable.pattern_bg_56, R.drawable.pattern_bg_57, R.drawable.pattern_bg_58, R.drawable.pattern_bg_59, R.drawable.pattern_bg_60, R.drawable.pattern_bg_61, R.drawable.pattern_bg_62, R.drawable.pattern_bg_63, R.drawable.pattern_bg_64, R.drawable.pattern_bg_65, R.drawable.pattern_bg_66, R.drawable.pattern_bg_67, R.drawable.pattern_bg_68, R.drawable.pattern_bg_69, R.drawable.pattern_bg_70, R.drawable.pattern_bg_71, R.drawable.pattern_bg_72, R.drawable.pattern_bg_73, R.drawable.pattern_bg_74, R.drawable.pattern_bg_75, R.drawable.pattern_bg_76, R.drawable.pattern_bg_77, R.drawable.pattern_bg_78, R.drawable.pattern_bg_79, R.drawable.pattern_bg_80, R.drawable.pattern_bg_81, R.drawable.pattern_bg_82, R.drawable.pattern_bg_83, R.drawable.pattern_bg_84, R.drawable.pattern_bg_85, R.drawable.thumb_mulit_color_gradient_1, R.drawable.thumb_mulit_color_gradient_2, R.drawable.thumb_mulit_color_gradient_3, R.drawable.thumb_mulit_color_gradient_4, R.drawable.thumb_mulit_color_gradient_5, R.drawable.thumb_mulit_color_gradient_6, R.drawable.thumb_mulit_color_gradient_7, R.drawable.thumb_mulit_color_gradient_8, R.drawable.thumb_mulit_color_gradient_9, R.drawable.thumb_mulit_color_gradient_10, R.drawable.thumb_mulit_color_gradient_11, R.drawable.thumb_mulit_color_gradient_12, R.drawable.thumb_mulit_color_gradient_13, R.drawable.thumb_mulit_color_gradient_14, R.drawable.color_gradient_1, R.drawable.color_gradient_2, R.drawable.color_gradient_3, R.drawable.color_gradient_4, R.drawable.color_gradient_5, R.drawable.color_gradient_6, R.drawable.color_gradient_7, R.drawable.color_gradient_8, R.drawable.color_gradient_9, R.drawable.color_gradient_10, R.drawable.color_gradient_11, R.drawable.color_gradient_12, R.drawable.color_gradient_13, R.drawable.color_gradient_14, R.drawable.color_gradient_14, R.drawable.color_gradient_15, R.drawable.color_gradient_16, R.drawable.color_gradient_17, R.drawable.color_gradient_18, R.drawable.color_gradient_19, R.drawable.color_gradient_20, R.drawable.color_gradient_21, R.drawable.color_gradient_22, R.drawable.color_gradient_23, R.drawable.color_gradient_24, R.drawable.color_gradient_25, R.drawable.color_gradient_26, R.drawable.color_gradient_27, R.drawable.color_gradient_28, R.drawable.color_gradient_29, R.drawable.color_gradient_30, R.drawable.color_gradient_31, R.drawable.color_gradient_32, R.drawable.color_gradient_33, R.drawable.color_gradient_34, R.drawable.color_gradient_35, R.drawable.color_gradient_36, R.drawable.color_gradient_37, R.drawable.color_gradient_38, R.drawable.color_gradient_39, R.drawable.color_gradient_40};
    /**
     * Read once in onCreate. The emboss paths compare it with VERSION_CODES.O and build a mask
     * filter only below that level.
     */
    public int sdkVersion;
    public AppCompatImageView shadowIcon;
    /**
     * One value serves as both the x and y offset, so the shadow always moves diagonally. The
     * offset bar sets it to progress/5 - 10.
     */
    public int shadowOffset = 2;
    /**
     * Blur radius in pixels, set by the radius bar to progress/5. The style tab button draws a
     * fixed radius of 2 without changing this field.
     */
    public int shadowRadius = 2;
    public TextView styleLabel;
    public AppCompatImageView fontIcon;
    public Typeface typeface;
    public AppCompatImageView preDesignIcon;
    public TextView designLabel;
    public TextView fontLabel;
    /**
     * Created anew on each tap of the input button. The dialog's done and cancel buttons route
     * back through onClick, which dismisses it.
     */
    public Dialog editDialog;
    /**
     * Points at the EditText of the dialog on screen, and stays null until the input dialog has
     * been opened once.
     */
    public EditText inputField = null;
    /**
     * Current tool tab: 1 font, 2 text color, 3 style, 4 background. The gallery listeners branch
     * on it. The preset tab leaves it unchanged, and the default 1 matches the font tab.
     */
    public int selectedTab = 1;
    /**
     * Container behind the text whose background, padding and alpha the background tools change.
     */
    public RelativeLayout textLayout;
    /**
     * Layout captured as the output bitmap when Done is tapped.
     */
    public RelativeLayout saveLayout;
    /**
     * Second text view that follows the edited text, the size bar and font-gallery picks. It takes
     * none of the color, shader or shadow settings.
     */
    public TextView demoText;
    /**
     * Written by the size bar. It also sets the height of both gradients.
     */
    public int textSize = 30;
    /**
     * Snapshot target chosen in onCreate: on external storage when it is mounted, otherwise in the
     * app's files directory. Done writes it and onDestroy deletes it.
     */
    public File tempFile = null;
    /**
     * Built with this activity in onCreate; its onAction is called after the edit dialog applies
     * new text.
     */
    public ActionHelper textEditHelper;

    static {
        // Lets AppCompat inflate vector drawables referenced from other drawable resources. It
        // runs once, when the class is loaded, before any instance exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Applies seek bar changes to the text and its background
     */
    @Override
    @SuppressLint("NewApi")
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // One listener serves all six bars registered in onCreate, so this switch tells them apart
        // by id. Ids not listed are ignored.
        switch (seekBar.getId()) {
            case R.id.bgOpacitySeekBar:
                // Progress is read as a percentage, so 50 gives alpha 0.5.
                try {
                    textLayout.setAlpha(progress / 100.0f);
                } catch (Exception e) {
                }
                break;
            case R.id.paddingSeekBar:
                // Progress is used as pixels on all four sides, so 20 pads the text by 20 px each
                // way.
                textLayout.setPadding(progress, progress, progress, progress);
                break;
            case R.id.seekBar:
                // The raw progress becomes the text size in sp and is also stored for later
                // gradient calls. A gradient already on the text keeps its old height until it is
                // applied again.
                this.textSize = progress;
                styledTextView.setTextSize(this.textSize);
                demoText.setTextSize(this.textSize);
                break;
            case R.id.shadowRadiosSeekBar:
                // While emboss is on, radius changes are dropped and the method returns without
                // touching the shadow.
                if (!this.embossEnabled) {
                    // Integer division narrows the range: progress 37 gives radius 7, and any
                    // progress below 5 gives 0, which removes the shadow.
                    this.shadowRadius = progress / 5;
                    // The whole shadow layer is set again, because TextView only changes shadow
                    // radius, offsets and color together through setShadowLayer.
                    styledTextView.setShadowLayer(this.shadowRadius, this.shadowOffset, this.shadowOffset, Color.parseColor(this.shadowColor));
                    styledTextView.invalidate();
                    break;
                } else {
                    return;
                }
            case R.id.shadwoXYSeekBar:
                if (!this.embossEnabled) {
                    // Centers the range at zero: progress 0 gives -10, 50 gives 0, and 73 gives 14
                    // - 10 = 4, applied to both x and y.
                    this.shadowOffset = ((progress / 5) - 10);
                    styledTextView.setShadowLayer(this.shadowRadius, this.shadowOffset, this.shadowOffset, Color.parseColor(this.shadowColor));
                    styledTextView.invalidate();
                    break;
                } else {
                    return;
                }
            case R.id.textOpacitySeekBar:
                try {
                    // Like the background bar, progress is read as a percentage of full opacity,
                    // applied here to the text view alone.
                    styledTextView.setAlpha(progress / 100.0f);
                } catch (Exception e2) {
                }
                break;
        }
    }

    /**
     * Nothing is needed when a drag starts or stops, because every change is applied as it happens
     * in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Puts the tool bar back to its idle look: all five panels are hidden and each tab gets its
     * normal icon and a black label. A tab handler then shows only its own panel and highlights
     * its own icon. The icon and label fields must already be bound, as onCreate does.
     */
    public final void hideAllPanels() {
        findViewById(R.id.colorLayout).setVisibility(GONE);
        findViewById(R.id.fontLayout).setVisibility(GONE);
        findViewById(R.id.TextbackgroundLayout).setVisibility(GONE);
        findViewById(R.id.textStyleLayout).setVisibility(GONE);
        findViewById(R.id.gridview_preDesignText).setVisibility(GONE);
        this.preDesignIcon.setImageResource(R.drawable.ic_design);
        this.fontIcon.setImageResource(R.drawable.ic_btn_text_font);
        this.colorIcon.setImageResource(R.drawable.ic_color_text);
        this.shadowIcon.setImageResource(R.drawable.ic_shadow);
        this.backgroundIcon.setImageResource(R.drawable.ic_text_background);
        this.designLabel.setTextColor(Color.parseColor("#000000"));
        this.fontLabel.setTextColor(Color.parseColor("#000000"));
        this.colorLabel.setTextColor(Color.parseColor("#000000"));
        this.styleLabel.setTextColor(Color.parseColor("#000000"));
        this.backgroundLabel.setTextColor(Color.parseColor("#000000"));
    }

    /**
     * Sets all six text-style buttons back to their normal backgrounds. Each style case in onClick
     * calls it and then marks its own button, so one button looks selected at a time.
     */
    public final void resetStyleButtons() {
        findViewById(R.id.btn_normalfont).setBackgroundResource(R.drawable.btn_text_style_regular_normal);
        findViewById(R.id.btn_boldfont).setBackgroundResource(R.drawable.btn_text_style_bold_normal);
        findViewById(R.id.btn_italicfont).setBackgroundResource(R.drawable.btn_text_style_italic_normal);
        findViewById(R.id.btn_bolditalicfont).setBackgroundResource(R.drawable.btn_text_style_italic_bold_normal);
        findViewById(R.id.btn_underlinefont).setBackgroundResource(R.drawable.btn_text_style_underline_normal);
        findViewById(R.id.btn_strikefont).setBackgroundResource(R.drawable.btn_text_style_stike_normal);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these calls have to stay in
        // this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_text);

        // Load ads into Banner Ads

        AdView mAdView=findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        textEditHelper = new ActionHelper(this);
        this.sdkVersion = VERSION.SDK_INT;
        // Every tool button routes to onClick, which tells them apart by view id.
        findViewById(R.id.btn_inputKet_layout).setOnClickListener(this);
        findViewById(R.id.btn_font_layout).setOnClickListener(this);
        findViewById(R.id.btn_normalfont).setOnClickListener(this);
        findViewById(R.id.btn_boldfont).setOnClickListener(this);
        findViewById(R.id.btn_italicfont).setOnClickListener(this);
        findViewById(R.id.btn_bolditalicfont).setOnClickListener(this);
        findViewById(R.id.btn_underlinefont).setOnClickListener(this);
        findViewById(R.id.btn_strikefont).setOnClickListener(this);
        findViewById(R.id.btn_emboss).setOnClickListener(this);
        findViewById(R.id.btn_shadow).setOnClickListener(this);
        findViewById(R.id.btn_none).setOnClickListener(this);
        findViewById(R.id.btn_color_advance).setOnClickListener(this);
        findViewById(R.id.btn_color_normal).setOnClickListener(this);
        findViewById(R.id.btn_preDesing_layout).setOnClickListener(this);
        findViewById(R.id.btn_textColor_layout).setOnClickListener(this);
        findViewById(R.id.btn_textStyle_layout).setOnClickListener(this);
        findViewById(R.id.btn_textBg_layout).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        // These views are bound here because hideAllPanels, the listeners and applyPreset all use
        // them, and applyPreset runs at the end of this method.
        textLayout = findViewById(R.id.textviewLayout);
        saveLayout = findViewById(R.id.textSaveLayout);
        styledTextView = findViewById(R.id.textView);
        demoText = findViewById(R.id.textViewDemo);
        this.colorAdapter = new ColorAdapter(this);
        // The default colors come from fixed positions, so reordering the colorArray resource
        // changes the starting text, background and shadow colors.
        this.colorArray = getResources().getStringArray(R.array.colorArray);
        textColorStart = this.colorArray[11];
        textColorEnd = this.colorArray[12];
        bgColorStart = this.colorArray[15];
        bgColorEnd = this.colorArray[16];
        shadowColor = this.colorArray[0];
        Gallery fontGallery = findViewById(R.id.fontGallery);
        fontGallery.setAdapter(new FontAdapter(this));
        // The font gallery and both plain color galleries share mainItemListener. It decides what
        // a tap means from selectedTab, not from which gallery was tapped.
        fontGallery.setOnItemClickListener(this.mainItemListener);
        Gallery shaderGallery = findViewById(R.id.shaderGallery);
        shaderGallery.setAdapter(new ShaderAdapter(this));
        shaderGallery.setOnItemClickListener(this.shaderListener);
        Gallery multiColorGallery = findViewById(R.id.fontMultiColorGallery);
        multiColorGallery.setAdapter(new MultiColorAdapter(this));
        multiColorGallery.setOnItemClickListener(this.multiColorListener);
        Gallery gradientGallery = findViewById(R.id.fontGradientGallery);
        gradientGallery.setAdapter(new GradientAdapter(this));
        gradientGallery.setOnItemClickListener(this.gradientListener);
        Gallery colorGallery = findViewById(R.id.colorGallery);
        // The same adapter instance backs this gallery and the two below it.
        colorGallery.setAdapter(this.colorAdapter);
        colorGallery.setOnItemClickListener(this.mainItemListener);
        Gallery bgcolorGallery = findViewById(R.id.colorGalleryBg);
        bgcolorGallery.setAdapter(this.colorAdapter);
        bgcolorGallery.setOnItemClickListener(this.mainItemListener);
        Gallery shadowGallery = findViewById(R.id.shadowcolorGallery);
        shadowGallery.setAdapter(this.colorAdapter);
        // The shadow-color and pattern galleries share shadowListener. On the style tab a tap sets
        // the shadow color; on any other tab it picks a background from backgroundResources.
        shadowGallery.setOnItemClickListener(this.shadowListener);
        Gallery patternGallery = findViewById(R.id.patternGallery);
        patternGallery.setAdapter(new PatternAdapter(this));
        patternGallery.setOnItemClickListener(this.shadowListener);
        this.preDesignIcon = findViewById(R.id.btn_preDesing);
        this.fontIcon = findViewById(R.id.btn_font);
        this.colorIcon = findViewById(R.id.btn_textColor);
        this.shadowIcon = findViewById(R.id.btn_textStyle);
        this.backgroundIcon = findViewById(R.id.btn_textBg);
        this.designLabel = findViewById(R.id.design_text);
        this.fontLabel = findViewById(R.id.font_text);
        this.colorLabel = findViewById(R.id.text_color_text);
        this.styleLabel = findViewById(R.id.textstyle_text);
        this.backgroundLabel = findViewById(R.id.textbg_text);
        ((SeekBar) findViewById(R.id.seekBar)).setOnSeekBarChangeListener(this);
        ((SeekBar) findViewById(R.id.textOpacitySeekBar)).setOnSeekBarChangeListener(this);
        ((SeekBar) findViewById(R.id.paddingSeekBar)).setOnSeekBarChangeListener(this);
        ((SeekBar) findViewById(R.id.bgOpacitySeekBar)).setOnSeekBarChangeListener(this);
        ((SeekBar) findViewById(R.id.shadwoXYSeekBar)).setOnSeekBarChangeListener(this);
        ((SeekBar) findViewById(R.id.shadowRadiosSeekBar)).setOnSeekBarChangeListener(this);
        // The temp folder is created under the external storage root in a folder named after the
        // app. mkdirs returns false without throwing if it cannot create it.
        String PATH = Environment.getExternalStorageDirectory().toString();
        new File(PATH + "/" + getString(R.string.app_name) + "/temp").mkdirs();
        // The file goes to external storage only when it is mounted. Opening and closing a stream
        // creates it empty, or truncates an existing one, before any save.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            this.tempFile = new File(PATH + "/" + getString(R.string.app_name) + "/temp/", "text_1.jpg");
            try {
                new FileOutputStream(this.tempFile).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Falls back to private app storage. There the file is not created until Done writes
            // it.
            this.tempFile = new File(getFilesDir(), "text_1.jpg");
        }
        this.fontFamilies = getResources().getStringArray(R.array.FontFamily);
        this.activity = this;
        GridView presetDesignGallery = findViewById(R.id.gridview_preDesignText);
        presetDesignGallery.setAdapter(new PreDesignAdapter(this));
        presetDesignGallery.setOnItemClickListener(this.presetListener);
        try {
            // Preset 0 sets the starting font, colors and emboss. It runs last because it needs
            // fontFamilies, colorArray, textLayout and activity, all assigned above.
            applyPreset(0);
        } catch (Exception e1) {
            // On failure this only logs, and the screen opens without the preset styling.
            Log.i("Hello", "hello");
        }
    }

    /**
     * Colors every character with its own span of the same color. It first removes any paint
     * shader, since a shader is drawn in place of span colors. The text is rebuilt from a plain
     * String, so earlier spans are dropped, and empty text gets no spans. An unparseable color
     * makes Color.parseColor throw before the view's text changes, though the shader is already
     * gone by then.
     */
    public final void applyTextColor(String color) {
        styledTextView.getPaint().setShader(null);
        currentText = String.valueOf(styledTextView.getText());
        int textLength = currentText.length();
        SpannableString recolorText = new SpannableString(currentText);
        // y runs from 1 to the length, so each span covers the half-open range y-1 to y; for abc
        // that gives 0-1, 1-2 and 2-3.
        int y = 1;
        while (y <= textLength) {
            currentColor = color;
            recolorText.setSpan(new ForegroundColorSpan(Color.parseColor(currentColor)), y - 1, y, SPAN_EXCLUSIVE_EXCLUSIVE);
            y++;
        }
        styledTextView.setText(recolorText);
    }

    public final void setTextGradient(String start, String end) {
        // Installs a vertical two-color gradient on the text paint from y 0 to four times
        // textSize. At the default size of 30 that is 0 to 120 px, and CLAMP repeats the end color
        // below it. It replaces any pattern shader, and span colors stay in the text but are
        // hidden while it is set.
        styledTextView.getPaint().setShader(new LinearGradient(0.0f, 0.0f, 0.0f, this.textSize * 4, new int[]{Color.parseColor(start), Color.parseColor(end)}, new float[]{0.0f, 1.0f}, TileMode.CLAMP));
        styledTextView.invalidate();
    }

    public final void setBackgroundGradient(String start, String end) {
        // Paints textLayout with a rectangle whose shader runs from start to end over three times
        // textSize and then repeats. At size 30 each band is 90 px tall. Passing one color twice
        // gives a solid fill. Any exception, such as an unparseable color, is swallowed and the
        // background stays as it was.
        try {
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
            shapeDrawable.getPaint().setShader(new LinearGradient(0.0f, 0.0f, 0.0f, this.textSize * 3, Color.parseColor(start), Color.parseColor(end), TileMode.REPEAT));
            findViewById(R.id.textviewLayout).setBackgroundDrawable(shapeDrawable);
            findViewById(R.id.textviewLayout).invalidate();
        } catch (Exception e) {
        }
    }

    /**
     * Touch Event
     */
    @Override
    public void onClick(View view) {
        // Handles the tool buttons registered in onCreate and the two edit-dialog buttons. The
        // default branch comes first but still matches only ids not listed, which are ignored.
        switch (view.getId()) {
            default:
                return;
            case R.id.btn_bolditalicfont:
                // Clearing every paint flag first removes underline or strikethrough left by
                // another style button, so one style shows at a time.
                styledTextView.setPaintFlags(0);
                // Bold italic, derived from the current typeface.
                styledTextView.setTypeface(styledTextView.getTypeface(), Typeface.BOLD_ITALIC);
                styledTextView.invalidate();
                resetStyleButtons();
                findViewById(R.id.btn_bolditalicfont).setBackgroundResource(R.drawable.btn_text_style_italic_bold_hover);
                return;
            case R.id.btn_boldfont:
                styledTextView.setPaintFlags(0);
                // Bold, derived from the current typeface.
                styledTextView.setTypeface(styledTextView.getTypeface(), Typeface.BOLD);
                styledTextView.invalidate();
                resetStyleButtons();
                findViewById(R.id.btn_boldfont).setBackgroundResource(R.drawable.btn_text_style_bold_hover);
                return;
            case R.id.btn_cancel:
                // Leaves without saving; onDestroy then removes the temp file.
                finish();
                return;
            case R.id.btn_color_advance:
                // Swaps the selected look between the two color-mode buttons and shows the
                // advanced color panel in place of the normal one.
                findViewById(R.id.btn_color_normal).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_color_advance).setBackgroundColor(getResources().getColor(R.color.text_dark));
                findViewById(R.id.layout_color_advance).setVisibility(VISIBLE);
                findViewById(R.id.layout_color_normal).setVisibility(GONE);
                return;
            case R.id.btn_color_normal:
                findViewById(R.id.btn_color_advance).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_color_normal).setBackgroundColor(getResources().getColor(R.color.text_dark));
                findViewById(R.id.layout_color_advance).setVisibility(GONE);
                findViewById(R.id.layout_color_normal).setVisibility(VISIBLE);
                return;
            case R.id.btn_done:
                // The drawing cache supplies a bitmap of the laid-out view. Laying the layout out
                // again at its measured size from the origin makes the capture start at 0,0.
                this.saveLayout.setDrawingCacheEnabled(true);
                int width = this.saveLayout.getMeasuredWidth();
                int height = this.saveLayout.getMeasuredHeight();
                this.saveLayout.layout(0, 0, width, height);
                Bitmap snapshot = this.saveLayout.getDrawingCache(true);
                try {
                    FileOutputStream out = new FileOutputStream(this.tempFile);
                    // PNG is lossless, so compress ignores the quality value of 90.
                    snapshot.compress(CompressFormat.PNG, 90, out);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a write failure the user sees a toast and stays on this screen, with the
                    // current styling intact.
                    Toast.makeText(this, "Text could not be saved.", Toast.LENGTH_LONG).show();
                    return;
                }
                // decodeFile returns null if the file could not be read.
                MainActivity.addPhotoToSorter(BitmapFactory.decodeFile(this.tempFile.getAbsolutePath()));
                // The editor closes only after the file was written and the decoded image was
                // handed to MainActivity.
                finish();
                return;
            case R.id.btn_edittext_cancel:
                this.editDialog.dismiss();
                return;
            case R.id.btn_edittext_done:
                this.editDialog.dismiss();
                // A plain String replaces the text's spans, so per-character colors are lost. The
                // paint shader, shadow and mask filter stay. The demo view receives the same text.
                styledTextView.setText(this.inputField.getText().toString());
                this.demoText.setText(this.inputField.getText().toString());
                // Called only after both views hold the new text.
                this.textEditHelper.onAction();
                return;
            case R.id.btn_emboss:
                // Marks emboss as the selected effect among the emboss, shadow and none buttons.
                findViewById(R.id.btn_shadow).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_none).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_emboss).setBackgroundColor(getResources().getColor(R.color.text_dark));
                // The flag is set on every API level, which also locks both shadow seek bars. The
                // mask filter is only applied below API 26, so on newer levels the text keeps its
                // current look.
                this.embossEnabled = true;
                if (this.sdkVersion < VERSION_CODES.O) {
                    try {
                        styledTextView.getPaint().clearShadowLayer();
                        // Light direction 1, 5, 1, ambient 0.5, specular 10 and blur radius 7.5,
                        // the same filter the emboss presets build.
                        EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{1.0f, 5.0f, 1.0f}, 0.5f, 10.0f, 7.5f);
                        // Mask filters are not drawn by hardware-accelerated rendering.
                        styledTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        styledTextView.getPaint().setMaskFilter(emboss);
                        return;
                    } catch (Exception e2) {
                        return;
                    }
                } else {
                    return;
                }
            case R.id.btn_font_layout:
                // Tab 1 makes mainItemListener treat gallery taps as font changes.
                this.selectedTab = 1;
                hideAllPanels();
                this.fontIcon.setImageResource(R.drawable.ic_btn_text_font_hover);
                this.fontLabel.setTextColor(Color.parseColor("#8e82fd"));
                findViewById(R.id.fontLayout).setVisibility(VISIBLE);
                return;
            case R.id.btn_inputKet_layout:
                // Built anew on every tap so inputField always refers to the dialog now on screen.
                // It uses a translucent full-screen theme with no title bar.
                this.editDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                // It has to be requested before setContentView.
                this.editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.editDialog.setContentView(R.layout.edit_text_dialog);
                // Done and cancel in the dialog come back through this onClick.
                this.editDialog.findViewById(R.id.btn_edittext_done).setOnClickListener(this);
                this.editDialog.findViewById(R.id.btn_edittext_cancel).setOnClickListener(this);
                this.inputField = this.editDialog.findViewById(R.id.editText);
                this.editDialog.show();
                // The keyboard opens together with the dialog.
                this.editDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                return;
            case R.id.btn_italicfont:
                styledTextView.setPaintFlags(0);
                // Italic, derived from the current typeface.
                styledTextView.setTypeface(styledTextView.getTypeface(), Typeface.ITALIC);
                styledTextView.invalidate();
                resetStyleButtons();
                findViewById(R.id.btn_italicfont).setBackgroundResource(R.drawable.btn_text_style_italic_hover);
                return;
            case R.id.btn_none:
                findViewById(R.id.btn_emboss).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_shadow).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_none).setBackgroundColor(getResources().getColor(R.color.text_dark));
                // Turns emboss off and hides the shadow with radius 0. It keeps the stored offset,
                // color and radius so the shadow button can bring them back.
                this.embossEnabled = false;
                styledTextView.getPaint().setMaskFilter(null);
                styledTextView.setShadowLayer(0.0f, this.shadowOffset, this.shadowOffset, Color.parseColor(this.shadowColor));
                return;
            case R.id.btn_normalfont:
                styledTextView.setPaintFlags(0);
                styledTextView.invalidate();
                // Typeface.create with NORMAL asks for the regular face of the current typeface,
                // dropping a bold or italic style set by an earlier button.
                styledTextView.setTypeface(Typeface.create(styledTextView.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                styledTextView.invalidate();
                resetStyleButtons();
                findViewById(R.id.btn_normalfont).setBackgroundResource(R.drawable.btn_text_style_regular_hover);
                return;
            case R.id.btn_preDesing_layout:
                // The preset tab hides the other panels but leaves selectedTab unchanged, so
                // gallery taps still follow the last tool tab.
                hideAllPanels();
                findViewById(R.id.gridview_preDesignText).setVisibility(VISIBLE);
                this.preDesignIcon.setImageResource(R.drawable.ic_design_hover);
                this.designLabel.setTextColor(Color.parseColor("#8e82fd"));
                return;
            case R.id.btn_shadow:
                findViewById(R.id.btn_emboss).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_none).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_shadow).setBackgroundColor(getResources().getColor(R.color.text_dark));
                // Switching to shadow clears the emboss flag and filter and restores the stored
                // radius, offset and color.
                this.embossEnabled = false;
                styledTextView.getPaint().setMaskFilter(null);
                styledTextView.setShadowLayer(this.shadowRadius, this.shadowOffset, this.shadowOffset, Color.parseColor(this.shadowColor));
                return;
            case R.id.btn_strikefont:
                styledTextView.setPaintFlags(0);
                // Flags were just cleared, so getPaintFlags returns 0 and the result is the
                // strikethrough flag alone.
                styledTextView.setPaintFlags(styledTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                styledTextView.invalidate();
                resetStyleButtons();
                findViewById(R.id.btn_strikefont).setBackgroundResource(R.drawable.btn_text_style_stike_hover);
                return;
            case R.id.btn_textBg_layout:
                // Tab 4 routes color picks to the background colors and pattern picks to
                // textLayout.
                this.selectedTab = 4;
                hideAllPanels();
                findViewById(R.id.TextbackgroundLayout).setVisibility(VISIBLE);
                this.backgroundIcon.setImageResource(R.drawable.ic_text_background_hover);
                this.backgroundLabel.setTextColor(Color.parseColor("#8e82fd"));
                return;
            case R.id.btn_textColor_layout:
                // Tab 2 routes color picks to the text colors.
                this.selectedTab = 2;
                hideAllPanels();
                findViewById(R.id.colorLayout).setVisibility(VISIBLE);
                this.colorIcon.setImageResource(R.drawable.ic_color_text_hover);
                this.colorLabel.setTextColor(Color.parseColor("#8e82fd"));
                return;
            case R.id.btn_textStyle_layout:
                // Tab 3 routes taps in both the shadow-color and the pattern gallery to the shadow
                // color.
                this.selectedTab = 3;
                if (!this.embossEnabled) {
                    // Opening the tab shows a shadow of radius 2 unless emboss is on; the
                    // shadowRadius field keeps its own value.
                    styledTextView.setShadowLayer(2.0f, this.shadowOffset, this.shadowOffset, Color.parseColor(this.shadowColor));
                }
                hideAllPanels();
                findViewById(R.id.textStyleLayout).setVisibility(VISIBLE);
                this.shadowIcon.setImageResource(R.drawable.ic_shadow_hover);
                this.styleLabel.setTextColor(Color.parseColor("#8e82fd"));
                return;
            case R.id.btn_underlinefont:
                styledTextView.setPaintFlags(0);
                styledTextView.setPaintFlags(styledTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                styledTextView.invalidate();
                resetStyleButtons();
                findViewById(R.id.btn_underlinefont).setBackgroundResource(R.drawable.btn_text_style_underline_hover);
                return;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Deletes the snapshot file before the activity goes. Any exception is ignored so that
        // super.onDestroy always runs.
        try {
            if (this.tempFile.exists()) {
                this.tempFile.delete();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @SuppressLint({"NewApi"})
    public final void applyPreset(int index) {
        // Each case loads one asset font and picks a color scheme: per-character spans, a
        // gradient, or a tiled pattern shader. It then sets embossEnabled, applies emboss or a
        // shadow, and sets the background. Indices outside 0 to 12 do nothing. No case touches
        // textColorStart, textColorEnd, demoText or the paint flags.
        switch (index) {
            case 0:
                this.typeface = Typeface.createFromAsset(getAssets(), this.fontFamilies[3]);
                styledTextView.setTypeface(this.typeface);
                // applyPresetColors with scheme 4 cycles that preset's first four colors over the
                // characters.
                applyPresetColors(4);
                embossEnabled = true;
                // Emboss presets clear the shadow first. Below API 26 they draw the mask filter on
                // a software layer; on newer levels a small shadow in a fixed color is drawn
                // instead.
                styledTextView.getPaint().clearShadowLayer();
                if (this.sdkVersion < VERSION_CODES.O) {
                    EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{1.0f, 5.0f, 1.0f}, 0.5f, 10.0f, 7.5f);
                    styledTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    styledTextView.getPaint().setMaskFilter(emboss);
                } else {
                    this.shadowColor = this.colorArray[15];
                    styledTextView.getPaint().setMaskFilter(null);
                    styledTextView.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(this.shadowColor));
                    styledTextView.invalidate();
                }
                // Index 0 of backgroundResources is the transparent pattern.
                this.textLayout.setBackgroundResource(this.backgroundResources[0]);
                return;
            case 1:
                this.typeface = Typeface.createFromAsset(getAssets(), this.fontFamilies[7]);
                styledTextView.setTypeface(this.typeface);
                applyTextColor("#fee94e");
                embossEnabled = false;
                this.shadowColor = this.colorArray[15];
                styledTextView.getPaint().setMaskFilter(null);
                styledTextView.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(this.shadowColor));
                styledTextView.invalidate();
                // Both gradient ends get the same color, so the background is solid. This case
                // reads index 67 of colorArray.
                this.bgColorStart = this.colorArray[67];
                setBackgroundGradient(this.bgColorStart, this.bgColorStart);
                return;
            case 2:
                this.typeface = Typeface.createFromAsset(getAssets(), this.fontFamilies[16]);
                styledTextView.setTypeface(this.typeface);
                applyTextColor("#ff2f82");
                embossEnabled = true;
                styledTextView.getPaint().clearShadowLayer();
                if (this.sdkVersion < VERSION_CODES.O) {
                    EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{1.0f, 5.0f, 1.0f}, 0.5f, 10.0f, 7.5f);
                    styledTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    styledTextView.getPaint().setMaskFilter(emboss);
                } else {
                    this.shadowColor = this.colorArray[15];
                    styledTextView.getPaint().setMaskFilter(null);
                    styledTextView.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(this.shadowColor));
                    styledTextView.invalidate();
                }
                this.textLayout.setBackgroundResource(this.backgroundResources[0]);
                return;
            case 3:
                this.typeface = Typeface.createFromAsset(getAssets(), this.fontFamilies[0]);
                styledTextView.setTypeface(this.typeface);
                applyTextColor("#ffffff");
                this.shadowColor = this.colorArray[0];
                styledTextView.getPaint().setMaskFilter(null);
                styledTextView.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(this.shadowColor));
                // Index 16 of backgroundResources is color_gradient_2.
                this.textLayout.setBackgroundResource(this.backgroundResources[16]);
                embossEnabled = false;
                styledTextView.invalidate();
                return;
            case 4:
                this.typeface = Typeface.createFromAsset(getAssets(), this.fontFamilies[1]);
                styledTextView.setTypeface(this.typeface);
                applyPresetColors(8);
                embossEnabled = false;
                this.shadowColor = this.colorArray[15];
                styledTextView.getPaint().setMaskFilter(null);
                styledTextView.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(this.shadowColor));
                styledTextView.invalidate();
                this.textLayout.setBackgroundResource(this.backgroundResources[0]);
                return;
            case 5:
                this.typeface = Typeface.createFromAsset(getAssets(), this.fontFamilies[12]);
                styledTextView.setTypeface(this.typeface);
                applyPresetColors(1);
                embossEnabled = false;
                this.shadowColor = this.colorArray[15];
                styledTextView.getPaint().setMaskFilter(null);
                styledTextView.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(this.shadowColor));
                styledTextView.invalidate();
                this.textLayout.setBackgroundResource(this.backgroundResources[0]);
                return;
            case 6:
                this.typeface = Typeface.createFromAsset(getAssets(), this.fontFamilies[9]);
                styledTextView.setTypeface(this.typeface);
                embossEnabled = false;
                // Index 2 of patternResources is pattern_bg_3, tiled in both directions across the
                // glyphs.
                this.bitmap = BitmapFactory.decodeResource(getResources(), this.patternResources[2]);
                this.bitmapShader = new BitmapShader(this.bitmap, TileMode.REPEAT, TileMode.REPEAT);
                styledTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                styledTextView.getPaint().setShader(this.bitmapShader);
                styledTextView.invalidate();
                this.textLayout.setBackgroundResource(this.backgroundResources[0]);
                return;
            case 7:
                this.typeface = Typeface.createFromAsset(getAssets(), this.fontFamilies[25]);
                styledTextView.setTypeface(this.typeface);
                applyPresetColors(8);
                embossEnabled = true;
                styledTextView.getPaint().clearShadowLayer();
                if (this.sdkVersion < VERSION_CODES.O) {
                    EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{1.0f, 5.0f, 1.0f}, 0.5f, 10.0f, 7.5f);
                    styledTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    styledTextView.getPaint().setMaskFilter(emboss);
                } else {
                    this.shadowColor = this.colorArray[0];
                    styledTextView.getPaint().setMaskFilter(null);
                    styledTextView.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(this.shadowColor));
                    styledTextView.invalidate();
                }
                this.textLayout.setBackgroundResource(this.backgroundResources[0]);
                return;
            case 8:
                this.typeface = Typeface.createFromAsset(getAssets(), this.fontFamilies[1]);
                styledTextView.setTypeface(this.typeface);
                setTextGradient("#75efe8", "#5c7ee9");
                embossEnabled = true;
                styledTextView.getPaint().clearShadowLayer();
                if (this.sdkVersion < VERSION_CODES.O) {
                    EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{1.0f, 5.0f, 1.0f}, 0.5f, 10.0f, 7.5f);
                    styledTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    styledTextView.getPaint().setMaskFilter(emboss);
                } else {
                    this.shadowColor = this.colorArray[0];
                    styledTextView.getPaint().setMaskFilter(null);
                    // On newer levels radius 0 removes the shadow, so this preset shows only the
                    // gradient there.
                    styledTextView.setShadowLayer(0.0f, 0.0f, 0.0f, Color.parseColor(this.shadowColor));
                    styledTextView.invalidate();
                }
                this.textLayout.setBackgroundResource(this.backgroundResources[0]);
                return;
            case 9:
                this.typeface = Typeface.createFromAsset(getAssets(), this.fontFamilies[21]);
                styledTextView.setTypeface(this.typeface);
                applyTextColor("#008080");
                embossEnabled = true;
                styledTextView.getPaint().clearShadowLayer();
                if (this.sdkVersion < VERSION_CODES.O) {
                    EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{1.0f, 5.0f, 1.0f}, 0.5f, 10.0f, 7.5f);
                    styledTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    styledTextView.getPaint().setMaskFilter(emboss);
                } else {
                    this.shadowColor = this.colorArray[0];
                    styledTextView.getPaint().setMaskFilter(null);
                    styledTextView.setShadowLayer(0.0f, 0.0f, 0.0f, Color.parseColor(this.shadowColor));
                    styledTextView.invalidate();
                }
                this.textLayout.setBackgroundResource(this.backgroundResources[0]);
                return;
            case 10:
                this.typeface = Typeface.createFromAsset(getAssets(), this.fontFamilies[23]);
                styledTextView.setTypeface(this.typeface);
                applyTextColor("#e82f68");
                this.shadowColor = this.colorArray[0];
                styledTextView.getPaint().setMaskFilter(null);
                styledTextView.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(this.shadowColor));
                embossEnabled = false;
                styledTextView.invalidate();
                this.textLayout.setBackgroundResource(this.backgroundResources[0]);
                return;
            case 11:
                this.typeface = Typeface.createFromAsset(getAssets(), this.fontFamilies[20]);
                styledTextView.setTypeface(this.typeface);
                setTextGradient("#761be5", "#e76565");
                embossEnabled = true;
                styledTextView.getPaint().clearShadowLayer();
                if (this.sdkVersion < VERSION_CODES.O) {
                    EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{1.0f, 5.0f, 1.0f}, 0.5f, 10.0f, 7.5f);
                    styledTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    styledTextView.getPaint().setMaskFilter(emboss);
                } else {
                    this.shadowColor = this.colorArray[0];
                    styledTextView.getPaint().setMaskFilter(null);
                    styledTextView.setShadowLayer(0.0f, 0.0f, 0.0f, Color.parseColor(this.shadowColor));
                    styledTextView.invalidate();
                }
                this.textLayout.setBackgroundResource(this.backgroundResources[0]);
                return;
            case 12:
                this.typeface = Typeface.createFromAsset(getAssets(), this.fontFamilies[2]);
                styledTextView.setTypeface(this.typeface);
                embossEnabled = false;
                // Index 50 of patternResources is pattern_bg_51.
                this.bitmap = BitmapFactory.decodeResource(getResources(), this.patternResources[50]);
                this.bitmapShader = new BitmapShader(this.bitmap, TileMode.REPEAT, TileMode.REPEAT);
                styledTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                styledTextView.getPaint().setShader(this.bitmapShader);
                styledTextView.invalidate();
                // A flat color replaces any background drawable on the container.
                this.textLayout.setBackgroundColor(Color.parseColor("#424852"));
                return;
            default:
                return;
        }
    }

    /**
     * Loads the preset_N array for clrpos 1 to 35 into the static presetColors. It then colors the
     * characters with the array's first four entries in turn, repeating every four characters.
     * Other clrpos values reuse the array from the previous call. The paint shader is cleared
     * first so the span colors show.
     */
    public void applyPresetColors(int clrpos) {
        if (clrpos == 1) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_1);
        } else if (clrpos == 2) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_2);
        } else if (clrpos == 3) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_3);
        } else if (clrpos == 4) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_4);
        } else if (clrpos == 5) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_5);
        } else if (clrpos == 6) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_6);
        } else if (clrpos == 7) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_7);
        } else if (clrpos == 8) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_8);
        } else if (clrpos == 9) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_9);
        } else if (clrpos == 10) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_10);
        } else if (clrpos == 11) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_11);
        } else if (clrpos == 12) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_12);
        } else if (clrpos == 13) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_13);
        } else if (clrpos == 14) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_14);
        } else if (clrpos == 15) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_15);
        } else if (clrpos == 16) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_16);
        } else if (clrpos == 17) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_17);
        } else if (clrpos == 18) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_18);
        } else if (clrpos == 19) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_19);
        } else if (clrpos == 20) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_20);
        } else if (clrpos == 21) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_21);
        } else if (clrpos == 22) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_22);
        } else if (clrpos == 23) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_23);
        } else if (clrpos == 24) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_24);
        } else if (clrpos == 25) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_25);
        } else if (clrpos == 26) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_26);
        } else if (clrpos == 27) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_27);
        } else if (clrpos == 28) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_28);
        } else if (clrpos == 29) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_29);
        } else if (clrpos == 30) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_30);
        } else if (clrpos == 31) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_31);
        } else if (clrpos == 32) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_32);
        } else if (clrpos == 33) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_33);
        } else if (clrpos == 34) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_34);
        } else if (clrpos == 35) {
            presetColors = this.activity.getResources().getStringArray(R.array.preset_35);
        }
        styledTextView.getPaint().setShader(null);
        currentText = String.valueOf(styledTextView.getText());
        int textLength = currentText.length();
        SpannableString myString = new SpannableString(currentText);
        // iclr starts at -1, so the first increment gives 0, and it goes back to -1 after reaching
        // 3. In Hello the letters take entries 0, 1, 2, 3 and 0, so each preset array needs at
        // least four entries.
        int iclr = -1;
        for (int i = 1; i <= textLength; i++) {
            iclr++;
            currentColor = presetColors[iclr];
            myString.setSpan(new ForegroundColorSpan(Color.parseColor(currentColor)), i - 1, i, SPAN_EXCLUSIVE_EXCLUSIVE);
            if (iclr == 3) {
                iclr = -1;
            }
        }
        styledTextView.setText(myString);
    }

    /**
     * Value changed methods
     */
    public AdapterView.OnItemClickListener mainItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tap means a font change on tab 1, a text color on tab 2 and a background color on
            // tab 4. On tab 3 it does nothing.
            if (TextActivity.this.selectedTab == 1) {
                // position indexes fontFamilies directly, so the font gallery must list fonts in
                // the same order as that array.
                typeface = Typeface.createFromAsset(getAssets(), fontFamilies[position]);
                styledTextView.setTypeface(typeface);
                demoText.setTypeface(typeface);
            } else if (TextActivity.this.selectedTab == 2) {
                // With the default flags each pick sets the start color and recolors the text
                // solid. With solidTextColor false it draws a gradient from the start color to the
                // end color instead.
                if (useStartColor) {
                    textColorStart = colorArray[position];
                } else {
                    textColorEnd = colorArray[position];
                }
                if (solidTextColor) {
                    applyTextColor(textColorStart);
                    return;
                }
                setTextGradient(textColorStart, textColorEnd);
            } else if (TextActivity.this.selectedTab == 4) {
                if (useStartColor) {
                    bgColorStart = colorArray[position];
                } else {
                    bgColorEnd = colorArray[position];
                }
                // With solidBgColor the start color fills the background alone; otherwise both
                // stored colors form the gradient.
                if (solidBgColor) {
                    setBackgroundGradient(bgColorStart, bgColorStart);
                } else {
                    setBackgroundGradient(bgColorStart, bgColorEnd);
                }
            }
        }
    };

    /**
     * Serves both the shadow-color and the pattern gallery. On the style tab, position indexes
     * colorArray and sets the shadow color. On any other tab it indexes backgroundResources and
     * sets the background of textLayout.
     */
    public AdapterView.OnItemClickListener shadowListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (TextActivity.this.selectedTab == 3) {
                shadowColor = colorArray[position];
                // Picking a shadow color drops the emboss filter, though embossEnabled keeps its
                // value.
                styledTextView.getPaint().setMaskFilter(null);
                styledTextView.destroyDrawingCache();
                styledTextView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                styledTextView.invalidate();
            } else if (position >= 70) {
                bitmap = BitmapFactory.decodeResource(getResources(), backgroundResources[position]);
                BitmapDrawable b = new BitmapDrawable(bitmap);
                b.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
                textLayout.setBackgroundDrawable(b);
            } else {
                textLayout.setBackgroundResource(backgroundResources[position]);
            }
        }
    };

    /**
     * Maps positions 0 to 39 to fixed start and end colors for a text gradient, and other
     * positions do nothing. The colors are not stored in textColorStart or textColorEnd.
     */
    public AdapterView.OnItemClickListener gradientListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (position == 0) {
                applyGradientTo(activity, "#fbe089", "#ef8383");
            } else if (position == 1) {
                applyGradientTo(activity, "#f5509d", "#ff7575");
            } else if (position == 2) {
                applyGradientTo(activity, "#657597", "#5e2663");
            } else if (position == 3) {
                applyGradientTo(activity, "#195168", "#91d8ac");
            } else if (position == 4) {
                applyGradientTo(activity, "#19e5d9", "#5f7be9");
            } else if (position == 5) {
                applyGradientTo(activity, "#662873", "#c53364");
            } else if (position == 6) {
                applyGradientTo(activity, "#761be5", "#e76565");
            } else if (position == 7) {
                applyGradientTo(activity, "#42e397", "#48aeb2");
            } else if (position == 8) {
                applyGradientTo(activity, "#ec32c3", "#6292e7");
            } else if (position == 9) {
                applyGradientTo(activity, "#5c2d7d", "#1cc7d9");
            } else if (position == 10) {
                applyGradientTo(activity, "#115ede", "#f6ee19");
            } else if (position == 11) {
                applyGradientTo(activity, "#17f7f9", "#2f3492");
            } else if (position == 12) {
                applyGradientTo(activity, "#f7a539", "#d11758");
            } else if (position == 13) {
                applyGradientTo(activity, "#ab90fb", "#08b9fd");
            } else if (position == 14) {
                applyGradientTo(activity, "#e81b76", "#642c8d");
            } else if (position == 15) {
                applyGradientTo(activity, "#f9e61e", "#eb201a");
            } else if (position == 16) {
                applyGradientTo(activity, "#f4fa76", "#06a7b9");
            } else if (position == 17) {
                applyGradientTo(activity, "#fae280", "#d74574");
            } else if (position == 18) {
                applyGradientTo(activity, "#d9d825", "#ea883d");
            } else if (position == 19) {
                applyGradientTo(activity, "#822c91", "#34296e");
            } else if (position == 20) {
                applyGradientTo(activity, "#f4fa90", "#059c03");
            } else if (position == 21) {
                applyGradientTo(activity, "#62dbfa", "#a06bed");
            } else if (position == 22) {
                applyGradientTo(activity, "#e0e0e0", "#7e7e7e");
            } else if (position == 23) {
                applyGradientTo(activity, "#06f9f7", "#07f59f");
            } else if (position == 24) {
                applyGradientTo(activity, "#f87d78", "#8f76f8");
            } else if (position == 25) {
                applyGradientTo(activity, "#3c9d7e", "#025685");
            } else if (position == 26) {
                applyGradientTo(activity, "#b2f8f6", "#f7a7ee");
            } else if (position == 27) {
                applyGradientTo(activity, "#05f7eb", "#cf85f8");
            } else if (position == 28) {
                applyGradientTo(activity, "#e7bc85", "#ec4743");
            } else if (position == 29) {
                applyGradientTo(activity, "#9a9bf8", "#363a9d");
            } else if (position == 30) {
                applyGradientTo(activity, "#e75a00", "#421b50");
            } else if (position == 31) {
                applyGradientTo(activity, "#aceadf", "#ffbbbc");
            } else if (position == 32) {
                applyGradientTo(activity, "#d6b4fe", "#20ad9a");
            } else if (position == 33) {
                applyGradientTo(activity, "#a3f0de", "#70d5ff");
            } else if (position == 34) {
                applyGradientTo(activity, "#c4ec89", "#ff90b0");
            } else if (position == 35) {
                applyGradientTo(activity, "#e78d96", "#a393ec");
            } else if (position == 36) {
                applyGradientTo(activity, "#03b8ff", "#fefec8");
            } else if (position == 37) {
                applyGradientTo(activity, "#ffa3f4", "#b8ffff");
            } else if (position == 38) {
                applyGradientTo(activity, "#115ede", "#f6ee19");
            } else if (position ==39) {
                applyGradientTo(activity, "#20ad9a", "#70d5ff");
            }
        }
    };

    /**
     * Static route from the gradient listener to setTextGradient on the given activity, which uses
     * that activity's textSize for the gradient height.
     */
    public static void applyGradientTo(TextActivity textActivity, String start, String end) {
        textActivity.setTextGradient(start, end);
    }

    public AdapterView.OnItemClickListener multiColorListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Gallery positions start at 0 while the preset arrays start at 1, so position 0 loads
            // preset_1 and position 34 loads preset_35.
            applyPresetColors(position + 1);
        }
    };
    /**
     * Tiles the chosen patternResources image across the text. It replaces any gradient and hides
     * span colors until a color method clears the shader.
     */
    public AdapterView.OnItemClickListener shaderListener = new AdapterView.OnItemClickListener() {
        @SuppressLint({"NewApi"})
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each tap decodes a new bitmap and replaces the previous one in bitmap.
            bitmap = BitmapFactory.decodeResource(getResources(), patternResources[position]);
            bitmapShader = new BitmapShader(bitmap, TileMode.REPEAT, TileMode.REPEAT);
            // Uses a software layer, like the other shader paths here.
            styledTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            styledTextView.getPaint().setShader(bitmapShader);
            styledTextView.invalidate();
        }
    };

    public AdapterView.OnItemClickListener presetListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Positions beyond 12 fall into applyPreset's default case and change nothing.
            applyPresetTo(activity, position);
        }
    };

    /**
     * Static route from the preset listener to applyPreset on the given activity.
     */
    public static void applyPresetTo(TextActivity textActivity, int position) {
        textActivity.applyPreset(position);
    }
}
