/*
 * Shows the papers layout and does nothing else.
 */
package com.brirerel.papers;

import android.app.Activity;
import android.os.Bundle;

public class MagazineActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.papers);
    }
    

}
