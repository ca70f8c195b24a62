package com.dv.diversityvisa;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;

import java.util.ArrayList;

class Utility {
    /**
     * The purpose of the method is to convert the button's text to a file's name for DetailPageActivity instance yo find.
     * @param processName The button's text, the name of a step
     * @return It will return the file's name in lower case, with words joined by underscores
     */

    String getFileName(String processName){

        if(processName.isEmpty() || processName.isEmpty() || processName.equals(null)){
            return null;
        }

        String fileName = processName.toLowerCase();

        // Consecutive spaces produce empty parts, so "a  b" becomes "a__b". Trailing spaces are
        // dropped by split.
        String[] fileNameComponents = fileName.split(" ");
        String finalFileName = null;

        if(fileNameComponents.length == 1){
            return fileName;
        }

        else {
            finalFileName = "";
            for (int i = 0; i < fileNameComponents.length; i++) {
                if (i < fileNameComponents.length - 1) {
                    finalFileName += fileNameComponents[i] + "_";
                } else {
                    finalFileName += fileNameComponents[i];
                }
            }
        }
        return finalFileName;
    }

    /**
     * Bolds the whole text and scales it to 1.8 times the surrounding size.
     */
    SpannableString boldTheFirstLine(String text){

        SpannableString boldThis = new SpannableString(text);
        boldThis.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, text.length(), 0);
        boldThis.setSpan(new RelativeSizeSpan(1.8f), 0, text.length(), 0);

        return boldThis;
    }

    SpannableStringBuilder giveURLVideo(String output){
        if(output.isEmpty() || !(output.length() >= 1)){
            return null;
        }

        SpannableStringBuilder finalOutput = new SpannableStringBuilder();

        String[] wordSplit = output.split(" ");

        for(int i = 0; i < wordSplit.length; i++){
            if(i > 0) finalOutput.append(" ");
            // Only a token exactly equal to "video" is linked. "video." or "Video" stays plain
            // text.
            if(wordSplit[i].equals("video")){
                SpannableString videoLink = new SpannableString(wordSplit[i]);
                URLSpan urlSpan = new URLSpan("http://www.google.com");
                videoLink.setSpan(urlSpan, 0, wordSplit[i].length(), 0 );
                finalOutput.append(videoLink);
            }
            else{
                SpannableString notAVideo = new SpannableString(wordSplit[i]);
                finalOutput.append(notAVideo);
            }
        }

        return finalOutput;
    }


    /**
     * This method is to know what to present after the "Next" button is pressed
     * @param currentProcess current process that the app is on.
     * @return it will return the proces name so the DetailActivity can know which file to use
     */
    String getNext(String currentProcess){

        ArrayList<String> processName = getProcessName();
        String output = "";

        if(currentProcess.equals("Entry")){
            output = processName.get(1);
        }
        else if(currentProcess.equals("Submit an Entry")){
            output = processName.get(2);
        }
        else if(currentProcess.equals("Selection of Applicants")){
            output = processName.get(3);
        }
        else if(currentProcess.equals("If You Are Selected")){
            output = processName.get(4);
        }
        else if(currentProcess.equals("Confirm Your Qualifications")){
            output = processName.get(5);
        }
        else if(currentProcess.equals("Submit a Visa Application")){
            output = processName.get(6);
        }
        else if(currentProcess.equals("Submit Supporting Documents")){
            output = processName.get(7);
        }
        else if(currentProcess.equals("Interview")){
            output = processName.get(8);
        }
        else if(currentProcess.equals("Prepare for the Interview")){
            output = processName.get(9);
        }
        else if(currentProcess.equals("Applicant Interview")){
            output = processName.get(10);
        }
        else{
            return null;
        }

        return output;
    }

    /**
     * This method is to know what to present after the "Previous" button is pressed
     * @param currentProcess current process that the app is on.
     * @return it will return the proces name so the DetailActivity can know which file to use
     */
    String getPrevious(String currentProcess){

        ArrayList<String> processName = getProcessName();
        String output = "";

        if(currentProcess.equals("Submit an Entry")){
            output = processName.get(0);
        }
        else if(currentProcess.equals("Selection of Applicants")){
            output = processName.get(1);
        }
        else if(currentProcess.equals("If You Are Selected")){
            output = processName.get(2);
        }
        else if(currentProcess.equals("Confirm Your Qualifications")){
            output = processName.get(3);
        }
        else if(currentProcess.equals("Submit a Visa Application")){
            output = processName.get(4);
        }
        else if(currentProcess.equals("Submit Supporting Documents")){
            output = processName.get(5);
        }
        else if(currentProcess.equals("Interview")){
            output = processName.get(6);
        }
        else if(currentProcess.equals("Prepare for the Interview")){
            output = processName.get(7);
        }
        else if(currentProcess.equals("Applicant Interview")){
            output = processName.get(8);
        }
        else if(currentProcess.equals("After the Interview")){
            output = processName.get(9);
        }
        else{
            return null;
        }

        return output;
    }

    /**
     * This fixed order defines Next and Previous navigation. The first and last names are the ones
     * DetailPageActivity checks to disable its buttons. A new list is built on every call.
     */
    private ArrayList<String> getProcessName(){

        ArrayList<String> processes = new ArrayList<>();
        processes.add("Entry");
        processes.add("Submit an Entry");
        processes.add("Selection of Applicants");
        processes.add("If You Are Selected");
        processes.add("Confirm Your Qualifications");
        processes.add("Submit a Visa Application");
        processes.add("Submit Supporting Documents");
        processes.add("Interview");
        processes.add("Prepare for the Interview");
        processes.add("Applicant Interview");
        processes.add("After the Interview");

        return processes;
    }

}
