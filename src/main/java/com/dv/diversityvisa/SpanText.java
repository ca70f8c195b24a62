/*
 * Turns a list of plain text lines into one styled SpannableStringBuilder for display: the first
 * line becomes a large bold underlined title and each later line becomes a paragraph.
 * getSpannableStringData drives the flow, passing each paragraph to getSpannableString, which
 * tests the raw text for fixed phrases and calls one helper per phrase to put a URLSpan and bold
 * on the first occurrence of that phrase. It then applies list-driven bold, underline, enlargement
 * and DVClickable spans. The helpers it calls change the same SpannableString in place and find
 * text with case-sensitive indexOf, so a phrase must be present before its helper runs. The
 * list-driven styles scan fixed phrase lists in order, and only the first listed phrase found in a
 * paragraph is styled.
 */
package com.dv.diversityvisa;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import java.util.ArrayList;

/**
 * Each call to getSpannableStringData builds fresh SpannableString objects from its argument, so
 * one instance can format several messages one after another.
 */
public class SpanText {

    private Context context;
    DVClickable dvClickable;
    private String clickableTextSpan = "";

    /**
     * Stores the Context; the click handler in getClickableText(SpannableString) takes its context
     * from the tapped view instead.
     */
    public SpanText(Context context) {
        this.context = context;
    }

    /**
     * Writes the field to standard output, which Android routes to the log, and then returns it;
     * this no-argument overload is separate from the private getClickableText(SpannableString)
     * that adds a click span.
     */
    public String getClickableText() {
        System.out.println(clickableTextSpan);
        return clickableTextSpan;
    }

    /**
     * Styles the whole title, trailing newline included, as bold, underlined and 1.8 times the
     * surrounding text size; in a 16sp TextView the title draws at 28.8sp. Flag 0 is passed
     * because the text of a SpannableString cannot change, so insertion behaviour at span edges
     * never comes into play.
     */
    SpannableString boldTheFirstLine(String title) {

        SpannableString ssBuilder = new SpannableString(title);
        ssBuilder.setSpan(
                new StyleSpan(Typeface.BOLD), // Span to add
                0, // Start of the span (inclusive)
                title.length(), // End of the span (exclusive)
                0);

        ssBuilder.setSpan(new UnderlineSpan(), 0, title.length(), 0);
        // The size span multiplies whatever text size the TextView sets, so the title scales with
        // it.
        ssBuilder.setSpan(new RelativeSizeSpan(1.8f), 0, title.length(), 0);
        return ssBuilder;
    }

    // parsing received message and return formatted SpannableStringBuilder.
    SpannableStringBuilder getSpannableStringData(ArrayList<String> request) { // request is data array

        // request must be non-null, since isEmpty() is called on it first; an empty list skips
        // formatting and the method returns null, so callers must handle a null result.
        if (!request.isEmpty() && request.size() >= 1 && !request.equals(null)) {

            // Worked example: for the list Steps, A, B the result is "Steps" and one newline (6
            // chars, the title), then "A" and "B" each followed by two newlines, 12 chars in all.
            SpannableStringBuilder finalText = new SpannableStringBuilder();

            //TAKE THE FIRST LINE, FORMAT IT AS A TITLE AND APPEND IT TO THE SPANNABLE STRING BUILDER.
            String title = request.get(0) + "\n";
            // The title goes through boldTheFirstLine only, not through getSpannableString, so
            // phrases in the first line never become links or list-styled.
            SpannableString sAfterAdd = boldTheFirstLine(title);
            finalText.append(sAfterAdd);

            //FORMAT EVERY FOLLOWING LINE AS A PARAGRAPH AND APPEND IT TO THE SPANNABLE STRING BUILDER
            for (int i = 1; i < request.size(); i++) {

                //creates type of SpannableString and sets the data for further processing to SpannableStringBuilder
                String s = request.get(i) + "\n\n";
                // The two newlines are added before styling, and the paragraph text is a prefix of
                // this string, so any index found in the raw element points at the same characters
                // here.
                SpannableString spannableString = new SpannableString(s);
                // The raw element, without the newlines, is passed along because the phrase tests
                // in getSpannableString run against it; the returned styled copy replaces the
                // unstyled one.
                spannableString = getSpannableString(spannableString, request.get(i)); //spannableString

                finalText.append(spannableString);

            }

            return finalText;
        }

        // Reached for an empty list.
        return null;
    }


