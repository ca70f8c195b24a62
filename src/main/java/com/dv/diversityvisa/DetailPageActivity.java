/*
 * Displays one step of a fixed sequence of diversity visa steps, chosen by the GET_PROCESS extra,
 * which holds a step name such as a button label. Utility.getFileName turns the step name into a
 * raw resource name. getDetail reads that resource line by line, and the lines go through spanText
 * into text_detail. The Next and Previous listeners first store their button text in
 * clickButtonText, then call getTextViewDetail, which moves currentProcess one step through
 * Utility's list and reloads the text. The listeners then enable or disable the buttons at the two
 * ends, "Entry" and "After the Interview".
 */
package com.dv.diversityvisa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class DetailPageActivity extends Activity {

    private TextView textViewDetail;
    private Utility utility = new Utility();
    Context context = getBaseContext();
    private SpanText spanText = new SpanText(context);
    /**
     * Must match a name in Utility's step list exactly, because getNext and getPrevious return
     * null for any other name.
     */
    private String currentProcess = "";
    /**
     * getTextViewDetail reads this to pick a direction: "Next" moves forward, and any other text
     * moves back.
     */
    private String clickButtonText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_page);

        /**
         * get the name of a button that called this screen
         *
         * Once we get the button's name, this name will
         * direct this actvity as what the file will be used to populate the textview on the screen.
         */
        currentProcess = getIntent().getStringExtra("GET_PROCESS");

        final Button buttonNext = findViewById(R.id.btn_next);
        final Button buttonPrevious = findViewById(R.id.btn_previous);



        // Only the two end steps change a button's state here; every middle step leaves both
        // buttons as the layout sets them.
        if(currentProcess.equals("Entry")){
            buttonPrevious.setEnabled(false);
        }
        else if(currentProcess.equals("After the Interview")){
            buttonNext.setEnabled(false);
        }

        textViewDetail = findViewById(R.id.text_detail);

        System.out.println(utility.getFileName(currentProcess));

        // For example, "Submit an Entry" becomes "submit_an_entry", which is looked up under raw;
        // getIdentifier returns 0 when no such resource exists.
        int resourceid = getResources().getIdentifier(utility.getFileName(currentProcess), "raw", getPackageName());
        ArrayList<String> detail = getDetail(resourceid);


        textViewDetail.setText(spanText.getSpannableStringData(detail));
        // The URL spans in the text can only be tapped with this movement method.
        textViewDetail.setMovementMethod(LinkMovementMethod.getInstance());

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickButtonText = buttonNext.getText().toString();
                getTextViewDetail(currentProcess);

                // These checks run after currentProcess has moved, so Next from "Applicant
                // Interview" reaches "After the Interview" and disables Next, while any other new
                // step re-enables Previous.
                if(currentProcess.equals("Entry")){
                    buttonPrevious.setEnabled(false);
                }
                else if(currentProcess.equals("After the Interview")){
                    buttonNext.setEnabled(false);
                }
                else if(!currentProcess.equals("Entry")){
                    buttonPrevious.setEnabled(true);
                }
            }
        });

        buttonPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickButtonText = buttonPrevious.getText().toString();

                getTextViewDetail(currentProcess);


                // For example, Previous from "Submit an Entry" gives "Entry" and disables
                // Previous, while any step short of the end re-enables Next.
                if(currentProcess.equals("After the Interview")){
                    buttonNext.setEnabled(false);
                }
                else if(currentProcess.equals("Entry")){
                    buttonPrevious.setEnabled(false);
                }
                else if(!currentProcess.equals("After the Interview")){
                    buttonNext.setEnabled(true);
                }

            }
        });

    }

    private ArrayList<String> getDetail(int resourceID){


        InputStream inputStream = getBaseContext().getResources().openRawResource(resourceID);
        InputStreamReader isReader = new InputStreamReader(inputStream);
        BufferedReader bReader = new BufferedReader(isReader);
        String currentLine;
        ArrayList<String> finalOutput = new ArrayList<>();
        // Closing the reader also closes the raw stream. An error while reading is printed, and
        // the lines read so far are returned.
        try(bReader){
            while((currentLine = bReader.readLine()) != null){
                finalOutput.add(currentLine);
            }
        }
        catch(Exception e){
            System.out.println("This is error : " + e.getMessage());
        }
        return finalOutput;
    }


    /**
     * This method is to populate the textview based on which button was pressed
     */
    public void getTextViewDetail(String process){
        getIntent();

        new Intent(this, DetailPageActivity.class);

        // With an empty step name, the view and currentProcess stay unchanged.
        if(process.isEmpty() || !(process.length() >= 1)){
            return;
        }

        String newProcess = "";

        if(clickButtonText.equals("Next")){
            //send the next process
            newProcess = utility.getNext(currentProcess);
        }
        else{
            //send the previous
            newProcess = utility.getPrevious(currentProcess);

        }

        // The resource is looked up from the new step name, so it shows the step being moved to.
        int resourceid = getResources().getIdentifier(utility.getFileName(newProcess), "raw", getPackageName());
        // currentProcess is updated before the listeners' checks run, so those checks and later
        // clicks work from the new step.
        currentProcess = newProcess;
        ArrayList<String> detail = getDetail(resourceid);
        textViewDetail.setText("");

        textViewDetail.setText(spanText.getSpannableStringData(detail));
        textViewDetail.setMovementMethod(LinkMovementMethod.getInstance());


    }
}
