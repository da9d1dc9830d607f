/*
 * Shows the details of one accommodation booking. newInstance stores the data holder, booking
 * summary and booking overview as fragment arguments. onCreate reads them back and resolves the
 * Accommodation through loadAccommodation. onCreateView then fills the inflated layout one section
 * at a time, mostly through BookingViews helpers. Every add* method reads the accommodation field,
 * so they all depend on onCreate having set it first.
 */
package com.evvetia.axus.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evvetia.axus.models.Accommodation;
import com.evvetia.axus.models.BookingOverview;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.Room;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.brownell.R;

public class AccommodationDetailFragment extends Fragment {
    protected CommonDataHolder dataHolder;
    protected BookingSummary bookingSummary;
    private Accommodation accommodation;
    private Button profileButton;
    /**
     * Opens the hotel profile URL with an ACTION_VIEW intent. addProfileButton attaches this
     * listener only when the URL is non-null and non-empty at that moment.
     */
    private View.OnClickListener profileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(accommodation.getHotelProfileUrl()));
            startActivity(intent);
        }
    };

    /**
     * The values go into the argument Bundle rather than fields, so the platform can restore them
     * when it recreates the fragment. The keys here must match the ones read back in onCreate.
     */
    public static AccommodationDetailFragment newInstance(CommonDataHolder dataHolder, BookingSummary bookingSummary, BookingOverview bookingOverview) {
        Bundle bundle = new Bundle();
        AccommodationDetailFragment fragment = new AccommodationDetailFragment();
        bundle.putSerializable("data_holder", dataHolder);
        bundle.putSerializable("booking_summary", bookingSummary);
        bundle.putSerializable("booking_overview", bookingOverview);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * For both fields, the rich text is used when it is non-null and non-empty; otherwise the
     * plain value is used and the fourth argument is false. For example, a richAmenities of ""
     * falls back to getAmenities(). Description is passed before amenities.
     */
    private void addAmenitiesAndDescription(View view) {
        String richAmenities = accommodation.getRichAmenities();
        String richDescription = accommodation.getRichDescription();
        String labelAmenities = accommodation.getLabelAmenities();
        String labelDescription = accommodation.getLabelDescription();
        DetailField amenitiesRich = new DetailField(R.string.amenities, R.id.amenities, richAmenities, true, labelAmenities);
        DetailField amenities;
        if (richAmenities == null || richAmenities.isEmpty()) {
            amenities = new DetailField(R.string.amenities, R.id.amenities, accommodation.getAmenities(), false, labelAmenities);
        } else {
            amenities = amenitiesRich;
        }
        DetailField descriptionRich = new DetailField(R.string.description, R.id.description, richDescription, true, labelDescription);
        DetailField description;
        if (richDescription == null || richDescription.isEmpty()) {
            description = new DetailField(R.string.description, R.id.description, accommodation.getDescription(), false, labelDescription);
        } else {
            description = descriptionRich;
        }
        BookingViews.addFieldRows(this.getActivity(), view, description, amenities);
    }

    /**
     * When the profile URL is null or empty, the button is set to GONE and gets no listener or
     * label. Otherwise it shows the chosen label and opens the URL on click.
     */
    private void addProfileButton(View view) {
        profileButton = view.findViewById(R.id.booking_profile_button);
        String label = CommonDataHolder.checkEmptyLabel(this.getActivity().getResources().getString(R.string.hotel_profile_button), accommodation.getLabelHotelProfile());
        if (this.accommodation.getHotelProfileUrl() != null && !this.accommodation.getHotelProfileUrl().isEmpty()) {
            this.profileButton.setText(label);
            this.profileButton.setOnClickListener(this.profileClickListener);
        } else {
            this.profileButton.setVisibility(View.GONE);
        }
    }

    /**
     * Each value goes to its own view id through a BookingViews helper. The title comes from the
     * summary, not the accommodation, and the address goes through setMapLinkOrHide instead of
     * setTextOrHide.
     */
    private void addBookingInfo(View view) {
        BookingViews.setTextOrHide(view, R.id.booking_title, bookingSummary.getTitle());
        BookingViews.setTextOrHide(view, R.id.booking_phone_number, accommodation.getPhoneNumber());
        BookingViews.setMapLinkOrHide(view, R.id.booking_address, accommodation.getAddress());
        BookingViews.setTextOrHide(view, R.id.booking_website, accommodation.getWebsite());
    }

    /**
     * Each of the three labels is picked by checkEmptyLabel from a built-in string and the
     * accommodation's own label. The check-in and check-out date headers go with the three rows:
     * check-in time, check-out time and nights stayed.
     */
    private void addStayDates(View view) {
        String checkInLabel = CommonDataHolder.checkEmptyLabel(this.getActivity().getResources().getString(R.string.check_in), this.accommodation.getLabelCheckInTime());
        String checkOutLabel = CommonDataHolder.checkEmptyLabel(this.getActivity().getResources().getString(R.string.check_out), this.accommodation.getLabelCheckOutTime());
        String nightsLabel = CommonDataHolder.checkEmptyLabel(this.getActivity().getResources().getString(R.string.nights), this.accommodation.getLabelNightsStayed());
        BookingViews.addTableWithPrefix(this.getActivity(), view, this.accommodation.getLocalCheckInDateHeader(), this.accommodation.getLocalCheckOutDateHeader(), this.dataHolder, new DetailRow(this.accommodation.getLocalCheckInTime(), checkInLabel), new DetailRow(this.accommodation.getLocalCheckOutTime(), checkOutLabel), new DetailRow(this.accommodation.getNightsStayed(), nightsLabel));
    }

    /**
     * Payment and cancellation policy are always plain fields. Price and notes choose between a
     * rich and a plain variant. The rows are passed as price, notes, payment, cancellation policy.
     */
    private void addPaymentDetails(View view) {
        String labelPayment = this.accommodation.getLabelPayment();
        String labelCancellationPolicy = this.accommodation.getLabelCancellationPolicy();
        DetailField payment = new DetailField (R.string.payment, R.id.payment, this.accommodation.getPayment(), false, labelPayment);
        DetailField cancellationPolicy = new DetailField (R.string.cancellation_policy, R.id.cancellation_policy, this.accommodation.getCancellationPolicy(), false, labelCancellationPolicy);
        String richNotes = accommodation.getRichNotes();
        String bookingPrice = accommodation.getBookingPrice();
        String labelNotes = this.accommodation.getLabelNotes();
        String labelPrice = this.accommodation.getLabelPrice();
        DetailField priceRich = new DetailField(R.string.price, R.id.price, bookingPrice, true, labelPrice);
        // Both branches use bookingPrice; only the flag differs. For example, "" gives a plain
        // field holding "", while "120" gives the rich field holding "120".
        DetailField price = (bookingPrice == null || bookingPrice.isEmpty()) ? new DetailField (R.string.price, R.id.price, bookingPrice, false, labelPrice) : priceRich;
        DetailField notesRich = new DetailField(R.string.notes, R.id.notes, richNotes, true, labelNotes);
        // Same fallback as amenities: when richNotes is null or empty, the plain getNotes() text
        // is used instead.
        DetailField notes = (richNotes == null || richNotes.isEmpty()) ? new DetailField (R.string.notes, R.id.notes, this.accommodation.getNotes(), false, labelNotes) : notesRich;
        BookingViews.addFieldRows(this.getActivity(), view, price, notes, payment, cancellationPolicy);
    }

    /**
     * A null room list adds nothing, and so does an empty one. The labels are read once outside
     * the loop. Each room then adds eight rows that reuse the same view ids; only its description
     * and notes use the rich flag.
     */
    private void addRoomDetails(View view) {
        if(this.accommodation.getRooms() != null) {
            String labelRoomCategory = this.accommodation.getLabelRoomCategory();
            String labelConfirmationNumber = this.accommodation.getLabelConfirmationNumber();
            String labelRate = this.accommodation.getLabelRate();
            String labelBedding = this.accommodation.getLabelBedding();
            String labelGuestName = this.accommodation.getLabelGuestName();
            String labelNumberOfGuests = this.accommodation.getLabelNumberOfGuests();
            String labelRoomDescription = this.accommodation.getLabelRoomDescription();
            String labelRoomNotes = this.accommodation.getLabelRoomNotes();
            for (Room room : this.accommodation.getRooms()) {
                String name = room.getName();
                String confirmationNumber = room.getConfirmationNumber();
                String roomRate = room.getRoomRate();
                String bedding = room.getBedding();
                String guestName = room.getGuestName();
                String numberOfGuests = room.getNumberOfGuests();
                String description = room.getDescription();
                String notes = room.getNotes();
                BookingViews.addFieldRows(getActivity(), view, new DetailField(R.string.room_type, R.id.room_type, name, false, labelRoomCategory), new DetailField(R.string.confirmation_number_title, R.id.room_confirmation_number, confirmationNumber, false, labelConfirmationNumber), new DetailField(R.string.room_rate, R.id.room_rate, roomRate, false, labelRate), new DetailField(R.string.bedding, R.id.bedding, bedding, false, labelBedding), new DetailField(R.string.guest_name, R.id.guest_name_content, guestName, false, labelGuestName), new DetailField(R.string.number_of_guests, R.id.number_of_guests, numberOfGuests, false, labelNumberOfGuests), new DetailField(R.string.room_description, R.id.room_description, description, true, labelRoomDescription), new DetailField(R.string.room_notes, R.id.room_notes, notes, true, labelRoomNotes));
            }
        }
    }

    /**
     * This cast throws ClassCastException if the matching detail is not an Accommodation. It needs
     * dataHolder and bookingSummary to be set first.
     */
    protected Accommodation loadAccommodation() {
        return (Accommodation)bookingSummary.getCorrespondingDetail(dataHolder.itinerary);
    }

    /**
     * getArguments() is null unless the fragment was built through newInstance, so the unboxing
     * below would fail without it. dataHolder and bookingSummary must be assigned before
     * loadAccommodation, which reads both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        this.dataHolder = (CommonDataHolder)bundle.getSerializable("data_holder");
        this.bookingSummary = (BookingSummary)bundle.getSerializable("booking_summary");
        BookingOverview bookingOverview = (BookingOverview)bundle.getSerializable("booking_overview");
        this.accommodation = this.loadAccommodation();
    }

    /**
     * This runs after onCreate, so accommodation is already resolved. Each add* call fills its
     * part of the same inflated view, and the image is bound first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.accommodation_detail_view, container, false);
        BookingViews.bindBookingImage(this.getActivity(), view, this.accommodation.getBookingImageUrl());
        this.addBookingInfo(view);
        this.addProfileButton(view);
        this.addStayDates(view);
        this.addAmenitiesAndDescription(view);
        this.addRoomDetails(view);
        this.addPaymentDetails(view);
        return view;
    }
}
