package com.dv.diversityvisa;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * A tappable span whose position number picks one of ten document topics. Tapping it shows a
 * dialog with the matching title and asset text.
 */
public class DVClickable extends ClickableSpan {

    private int pos = 0;
    private Context context;

    public DVClickable (int position){
        super();
        this.pos = position;
    }

    /**
     * getPosition() is to keep track of the appropriate string that needs to get appended to the space.
     * getPosition() will let the activity know whether it should display the string lik "Required DV Qualifying Education...."
     * "Military Records" or other strings.
     * @return the position of this span
     */
    int getPosition(){
        return pos;
    }

    /**
     * This method is to get the appropriate string in the AlertDiaglog's title.
     * @return the dialog title for this position
     */
    private String getClickableSpanText(){
        // Positions 1 to 9 have their own titles. Any other value, including 0 or a negative,
        // falls through to "Custody Documentation". This numbering must match getFileName.
        if(this.getPosition() == 1){
            return "Required DV Qualifying Education or Work Experience";
        }
        else if(this.getPosition() == 2){
            return "Birth Certificates";
        }
        else if(this.getPosition() == 3){
            return "Court and Prison Records";
        }
        else if(this.getPosition() == 4){
            return "Deportation Documentation";
        }
        else if(this.getPosition() == 5){
            return "Marriage Certificate";
        }
        else if(this.getPosition() == 6){
            return "Marriage Termination Documentation";
        }
        else if(this.getPosition() == 7){
            return "Military Records";
        }
        else if(this.getPosition() == 8){
            return "Police Records";
        }
        else if(this.getPosition() == 9){
            return "Photocopy of Valid Passport Biographic Data Page";
        }
        else{
            return "Custody Documentation";
        }
    }

