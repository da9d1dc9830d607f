/*
 * Base screen for the app's activities: onCreate sets the subclass's layout, restores the shared
 * CommonDataHolder from saved state or the launching intent, and registers on the EventBus. Login,
 * organization and itinerary loads run as RxJava streams on the app's background scheduler and
 * deliver on the main thread. A successful login chains into an organization fetch that posts an
 * AuthEvent, and this activity's own onEvent hands that event to onOrganizationLoaded. Itinerary
 * results go to abstract hooks, with null passed on error. onDestroy unregisters from the bus and
 * cancels the organization and itinerary subscriptions.
 */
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

import com.android.volley.AuthFailureError;
import com.evvetia.axus.Application;
import com.evvetia.axus.events.LoginFailedEvent;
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

import de.greenrobot.event.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public abstract class BaseActivity extends AppCompatActivity {

  /**
   * Read in onCreate and written back in onSaveInstanceState under the same key; the itinerary
   * loads read its authCode, so it must be non-null before they run.
   */
  protected CommonDataHolder dataHolder;
  private Typeface fontAwesomeTypeface;
  private Typeface openSansTypeface;
  private ProgressBar progressBar;
  /**
   * Each load keeps its subscription so that starting the same load again first unsubscribes the
   * previous one, and a stale result cannot arrive after a newer request.
   */
  private Subscription organizationSubscription;
  /**
   * Shared by loadItineraries and loadPastItineraries, so starting either one cancels a load of
   * the other that is still in flight.
   */
  private Subscription itinerarySubscription;
  private Subscription authSubscription;

  public void hideKeyboard(EditText input) {
    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
    imm.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  /**
   * Called from onCreate with the restored organization and from onEvent for every AuthEvent,
   * including empty ones whose organization is null.
   */
  protected void onOrganizationLoaded(Organization organization) {
    // do nothing by default
  }

  public void loadPastItineraries(Boolean force) {
    if (itinerarySubscription != null) {
      itinerarySubscription.unsubscribe();
    }
    // Uses getApiUrl(), so a subclass override changes the endpoint for itinerary loads only;
    // login and organization loads read the string resource directly.
    itinerarySubscription = new PastItinerariesService(getApiUrl())
      .fetchPastItineraries(dataHolder.authCode, force)
      .subscribeOn(Application.getBackgroundScheduler())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<ArrayList<PastItinerary>>() {
        @Override public void onCompleted() {
        }

        @Override public void onNext(ArrayList<PastItinerary> pastItineraries) {
          // The static version hash is updated only for a non-null list, but the hook still runs,
          // so subclasses must accept null.
          if (pastItineraries != null) {
            ItineraryResponse.MOST_RECENT_PAST_ITINERARY_VERSION = ItineraryResponse.getPastHash(pastItineraries);
          }
          onPastItinerariesLoaded(pastItineraries);
        }

        @Override public void onError(Throwable error) {
          ErrorNotifier.getInstance().reportError(error);
          // Errors are reported and then passed on as a null result, so the subclass hook handles
          // both outcomes in one place.
          onPastItinerariesLoaded(null);
        }
      });
  }

  /**
   * Non-forced fetch, in contrast to the forced fetch that login triggers.
   */
  public void loadOrganization(final String authCode) {
    loadOrganizationData(authCode, false);
  }

  /**
   * Authenticates, then on success loads the organization; the outcome reaches listeners as an
   * AuthEvent (full on success, empty on rejection) or a LoginFailedEvent.
   */
  public void login(final String authCode, String email, final boolean rememberMe) {
    if (authSubscription != null) {
      authSubscription.unsubscribe();
    }
    authSubscription = new AuthenticationService(getString(R.string.api_url))
      .authenticate(authCode, email, rememberMe)
      .subscribeOn(Application.getBackgroundScheduler())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<GenericResponse>() {
        @Override public void onCompleted() {
        }

        @Override public void onNext(GenericResponse genericResponse) {
          if (genericResponse.isSuccessful()) {
            // A successful response chains into a forced organization fetch, which clears the
            // loading indicator and posts the AuthEvent that completes login.
            loadOrganizationData(authCode, true);
          }
          else {
            Toast.makeText(BaseActivity.this, "Authentication failure", Toast.LENGTH_LONG).show();
            EventBus.getDefault().post(AuthEvent.empty());
          }
        }

        @Override public void onError(Throwable error) {
          setLoading(false);
          ErrorNotifier.getInstance().reportError(error);
          // Volley's AuthFailureError posts an empty AuthEvent after a toast; any other error
          // posts a LoginFailedEvent instead.
          if (error instanceof AuthFailureError) {
            Toast.makeText(BaseActivity.this, "Authentication failure", Toast.LENGTH_LONG).show();
            EventBus.getDefault().post(AuthEvent.empty());
          }
          else {
            EventBus.getDefault().post(new LoginFailedEvent("Failed to login"));
          }
        }
      });
  }

  /**
   * The force flag is passed to the service unchanged; login passes true, loadOrganization passes
   * false.
   */
  public void loadOrganizationData(final String authCode, boolean force) {
    if (organizationSubscription != null) {
      organizationSubscription.unsubscribe();
    }
    organizationSubscription = new OrganizationService(getString(R.string.api_url))
      .getOrganization(authCode, force)
      .subscribeOn(Application.getBackgroundScheduler())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<Organization>() {
        @Override public void onCompleted() {
        }

        @Override public void onNext(Organization organization) {
          FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
          crashlytics.setUserId(authCode);
          crashlytics.setCustomKey("Set auth code", authCode);
          setLoading(false);
          // Posted on the bus rather than handled directly, so every subscriber to AuthEvent,
          // including this activity's onEvent, receives the organization.
          EventBus.getDefault().post(new AuthEvent(authCode, organization));
        }

        @Override public void onError(Throwable error) {
          setLoading(false);
          ErrorNotifier.getInstance().reportError(error);
          if (error instanceof AuthFailureError) {
            Toast.makeText(BaseActivity.this, "Authentication failure", Toast.LENGTH_LONG).show();
            EventBus.getDefault().post(AuthEvent.empty());
          }
          else {
            EventBus.getDefault().post(new LoginFailedEvent("Failed to login"));
          }
        }
      });
  }

  /**
   * Receives null when the load fails or when the service emits null.
   */
  protected abstract void onItinerariesLoaded(ArrayList<Itinerary> data);

  public void loadItineraries(boolean force) {
    if (itinerarySubscription != null) {
      itinerarySubscription.unsubscribe();
    }
    itinerarySubscription = new ItinerariesService(getApiUrl())
      .getItineraries(
        dataHolder.authCode,
        force
      )
      .subscribeOn(Application.getBackgroundScheduler())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<ArrayList<Itinerary>>() {
        @Override public void onCompleted() {
        }

        @Override public void onNext(ArrayList<Itinerary> itineraries) {
          if (itineraries != null) {
            ItineraryResponse.MOST_RECENT_VERSION = ItineraryResponse.getHash(itineraries);
          }
          onItinerariesLoaded(itineraries);
        }

        @Override public void onError(Throwable error) {
          ErrorNotifier.getInstance().reportError(error);
          onItinerariesLoaded(null);
        }
      });
  }

  public void showSubtitle(String subtitle) {
    // Without a support action bar the subtitle is silently skipped.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setSubtitle(AppUtils.createTypefaceSpan(getOpenSansTypeface(), subtitle));
    }
  }

  protected abstract void onPastItinerariesLoaded(ArrayList<PastItinerary> data);

  public void setLoading(boolean isLoading) {
    // Does nothing when the layout has no main_progres_bar view.
    if (progressBar != null) {
      progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
  }

  public void setStyledTitle(String title) {
    super.setTitle(AppUtils.createTypefaceSpan(getOpenSansTypeface(), title));
  }

  /**
   * Read by onCreate before any view lookup, so it must return a valid layout resource.
   */
  protected abstract int getLayoutId();

  protected String getApiUrl() {
    return getString(R.string.api_url);
  }

  public Typeface getFontAwesomeTypeface() {
    // The asset is loaded on the first call and reused for the life of this activity instance.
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
    // The layout must be set before findViewById; if it lacks the progress bar the field stays
    // null.
    setContentView(getLayoutId());
    progressBar = findViewById(R.id.main_progres_bar);
    // A saved instance state replaces the intent extra.
    dataHolder = (CommonDataHolder) getIntent().getSerializableExtra("data_holder");
    if (savedInstanceState != null) {
      dataHolder = (CommonDataHolder) savedInstanceState.getSerializable("data_holder");
    }
    // Registration relies on the public onEvent method below and is undone in onDestroy.
    EventBus.getDefault().register(this);

    // Replays the organization already held so the screen can render without waiting for a new
    // AuthEvent.
    if (dataHolder != null) {
      onOrganizationLoaded(dataHolder.organization);
    }
  }

  @Override
  public void onDestroy() {
    // Unregistering first stops bus events reaching a destroyed activity; unsubscribing stops
    // pending load callbacks from running.
    EventBus.getDefault().unregister(this);
    if (itinerarySubscription != null) {
      itinerarySubscription.unsubscribe();
    }
    if (organizationSubscription != null) {
      organizationSubscription.unsubscribe();
    }
    super.onDestroy();
  }

  /**
   * Handles auth events posted on the event bus
   */
  public void onEvent(AuthEvent event) {
    // An empty AuthEvent carries a null organization, which is passed on unchanged.
    onOrganizationLoaded(event.organization);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The Up button acts as Back on every screen except ItineraryListActivity, which falls through
    // to the default handling.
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
    outState.putSerializable("data_holder", dataHolder);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  public int getPanelWidth() {
    // Forty percent of the screen width, truncated: a 1081-pixel screen gives 432.4, returned as
    // 432.
    return (int) (AppUtils.getScreenSize(this).x * 0.4);
  }
}
