/*
 * Dialog click listener that parses the activity's registrationKey string as a URI and asks the
 * system to view it.
 */
package com.evvelix.procalc;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UrlOpenListener implements DialogInterface.OnClickListener {

    final ProCalcActivity activity;

    UrlOpenListener(ProCalcActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Uri uri = Uri.parse(activity.registrationKey);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // When no installed app can handle the intent, the exception is dropped and the click does
        // nothing.
        try {
            activity.startActivity(intent);
        } catch(ActivityNotFoundException donothing) {

        }
    }

}
