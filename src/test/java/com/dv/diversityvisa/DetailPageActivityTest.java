/*
 * Robolectric tests that start DetailPageActivity with a step name in the "GET_PROCESS" extra and
 * check what its text_detail view shows and does. Each test starts the activity with open, reads
 * the view through detail, and uses spanOver to find a span by its phrase and click it directly.
 * The results are read through Robolectric shadows: the next started intent, the latest alert
 * dialog and the main looper. Expected text is rebuilt from the raw resource or asset file and is
 * not written as fixed strings, so edits to those files do not break the tests.
 */
package com.dv.diversityvisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DetailPageActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so its views exist before a
     * test looks them up.
     */
    private DetailPageActivity open(String step) {
        Intent intent = new Intent().putExtra("GET_PROCESS", step);
        return Robolectric.buildActivity(DetailPageActivity.class, intent).setup().get();
    }

    private static TextView detail(DetailPageActivity activity) {
        return activity.findViewById(R.id.text_detail);
    }

    /** The first span of the given type over the first occurrence of phrase in the view's text. */
    private static <T> T spanOver(TextView view, String phrase, Class<T> type) {
        Spanned text = (Spanned) view.getText();
        // Only the first occurrence is used. The assertion names the missing phrase if it is
        // absent. Indexing [0] throws if no span of that type overlaps the phrase, so a missing
        // span also fails the test.
        int start = text.toString().indexOf(phrase);
        assertTrue(phrase, start >= 0);
        return text.getSpans(start, start + phrase.length(), type)[0];
    }

    private static String[] lines(InputStream stream) throws IOException {
        // The text is decoded as UTF-8, and try-with-resources closes the reader and the stream.
        // lines() drops the terminators, and a trailing newline adds no empty last element.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            return reader.lines().toArray(String[]::new);
        }
    }

    @Test
    public void showsTheStepsRawFileTitleFirst() throws IOException {
        DetailPageActivity activity = open("Submit an Entry");
        String[] lines = lines(activity.getResources().openRawResource(R.raw.submit_an_entry));

        // The title line is followed by one newline, and every later line by a blank line. For
        // example, the lines "Submit an Entry", "A" and "B" give "Submit an Entry\nA\n\nB\n\n".
        StringBuilder expected = new StringBuilder(lines[0]).append("\n");
        for (int i = 1; i < lines.length; i++) {
            expected.append(lines[i]).append("\n\n");
        }
        // This ties the shown title to the raw file's first line and not to the step name passed
        // in.
        assertEquals("Submit an Entry", lines[0]);
        assertEquals(expected.toString(), detail(activity).getText().toString());
    }

    @Test
    public void nextAndPreviousWalkTheStepsInOrder() {
        DetailPageActivity activity = open("Entry");
        Button next = activity.findViewById(R.id.btn_next);
        Button previous = activity.findViewById(R.id.btn_previous);
        String[] steps = DiversityVisaActivityTest.STEPS;
        // The activity opens on steps[0], so there is nothing before it.
        assertFalse(previous.isEnabled());

        // The loop starts at 1 because the first step is already shown. Each Next must show the
        // following title and leave Previous enabled.
        for (int i = 1; i < steps.length; i++) {
            next.performClick();
            assertTrue(detail(activity).getText().toString().startsWith(steps[i] + "\n"));
            assertTrue(previous.isEnabled());
        }
        // After the last step, Next is disabled.
        assertFalse(next.isEnabled());

        // The loop walks back from the second-to-last step to the first, and Next must be enabled
        // again at each step.
        for (int i = steps.length - 2; i >= 0; i--) {
            previous.performClick();
            assertTrue(detail(activity).getText().toString().startsWith(steps[i] + "\n"));
            assertTrue(next.isEnabled());
        }
        assertFalse(previous.isEnabled());
    }

    @Test
    public void tappingALinkStartsAViewIntentForItsAddress() {
        DetailPageActivity activity = open("Interview");
        TextView text = detail(activity);
        URLSpan link = spanOver(text, "List of U.S. Embassies and Consulates", URLSpan.class);

        // The span is clicked directly, with no touch event and no movement method involved.
        link.onClick(text);

        // The shadow records the intent and does not launch anything. Comparing the data with the
        // span's own URL ties the intent to the link that was tapped.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(link.getURL()), started.getData());
    }

    @Test
    public void tappingADocumentNameShowsItsDialog() throws IOException {
        DetailPageActivity activity = open("Confirm Your Qualifications");
        TextView text = detail(activity);
        spanOver(text, "Evidence of Required DV Qualifying Education or Work Experience", DVClickable.class)
                .onClick(text);

        // This is the dialog that the DVClickable click just built and showed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The title leaves out the "Evidence of" prefix that appears in the clicked phrase.
        assertEquals("Required DV Qualifying Education or Work Experience", shadowOf(dialog).getTitle().toString());
        TextView message = dialog.findViewById(android.R.id.message);
        // Unlike the detail text, every line of the asset, including the first, is followed by a
        // blank line.
        StringBuilder expected = new StringBuilder();
        for (String line : lines(activity.getAssets().open("workexperience.txt"))) {
            expected.append(line).append("\n\n");
        }
        assertEquals(expected.toString(), message.getText().toString());
        // The return value is ignored; the call only asserts that a URLSpan covers this phrase
        // inside the message.
        spanOver(message, "Confirm Your Qualifications", URLSpan.class);
        // A LinkMovementMethod is what lets the spans in the dialog's message respond to taps.
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dismissal is posted to the main looper, so the looper must be run before isShowing
        // can be checked.
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tappingPrepareSupportingDocumentsOpensThatStep() {
        DetailPageActivity activity = open("Submit a Visa Application");
        TextView text = detail(activity);

        // Matching on ClickableSpan finds any clickable span subclass over the phrase.
        spanOver(text, "Prepare Supporting Documents", ClickableSpan.class).onClick(text);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), started.getComponent().getClassName());
        // The phrase "Prepare Supporting Documents" opens the step whose name is "Submit
        // Supporting Documents".
        assertEquals("Submit Supporting Documents", started.getStringExtra("GET_PROCESS"));
    }
}
