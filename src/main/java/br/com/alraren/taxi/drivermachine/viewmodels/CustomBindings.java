/*
 * Data binding adapters that attach error texts, focus behaviour, input filters, text watchers and
 * a date picker to views. Each focus adapter calls setOnFocusChangeListener, so on one view the
 * last adapter bound wins. bindTextViewDateClicks opens selectDate, which writes the picked date
 * into an ObservableField that bindTextViewDate can then show.
 */
package br.com.alraren.taxi.drivermachine.viewmodels;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableField;

import br.com.alraren.taxi.drivermachine.textwatchers.WeakEditTextWatcherInstantiator;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

public class CustomBindings {
    @BindingAdapter("error")
    public static void setError(TextInputLayout textInputLayout, Object error) {
        // An Integer is taken as a string resource id, which is what the error fields in this
        // package hold. A String is shown as is, and null or any other type sets an empty error
        // text.
        if (error instanceof Integer) {
            textInputLayout.setError(textInputLayout.getContext().getString((Integer)error));
        } else if (error instanceof String) {
            textInputLayout.setError((String) error);
        } else {
            textInputLayout.setError("");
        }
    }

    @BindingAdapter("onFocus")
    public static void bindFocusChange(EditText editText, View.OnFocusChangeListener listener) {
        // Skips the setter when a rebind passes the same listener again.
        if(editText.getOnFocusChangeListener() != listener) {
            editText.setOnFocusChangeListener(listener);
        }
    }

    @BindingAdapter({"onFocusChange", "onFocusClick"})
    public static void bindFocusChangePerformClick(EditText editText, View.OnFocusChangeListener listener, boolean performClick) {
        // Wraps the listener so that, when performClick is set, gaining focus first fires the
        // view's click handler and then forwards the event. A null listener is allowed.
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            if(performClick && hasFocus) {
                view.callOnClick();
            }
            if (listener != null) {
                listener.onFocusChange(view, hasFocus);
            }
        });
    }

    @BindingAdapter("onFocusPerformClick")
    public static void bindFocusChangePerformClick(EditText editText, boolean performClick) {
        // With performClick false nothing is set, and any earlier focus listener stays in place.
        if (performClick) {
            editText.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    view.callOnClick();
                }
            });
        }
    }

    @BindingAdapter("filter")
    public static void setFilter(EditText editText, InputFilter filter) {
        if (filter != null) {
            // Replaces all existing filters with this single one; a null filter leaves the current
            // filters untouched.
            editText.setFilters(new InputFilter[]{filter});
        }
    }

    @BindingAdapter("textChangedListener")
    public static void bindTextWatcher(EditText editText, TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
    }

    @BindingAdapter("textChangedWeakRefListeners")
    public static void bindTextWeakRefWatcher(EditText editText, WeakEditTextWatcherInstantiator... weakEditTextWatcherInstantiators) {
        for (WeakEditTextWatcherInstantiator weakEditTextWatcher : weakEditTextWatcherInstantiators) {
            // Each instantiator builds its own watcher around a fresh weak reference to the
            // EditText. Watchers are added, not replaced, so each binding call adds another set.
            editText.addTextChangedListener(weakEditTextWatcher.instantiate(new WeakReference<>(editText)));
        }
    }

    @BindingAdapter("textChangedWeakRefListener")
    public static void bindTextWeakRefWatcher(EditText editText, WeakEditTextWatcherInstantiator weakEditTextWatcher) {
        editText.addTextChangedListener(weakEditTextWatcher.instantiate(new WeakReference<>(editText)));
    }

    @BindingAdapter(requireAll = false, value={"datePick","maxDate","minDate","datePickTheme"})
    public static void bindTextViewDateClicks(TextView textView, ObservableField<Date> datePick,
                                              ObservableField<Date> maxDate, ObservableField<Date> minDate,
                                              int datePickTheme) {
        // With requireAll false, missing attributes arrive as null fields and a theme of 0. The
        // fields are read only on click, so the dialog sees their latest values.
        textView.setOnClickListener(view ->
                selectDate(textView.getContext(), textView, datePick, maxDate, minDate, datePickTheme));
    }

    @BindingAdapter({"textDate","nullText" })
    public static void bindTextViewDate(TextView textView, Date date, String nullText) {
        // When both date and nullText are null, the text is left as it was. The date format
        // follows the device's medium date style.
        if (date != null) {
            java.text.DateFormat df = DateFormat.getMediumDateFormat(textView.getContext());
            textView.setText(df.format(date));
        } else if(nullText != null) {
            textView.setText(nullText);
        }
    }

    public static void selectDate(final Context context, final TextView textView,  final ObservableField<Date> datePick, final ObservableField<Date> maxDate, final ObservableField<Date> minDate, final int datePickTheme) {
        // The dialog opens on the date already in datePick, or on today when there is none.
        Calendar calendar = Calendar.getInstance();
        if (datePick != null && datePick.get() != null) {
            calendar.setTime(datePick.get());
        }
        // A theme of 0 or less falls back to THEME_HOLO_LIGHT.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                datePickTheme > 0 ? datePickTheme : DatePickerDialog.THEME_HOLO_LIGHT,
                (datePicker, year, month, dayOfMonth) -> {
                    // Only year, month and day are overwritten, so the stored time of day is the
                    // moment of picking. Month is zero-based in both DatePicker and Calendar.
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, month);
                    c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    datePick.set(c.getTime());
                    // notifyChange sends a change event whether or not set already raised one.
                    datePick.notifyChange();
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // Clears focus from the text view once the dialog closes, so focus-change listeners on it
        // see the loss of focus.
        datePickerDialog.setOnDismissListener(dialogInterface -> textView.clearFocus());
        if (minDate != null && minDate.get() != null) {
            // Bounds are epoch milliseconds taken from the optional min and max fields.
            datePickerDialog.getDatePicker().setMinDate(minDate.get().getTime());
        }
        if (maxDate != null && maxDate.get() != null) {
            datePickerDialog.getDatePicker().setMaxDate(maxDate.get().getTime());
        }
        datePickerDialog.show();
    }
}