    /**
     * Copies the paragraph and adds spans in a fixed order: first a link helper for each fixed
     * phrase that appendedString contains, then bold, underline, enlargement and DVClickable spans
     * from the phrase lists. Helpers change spannableStringFinal in place and their return values
     * are not used. Because spannableString is appendedString plus two newlines, an index found in
     * either text points at the same characters. Phrases can overlap, so one stretch of text may
     * get spans from more than one helper.
     */
    private SpannableString getSpannableString(SpannableString spannableString, String appendedString) {

        // getSpannableStringData always passes at least the two newlines, so this null return is
        // not reached from there.
        if (spannableString.length() < 1) return null;
        // Spans are added to this new object rather than to the argument.
        SpannableString spannableStringFinal = new SpannableString(spannableString);



        // Only this helper also receives appendedString and looks the phrase up there; the index
        // is valid in the spanned text because that text starts with appendedString.
        if (appendedString.contains("Lawful Permanent Resident")) {
            getLawfulPermanentResidentUrl(spannableStringFinal, appendedString);
        }
        if (appendedString.contains("Welcome to the United States: A Guide for New Immigrants")) {
            getWelcomeToTheUnitedStatesUrl(spannableStringFinal);
        }
        if (appendedString.contains("Ineligibilities for U.S. Visas")) {
            getIneligibilitiesForUSVisasUrl(spannableStringFinal);
        }
        if(appendedString.contains("administrative processing")){
            getAdministrativeProcessingUrl(spannableStringFinal);
        }

        if (appendedString.contains("administrative processing")) getAdministrativeProcessingUrl(spannableStringFinal);
        // The guard needs a non-breaking space before "Travel", and getTravelUrl links the
        // "Travel" that follows it. indexOf is case-sensitive, so a lowercase "travel" is never picked.
        if (appendedString.contains("under\u00a0Travel")) getTravelUrl(spannableStringFinal);
        // Each test pairs one phrase with its helper, and the helper searches for that phrase, so
        // the guard ensures indexOf returns a real position; setSpan on a SpannableString throws
        // IndexOutOfBoundsException for a start of -1.
        if (appendedString.contains("State Vaccination Requirements")) getStateVaccinationRequirementsUrl(spannableStringFinal);
        if (appendedString.contains("USCIS Immigrant Fee")) getUSCISImmigrantFeeUrl(spannableStringFinal);
        // The guard is "about Fees", and getFeesUrl links the "Fees" of that phrase.
        if (appendedString.contains("about Fees")) getFeesUrl(spannableStringFinal);
        if (appendedString.contains("Visa Bulletin")) getVisaBulletinUrl(spannableStringFinal);
        if (appendedString.contains("Form DS-260")) getFormDS_260Url(spannableStringFinal);
        if (appendedString.contains("Adjustment of Status")) getAdjustmentOfStatusUrl(spannableStringFinal);
        if (appendedString.contains("www.dvlottery.state.gov")) getWwwDVLotteryStateGovUrl(spannableStringFinal);
        if (appendedString.contains("Entrant Status Check")) getEntrantStatusCheck(spannableStringFinal);
        if (appendedString.contains("Electronic Diversity Visa (E-DV)")) getElectronicDiversityVisaUrl(spannableStringFinal);
        // This test does not fire for "DV-2020 Instructions" or "DV-2021 Instructions", which have
        // a hyphen and year between the words and are handled by their own helpers below.
        if (appendedString.contains("DV Instructions")) getDVInstructionsUrl(spannableStringFinal);
        // The guard includes the trailing period but the helper searches without it, so the span
        // covers the words only.
        if (appendedString.contains("Prepare Supporting Documents.")) getClickableText(spannableStringFinal);
        if (appendedString.contains("Passport Entry FAQ")) getPassportEntryFAQ(spannableStringFinal);
        if (appendedString.contains("DV-2020 Instructions")) getDV2020Instructions(spannableStringFinal);
        if (appendedString.contains("DV-2021 Instructions")) getDV2021Instructions(spannableStringFinal);
        if (appendedString.contains("List of U.S. Embassies and Consulates")) getListOfUSEmbassiesAndConsulates(spannableStringFinal);
        if (appendedString.contains("Presidential Proclamation on Healthcare")) getPresidentialProclamationOnHealthcare(spannableStringFinal);
        if (appendedString.contains("Consular Electronic Application Center")) getConsularElectronicApplicationCenter(spannableStringFinal);
        if (appendedString.contains("Photograph Requirements")) getPhotographRequirements(spannableStringFinal);
        if (appendedString.contains("detailed instructions for entering the DV Program")) getdetailedinstructionsforenteringtheDVProgram(spannableStringFinal);
        if (appendedString.contains("Social Security Administration")) getSocialSecurityAdministration(spannableStringFinal);
        // Runs after the longer E-DV phrase helper and links only the first "E-DV" in the text,
        // which may lie inside the phrase already linked above; both URLSpans then remain on those
        // characters.
        if (appendedString.contains("E-DV")) getEDV(spannableStringFinal);
        if (appendedString.contains("U.S. Embassy or Consulate")) getUSEmbassyorConsulate(spannableStringFinal);
        // This helper links the first "Denials" anywhere in the text, including one inside a
        // longer heading such as "About Visa Denials", which boldTheWords may also style.
        if (appendedString.contains("Denials")) getDenials(spannableStringFinal);

        // The list stylers run after the link helpers, so list bold can sit on top of a link's
        // bold; each of them styles at most one phrase per paragraph, as chosen by
        // getStringInArrayList.
        boldTheWords(spannableStringFinal, appendedString);
        underlineTheWords(spannableStringFinal, appendedString);
        largerTheWords(spannableStringFinal, appendedString);
        clickableTheWords(spannableStringFinal, appendedString);

        // The returned copy carries every span added above; getSpannableStringData appends it
        // after the title.
        return spannableStringFinal;
    }

