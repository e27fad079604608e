package com.bellatro.client.android.jmessage.chat.api;

import android.content.Context;
import android.widget.Toast;

import com.quadavik.R;

/**
 * Tells the user that an IM call failed, with the status code the IM service answered.
 */
public class ErrorHelper {

    public static void showErrorCode(Context context, int status) {
        Toast.makeText(context, context.getString(R.string.jmessage_chat_text_error_code, status), Toast.LENGTH_SHORT).show();
    }
}
