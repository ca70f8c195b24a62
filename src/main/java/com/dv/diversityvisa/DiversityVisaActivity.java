package com.dv.diversityvisa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class DiversityVisaActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diversity_visa);
    }

    /**
     * If a button is pressed, this activity should do something about it.
     *
     * @param v The view that was clicked
     */
    public void callActivity(View v){

        //inherit the button that is being selected
        Button button = (Button) v;

        //get the button text
        String btnTag = button.getText().toString();

        //create Intent for switching to another activity
        getIntent();
        Intent intent = new Intent(this, DetailPageActivity.class);

        //pass this value as an extra to the Intent
        intent.putExtra("GET_PROCESS", btnTag);

        //start the new activity with this intent
        startActivity(intent);


    }
}