    /**
     * Links and bolds the first "DV Instructions" in the text. Like the other single-phrase
     * helpers, it needs the phrase to be present: if indexOf returned -1, end would be 14 and
     * setSpan would throw. Worked example: in "Read the DV Instructions now" start is 9 and end is
     * 24.
     */
    private SpannableString getDVInstructionsUrl(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "DV Instructions";
        int start =  spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://travel.state.gov/content/visas/en/immigrate/diversity-visa/instructions.html");
        int end = start + searchedString.length();
        // Both spans share one range; the URLSpan opens its address on a tap when the TextView
        // uses a link movement method, and the StyleSpan makes the link bold.
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    /**
     * Links the whole phrase, parentheses included: 32 characters starting at the first match.
     */
    private SpannableString getElectronicDiversityVisaUrl(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "Electronic Diversity Visa (E-DV)";
        int start =  spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://www.dvlottery.state.gov");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    /**
     * Links the first "Entrant Status Check" (20 characters) to the same address that
     * getElectronicDiversityVisaUrl uses.
     */
    private SpannableString getEntrantStatusCheck(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "Entrant Status Check";
        int start =  spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://www.dvlottery.state.gov");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    /**
     * The 18-character range covers "Passport Entry FAQ" exactly and leaves any text after FAQ
     * unlinked.
     */
    private SpannableString getPassportEntryFAQ(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "Passport Entry FAQ";
        int start =  spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://travel.state.gov/content/dam/visas/Diversity-Visa/DV-Resources/DV-2021_Passport_Entry_FAQ.pdf");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    /**
     * Makes the visible host name itself a link, covering exactly its 23 characters.
     */
    private SpannableString getWwwDVLotteryStateGovUrl(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "www.dvlottery.state.gov";
        int start =  spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://www.dvlottery.state.gov");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    /**
     * Only the first "Adjustment of Status" is linked; a lower-case "adjustment of status" fails
     * both the guard and the search.
     */
    private SpannableString getAdjustmentOfStatusUrl(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "Adjustment of Status";
        int start =  spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://travel.state.gov/content/travel/en/us-visas/immigrate/diversity-visa-program-entry/adjustment-of-status-in-the-united-states.html");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    /**
     * Links "Form DS-260" (11 characters); a bare "DS-260" without "Form" is left alone.
     */
    private SpannableString getFormDS_260Url(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "Form DS-260";
        int start =  spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://ceac.state.gov/ceac/");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    /**
     * Matching is case-sensitive, so "visa bulletin" in lower case is neither tested nor linked.
     */
    private SpannableString getVisaBulletinUrl(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "Visa Bulletin";
        int start =  spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://travel.state.gov/content/visas/en/law-and-policy/bulletin.html");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    private SpannableString getFeesUrl(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "Fees";
        // Skips past "about " to the word itself. Example: in "Read about Fees here" the phrase
        // starts at 5, so start is 11 and end is 15, covering only "Fees".
        int start =  spannableStringFinalToString.indexOf("about " + searchedString) + "about ".length();
        URLSpan urlSpan = new URLSpan("https://travel.state.gov/content/travel/en/us-visas/visa-information-resources/fees/fees-visa-services.html#permanent");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }



    /**
     * Links 19 characters. The bold list also holds "USCIS Immigrant Fee -"; when boldTheWords
     * picks it, the same words get a second bold span that also covers the dash.
     */
    private SpannableString getUSCISImmigrantFeeUrl(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "USCIS Immigrant Fee";
        int start = spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://www.uscis.gov/file-online/uscis-immigrant-fee");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    /**
     * The link starts at the first match even if the phrase appears more than once.
     */
    private SpannableString getStateVaccinationRequirementsUrl(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "State Vaccination Requirements";
        int start = spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://www.cdc.gov/vaccines/imz-managers/laws/state-reqs.html");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    private SpannableString getTravelUrl(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "Travel";
        // Same prefix step as getFeesUrl, with a non-breaking space: in "Look under" plus a
        // non-breaking space and "Travel", the prefix is at 5, start is 11 and end is 17.
        int start = spannableStringFinalToString.indexOf("under\u00a0" + searchedString) + "under\u00a0".length();
        URLSpan urlSpan = new URLSpan("https://www.cbp.gov/travel/international-visitors");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    private SpannableString getDenialsUrl(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "Denials\u00a0webpage";
        // Searches for "Denials" followed by a non-breaking space and "webpage", so an earlier
        // bare "Denials" is skipped; the span still starts at the beginning of that longer phrase.
        int start = spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://travel.state.gov/content/visas/en/general/denials.html");
        // only the word "Denials" is linked
        int end = start + "Denials".length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    private SpannableString getLawfulPermanentResidentUrl(SpannableString spannableString, String addedText) {
        if (spannableString.length() < 1) return null;
        String searchedString = "Lawful Permanent Resident";
        // start comes from addedText, not from the spanned copy; the offsets agree only while
        // spannableString begins with addedText, as getSpannableString ensures.
        int start = addedText.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://www.uscis.gov/greencard");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    /**
     * The colon and spaces are part of the 56-character phrase, so the title must appear exactly
     * like this for both the guard and the search.
     */
    private SpannableString getWelcomeToTheUnitedStatesUrl(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "Welcome to the United States: A Guide for New Immigrants";
        int start = spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://www.uscis.gov/tools/settling-us/welcome-united-states");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    /**
     * The periods in "U.S." are matched literally because indexOf takes a plain string, not a
     * pattern.
     */
    private SpannableString getIneligibilitiesForUSVisasUrl(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "Ineligibilities for U.S. Visas";
        int start = spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://travel.state.gov/content/travel/en/us-visas/visa-information-resources/waivers.html");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    //Method to hyperlink administrative processing.
    private SpannableString getAdministrativeProcessingUrl(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        SpannableString spannableStringFinal = new SpannableString(spannableString + "\n\n");
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "administrative processing";
        int start = spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://travel.state.gov/content/travel/en/us-visas/visa-information-resources/administrative-processing-information.html");
        int end = start + searchedString.length();
        // Spans are set on the argument, which is the object getSpannableString keeps and returns.
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableStringFinal;
    }

    /**
     * Each year's instructions have their own helper and address; a paragraph naming both years
     * gets both links.
     */
    private SpannableString getDV2020Instructions(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "DV-2020 Instructions";
        int start = spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://travel.state.gov/content/dam/visas/Diversity-Visa/DV-Instructions-Translations/DV-2020-Instructions-Translations/DV-2020-Instructions-English.pdf");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    private SpannableString getDV2021Instructions(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "DV-2021 Instructions";
        int start = spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://travel.state.gov/content/dam/visas/Diversity-Visa/DV-Instructions-Translations/DV-2021-Instructions-Translations/DV-2021-%20Instructions-English.pdf");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    /**
     * The full 37-character title is linked; it does not contain "U.S. Embassy or Consulate", so
     * that singular guard does not fire for it.
     */
    private SpannableString getListOfUSEmbassiesAndConsulates(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "List of U.S. Embassies and Consulates";
        int start = spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://travel.state.gov/content/travel/en/us-visas/visa-information-resources/list-of-posts.html");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    private SpannableString getPresidentialProclamationOnHealthcare(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "Presidential Proclamation on Healthcare";
        int start = spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://travel.state.gov/content/travel/en/us-visas/immigrate/Presidential-Proclamation-on-Health-Care.html");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    private SpannableString getConsularElectronicApplicationCenter(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "Consular Electronic Application Center";
        int start = spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://dvlottery.state.gov");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    /**
     * Links the first "Photograph Requirements" (23 characters).
     */
    private SpannableString getPhotographRequirements(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "Photograph Requirements";
        int start = spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://travel.state.gov/content/travel/en/us-visas/visa-information-resources/photos.html");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    /**
     * The whole 49-character lower-case phrase is the link, so the guard fires only for that exact
     * wording.
     */
    private SpannableString getdetailedinstructionsforenteringtheDVProgram(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "detailed instructions for entering the DV Program";
        int start = spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://travel.state.gov/content/travel/en/us-visas/immigrate/diversity-visa-program-entry/diversity-visa-instructions.html");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    private SpannableString getSocialSecurityAdministration(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "Social Security Administration";
        int start = spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://www.ssa.gov/ssnvisa/help_immigrant.htm");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }


    private SpannableString getEDV(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "E-DV";
        // "E-DV" is short and matches inside longer phrases too; only its first occurrence is
        // linked.
        int start = spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://dvlottery.state.gov/");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    /**
     * The bold list entry "Review U.S. Embassy or Consulate Interview Instructions" contains this
     * phrase, so such a heading can carry both the link and list bold.
     */
    private SpannableString getUSEmbassyorConsulate(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "U.S. Embassy or Consulate";
        int start = spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://www.usembassy.gov/");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    private SpannableString getDenials(SpannableString spannableString) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "Denials";
        // Links the first "Denials" whatever follows it, unlike getDenialsUrl, which requires the
        // following word.
        int start = spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan("https://travel.state.gov/content/travel/en/us-visas/visa-information-resources/visa-denials.html");
        int end = start + searchedString.length();
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }

    //Method to link the phrase to the "Submit Supporting Documents" step.
    private SpannableString getClickableText(SpannableString spannableString) {
        // ClickableSpan by default draws its range underlined in the link colour. The guard in
        // getSpannableString ensures the phrase is present before this runs. A tap opens
        // DetailPageActivity for that step, as DiversityVisaActivity.callActivity does.
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = "Prepare Supporting Documents";
        // Searches without the trailing period that the guard requires: in "Please Prepare
        // Supporting Documents." start is 7 and end is 35.
        int start = spannableStringFinalToString.indexOf(searchedString);

        // Taps reach onClick only when the TextView showing the text has a movement method such as
        // LinkMovementMethod set.
        ClickableSpan clickableText = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(widget.getContext(), DetailPageActivity.class);
                // The extra names the step under the key "GET_PROCESS"; its label says Submit
                // where the visible phrase says Prepare.
                intent.putExtra("GET_PROCESS", "Submit Supporting Documents");
                widget.getContext().startActivity(intent);
            }
        };

        int end = start + searchedString.length();

        // Unlike the URL helpers, no StyleSpan is added, so the phrase keeps its normal weight.
        spannableString.setSpan(clickableText, start, end, 0);

        return spannableString;
    }

    //Method to bold text.
    private SpannableString boldTheWords(SpannableString spannableString, String appendedString) {

        // Picks the first bold-list entry the paragraph contains, or the sentinel "empty" when
        // none match; only that entry is bolded even if several are present.
        String sToBold = getStringInArrayList(getBoldStrings(), appendedString);

        if (!sToBold.equals("empty")) {
            String spannableStringFinalToString = spannableString.toString();

            // getStringInArrayList showed that appendedString contains the entry, and the spanned
            // text starts with appendedString, so start is never -1 here.
            int start = spannableStringFinalToString.indexOf(sToBold);

            spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                    start, // Start of the span (inclusive)
                    start + sToBold.length(), // End of the span (exclusive)
                    0);

        }

        return spannableString;
    }

    //Method to make text bigger.
    private SpannableString largerTheWords(SpannableString spannableString, String appendedString) {

        // Enlarged text is 1.6 times the surrounding size, a little smaller than the 1.8 used for
        // titles.
        String stringToLarger = getStringInArrayList(getLargerStrings(), appendedString);

        if (!stringToLarger.equals("empty")) {

            String spannableStringFinalToString = spannableString.toString();
            int start = spannableStringFinalToString.indexOf(stringToLarger);

            spannableString.setSpan(new RelativeSizeSpan(1.6f),
                    start,
                    start + stringToLarger.length(),
                    0);
        }

        return spannableString;
    }

    //Method to underline text.
    private SpannableString underlineTheWords(SpannableString spannableString, String appendedString) {

        // Underlines only the first listed phrase found; "Prepare for the Interview" appears twice
        // in the list, which does not change the result because the earlier copy is always hit
        // first.
        String sToUnderline = getStringInArrayList(getUnderlineStrings(), appendedString);
        String spannableStringFinalToString = spannableString.toString();

        if (!sToUnderline.equals("empty")) {

            int start = spannableStringFinalToString.indexOf(sToUnderline);

            spannableString.setSpan(new UnderlineSpan(),
                    start,
                    start + sToUnderline.length(),
                    0);
        }

        return spannableString;
    }

    //Method to make those text spans clickable, each with its own DVClickable id.

    private SpannableString clickableTheWords(SpannableString spannableString, String appendedString) {

        // sToClick decides the text range, while the else-if chain below picks the id from
        // whichever phrase it tests first; the chain follows the list order, except that it tests
        // the passport photocopy phrase before "Custody Documentation".
        String sToClick = getStringInArrayList(getClickableStrings(), appendedString);
        String spannableStringFinalToString = spannableString.toString();

        // The chain tests the same ten phrases as the list, so once a match exists exactly one
        // branch runs.
        if (!sToClick.equals("empty")) {

            // Ids run from 1 to 10 in chain order. SPAN_EXCLUSIVE_EXCLUSIVE is given where other
            // helpers pass 0, which makes no difference on a SpannableString, whose text cannot
            // change.
            if (appendedString.contains("Evidence of Required DV Qualifying Education or Work Experience")) {
                int start = spannableStringFinalToString.indexOf(sToClick);
                spannableString.setSpan(new DVClickable(1), start, start + sToClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (appendedString.contains("Birth Certificates")) {
                int start = spannableStringFinalToString.indexOf(sToClick);
                // Example: a paragraph naming both "Birth Certificates" and "Police Certificates"
                // gets id 2 on the first "Birth Certificates", because both the list and the chain
                // reach it first.
                spannableString.setSpan(new DVClickable(2), start, start + sToClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (appendedString.contains("Court and Prison Records")) {
                int start = spannableStringFinalToString.indexOf(sToClick);
                spannableString.setSpan(new DVClickable(3), start, start + sToClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (appendedString.contains("Deportation Documentation")) {
                int start = spannableStringFinalToString.indexOf(sToClick);
                spannableString.setSpan(new DVClickable(4), start, start + sToClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (appendedString.contains("Marriage Certificate")) {
                int start = spannableStringFinalToString.indexOf(sToClick);
                spannableString.setSpan(new DVClickable(5), start, start + sToClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (appendedString.contains("Marriage Termination Documentation")) {
                int start = spannableStringFinalToString.indexOf(sToClick);
                spannableString.setSpan(new DVClickable(6), start, start + sToClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (appendedString.contains("Military Records")) {
                int start = spannableStringFinalToString.indexOf(sToClick);
                spannableString.setSpan(new DVClickable(7), start, start + sToClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (appendedString.contains("Police Certificates")) {
                int start = spannableStringFinalToString.indexOf(sToClick);
                spannableString.setSpan(new DVClickable(8), start, start + sToClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (appendedString.contains("Photocopy of Valid Passport Biographic Data Page")) {
                int start = spannableStringFinalToString.indexOf(sToClick);
                spannableString.setSpan(new DVClickable(9), start, start + sToClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (appendedString.contains("Custody Documentation")) {
                int start = spannableStringFinalToString.indexOf(sToClick);
                spannableString.setSpan(new DVClickable(10), start, start + sToClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }


    // Used Strings which need to be SpannableStringed.
    private ArrayList<String> getBoldStrings() {
        // A new list is built on every call. Order matters because getStringInArrayList returns
        // the first entry contained in the text: "Passport(s)" precedes "Passport", so a text
        // containing "Passport(s)" gets the longer span.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("Schedule and Complete a Medical Examination");
        strings.add("After you have been notified of your scheduled interview, you will need to take the following important steps in advance of the interview date:");
        strings.add("Carefully Review");
        strings.add("Review U.S. Embassy or Consulate Interview Instructions");
        strings.add("You must complete your medical examination, along with any required vaccinations, before your scheduled visa interview date. ");
        strings.add("Gather Photographs and All Remaining Required Documents");
        strings.add("Photographs");
        strings.add("Required Documentation");
        strings.add("Appointment information");
        strings.add("DS-260 confirmation page");
        strings.add("Passport(s)");
        strings.add("Original documents or certified copies");
        strings.add("Review Additional Information");
        strings.add("Appointment Letter");
        strings.add("DS-260 Confirmation Page");
        strings.add("Passport");
        strings.add("Visa approval");
        strings.add("Medical Exam Results");
        strings.add("Original and Supporting Documents");
        strings.add("English Translations");
        strings.add("Visa Fees");
        strings.add("I need to reschedule my appointment");
        strings.add("I would like my spouse and/or children to follow me to the United States after I immigrate. Can they do that? ");
        strings.add("Can my spouse or children receive diversity visas, even if they were not on my original entry?");
        strings.add("My child will turn 21 years old soon");
        strings.add("Note");
        strings.add("It is important that you do not make arrangements such as selling your house, car or property, resigning from your job or making non-refundable flight or other travel arrangements until you have received your immigrant visa.");
        strings.add("Documents");
        strings.add("Do not send any of these documents to the Kentucky Consular Center. All paper documents or correspondence mailed to KCC will be destroyed.");
        strings.add("Please note");
        strings.add("Important note: If you had a spouse or children prior to submitting your original entry, but you did not include them on your original entry form, then your case will be disqualified at the time of your visa interview. Neither you nor any of your family members will receive visas. For more information, see the");
        strings.add("You must bring the confirmation page to your visa interview.");
        strings.add("Please be aware that KCC can only tell you if your form has been processed. KCC cannot tell you whether or not you or your family members are qualified for diversity visas. Only the consular officer who interviews you can make that decision.");
        strings.add("Contacting KCC");
        strings.add("Do not mail paper documents or correspondence to the Kentucky Consular Center. All paper documents or correspondence received will be destroyed.");
        strings.add("You should not continue with your DV application if you do not meet the qualifying education or work experience requirements explained below. You will not be issued a visa, and any fees you pay will not be refunded.");
        strings.add("High School Education:");
        strings.add("Work Experience:");
        strings.add("How To Find the Qualifying Occupations on the Department of Labor Website:");
        strings.add("Again, you should not continue with your DV application if you do not meet the qualifying education or work experience requirements explained above.  You will not be issued a visa, and any fees you pay will not be refunded.");
        strings.add("It is important to remember that selection does not guarantee you will receive a visa. In order to receive a DV to immigrate to the United States, selectees must still meet all eligibility requirements under U.S. law.");
        strings.add("Visa denial");
        strings.add("Passport with Visa");
        strings.add("Sealed Immigrant Packet");
        strings.add("When You Should Travel");
        strings.add("USCIS Immigrant Fee -");
        strings.add("Vaccination Records");
        strings.add("X-rays");
        strings.add("When You are a Permanent Resident");
        strings.add("Social Security Number");
        strings.add("It is extremely important that you retain your confirmation number.");
        strings.add("Again, you should not continue with your DV application if you do not meet the qualifying education or work experience requirements explained above.  You will not be issued a visa, and any fees you pay will not be refunded.");
        strings.add("You must bring the confirmation page to your visa interview.");
        strings.add("Do not mail paper documents or correspondence to the Kentucky Consular Center. All paper documents or correspondence received will be destroyed.");
        strings.add("All applicants");
        strings.add("Important Notice");
        strings.add("The Department of State will not mail notification letters or notify selectees by email.  U.S. embassies and consulates will not provide a list of selectees.  Entrant Status Check on the E-DV website is the ONLY means by which the Department of State notifies selectees of their selection.");
        strings.add("Please note:");
        strings.add("DV-2020 Program Applicants");
        strings.add("Important note: If you had a spouse or children prior to submitting your original entry, but you did not include them on your original entry form, then your case will be disqualified at the time of your visa interview. Neither you nor any of your family members will receive visas. If you listed a spouse or child on your original entry who was not your spouse or child at the time of entry; neither you, nor any of your family members, will receive visas.  As indicated in the prior paragraph, if your family circumstances have legitimately changed after submitting your original entry, you should add those family members and all family members’ applications will be reviewed. For more information, see the");
        strings.add("Do not mail paper documents or correspondence to the Kentucky Consular Center. All paper documents or correspondence received will be destroyed.");
        strings.add("Visa Approval - When You Receive Your Visa");
        strings.add("Who Must Attend the Interview?");
        strings.add("What to Bring to the Interview");
        strings.add("Additional Information");
        strings.add("Original and Supporting Documents");
        strings.add("Entering the United States");
        strings.add("About Visa Denials");

        return strings;
    }

    private ArrayList<String> getUnderlineStrings() {
        // Matching is exact and case-sensitive, so each entry must appear with the same spacing
        // and capitals in the paragraph text.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("after you submitted your entry");
        strings.add("prior to entering the DV program");
        strings.add("after you entered the lottery");
        strings.add("KCCDVDocuments@state.gov");
        strings.add("Prepare for the Interview");
        strings.add("Prepare Your Supporting Documents");
        strings.add("Prepare for the Interview");
        return strings;
    }

    /**
     * Linear scan that returns the first entry of strings occurring in appendedString, or the
     * literal "empty" when the text or list is empty or nothing matches; callers compare against
     * "empty", not null. Example: with the clickable list and the text "Bring Police Certificates
     * and Military Records", "Military Records" (index 6) is returned before "Police Certificates"
     * (index 7).
     */
    private String getStringInArrayList(ArrayList<String> strings, String appendedString) {

        String stringToCompare = "empty";

        // An empty paragraph or list returns the sentinel at once; appendedString and strings must
        // be non-null, since isEmpty() is called on them first.
        if (appendedString.isEmpty() || appendedString.length() < 1 ||
                appendedString.equals(null) || strings.isEmpty() ||
                strings.size() < 1 || strings.equals(null)) {

            return stringToCompare;

        } else {
            for (int i = 0; i < strings.size(); i++) {

                // contains is a plain case-sensitive substring test, not a word match, so
                // "Passport" also matches inside "Passports".
                if (appendedString.contains(strings.get(i))) {

                    stringToCompare = strings.get(i);
                    // break keeps the earliest entry; later matches, even longer ones, are never
                    // considered.
                    break;

                }
            }
        }

        return stringToCompare;
    }

    private ArrayList<String> getLargerStrings() {
        // Entries must match exactly, including the leading space of " ENTER DV-2021", which is
        // then enlarged as well.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("Paying Fees");
        strings.add("Important Applicant Notice");
        strings.add("Translation Requirements");
        strings.add("Additional Embassy or Consulate Instructions");
        strings.add("DV-2021 Program Applicants");
        strings.add("--------- VISA ----------");
        strings.add(" ENTER DV-2021");
        strings.add("Starting October 2, 2019 through November 5, 2019!");
        return strings;
    }

    private ArrayList<String> getClickableStrings() {
        // The order here decides which document phrase wins in a paragraph that names several;
        // clickableTheWords then maps the winner to an id through its own chain.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("Evidence of Required DV Qualifying Education or Work Experience");
        strings.add("Birth Certificates");
        strings.add("Court and Prison Records");
        strings.add("Deportation Documentation");
        strings.add("Marriage Certificate");
        strings.add("Marriage Termination Documentation");
        strings.add("Military Records");
        strings.add("Police Certificates");
        strings.add("Custody Documentation");
        strings.add("Photocopy of Valid Passport Biographic Data Page");
        return strings;
    }


    /**
     * Links and bolds a fixed 30 characters from the first match of stringToClick, whatever that
     * string's length: with a match at 4 the span covers 4 to 34. The text must hold at least 30
     * characters from the match, or setSpan throws IndexOutOfBoundsException; a missing
     * stringToClick gives start -1 and also throws.
     */
    private SpannableString getClickWWW(SpannableString spannableString, String url, String stringToClick) {
        if (spannableString.length() < 1) return null;
        String spannableStringFinalToString = spannableString.toString();
        String searchedString = stringToClick;
        int start = spannableStringFinalToString.indexOf(searchedString);
        URLSpan urlSpan = new URLSpan(url);
        int end = start + 30;
        spannableString.setSpan(urlSpan, start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end, 0);
        return spannableString;
    }


}
