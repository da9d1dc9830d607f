/*
 * Shows a dialog form for adding a booking to the current itinerary. The user enters an activity
 * name, picks a date and a time from native picker dialogs, adds notes and submits. setUpForm must
 * run after a subclass such as AddNewBookingFragment has assigned the input fields, because it
 * styles them with the organization's accent colour, fills in today's date, builds the pickers and
 * sets localized hints. submitBooking validates the form, sends the fields with the holder's auth
 * code and itinerary key through CreateBookingService on a background scheduler, and handles the
 * reply on the main thread. onDestroy releases the pending request and both pickers.
 */
package com.evvetia.axus.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evvetia.axus.Application;
import com.evvetia.axus.activities.BaseActivity;
import com.evvetia.axus.models.CreateBookingResponse;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.axus.services.CreateBookingService;
import com.evvetia.axus.services.ErrorNotifier;
import com.evvetia.axus.utils.DateFormatter;
import com.evvetia.axus.views.validation.InputValidator;
import com.evvetia.brownell.R;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class AddBookingDialogFragment extends DialogFragment {

    /**
     * Bound from the layout by a subclass; every method here that touches them assumes they are
     * already set.
     */
    protected EditText activityNameInput;
    protected EditText dateInput;
    protected EditText timeInput;
    protected EditText notesInput;
    protected EditText priceInput;
    protected Button submitButton;

    /**
     * Built in setUpForm and kept so onDestroy can dismiss them if they are still showing.
     */
    private DatePickerDialog datePicker;
    private TimePickerDialog timePicker;
    /**
     * Read from the "data_holder" argument in onCreate; supplies the colours, labels, auth code
     * and itinerary key.
     */
    private CommonDataHolder dataHolder;
    /**
     * Looked up in onActivityCreated and stays null when the layout has no
     * swipe_refresh_container; every use checks for null.
     */
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Kept so onDestroy can cancel a booking request that is still in flight.
     */
    private Subscription bookingRequest;
    /**
     * A Handler built with no arguments attaches to the Looper of the thread that creates the
     * fragment; setRefreshing posts through it.
     */
    Handler handler = new Handler();

    /**
     * Checks for null and isShowing so it can be called for pickers that were never built or never
     * opened.
     */
    private void dismissDialog(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void tintEditText(EditText editText, int color) {
        // SRC_ATOP paints the colour only over the drawable's opaque pixels, so transparent parts
        // of the field background stay clear.
        editText.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * The same dialog instance is shown on every click, so it reopens at the value last picked.
     */
    private void showDialogOnClick(EditText editText, final AlertDialog dialog) {
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
    }

    /**
     * The picker opens at startTime's hour and minute in 12-hour mode (last argument false) and
     * writes the picked time into field as formatted text.
     */
    private TimePickerDialog createTimePicker(final DateTime startTime, final EditText field) {
        return new TimePickerDialog(getActivity(),
            new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker picker, int hour, int minute) {
                    // keeps the date of startTime and takes the picked hour and minute
                    DateTime selectedDateTime = new DateTime(startTime.year().get(), startTime.monthOfYear().get(), startTime.dayOfMonth().get(),
                                                             hour, minute, DateTimeZone.forTimeZone(TimeZone.getDefault()));

                    field.setText(DateFormatter.formatTime(selectedDateTime));
                }
            }, startTime.hourOfDay().get(), startTime.minuteOfHour().get(), false);
    }

    /**
     * Joda months run from 1 to 12 but DatePickerDialog expects 0 to 11, hence the -1 on the
     * initial month: for March, Joda gives 3 and the picker receives 2.
     */
    protected DatePickerDialog createDatePicker(final DateTime startTime, final EditText field) {
        return new DatePickerDialog(getActivity(),
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // The picker's monthOfYear is already 0-based, which is what Calendar.set
                    // expects, so no adjustment is needed here; only year, month and day are
                    // replaced, so the current time of day is kept.
                    Calendar c = Calendar.getInstance();
                    c.set(year, monthOfYear, dayOfMonth);
                    DateTime selectedDateTime = new DateTime(c.getTime());

                    field.setText(DateFormatter.formatIsoDate(selectedDateTime));
                }
            }, startTime.year().get(), startTime.monthOfYear().get()-1, startTime.dayOfMonth().get());
    }

    /**
     * Requires the views to be bound and dataHolder to be loaded; called from
     * AddNewBookingFragment.onViewChanged each time the view is bound.
     */
    protected void setUpForm() {
        // Submit
        submitButton.setBackgroundColor(dataHolder.organization.getAccentColor());
        submitButton.setTextColor(dataHolder.organization.getColorOnAccent());

        // Tint Input Fields
        tintEditText(activityNameInput, dataHolder.organization.getAccentColor());
        tintEditText(dateInput, dataHolder.organization.getAccentColor());
        tintEditText(timeInput, dataHolder.organization.getAccentColor());
        tintEditText(notesInput, dataHolder.organization.getAccentColor());

        // Prevent keyboard from showing up
        dateInput.setInputType(InputType.TYPE_NULL);
        timeInput.setInputType(InputType.TYPE_NULL);

        // Date, Time Picker
        DateTime now = DateTime.now().withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()));
        dateInput.setText(DateFormatter.formatIsoDate(now));
        datePicker = createDatePicker(now, dateInput);
        showDialogOnClick(dateInput, datePicker);
        timePicker = createTimePicker(now, timeInput);
        showDialogOnClick(timeInput, timePicker);

        // Localized Labels
        String activityNameDefaultLabel = CommonDataHolder.checkEmptyLabel(getString(R.string.activity_name),
                                                                           dataHolder.itinerary.labelActivity);
        activityNameInput.setHint(activityNameDefaultLabel);
        String timeDefaultLabel = CommonDataHolder.checkEmptyLabel(getString(R.string.time),
                                                                   dataHolder.itinerary.labelTime);
        timeInput.setHint(timeDefaultLabel);
        String priceDefaultLabel = CommonDataHolder.checkEmptyLabel(getString(R.string.price),
                                                                    dataHolder.itinerary.labelPrice);
        priceInput.setHint(priceDefaultLabel);
        String notesDefaultLabel = CommonDataHolder.checkEmptyLabel(getString(R.string.notes),
                                                                    dataHolder.itinerary.labelNotes);
        notesInput.setHint(notesDefaultLabel);
        String saveDefaultLabel = CommonDataHolder.checkEmptyLabel(getString(R.string.save),
                                                                   dataHolder.itinerary.labelSave);
        submitButton.setText(saveDefaultLabel);
    }

    /**
     * Posting through the handler lets callers on any thread change the indicator; nothing happens
     * when no swipe layout was found.
     */
    protected void setRefreshing(final boolean refreshing) {
        if (swipeRefresh != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(refreshing);
                }
            });
        }
    }

    /**
     * Nothing is sent when validation fails. The price field is not part of the request.
     */
    protected void submitBooking() {
        boolean isValid = validateForm();
        if (isValid) {
            setRefreshing(true);

            final String API_URL = getString(R.string.api_url);
            final CreateBookingService createBookingService = new CreateBookingService(API_URL);

            // The subscription is stored so that onDestroy can unsubscribe it.
            bookingRequest = createBookingService.createBooking(
                dataHolder.authCode,
                activityNameInput.getText().toString(),
                dateInput.getText().toString(),
                timeInput.getText().toString(),
                notesInput.getText().toString(),
                dataHolder.itinerary.key
            ).subscribeOn(Application.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateBookingResponse>() {
                    @Override
                    public void onNext(CreateBookingResponse response) {
                        String localizedRequestForBooking = CommonDataHolder.checkEmptyLabel(getString(R.string.request_for_booking),
                                                                                             dataHolder.itinerary.labelRequestForBooking);
                        Toast.makeText(getActivity(),
                                       localizedRequestForBooking,
                                       Toast.LENGTH_LONG ).show();

                        // refresh itinerary data
                        ((BaseActivity)getActivity()).loadItineraries(true);

                        setRefreshing(false);
                        // The dialog closes only on success. On error it stays open with its input
                        // so the user can try again.
                        getDialog().dismiss();
                    }
                    @Override
                    public void onError(Throwable e) {
                        setRefreshing(false);
                        ErrorNotifier.getInstance().reportError(e);
                    }
                    @Override
                    public void onCompleted() {}
                });
        }
    }

    /**
     * Both checks run before the &&, so neither is skipped when the other fails; the date check
     * passes true as validate's second argument.
     */
    protected boolean validateForm() {
        boolean isActivityNameValid = InputValidator.validate(activityNameInput);
        boolean isDateValid = InputValidator.validate(dateInput, true);

        return isDateValid && isActivityNameValid;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title is a fixed English string, shown in small text through HTML.
        getDialog().setTitle(Html.fromHtml("<small>"+"Please add your booking below"+"</small>"));

        // disable swipe-refresh
        swipeRefresh = getView().findViewById(R.id.swipe_refresh_container);
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires a Serializable "data_holder" argument. Without arguments, getArguments()
        // returns null and this line throws.
        dataHolder = (CommonDataHolder) getArguments().getSerializable("data_holder");
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops the callbacks, which use getActivity() and getDialog(), from running
        // after the fragment is destroyed.
        if (bookingRequest != null) {
            bookingRequest.unsubscribe();
        }
        dismissDialog(timePicker);
        dismissDialog(datePicker);

        super.onDestroy();
    }
}
