/*
 * A login form with a user id field and an auth code field. The submit button, or GO/Enter in the
 * auth code field, calls login; that disables the inputs, shows the refresh indicator and hands
 * the credentials to the activity. The outcome arrives as EventBus events: a LoginFailedEvent
 * re-enables the form, and an AuthEvent either completes the login or re-enables it. GO/Enter in
 * the user id field only moves focus to the auth code field. The view fields are assigned by
 * LoginInjectedFragment.
 */
package com.evvetia.axus.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvetia.axus.activities.ItineraryListActivity;
import com.evvetia.axus.activities.BaseActivity;
import com.evvetia.axus.events.LoginFailedEvent;
import com.evvetia.axus.events.AuthEvent;
import com.evvetia.axus.models.User;
import com.evvetia.axus.utils.AppUtils;
import com.evvetia.brownell.R;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.StringUtils;

public class LoginFragment extends BaseFragment {

   protected EditText authCodeField;

   protected EditText userIdField;

   protected ImageView logoView;

   protected Button submitButton;

   protected TextView welcomeMessageView;

   /**
    * Unlike the keyboard path, the button sends whatever the fields hold, even blank values, and
    * always asks to remember the login.
    */
   private final View.OnClickListener submitClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
         String authCode = authCodeField.getText().toString();
         String userId = userIdField.getText().toString();
         login(authCode, userId, true);
      }
   };

   /**
    * Login only starts when both fields are non-blank.
    */
   private final TextView.OnEditorActionListener authCodeEditorListener = new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
         if (actionId == EditorInfo.IME_ACTION_GO || AppUtils.isEnterKeyDown(event)) {
            String authCode = textView.getText().toString();
            String userId = userIdField.getText().toString();
            if (StringUtils.isNotBlank(authCode) && StringUtils.isNotBlank(userId)) {
               login(authCode, userId, true);
               return true;
            }
         }
         return false;
      }
   };

   /**
    * Requires a non-blank user id before focus moves on to the auth code field; otherwise the
    * event is left unhandled.
    */
   private final TextView.OnEditorActionListener userIdEditorListener = new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
         if ((actionId == EditorInfo.IME_ACTION_GO || AppUtils.isEnterKeyDown(event)) && StringUtils.isNotBlank(textView.getText().toString())) {
            LoginFragment.this.authCodeField.requestFocus();
            return true;
         }
         return false;
      }
   };

   /**
    * The welcome text is read as HTML. The logo is hidden when the login_screen_logo_present
    * boolean resource is false.
    */
   @Override
   protected void loadContent() {
      this.welcomeMessageView.setText(Html.fromHtml(this.getString(R.string.login_welcome_message)));
      this.submitButton.setOnClickListener(this.submitClickListener);
      this.userIdField.setOnEditorActionListener(this.userIdEditorListener);
      this.authCodeField.setOnEditorActionListener(this.authCodeEditorListener);
      if (!this.getResources().getBoolean(R.bool.login_screen_logo_present)) {
         this.logoView.setVisibility(View.GONE);
      }
   }

   protected void login(String authCode, String userId, boolean remember) {
      // Inputs stay disabled until a LoginFailedEvent or a rejected AuthEvent enables them
      // again.
      this.setInputsEnabled(false);
      this.setRefreshing(true);
      ((BaseActivity) this.getActivity()).login(authCode, userId, remember);
   }

   /**
    * Only the auth code field and the submit button are toggled; the user id field stays enabled
    * throughout.
    */
   protected void setInputsEnabled(boolean enabled) {
      this.authCodeField.setEnabled(enabled);
      this.submitButton.setEnabled(enabled);
   }

   @Override
   public void onActivityCreated(Bundle bundle) {
      // By this point the view has been created and, in LoginInjectedFragment, the view fields
      // injected, so loadContent can use them.
      super.onActivityCreated(bundle);
      this.loadContent();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      return inflater.inflate(R.layout.fragment_login, container, false);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   /**
    * Any LoginFailedEvent restores the form so the user can try again.
    */
   public void onEvent(LoginFailedEvent event) {
      this.setRefreshing(false);
      this.setInputsEnabled(true);
   }

   /**
    * The login completes only when no user is authenticated yet and the event is not empty.
    * Unregistering first keeps this fragment from handling the AuthEvent it re-posts 500 ms later.
    * The activity must be an ItineraryListActivity, or the cast throws. Any other AuthEvent simply
    * re-enables the form.
    */
   public void onEvent(final AuthEvent authEvent) {
      this.setRefreshing(false);
      if (!User.isAuthenticated() && !authEvent.isEmpty()) {
         EventBus.getDefault().unregister(this);
         ((BaseActivity) this.getActivity()).hideKeyboard(this.authCodeField);
         User.markAuthenticated(authEvent.authCode);
         ((ItineraryListActivity) this.getActivity()).onAuthenticated(authEvent.authCode);
         this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               EventBus.getDefault().post(new AuthEvent(authEvent.authCode, authEvent.organization));
            }
         }, 500L);
      } else {
         this.setInputsEnabled(true);
      }
   }
}
