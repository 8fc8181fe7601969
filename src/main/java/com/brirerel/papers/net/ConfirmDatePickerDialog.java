/*
 * Date picker dialog with a button labelled "确定".
 */
package com.brirerel.papers.net;

import android.app.DatePickerDialog;
import android.content.Context;

public class ConfirmDatePickerDialog extends DatePickerDialog
{
    public ConfirmDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth)
    {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        // The dialog itself is the click listener, so pressing the button runs DatePickerDialog's
        // own handler, which reports the chosen date to callBack.
        setButton("确定",this);      
    }
}
