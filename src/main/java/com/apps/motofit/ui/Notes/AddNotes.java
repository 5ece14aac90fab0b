/*
 * Activity whose own code just inflates the add-notes layout on creation; other behavior comes
 * from BaseActivity.
 */
package com.apps.motofit.ui.Notes;

import android.os.Bundle;

import com.apps.motofit.BaseActivity;
import com.apps.motofit.R;

public class AddNotes extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notes);
    }
}
