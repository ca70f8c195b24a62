/*
 * Robolectric tests of the rules behind the steps' navigation and styling. Utility maps step names
 * to file names and to neighbouring steps, and it returns null for an empty name or past either
 * end. SpanText builds the detail text from lines and bolds only the earliest matching bold entry,
 * once.
 */
package com.dv.diversityvisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The rules that the steps' navigation and styling rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void utilityNamesFilesAndStopsAtTheEnds() {
        Utility utility = new Utility();
        assertEquals("submit_a_visa_application", utility.getFileName("Submit a Visa Application"));
        assertEquals("interview", utility.getFileName("Interview"));
        // An empty name gives null and not a file name.
        assertNull(utility.getFileName(""));
        // The last step has no next step, and the first step, checked below, has no previous step.
        assertNull(utility.getNext("After the Interview"));
        assertNull(utility.getPrevious("Entry"));
        // Only the text of the returned value is checked, and it matches the input.
        assertEquals("watch the video now", utility.giveURLVideo("watch the video now").toString());
    }

    @Test
    public void spanTextStylesOnlyTheFirstMatchingEntryAtItsFirstOccurrence() {
        // The constructor gets null, and getSpannableStringData is still expected to work.
        SpanText spanText = new SpanText(null);
        // An empty list of lines gives null, not an empty builder.
        assertNull(spanText.getSpannableStringData(new ArrayList<>()));

        // "Passport" comes before "Passport with Visa" in the bold list.
        String line = "Take the Passport with Visa and the Passport home";
        SpannableStringBuilder text = spanText.getSpannableStringData(
                new ArrayList<>(Arrays.asList("Title", line)));
        // The output is expected to start with "Title\n", so the body starts at offset 6.
        int body = "Title\n".length();
        StyleSpan[] bold = text.getSpans(body, text.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        // "Take the " has 9 characters, so the span must cover offsets 15 to 23, which is just
        // "Passport". It must not cover the longer "Passport with Visa", and the second "Passport"
        // stays plain.
        int start = body + line.indexOf("Passport");
        assertEquals(start, text.getSpanStart(bold[0]));
        assertEquals(start + "Passport".length(), text.getSpanEnd(bold[0]));
    }
}
