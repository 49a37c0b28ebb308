package com.fenrania.nature.multi.photo.frame.Text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenrania.nature.multi.photo.frame.R;
import com.fenrania.nature.multi.photo.frame.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    @Before
    public void reset() {
        MainActivity.photos.clear();
        TextActivity.presetColors = null;
    }

    private static TextActivity open(Intent intent) {
        return Robolectric.buildActivity(TextActivity.class, intent).setup().get();
    }

    private static void click(TextActivity a, int id) {
        a.findViewById(id).performClick();
    }

    /** A tap on a gallery or grid item, as it reaches the item listener. */
    private static void tap(TextActivity a, int id, int position) {
        AdapterView<?> view = a.findViewById(id);
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    private static void slide(TextActivity a, int id, int progress) {
        ((SeekBar) a.findViewById(id)).setProgress(progress);
    }

    /** The colour span of each letter of the styled text, by letter. */
    private static int[] letterColors() {
        Spanned text = (Spanned) TextActivity.styledTextView.getText();
        int[] colors = new int[text.length()];
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            colors[text.getSpanStart(span)] = span.getForegroundColor();
        }
        return colors;
    }

    private static int[] repeat(String color, int times) {
        int[] colors = new int[times];
        Arrays.fill(colors, Color.parseColor(color));
        return colors;
    }

    @Test
    public void fontButtonOpensTextWithDesign0() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_font).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(TextActivity.class.getName(), intent.getComponent().getClassName());
        TextActivity a = open(intent);
        TextView t = TextActivity.styledTextView;
        assertSame(a.typeface, t.getTypeface());
        assertEquals(Color.parseColor(a.getResources().getStringArray(R.array.preset_4)[0]), letterColors()[0]);
        assertEquals(Color.parseColor(a.colorArray[15]), t.getShadowColor());
        assertTrue(a.embossEnabled);
        assertEquals(View.VISIBLE, a.findViewById(R.id.fontLayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.colorLayout).getVisibility());
    }

    @Test
    public void keyboardDialogDoneSetsTextAndCancelKeepsIt() {
        TextActivity a = open(null);
        click(a, R.id.btn_inputKet_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("Hello");
        dialog.findViewById(R.id.btn_edittext_done).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Hello", TextActivity.styledTextView.getText().toString());
        assertEquals("Hello", a.demoText.getText().toString());

        click(a, R.id.btn_inputKet_layout);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("Other");
        dialog.findViewById(R.id.btn_edittext_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Hello", TextActivity.styledTextView.getText().toString());
    }

    @Test
    public void fontTapChangesTypeface() {
        TextActivity a = open(null);
        Typeface before = TextActivity.styledTextView.getTypeface();
        // FontFamily 4 is another file than design 0's FontFamily 3.
        tap(a, R.id.fontGallery, 4);
        assertNotSame(before, TextActivity.styledTextView.getTypeface());
        assertSame(a.typeface, TextActivity.styledTextView.getTypeface());
        assertSame(a.typeface, a.demoText.getTypeface());
    }

    @Test
    public void textColourNormalAndAdvanced() {
        TextActivity a = open(null);
        TextView t = TextActivity.styledTextView;
        click(a, R.id.btn_textColor_layout);
        tap(a, R.id.colorGallery, 20);
        assertArrayEquals(repeat(a.colorArray[20], t.length()), letterColors());

        click(a, R.id.btn_color_advance);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_color_advance).getVisibility());
        tap(a, R.id.fontGradientGallery, 0);
        assertTrue(t.getPaint().getShader() instanceof LinearGradient);
        tap(a, R.id.fontMultiColorGallery, 2);
        assertNull(t.getPaint().getShader());
        assertArrayEquals(a.getResources().getStringArray(R.array.preset_3), TextActivity.presetColors);
        tap(a, R.id.shaderGallery, 0);
        assertTrue(t.getPaint().getShader() instanceof BitmapShader);

        click(a, R.id.btn_color_normal);
        slide(a, R.id.textOpacitySeekBar, 25);
        assertEquals(0.25f, t.getAlpha(), 0.001f);
    }

    @Test
    public void styleShadowEmbossAndNone() {
        TextActivity a = open(null);
        TextView t = TextActivity.styledTextView;
        click(a, R.id.btn_textStyle_layout);
        int[][] styles = {{R.id.btn_boldfont, Typeface.BOLD}, {R.id.btn_italicfont, Typeface.ITALIC},
                {R.id.btn_bolditalicfont, Typeface.BOLD_ITALIC}, {R.id.btn_normalfont, Typeface.NORMAL}};
        for (int[] style : styles) {
            click(a, style[0]);
            assertEquals(style[1], t.getTypeface().getStyle());
        }
        click(a, R.id.btn_underlinefont);
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, t.getPaintFlags());
        click(a, R.id.btn_strikefont);
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, t.getPaintFlags());

        click(a, R.id.btn_shadow);
        assertFalse(a.embossEnabled);
        tap(a, R.id.shadowcolorGallery, 5);
        assertEquals(Color.parseColor(a.colorArray[5]), t.getShadowColor());
        // The radius is a fifth of the progress; the offset is centred, so 0 gives -10.
        slide(a, R.id.shadowRadiosSeekBar, 50);
        slide(a, R.id.shadwoXYSeekBar, 0);
        assertEquals(10f, t.getShadowRadius(), 0f);
        assertEquals(-10f, t.getShadowDx(), 0f);
        assertEquals(-10f, t.getShadowDy(), 0f);
        click(a, R.id.btn_emboss);
        assertTrue(a.embossEnabled);
        click(a, R.id.btn_none);
        assertFalse(a.embossEnabled);
        assertEquals(0f, t.getShadowRadius(), 0f);
    }

    @Test
    public void backgroundColourPatternAndBars() {
        TextActivity a = open(null);
        click(a, R.id.btn_textBg_layout);
        tap(a, R.id.colorGalleryBg, 30);
        assertTrue(((ShapeDrawable) a.textLayout.getBackground()).getPaint().getShader() instanceof LinearGradient);
        // 69 is the last stretched position.
        tap(a, R.id.patternGallery, 69);
        assertNull(((BitmapDrawable) a.textLayout.getBackground()).getTileModeX());
        slide(a, R.id.bgOpacitySeekBar, 50);
        assertEquals(0.5f, a.textLayout.getAlpha(), 0.001f);
        slide(a, R.id.paddingSeekBar, 12);
        assertEquals(12, a.textLayout.getPaddingLeft());
        assertEquals(12, a.textLayout.getPaddingBottom());
    }

    @Test
    public void sizeBarResizesBothTexts() {
        TextActivity a = open(null);
        slide(a, R.id.seekBar, 45);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 45, a.getResources().getDisplayMetrics());
        assertEquals(px, TextActivity.styledTextView.getTextSize(), 0.01f);
        assertEquals(px, a.demoText.getTextSize(), 0.01f);
    }

    @Test
    public void designTapAppliesIt() {
        TextActivity a = open(null);
        click(a, R.id.btn_preDesing_layout);
        assertEquals(View.VISIBLE, a.findViewById(R.id.gridview_preDesignText).getVisibility());
        tap(a, R.id.gridview_preDesignText, 1);
        assertArrayEquals(repeat("#fee94e", TextActivity.styledTextView.length()), letterColors());
        assertFalse(a.embossEnabled);
        assertTrue(a.textLayout.getBackground() instanceof ShapeDrawable);
    }

    @Test
    public void doneAddsPictureAndCancelAddsNothing() {
        Robolectric.buildActivity(MainActivity.class).setup();
        TextActivity done = open(null);
        click(done, R.id.btn_done);
        assertEquals(1, MainActivity.photos.size());
        // The picture is the whole save layout.
        assertEquals(done.saveLayout.getWidth(), MainActivity.photos.get(0).bitmap.getWidth());
        assertEquals(done.saveLayout.getHeight(), MainActivity.photos.get(0).bitmap.getHeight());
        assertTrue(done.isFinishing());

        TextActivity cancel = open(null);
        click(cancel, R.id.btn_cancel);
        assertEquals(1, MainActivity.photos.size());
        assertTrue(cancel.isFinishing());
    }

    /** Done that can't write its picture says so and stays open. */
    @Test
    public void doneThatCannotWriteStaysOpen() {
        Robolectric.buildActivity(MainActivity.class).setup();
        TextActivity a = open(null);
        a.tempFile.delete();
        a.tempFile.mkdirs();
        click(a, R.id.btn_done);
        assertEquals("Text could not be saved.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MainActivity.photos.size());
        assertFalse(a.isFinishing());
    }

    @Test
    public void presetColorsCycleFourAndOutOfRangeKeepsTheLast() {
        TextActivity a = open(null);
        String[] p = a.getResources().getStringArray(R.array.preset_9);
        // preset_9 has five colours; only the first four colour the letters.
        TextActivity.styledTextView.setText("ABCDEFGHI");
        a.applyPresetColors(9);
        int[] expected = new int[9];
        for (int i = 0; i < 9; i++) {
            expected[i] = Color.parseColor(p[i % 4]);
        }
        assertArrayEquals(expected, letterColors());
        // Out of 1 to 35 nothing loads, and the last array colours the letters again.
        a.applyPresetColors(36);
        assertArrayEquals(expected, letterColors());
    }

    @Test
    public void patternsTileFrom70() {
        TextActivity a = open(null);
        click(a, R.id.btn_textBg_layout);
        tap(a, R.id.patternGallery, 70);
        BitmapDrawable tiled = (BitmapDrawable) a.textLayout.getBackground();
        assertEquals(Shader.TileMode.REPEAT, tiled.getTileModeX());
        assertEquals(Shader.TileMode.REPEAT, tiled.getTileModeY());
    }

    @Test
    public void embossMakesShadowBarsInert() {
        TextActivity a = open(null);
        TextView t = TextActivity.styledTextView;
        click(a, R.id.btn_textStyle_layout);
        click(a, R.id.btn_emboss);
        slide(a, R.id.shadowRadiosSeekBar, 50);
        slide(a, R.id.shadwoXYSeekBar, 0);
        assertEquals(2, a.shadowRadius);
        assertEquals(2, a.shadowOffset);
        assertEquals(2f, t.getShadowRadius(), 0f);
        assertEquals(2f, t.getShadowDx(), 0f);
    }
}
