package com.evvetia.axus.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evvetia.axus.Application;
import com.evvetia.axus.adapters.LegacyAdapter;
import com.evvetia.axus.events.AuthEvent;
import com.evvetia.axus.models.GenericResponse;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.ItineraryResponse;
import com.evvetia.axus.models.Organization;
import com.evvetia.axus.models.PastItinerary;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.axus.services.AuthenticationService;
import com.evvetia.axus.services.ErrorNotifier;
import com.evvetia.axus.services.ItinerariesService;
import com.evvetia.axus.services.OrganizationService;
import com.evvetia.axus.services.itineraries.PastItinerariesService;
import com.evvetia.axus.utils.AppUtils;
import com.evvetia.brownell.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import e.a.a.c_2;

import j.e_2;
import j.f_2;

import java.util.ArrayList;

/**
 * Base for screens that share one data holder, a progress bar, cached fonts and the network
 * subscriptions, all cancelled in onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {

  protected CommonDataHolder dataHolder;
  private Typeface fontAwesomeTypeface;
  private Typeface openSansTypeface;
  private ProgressBar progressBar;
  private f_2 organizationSubscription;
  private f_2 itinerarySubscription;
  private f_2 authSubscription;

  public void hideKeyboard(EditText input) {
    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  protected void onOrganizationLoaded(Organization organization) {
    // do nothing by default
  }

  /**
   * Shares itinerarySubscription with loadItineraries, so starting either cancels a request the
   * other still has in flight.
   */
  public void loadPastItineraries(Boolean force) {
    if (itinerarySubscription != null) {
      itinerarySubscription.b();
    }
    itinerarySubscription = new PastItinerariesService(getApiUrl())
      .fetchPastItineraries(dataHolder.authCode, force)
      .b(Application.getComponent())
      .a(j.g.a.a_2.a())
      .a(new e_2<ArrayList<PastItinerary>>() {
        @Override public void c() {
        }

        @Override public void a(ArrayList<PastItinerary> pastItineraries) {
          if (pastItineraries != null) {
            // Records a hash of the list so a later fetch can be compared with it; a null list
            // leaves the last hash as it was.
            ItineraryResponse.MOST_RECENT_PAST_ITINERARY_VERSION = ItineraryResponse.getPastHash(pastItineraries);
          }
          onPastItinerariesLoaded(pastItineraries);
        }

        @Override public void a(Throwable error) {
          ErrorNotifier.getInstance().reportError(error);
          // On failure this calls onItinerariesLoaded(null), not onPastItinerariesLoaded, so the
          // past-itineraries callback never hears of the error.
          onItinerariesLoaded(null);
        }
      });
  }

  public void loadOrganization(final String authCode) {
    loadOrganizationData(authCode, false);
  }

  /**
   * Cancels any login still running, so only the last call's result is acted on.
   */
  public void login(final String authCode, String password, final boolean rememberMe) {
    if (authSubscription != null) {
      authSubscription.b();
    }
    authSubscription = new AuthenticationService(getString(R.string.api_url))
      .authenticate(authCode, password, rememberMe)
      .b(Application.getComponent())
      .a(j.g.a.a_2.a())
      .a(new e_2<GenericResponse>() {
        @Override public void c() {
        }

        @Override public void a(GenericResponse genericResponse) {
          // On success the progress bar stays visible until the organization load that follows
          // succeeds or fails.
          if (genericResponse.isSuccessful()) {
            loadOrganizationData(authCode, true);
          }
          else {
            Toast.makeText(BaseActivity.this, "Authentication failure", Toast.LENGTH_LONG).show();
            c_2.b().b(AuthEvent.empty());
          }
        }

        @Override public void a(Throwable error) {
          setLoading(false);
          ErrorNotifier.getInstance().reportError(error);
          // Errors of this type are shown as an authentication failure and post an empty
          // AuthEvent; every other error posts a generic login failure message.
          if (error instanceof c.a.a.a_2) {
            Toast.makeText(BaseActivity.this, "Authentication failure", Toast.LENGTH_LONG).show();
            c_2.b().b(AuthEvent.empty());
          }
          else {
            c_2.b().b(new LegacyAdapter("Failed to login"));
          }
        }
      });
  }

  /**
   * Cancels any earlier organization request first, so only the newest result posts an AuthEvent.
   */
  public void loadOrganizationData(final String authCode, boolean force) {
    if (organizationSubscription != null) {
      organizationSubscription.b();
    }
    organizationSubscription = new OrganizationService(getString(R.string.api_url))
      .getOrganization(authCode, force)
      .b(Application.getComponent())
      .a(j.g.a.a_2.a())
      .a(new e_2<Organization>() {
        @Override public void c() {
        }

        @Override public void a(Organization organization) {
          FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
          // Tags later crash reports with the auth code before the event is posted.
          crashlytics.a(authCode);
          crashlytics.setCustomKey("Set auth code", authCode);
          setLoading(false);
          c_2.b().b(new AuthEvent(authCode, organization));
        }

        @Override public void a(Throwable error) {
          setLoading(false);
          ErrorNotifier.getInstance().reportError(error);
          if (error instanceof c.a.a.a_2) {
            Toast.makeText(BaseActivity.this, "Authentication failure", Toast.LENGTH_LONG).show();
            c_2.b().b(AuthEvent.empty());
          }
          else {
            c_2.b().b(new LegacyAdapter("Failed to login"));
          }
        }
      });
  }

  protected abstract void onItinerariesLoaded(ArrayList<Itinerary> data);

  public void loadItineraries(boolean force) {
    if (itinerarySubscription != null) {
      // Cancels a pending request from either this method or loadPastItineraries, since both use
      // the same subscription field.
      itinerarySubscription.b();
    }
    itinerarySubscription = new ItinerariesService(getApiUrl())
      .getItineraries(
        dataHolder.authCode,
        force
      )
      .b(Application.getComponent())
      .a(j.g.a.a_2.a())
      .a(new e_2<ArrayList<Itinerary>>() {
        @Override public void c() {
        }

        @Override public void a(ArrayList<Itinerary> itineraries) {
          if (itineraries != null) {
            ItineraryResponse.MOST_RECENT_VERSION = ItineraryResponse.getHash(itineraries);
          }
          onItinerariesLoaded(itineraries);
        }

        @Override public void a(Throwable error) {
          ErrorNotifier.getInstance().reportError(error);
          // Subclasses get null on failure and must handle it as well as an empty list.
          onItinerariesLoaded(null);
        }
      });
  }

  public void showSubtitle(String subtitle) {
    if (getSupportActionBar() != null) {
      getSupportActionBar().a(AppUtils.createTypefaceSpan(getOpenSansTypeface(), subtitle));
    }
  }

  protected abstract void onPastItinerariesLoaded(ArrayList<PastItinerary> data);

  /**
   * Does nothing when the layout has no view with the progress bar id.
   */
  public void setLoading(boolean isLoading) {
    if (progressBar != null) {
      progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
  }

  public void setStyledTitle(String title) {
    super.setTitle(AppUtils.createTypefaceSpan(getOpenSansTypeface(), title));
  }

  protected abstract int getLayoutId();

  protected String getApiUrl() {
    return getString(R.string.api_url);
  }

  public Typeface getFontAwesomeTypeface() {
    // Loaded once on first use and then reused for this activity's lifetime.
    if (fontAwesomeTypeface == null) {
      fontAwesomeTypeface = Typeface.createFromAsset(getAssets(), "Fonts/fontawesome.ttf");
    }
    return fontAwesomeTypeface;
  }

  public Typeface getOpenSansTypeface() {
    if (openSansTypeface == null) {
      openSansTypeface = Typeface.createFromAsset(getAssets(), "Fonts/OpenSans-Regular.ttf");
    }
    return openSansTypeface;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());
    progressBar = (ProgressBar) findViewById(R.id.main_progres_bar);
    // A saved instance state replaces the intent extra, even when it holds no data holder, which
    // leaves the field null.
    dataHolder = (CommonDataHolder) getIntent().getSerializableExtra("data_holder");
    if (savedInstanceState != null) {
      dataHolder = (CommonDataHolder) savedInstanceState.getSerializable("data_holder");
    }
    // Registers before the first callback so that events from the bus reach onEvent.
    c_2.b().c(this);

    // With no data holder, the organization callback waits for an AuthEvent.
    if (dataHolder != null) {
      onOrganizationLoaded(dataHolder.organization);
    }
  }

  @Override
  public void onDestroy() {
    // Unregisters from the bus and cancels pending requests so that no callback reaches a
    // destroyed activity. The login subscription is not cancelled here.
    c_2.b().d(this);
    if (itinerarySubscription != null) {
      itinerarySubscription.b();
    }
    if (organizationSubscription != null) {
      organizationSubscription.b();
    }
    super.onDestroy();
  }

  /**
   * Handles auth events posted on the event bus
   */
  public void onEvent(AuthEvent event) {
    onOrganizationLoaded(event.organization);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // On the itinerary list the home button is left to the default handling and does not go back.
    if (item.getItemId() == android.R.id.home && !(this instanceof ItineraryListActivity)) {
      onBackPressed();
      return true;
    }
    else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  public int getPanelWidth() {
    // Returns 40% of the screen width, so a 1080 px wide screen gives 432.
    return Double.valueOf(AppUtils.getScreenSize(this).x * 0.4).intValue();
  }
}
