/*
 * Shows a DatePickerDialog seeded from the year, month and day that newInstance passes as
 * arguments, and reports the picked date and each dismiss call to a DatePickerCallback. onCreate
 * copies the arguments into fields, and onCreateDialog builds the dialog from them. When
 * limitRange is set, onCreateDialog also bounds the dialog to the year that starts at the seeded
 * date. setListener must be called before the dialog is used, since onDateSet and the dialog's
 * dismiss both call the listener directly.
 */
package com.cysanex.bank.common.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    public DatePickerCallback listener;
    /**
     * These stay -1 until onCreate reads the arguments. month uses the zero-based Calendar numbering.
     */
    public int year = -1;
    public int month = -1;
    public int day = -1;
    public boolean limitRange;

    public static DatePickerFragment newInstance(int year, int month, int day, boolean limitRange) {
        DatePickerFragment f = new DatePickerFragment();
        final Bundle args = new Bundle();
        args.putInt("YEAR", year);
        args.putInt("MONTH", month);
        args.putInt("DAY", day);
        // This key must match the one read back in onCreate.
        args.putBoolean("BOUNDERIES", limitRange);
        f.setArguments(args);
        return f;
    }

    public void setListener(DatePickerCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        listener.onDateChosen(year, monthOfYear, dayOfMonth);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Calendar.getInstance keeps the current time of day, so minDate is the seeded day at that
        // time and maxDate is the same day and time one year on; e.g. year Y, month 0, day 15
        // gives a range from day 15 of month 0 in Y to day 15 of month 0 in Y+1.
        Calendar minDateCal = Calendar.getInstance();
        minDateCal.set(Calendar.YEAR, this.year);
        minDateCal.set(Calendar.MONTH, this.month);
        minDateCal.set(Calendar.DAY_OF_MONTH, this.day);
        long minDate =
                minDateCal.getTimeInMillis();
        minDateCal.add(Calendar.YEAR, 1);
        long maxDate = minDateCal.getTimeInMillis();

        // The dialog opens on the seeded date whether or not limitRange applies.
        DismissNotifyingDatePickerDialog picker = new DismissNotifyingDatePickerDialog(requireContext(),
                DatePickerFragment.this,
                year,
                month,
                day);
        if (limitRange) {
            picker.getDatePicker().setMinDate(minDate);
            picker.getDatePicker().setMaxDate(maxDate);
        }
        return picker;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep -1 and limitRange stays false.
        if (getArguments() != null) {
            year = getArguments().getInt("YEAR");
            month = getArguments().getInt("MONTH");
            day = getArguments().getInt("DAY");
            limitRange = getArguments().getBoolean("BOUNDERIES");
        }

    }

    public static DatePickerCallback getListenerFrom(DatePickerFragment fragment) {
        return fragment.listener;
    }

    public class DismissNotifyingDatePickerDialog extends DatePickerDialog {
        public DismissNotifyingDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
        }

        public DismissNotifyingDatePickerDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
            super(context, theme, listener, year, monthOfYear, dayOfMonth);
        }

        @Override
        public void dismiss() {
            super.dismiss();
            getListenerFrom(DatePickerFragment.this).onDismissed();
        }
    }

    public interface DatePickerCallback {
        void onDateChosen(int year, int month, int dayOfMonth);

        void onDismissed();
    }


}