    /**
     * All the method is doing is popping up a message dialog with the contents
     * of the text file that belongs to this span.
     * @param view the clicked view
     */
    @Override
    public void onClick(View view) {


       context = view.getContext();

        System.out.println("getPosition() " + this.getPosition());

        AlertDialog.Builder builder =  new AlertDialog.Builder(view.getContext());
        builder.setTitle(this.getClickableSpanText());

        // The asset is read and styled again on every click, so edits to the file show up on the
        // next tap.
        SpannableStringBuilder spanText = getSpannableStringData(getTextFileFromAssetDir(getFileName(), view.getContext()));

        builder.setMessage(spanText);
        // The listener does nothing itself. AlertDialog dismisses the dialog when the button is
        // pressed.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                return;
            }
        });
        // The message view needs LinkMovementMethod, as text_detail has, for its links to be tapped.
        AlertDialog dialog = builder.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        return;
    }


    /**
     * This method is to take the text file from the Assets directory
     * @param fileName The file name of a text file. For example, "birthcertificates.txt"
     * @param context This instance is required to access the Assets directory
     * @return The contents of the text file.
     */
    private ArrayList<String> getTextFileFromAssetDir(String fileName, Context context) {
        if(fileName.isEmpty() || !(fileName.length() >= 1)){
            return null;
        }
        ArrayList<String> output = new ArrayList<>();
        AssetManager assetManager = context.getAssets();

        // On an IOException the lines read so far are returned, so a missing asset gives an empty
        // list rather than null.
        //stream to connect to the file in Asset Directory, closed when the try ends
        try (InputStream is = assetManager.open(fileName)) {
            //read the file
            InputStreamReader isReader = new InputStreamReader(is);
            //BufferedReader is to to speed up the reading process
            BufferedReader bReader = new BufferedReader(isReader);

            String currentLine = "";
            // readLine drops the line terminators, so each entry holds one line without its
            // newline.
            while((currentLine = bReader.readLine()) != null){
                output.add(currentLine);
            }
        }catch (IOException e){
            System.out.println(" getTextFileFromAssetDir  : " + e.toString());
        }
        return output;
    }

    /**
     * Not being used for now.
     * @param output the lines to join
     * @return the lines joined with blank lines between them
     */
    private String getStringOutput(ArrayList<String> output){

        if(output.isEmpty() || !(output.size() >= 1)){
            return null;
        }

        String finalOutput = "";
        for(int i = 0; i < output.size(); i++){
            // A separator is added after every line, including the last, so ["A","B"] gives
            // "A\n\nB\n\n".
            finalOutput += output.get(i) + "\n\n";
        }
        return finalOutput;
    }

    private String getFileName(){

        // Same numbering as getClickableSpanText. A position outside 1 to 9 loads
        // "custodydocumentation.txt". Names are paths relative to the assets directory.
        if(this.getPosition() == 1){
            return "workexperience.txt";
        }
        else if(this.getPosition() == 2){
            return "birthcertificates.txt";
        }
        else if(this.getPosition() == 3){
            return "courtandprisonrecords.txt";
        }
        else if(this.getPosition() == 4){
            return "deportationdocumentation.txt";
        }
        else if(this.getPosition() == 5){
            return "marriagecertificate.txt";
        }
        else if(this.getPosition() == 6){
            return "marriageterminationdocumentation.txt";
        }
        else if(this.getPosition() == 7){
            return "militaryrecords.txt";
        }
        else if(this.getPosition() == 8){
            return "policerecords.txt";
        }
        else if(this.getPosition() == 9){
            return "photocopyofvalidpassportbiographicdatapage.txt";
        }
        else{
            return "custodydocumentation.txt";
        }

    }

    private SpannableStringBuilder getSpannableStringData(ArrayList<String> output){

        // An empty list gives null rather than an empty builder, so the dialog is built with a
        // null message.
        if(output.isEmpty() || !(output.size() >= 1) || output.equals(null)){
            return null;
        }
        SpannableStringBuilder textData = new SpannableStringBuilder();
        for(int i = 0; i < output.size(); i++){
            // Each line is followed by two newlines, so lines "A" and "B" become "A\n\nB\n\n",
            // with a blank line between entries.
            SpannableString singleLine = new SpannableString(output.get(i) + "\n\n");
            textData.append(getSpannableString(singleLine, output.get(i)));
        }
        return textData;
    }

    /**
     * Bolding runs first, then the link helpers add spans to the same object in place, so their
     * return values are not needed. The phrase checks are independent, so one line can receive
     * several links.
     */
    private SpannableString getSpannableString(SpannableString textLine, String currentLine){
        if(textLine.length() < 1){
            return null;
        }
        //get the string that needs to be bolded
        SpannableString singleBoldLine = boldTheWords(textLine, currentLine);

        //get the url for confirm text and append
        if(currentLine.contains("Confirm Your Qualifications")){
            getConfirmYourQualificationsUrl(singleBoldLine);
        }
        //get the url for Form I-212 and append
        if(currentLine.contains("Form I-212")){
            getFormI212Url(singleBoldLine);
        }
        //get the url for Reciprocity by Country and append
        if(currentLine.contains("Reciprocity by Country")){
            getReciprocitybyCountryUrl(singleBoldLine);
        }

        return singleBoldLine;
    }

    /**
     * Only the first phrase matched in list order is bolded, and only its first occurrence in the
     * line. The text of line is originalText plus "\n\n", so indexOf always finds the chosen
     * phrase and start is never -1.
     */
    private SpannableString boldTheWords(SpannableString line, String originalText){
        //collect all the strings that needs to be bolded
        ArrayList<String> boldTheStuff = getBoldStrings();
        //take out the string for identifying what to bold from ArrayList
        String stringToBold = getStringInArrayList(boldTheStuff, originalText);

        int start = 0;
        int end = 0;



        //bold them text if only the variable stringToBold is not equal to empty string constant, "empty"
        if(!stringToBold.equals("empty")){
            System.out.println(stringToBold);
            start = line.toString().indexOf(stringToBold);
            end = start +  stringToBold.length();
            line.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, 0 );
        }


        return line;
    }

    private String getStringInArrayList(ArrayList<String> listOfStrings, String text){

        String returnThis = "empty";

        if(text.isEmpty() || !(text.length() >= 1) || text.equals(null)){
            return returnThis;
        }
        else if(listOfStrings.isEmpty() || !(listOfStrings.size() >= 1) || listOfStrings.equals(null)){
            return returnThis;
        }

        for(int i = 0; i < listOfStrings.size(); i++){
            // The first entry contained in text wins. A line holding both "Notice:" and "Note:"
            // gets only "Notice:" bolded.
            if(text.contains(listOfStrings.get(i))){
                return listOfStrings.get(i);
            }
        }

        return returnThis;
    }

    /**
     * List order is the match priority. Matching is by substring, so "Final" also bolds the
     * "Final" inside a line like "Finally, ...".
     */
    private ArrayList<String> getBoldStrings(){
        ArrayList<String> listOfStrings = new ArrayList<>();
        listOfStrings.add("Education:");
        listOfStrings.add("Work Experience:");
        listOfStrings.add("Notice:");
        listOfStrings.add("Unobtainable birth certificates:");
        listOfStrings.add("Note:");
        listOfStrings.add("Final");
        listOfStrings.add("Which Applicants Need to Submit a Police Certificate");
        listOfStrings.add("What Does the Applicant Submit");
        listOfStrings.add("How to obtain a police certificate");
        listOfStrings.add("IMPORTANT NOTICE ABOUT POLICE CERTIFICATES:");
        listOfStrings.add("Important:");
        listOfStrings.add("Unobtainable police certificates");

        return listOfStrings;
    }

    /**
     * The caller runs this only when the line contains the phrase, so start is non-negative. The
     * phrase is 27 characters long, so a line that begins with it gets a bold link over 0 to 27.
     * Only the first occurrence is linked.
     */
    private SpannableString getConfirmYourQualificationsUrl(SpannableString line){

        if(line.length() < 1){
            return null;
        }

        int start = line.toString().indexOf("Confirm Your Qualifications");
        int end = start + "Confirm Your Qualifications".length();
        URLSpan urlSpan = new URLSpan("https://travel.state.gov/content/visas/en/immigrate/diversity-visa/if-you-are-selected/confirm-your-qualifications.html");
        line.setSpan(urlSpan, start, end, 0 );
        line.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, 0);

        return line;
    }

    /**
     * Same pattern as the other link helpers: a bold link over the first "Form I-212", 10
     * characters long.
     */
    private SpannableString getFormI212Url(SpannableString line){

        if(line.length() < 1){
            return null;
        }

        int start = line.toString().indexOf("Form I-212");
        int end = start + "Form I-212".length();
        URLSpan urlSpan = new URLSpan("http://www.uscis.gov/i-212");
        line.setSpan(urlSpan, start, end, 0 );
        line.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, 0 );

        return line;
    }

    /**
     * Same pattern, over the first "Reciprocity by Country".
     */
    private SpannableString getReciprocitybyCountryUrl(SpannableString line){

        if(line.length() < 1){
            return null;
        }

        int start = line.toString().indexOf("Reciprocity by Country");
        int end = start + "Reciprocity by Country".length();
        URLSpan urlSpan = new URLSpan("https://travel.state.gov/content/visas/en/fees/reciprocity-by-country.html");
        line.setSpan(urlSpan, start, end, 0 );
        line.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, 0 );

        return line;
    }

}
