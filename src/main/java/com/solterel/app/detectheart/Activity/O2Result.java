/*
 * Shows the whole-number value passed in the launching intent's extras under the key "O2R"; with
 * no extras at all, the text view keeps its layout text.
 */
package com.solterel.app.detectheart.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.solterel.app.detectheart.R;

public class O2Result extends Activity {


    int O2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o2_result);
        TextView textView=findViewById(R.id.O2R);
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            O2=bundle.getInt("O2R");
            textView.setText(String.valueOf(O2));
        }
    }
}
