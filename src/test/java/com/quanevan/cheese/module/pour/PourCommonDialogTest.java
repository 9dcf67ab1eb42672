/*
 * Opens the pour notice dialog in a plain activity twice: once with a message that names an unban
 * time after its label, and once with one that has no label. Each time it reads back the text the
 * description view shows and counts the spans on it.
 */
package com.quanevan.cheese.module.pour;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;
import android.widget.TextView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.pour.dialog.PourCommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The "限制发单" notice: when the server's message names an unban time after "解禁时间：", only that
 * time is highlighted; a message without the label is shown as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class PourCommonDialogTest {

    @Test
    public void onlyTheUnbanTimeAfterItsLabelIsHighlighted() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        String banned = "您暂时无法发单，解禁时间：2026-12-18 10:00";
        CharSequence withTime = shown(host, banned);
        assertEquals(banned, withTime.toString());
        // Asking for spans of type Object returns every kind of styling, so a count of exactly one
        // means nothing else was styled. That span must start where the time begins.
        Object[] spans = ((Spanned) withTime).getSpans(0, withTime.length(), Object.class);
        assertEquals(1, spans.length);
        assertEquals(banned.indexOf("2026"), ((Spanned) withTime).getSpanStart(spans[0]));

        String plain = "今日发单次数已用完";
        CharSequence without = shown(host, plain);
        assertEquals(plain, without.toString());
        // A message without the label may come back as a plain String, which is not Spanned, so
        // that case counts as zero spans.
        assertEquals(0, without instanceof Spanned ? ((Spanned) without).getSpans(0, without.length(), Object.class).length : 0);
    }

    private static CharSequence shown(Activity host, String message) {
        PourCommonDialog dialog = new PourCommonDialog(host, message, 1);
        dialog.show();
        return ((TextView) dialog.findViewById(R.id.tv_desc)).getText();
    }
}
