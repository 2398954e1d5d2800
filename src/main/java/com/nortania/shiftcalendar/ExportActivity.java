/*
 * Backs up a shift calendar's settings and four local SQLite tables to a per-user node of a
 * Firebase Realtime Database, and restores them from it, once the user has signed in with a Google
 * account. onCreate themes the screen, builds the Google sign-in client and the Firebase handles,
 * shows the current sign-in state and wires the export, import, two help and login listeners.
 * Sign-in runs signIn, then onActivityResult, then firebaseAuthWithGoogle, which together turn a
 * Google ID token into a Firebase session. The login button's tag records whether the next tap
 * logs in or out. Export copies default shared preferences and the tables under users/<uid>;
 * import writes that node back into both the default preferences and the "widget_pref" file,
 * refills the tables, refreshes the widget and closes the screen with RESULT_OK.
 */
package com.nortania.shiftcalendar;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Calendar;

/**
 * Screen for cloud backup and restore. Every field below is set in onCreate and then shared by the
 * listeners and async callbacks, so no listener or callback may run before onCreate has finished.
 */
public class ExportActivity extends AppCompatActivity {
    /**
     * Read once in onCreate from the "Dark_Mode" preference, defaulting to false. It picks the
     * screen colours and the dialog style that both help buttons use.
     */
    boolean DarkMode;
    /**
     * Request code passed to startActivityForResult in signIn. onActivityResult only handles a
     * result that carries this same code, so the two uses must stay equal.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Client ID handed to requestIdToken. The account returned after sign-in carries an ID token
     * requested for this client, and firebaseAuthWithGoogle exchanges that token for a Firebase
     * credential.
     */
    private static String WebClientId = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com";
    /**
     * Built in onCreate from the sign-in options. signIn uses it to launch the account chooser,
     * and the logout branch signs it out alongside Firebase.
     */
    GoogleSignInClient mGoogleSignInClient;
    /**
     * Firebase session holder. Startup, export, import and the sign-in callback all test
     * getCurrentUser() against null to decide whether a user is signed in.
     */
    private FirebaseAuth mAuth;
    /**
     * Its tag string, "login" or "logout", is the only sign-in state the click listener reads.
     * Every place that swaps the icon also sets the tag, so the icon and the tag always change
     * together.
     */
    ImageButton login_btn;
    /**
     * A Button used as a plain label. It shows "name (email)" of the signed-in user, or an empty
     * string when signed out.
     */
    Button login_text;
    /**
     * Root reference of the realtime database. Both export and import address only its users/<uid>
     * child.
     */
    private DatabaseReference mDatabase;


    /**
     * Starts the Google account chooser. The outcome does not return here; it arrives later in
     * onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        // The intent comes from the client configured in onCreate, so the chooser requests the ID
        // token and the email set up there.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Receives the result of the account chooser started by signIn. Results with any other request
     * code are only passed to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the sign-in request is handled; this activity starts no other activity for a
        // result.
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // getResult either yields the account or throws ApiException when sign-in did not
            // succeed, so the catch block is the only failure path.
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // The ID token is present because the options built in onCreate call
                // requestIdToken. It goes straight to Firebase without further checks.
                firebaseAuthWithGoogle(account.getIdToken());
            } catch (ApiException e) {
                // Google Sign In failed, update UI appropriately
                Log.w("Shift", "Google sign in failed", e);
                // On failure the login button keeps its "login" tag, so another tap simply starts
                // the chooser again.
                Toast.makeText(this, "Unable to sign in", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Lifecycle hook that adds nothing to super. The sign-in state is drawn once in onCreate and
     * then updated by the callbacks.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Signs in to Firebase with the Google ID token. The listener is bound to this activity, so
     * its UI updates run on the main thread.
     */
    private void firebaseAuthWithGoogle(String idToken) {
        // Only an ID token is available, so the access-token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // The success branch mirrors the signed-in branch of onCreate (logout
                        // icon, "name (email)" label, "logout" tag), so the next tap on the button
                        // signs out.
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            FirebaseUser user = mAuth.getCurrentUser();
                            login_btn.setImageDrawable(getDrawable(R.drawable.ic_logout));
                            // Display name and email are read from the fresh Firebase user, so the
                            // label shows the account that has just been linked.
                            login_text.setText(user.getDisplayName()+" ("+user.getEmail()+")");
                            login_btn.setTag("logout");

                        } else {
                            // Failure is only logged. The button keeps its "login" icon and tag,
                            // and no toast is shown on this path.
                            Log.w("Shift", "signInWithCredential:failure", task.getException());
                            Log.d("Shift", "onComplete NULL");
                        }
                    }
                });
    }

    /**
     * Builds the whole screen. The order matters: setContentView must come before any
     * findViewById, and the auth and database handles must exist before the listeners that use
     * them are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export);

        // This default preferences instance is captured by both the export and the import
        // listeners. Export reads from it and import writes back into it.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        DarkMode = prefs.getBoolean("Dark_Mode",false);
        // Dark mode recolours only the status bar, the background, the table panel, the title and
        // the login label. The light appearance comes from the layout itself.
        if(DarkMode)
        {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPageBackground_dark));
            RelativeLayout export_background = (RelativeLayout) findViewById(R.id.export_background);
            export_background.setBackgroundColor(getResources().getColor(R.color.colorPageBackground_dark));
            LinearLayout editTable = (LinearLayout) findViewById(R.id.export_table);
            editTable.setBackground(getResources().getDrawable(R.drawable.shape_dark));
            // The title and login label are looked up inside export_background, so they must be
            // descendants of that layout.
            TextView te = export_background.findViewById(R.id.export_title);
            te.setTextColor(getResources().getColor(R.color.colorTextColor_dark));
            Button e = export_background.findViewById(R.id.exp_login_text);
            e.setTextColor(getResources().getColor(R.color.colorTextColor_dark));
        }

        // Grabbed after theming; the sign-in branch below and the login listener both depend on
        // these two views.
        login_btn = (ImageButton) findViewById(R.id.export_login);
        login_text = (Button) findViewById(R.id.exp_login_text);
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(WebClientId)
                .requestEmail()
                .build();
        // The client and the Firebase instance are created before any listener is attached,
        // because every listener reads them.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        mAuth = FirebaseAuth.getInstance();
        // The root reference is shared by export and import, which both descend to users/<uid>.
        mDatabase = FirebaseDatabase.getInstance().getReference();

        // A Firebase session saved from an earlier run is restored on start, so a returning user
        // sees the signed-in state without signing in again.
        if(!(mAuth.getCurrentUser()==null)){
            login_btn.setImageDrawable(getDrawable(R.drawable.ic_logout));
            login_text.setText(mAuth.getCurrentUser().getDisplayName()+" ("+mAuth.getCurrentUser().getEmail()+")");
            login_btn.setTag("logout");
        }else{
            // Signed-out state: person icon, empty label and the "login" tag that routes the next
            // tap to signIn.
            login_btn.setImageDrawable(getDrawable(R.drawable.ic_person));
            login_text.setText("");
            login_btn.setTag("login");
        }



        // Export and import are separate buttons. Each one checks the sign-in state on its own
        // when tapped.
        Button exp_btn = (Button) findViewById(R.id.exp_btn);
        Button imp_btn = (Button) findViewById(R.id.imp_btn);
        // Export: copies preferences and four tables into users/<uid>. Every setValue is issued
        // without a completion listener, so the writes are queued and sent independently.
        exp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // The uid names the backup node, so nothing is written without a signed-in user.
               if(mAuth.getCurrentUser()==null){
                    Toast.makeText(ExportActivity.this,getString(R.string.log_in_first),Toast.LENGTH_SHORT).show();
                }else {


                    String id = mAuth.getCurrentUser().getUid();
                    // Every key below is a direct child of users/<uid>. The same key names are
                    // read back one for one by the import listener.
                    DatabaseReference mDatabaseCurrent = mDatabase.child("users").child(id);
                    // Stores the account email next to the data; import does not read this key
                    // back.
                    mDatabaseCurrent.child("auth").setValue(mAuth.getCurrentUser().getEmail());
                    // Each preference is copied as a string. The default applies only when the key
                    // was never saved, so cycles 1 and 2 always get a fixed value while cycles 3
                    // to 7 may be empty strings.
                    mDatabaseCurrent.child("cycle1").setValue(prefs.getString("cycle1", "E"));
                    mDatabaseCurrent.child("cycle2").setValue(prefs.getString("cycle2", "E"));
                    mDatabaseCurrent.child("cycle3").setValue(prefs.getString("cycle3", ""));
                    mDatabaseCurrent.child("cycle4").setValue(prefs.getString("cycle4", ""));
                    mDatabaseCurrent.child("cycle5").setValue(prefs.getString("cycle5", ""));
                    mDatabaseCurrent.child("cycle6").setValue(prefs.getString("cycle6", ""));
                    mDatabaseCurrent.child("cycle7").setValue(prefs.getString("cycle7", ""));
                    mDatabaseCurrent.child("vac1").setValue(prefs.getString("vac1", ""));
                    mDatabaseCurrent.child("vac2").setValue(prefs.getString("vac2", ""));
                    mDatabaseCurrent.child("vac3").setValue(prefs.getString("vac3", ""));
                    mDatabaseCurrent.child("vac4").setValue(prefs.getString("vac4", ""));
                    mDatabaseCurrent.child("vac5").setValue(prefs.getString("vac5", ""));
                    mDatabaseCurrent.child("vac6").setValue(prefs.getString("vac6", ""));
                    mDatabaseCurrent.child("vac7").setValue(prefs.getString("vac7", ""));
                    // shift_names and cycle_names fall back to example strings from resources.
                    // Colours, times and durations fall back to inline %-separated lists, for
                    // example six colour entries and six time ranges.
                    mDatabaseCurrent.child("shift_names").setValue(prefs.getString("shift_names", getString(R.string.example_shift_names)));
                    mDatabaseCurrent.child("shift_colors").setValue(prefs.getString("shift_colors", "#5DBBD5%#3099BA%#f8e195%#636363%#D7E396%#34C645"));
                    mDatabaseCurrent.child("shift_times").setValue(prefs.getString("shift_times", "08:00-18:00%14:00-20:30%08:00-14:00%20:30-08:00%0-0%0-0"));
                    mDatabaseCurrent.child("shift_durations").setValue(prefs.getString("shift_durations", "0%0"));
                    mDatabaseCurrent.child("shift_salaries").setValue(prefs.getString("shift_salaries", ""));
                    mDatabaseCurrent.child("cycle_names").setValue(prefs.getString("cycle_names", getString(R.string.example_cycle_name)));
                    // The first two start dates fall back to today's date from GetCurrentDate; the
                    // other five fall back to an empty string.
                    mDatabaseCurrent.child("cycleStartDate1").setValue(prefs.getString("cycleStartDate1", GetCurrentDate()));
                    mDatabaseCurrent.child("cycleStartDate2").setValue(prefs.getString("cycleStartDate2", GetCurrentDate()));
                    mDatabaseCurrent.child("cycleStartDate3").setValue(prefs.getString("cycleStartDate3", ""));
                    mDatabaseCurrent.child("cycleStartDate4").setValue(prefs.getString("cycleStartDate4", ""));
                    mDatabaseCurrent.child("cycleStartDate5").setValue(prefs.getString("cycleStartDate5", ""));
                    mDatabaseCurrent.child("cycleStartDate6").setValue(prefs.getString("cycleStartDate6", ""));
                    mDatabaseCurrent.child("cycleStartDate7").setValue(prefs.getString("cycleStartDate7", ""));

                    // Events: the remote node is removed first, so dates deleted locally do not
                    // linger in the backup. Then every local row is written again.
                    DBHelper helper = new DBHelper(ExportActivity.this);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    mDatabaseCurrent.child("events").removeValue();
                    // A null projection returns all columns, so the code below reads values by
                    // column position.
                    Cursor c = db.query("eventtable", null, null, null, null, null, null);
                    // moveToFirst positions the cursor on row 0. The loop then advances once per
                    // row for getCount() rows, and an empty table skips the loop.
                    c.moveToFirst();
                    // Set event
                    if (c.getCount() > 0) {
                        for (int i = 0; i < c.getCount(); i++) {
                            // Column 1 is used as the key and column 2 as the value, read by
                            // position, while import writes them by the names date and name; the
                            // table's column order must keep them at those positions. Slashes
                            // become dashes because "/" in a child key would be read as a path
                            // separator, so "d/m/y" is stored as "d-m-y".
                            mDatabaseCurrent.child("events").child(c.getString(1).replaceAll("/", "-")).setValue(c.getString(2));
                            c.moveToNext();
                        }
                    }

                    // Multipliers use the same date-keyed layout under "multiplier". The node is
                    // not removed first; each local date replaces only its own key.
                    DBHelper_multipliers helper_multi = new DBHelper_multipliers(ExportActivity.this);
                    SQLiteDatabase db_multi = helper_multi.getWritableDatabase();
                    Cursor c_multi = db_multi.query("multiplier_table", null, null, null, null, null, null);
                    c_multi.moveToFirst();
                    if (c_multi.getCount() > 0) {
                        for (int i = 0; i < c_multi.getCount(); i++) {
                            // Same position-based reads and slash-to-dash key change as for
                            // events. Import reverses the change and stores the value in its
                            // "value" column.
                            mDatabaseCurrent.child("multiplier").child(c_multi.getString(1).replaceAll("/", "-")).setValue(c_multi.getString(2));
                            c_multi.moveToNext();
                        }
                    }

                    // Extra shifts are stored per column rather than per row. For each of the
                    // seven cycle columns, the kept cells of all rows are joined with "&" into one
                    // string.
                    DBHelper_extra helper_extra = new DBHelper_extra(ExportActivity.this);
                    SQLiteDatabase db_extra = helper_extra.getWritableDatabase();
                    // Unlike durations below, the remote "extra" node is cleared before writing,
                    // so a cycle with no kept cells disappears from the backup.
                    mDatabaseCurrent.child("extra").removeValue();
                    Cursor c_extra = db_extra.query("extra_shift", null, null, null, null, null, null);
                    c_extra.moveToFirst();
                    // Extra shifts - avoid null
                    if (c_extra.getCount() > 0) {
                        // One accumulator per cycle column, indexes 1 to 7. Each starts empty so
                        // that only kept cells contribute.
                        String cycle1 = "", cycle2 = "", cycle3 = "", cycle4 = "", cycle5 = "", cycle6 = "", cycle7 = "";
                        for (int i = 0; i < c_extra.getCount(); i++) {
                            // A cell is kept only if it is not null, not "" and not a single
                            // space, and each kept value is prefixed with "&". For example, column
                            // 1 with rows "0", " ", "2" builds "&0&2".
                            if(c_extra.getString(1)!=null&&!c_extra.getString(1).equals("")&&!c_extra.getString(1).equals(" ")){cycle1+="&"+c_extra.getString(1);}
                            if(c_extra.getString(2)!=null&&!c_extra.getString(2).equals("")&&!c_extra.getString(2).equals(" ")){cycle2+="&"+c_extra.getString(2);}
                            if(c_extra.getString(3)!=null&&!c_extra.getString(3).equals("")&&!c_extra.getString(3).equals(" ")){cycle3+="&"+c_extra.getString(3);}
                            if(c_extra.getString(4)!=null&&!c_extra.getString(4).equals("")&&!c_extra.getString(4).equals(" ")){cycle4+="&"+c_extra.getString(4);}
                            if(c_extra.getString(5)!=null&&!c_extra.getString(5).equals("")&&!c_extra.getString(5).equals(" ")){cycle5+="&"+c_extra.getString(5);}
                            if(c_extra.getString(6)!=null&&!c_extra.getString(6).equals("")&&!c_extra.getString(6).equals(" ")){cycle6+="&"+c_extra.getString(6);}
                            if(c_extra.getString(7)!=null&&!c_extra.getString(7).equals("")&&!c_extra.getString(7).equals(" ")){cycle7+="&"+c_extra.getString(7);}
                            c_extra.moveToNext();
                        }
                        // Drops the leading "&", so "&0&2" becomes "0&2". An accumulator that
                        // stayed "" is left untouched, which keeps substring(1) from running on an
                        // empty string.
                        if(!cycle1.equals("")){cycle1 = cycle1.substring(1);}
                        if(!cycle2.equals("")){cycle2 = cycle2.substring(1);}
                        if(!cycle3.equals("")){cycle3 = cycle3.substring(1);}
                        if(!cycle4.equals("")){cycle4 = cycle4.substring(1);}
                        if(!cycle5.equals("")){cycle5 = cycle5.substring(1);}
                        if(!cycle6.equals("")){cycle6 = cycle6.substring(1);}
                        if(!cycle7.equals("")){cycle7 = cycle7.substring(1);}

                        // Only cycles with at least one kept cell get a child, so import sees the
                        // other cycles as absent and inserts nothing for them.
                        if (!cycle1.equals("")) { mDatabaseCurrent.child("extra").child("cycle1").setValue(cycle1); }
                        if (!cycle2.equals("")) { mDatabaseCurrent.child("extra").child("cycle2").setValue(cycle2); }
                        if (!cycle3.equals("")) { mDatabaseCurrent.child("extra").child("cycle3").setValue(cycle3); }
                        if (!cycle4.equals("")) { mDatabaseCurrent.child("extra").child("cycle4").setValue(cycle4); }
                        if (!cycle5.equals("")) { mDatabaseCurrent.child("extra").child("cycle5").setValue(cycle5); }
                        if (!cycle6.equals("")) { mDatabaseCurrent.child("extra").child("cycle6").setValue(cycle6); }
                        if (!cycle7.equals("")) { mDatabaseCurrent.child("extra").child("cycle7").setValue(cycle7); }
                    }

                    // Durations repeat the per-column join from extra shifts and write under
                    // "durations". This node is not cleared first, so only the cycles written here
                    // replace their remote values.
                    DBHelper_durations helper_dur = new DBHelper_durations(ExportActivity.this);
                    SQLiteDatabase db_dur = helper_dur.getWritableDatabase();
                    Cursor c_dur = db_dur.query("durations_table", null, null, null, null, null, null);
                    c_dur.moveToFirst();
                    if (c_dur.getCount() > 0) {
                        String cycle1 = "", cycle2 = "", cycle3 = "", cycle4 = "", cycle5 = "", cycle6 = "", cycle7 = "";
                        for (int i = 0; i < c_dur.getCount(); i++) {
                            // Same filter as for extra shifts: null, "" and " " cells are skipped,
                            // and kept ones are joined with "&" in row order.
                            if(c_dur.getString(1)!=null&&!c_dur.getString(1).equals("")&&!c_dur.getString(1).equals(" ")){cycle1+="&"+c_dur.getString(1);}
                            if(c_dur.getString(2)!=null&&!c_dur.getString(2).equals("")&&!c_dur.getString(2).equals(" ")){cycle2+="&"+c_dur.getString(2);}
                            if(c_dur.getString(3)!=null&&!c_dur.getString(3).equals("")&&!c_dur.getString(3).equals(" ")){cycle3+="&"+c_dur.getString(3);}
                            if(c_dur.getString(4)!=null&&!c_dur.getString(4).equals("")&&!c_dur.getString(4).equals(" ")){cycle4+="&"+c_dur.getString(4);}
                            if(c_dur.getString(5)!=null&&!c_dur.getString(5).equals("")&&!c_dur.getString(5).equals(" ")){cycle5+="&"+c_dur.getString(5);}
                            if(c_dur.getString(6)!=null&&!c_dur.getString(6).equals("")&&!c_dur.getString(6).equals(" ")){cycle6+="&"+c_dur.getString(6);}
                            if(c_dur.getString(7)!=null&&!c_dur.getString(7).equals("")&&!c_dur.getString(7).equals(" ")){cycle7+="&"+c_dur.getString(7);}
                            c_dur.moveToNext();
                        }
                        // Strips the leading separator, so rows "1", "3" in column 1 end as "1&3".
                        if(!cycle1.equals("")){cycle1 = cycle1.substring(1);}
                        if(!cycle2.equals("")){cycle2 = cycle2.substring(1);}
                        if(!cycle3.equals("")){cycle3 = cycle3.substring(1);}
                        if(!cycle4.equals("")){cycle4 = cycle4.substring(1);}
                        if(!cycle5.equals("")){cycle5 = cycle5.substring(1);}
                        if(!cycle6.equals("")){cycle6 = cycle6.substring(1);}
                        if(!cycle7.equals("")){cycle7 = cycle7.substring(1);}

                        if (!cycle1.equals("")) { mDatabaseCurrent.child("durations").child("cycle1").setValue(cycle1); }
                        if (!cycle2.equals("")) { mDatabaseCurrent.child("durations").child("cycle2").setValue(cycle2); }
                        if (!cycle3.equals("")) { mDatabaseCurrent.child("durations").child("cycle3").setValue(cycle3); }
                        if (!cycle4.equals("")) { mDatabaseCurrent.child("durations").child("cycle4").setValue(cycle4); }
                        if (!cycle5.equals("")) { mDatabaseCurrent.child("durations").child("cycle5").setValue(cycle5); }
                        if (!cycle6.equals("")) { mDatabaseCurrent.child("durations").child("cycle6").setValue(cycle6); }
                        if (!cycle7.equals("")) { mDatabaseCurrent.child("durations").child("cycle7").setValue(cycle7); }
                    }


                    // The toast appears once all writes have been queued. It does not wait for the
                    // server to confirm any of them.
                    Toast.makeText(ExportActivity.this,getString(R.string.done),Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Import: first checks that a backup node exists, then reads it and overwrites local
        // preferences and tables with it.
        imp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user is read at tap time, so a sign-out done earlier on this screen is
                // respected.
                FirebaseUser user = mAuth.getCurrentUser();

                if(user==null){
                    Toast.makeText(ExportActivity.this,getString(R.string.log_in_first),Toast.LENGTH_SHORT).show();
                }else {

                    // checks if backup exists
                    mDatabase.child("users").child(user.getUid()).get().addOnCompleteListener(new OnCompleteListener<DataSnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<DataSnapshot> task) {
                            // A failed read is only logged; the user sees no toast on this path.
                            if (!task.isSuccessful()) {
                                Log.e("FAV firebase", "Error getting data", task.getException());
                            }
                            else {
                                DataSnapshot d = task.getResult();
                                if(d != null) {
                                    // A node that does not exist means no export was ever made for
                                    // this uid, and the else branch reports that there are no
                                    // saved backups.
                                    if (d.exists()) {

                                    // Reads the same node a second time. All restoring happens in
                                    // this inner callback, using its own snapshot.
                                    mDatabase.child("users").child(mAuth.getCurrentUser().getUid()).get().addOnCompleteListener(new OnCompleteListener<DataSnapshot>() {
                                        @Override
                                        public void onComplete(@NonNull Task<DataSnapshot> task) {
                                            if (!task.isSuccessful()) {
                                                Log.e("Shift", "Error getting data", task.getException());
                                            }
                                            else {
                                                DataSnapshot dataSnapshot = task.getResult();
                                                // A null result leaves preferences and tables
                                                // untouched and shows an "Unable to read backup
                                                // file" toast.
                                                if(dataSnapshot!=null){

                                                    // Save the values to app settings (shared pref)
                                                    SharedPreferences.Editor editor = prefs.edit();
                                                    // The widget keeps a separate preference file,
                                                    // "widget_pref", so every restored key is written
                                                    // there as well as to the default file.
                                                    SharedPreferences.Editor widget_editor = getSharedPreferences("widget_pref",0).edit();

                                                    // showing_order is reset to the fixed string "0%0%0"
                                                    // rather than restored, because export never stores
                                                    // this key.
                                                    editor.putString("showing_order", "0" + "%" + "0" + "%" + "0");

                                                    // getNotNull maps a missing child to "". A key
                                                    // absent from the backup therefore overwrites the
                                                    // local value with an empty string instead of
                                                    // keeping it.
                                                    editor.putString("cycle1", getNotNull(dataSnapshot.child("cycle1").getValue()));
                                                    editor.putString("cycle2", getNotNull(dataSnapshot.child("cycle2").getValue()));
                                                    editor.putString("cycle3", getNotNull(dataSnapshot.child("cycle3").getValue()));
                                                    editor.putString("cycle4", getNotNull(dataSnapshot.child("cycle4").getValue()));
                                                    editor.putString("cycle5", getNotNull(dataSnapshot.child("cycle5").getValue()));
                                                    editor.putString("cycle6", getNotNull(dataSnapshot.child("cycle6").getValue()));
                                                    editor.putString("cycle7", getNotNull(dataSnapshot.child("cycle7").getValue()));
                                                    editor.putString("vac1", getNotNull(dataSnapshot.child("vac1").getValue()));
                                                    editor.putString("vac2", getNotNull(dataSnapshot.child("vac2").getValue()));
                                                    editor.putString("vac3", getNotNull(dataSnapshot.child("vac3").getValue()));
                                                    editor.putString("vac4", getNotNull(dataSnapshot.child("vac4").getValue()));
                                                    editor.putString("vac5", getNotNull(dataSnapshot.child("vac5").getValue()));
                                                    editor.putString("vac6", getNotNull(dataSnapshot.child("vac6").getValue()));
                                                    editor.putString("vac7", getNotNull(dataSnapshot.child("vac7").getValue()));
                                                    editor.putString("shift_names", getNotNull(dataSnapshot.child("shift_names").getValue()));
                                                    editor.putString("shift_colors", getNotNull(dataSnapshot.child("shift_colors").getValue()));
                                                    editor.putString("shift_times", getNotNull(dataSnapshot.child("shift_times").getValue()));
                                                    editor.putString("shift_durations", getNotNull(dataSnapshot.child("shift_durations").getValue()));
                                                    editor.putString("shift_salaries", getNotNull(dataSnapshot.child("shift_salaries").getValue()));
                                                    editor.putString("cycle_names", getNotNull(dataSnapshot.child("cycle_names").getValue()));
                                                    editor.putString("cycleStartDate1", getNotNull(dataSnapshot.child("cycleStartDate1").getValue()));
                                                    editor.putString("cycleStartDate2", getNotNull(dataSnapshot.child("cycleStartDate2").getValue()));
                                                    editor.putString("cycleStartDate3", getNotNull(dataSnapshot.child("cycleStartDate3").getValue()));
                                                    editor.putString("cycleStartDate4", getNotNull(dataSnapshot.child("cycleStartDate4").getValue()));
                                                    editor.putString("cycleStartDate5", getNotNull(dataSnapshot.child("cycleStartDate5").getValue()));
                                                    editor.putString("cycleStartDate6", getNotNull(dataSnapshot.child("cycleStartDate6").getValue()));
                                                    editor.putString("cycleStartDate7", getNotNull(dataSnapshot.child("cycleStartDate7").getValue()));
                                                    // apply updates the in-memory preferences at once
                                                    // and writes them to disk in the background, so
                                                    // later reads in this process already see the
                                                    // restored values.
                                                    editor.apply();

                                                    //Set widget settings
                                                    widget_editor.putString("cycle1", getNotNull(dataSnapshot.child("cycle1").getValue()));
                                                    // The widget file gets exactly the same keys and
                                                    // values as the default file above, except
                                                    // showing_order, which goes only to the default
                                                    // file.
                                                    widget_editor.putString("cycle2", getNotNull(dataSnapshot.child("cycle2").getValue()));
                                                    widget_editor.putString("cycle3", getNotNull(dataSnapshot.child("cycle3").getValue()));
                                                    widget_editor.putString("cycle4", getNotNull(dataSnapshot.child("cycle4").getValue()));
                                                    widget_editor.putString("cycle5", getNotNull(dataSnapshot.child("cycle5").getValue()));
                                                    widget_editor.putString("cycle6", getNotNull(dataSnapshot.child("cycle6").getValue()));
                                                    widget_editor.putString("cycle7", getNotNull(dataSnapshot.child("cycle7").getValue()));
                                                    widget_editor.putString("vac1", getNotNull(dataSnapshot.child("vac1").getValue()));
                                                    widget_editor.putString("vac2", getNotNull(dataSnapshot.child("vac2").getValue()));
                                                    widget_editor.putString("vac3", getNotNull(dataSnapshot.child("vac3").getValue()));
                                                    widget_editor.putString("vac4", getNotNull(dataSnapshot.child("vac4").getValue()));
                                                    widget_editor.putString("vac5", getNotNull(dataSnapshot.child("vac5").getValue()));
                                                    widget_editor.putString("vac6", getNotNull(dataSnapshot.child("vac6").getValue()));
                                                    widget_editor.putString("vac7", getNotNull(dataSnapshot.child("vac7").getValue()));
                                                    widget_editor.putString("shift_names", getNotNull(dataSnapshot.child("shift_names").getValue()));
                                                    widget_editor.putString("shift_colors", getNotNull(dataSnapshot.child("shift_colors").getValue()));
                                                    widget_editor.putString("shift_times", getNotNull(dataSnapshot.child("shift_times").getValue()));
                                                    widget_editor.putString("shift_durations", getNotNull(dataSnapshot.child("shift_durations").getValue()));
                                                    widget_editor.putString("shift_salaries", getNotNull(dataSnapshot.child("shift_salaries").getValue()));
                                                    widget_editor.putString("cycle_names", getNotNull(dataSnapshot.child("cycle_names").getValue()));
                                                    widget_editor.putString("cycleStartDate1",getNotNull(dataSnapshot.child("cycleStartDate1").getValue()));
                                                    widget_editor.putString("cycleStartDate2",getNotNull(dataSnapshot.child("cycleStartDate2").getValue()));
                                                    widget_editor.putString("cycleStartDate3",getNotNull(dataSnapshot.child("cycleStartDate3").getValue()));
                                                    widget_editor.putString("cycleStartDate4",getNotNull(dataSnapshot.child("cycleStartDate4").getValue()));
                                                    widget_editor.putString("cycleStartDate5",getNotNull(dataSnapshot.child("cycleStartDate5").getValue()));
                                                    widget_editor.putString("cycleStartDate6",getNotNull(dataSnapshot.child("cycleStartDate6").getValue()));
                                                    widget_editor.putString("cycleStartDate7",getNotNull(dataSnapshot.child("cycleStartDate7").getValue()));
                                                    // Applied before UpdateWidget runs below, so the
                                                    // refreshed widget can read the restored values.
                                                    widget_editor.apply();


                                                    //Set events

                                                    if (dataSnapshot.child("events").exists()) {
                                                        // Each table is replaced only when its node exists
                                                        // in the backup. Otherwise the local rows are kept
                                                        // as they are.
                                                        DBHelper helper = new DBHelper(ExportActivity.this);
                                                        SQLiteDatabase db = helper.getWritableDatabase();
                                                        String mSql = "delete from eventtable";
                                                        // Deletes every local event before inserting, so the
                                                        // table ends up holding exactly the backup's events.
                                                        db.execSQL(mSql);
                                                        // Each child of "events" becomes one row; its key is
                                                        // the date and its value the name.
                                                        for (DataSnapshot event : dataSnapshot.child("events").getChildren()) {
                                                            ContentValues cv = new ContentValues();
                                                            // Dashes turn back into slashes, reversing the key
                                                            // change made on export: "d-m-y" becomes "d/m/y".
                                                            cv.put("date", event.getKey().replaceAll("-", "/"));
                                                            cv.put("name", getNotNull(event.getValue()));
                                                            db.insert("eventtable", null, cv);
                                                        }
                                                        // The event database is closed once all inserts are
                                                        // done, before the widget refresh that follows.
                                                        db.close();
                                                        helper.close();
                                                    }

                                                    // Update widget
                                                    UpdateWidget();

                                                    // Set multiplier

                                                    if (dataSnapshot.child("multiplier").exists()) {
                                                        // Multipliers follow the events pattern: clear the
                                                        // table, then insert one row per dated child.
                                                        DBHelper_multipliers helper_multi = new DBHelper_multipliers(ExportActivity.this);
                                                        SQLiteDatabase db_multi = helper_multi.getWritableDatabase();
                                                        String mSql2 = "delete from multiplier_table";
                                                        db_multi.execSQL(mSql2);
                                                        for (DataSnapshot event : dataSnapshot.child("multiplier").getChildren()) {
                                                            ContentValues cv_multi = new ContentValues();
                                                            cv_multi.put("date", event.getKey().replaceAll("-", "/"));
                                                            // The value is stored as a string through
                                                            // getNotNull, whatever type the snapshot held.
                                                            cv_multi.put("value", getNotNull(event.getValue()));
                                                            db_multi.insert("multiplier_table", null, cv_multi);
                                                        }
                                                        db_multi.close();
                                                        helper_multi.close();
                                                    }

                                                    // Set Extra shifts

                                                    if (dataSnapshot.child("extra").exists()) {
                                                        // Extra shifts: the table is cleared, then each
                                                        // cycleN child is split on "&" back into separate
                                                        // rows.
                                                        DBHelper_extra helper_extra = new DBHelper_extra(ExportActivity.this);
                                                        SQLiteDatabase db_extra = helper_extra.getWritableDatabase();
                                                        String mSql3 = "delete from extra_shift";
                                                        db_extra.execSQL(mSql3);
                                                        for (DataSnapshot extra_shift : dataSnapshot.child("extra").getChildren()) { // Go thru the cycles
                                                            // A new ContentValues is made per cycle child, so it
                                                            // only ever holds that one cycle's column when rows
                                                            // are inserted.
                                                            ContentValues cv_extra = new ContentValues();
                                                            // Keys other than cycle1 to cycle7 match none of the
                                                            // branches below and are ignored.
                                                            if(extra_shift.getKey() != null)
                                                            {
                                                                if(extra_shift.getKey().equals("cycle1"))
                                                                {
                                                                    // Each piece of the split becomes its own row with
                                                                    // only that cycle column set. For example, cycle1
                                                                    // "0&2" inserts two rows, one holding "0" and one
                                                                    // holding "2". An empty value splits into a single
                                                                    // "" and inserts one row with an empty cell.
                                                                    String[] shifts = getNotNull(extra_shift.getValue()).split("&"); // go thru the shifts
                                                                    for (String alldays : shifts) { // 0&1&0&0&2& ...
                                                                        // put replaces the previous piece in the same key,
                                                                        // so each insert carries just the current piece.
                                                                        cv_extra.put("cycle1", alldays);
                                                                        db_extra.insert("extra_shift", null, cv_extra);
                                                                    }
                                                                }
                                                                if(extra_shift.getKey().equals("cycle2"))
                                                                {
                                                                    String[] shifts = getNotNull(extra_shift.getValue()).split("&"); // go thru the shifts
                                                                    for (String alldays : shifts) { // 0&1&0&0&2& ...
                                                                        cv_extra.put("cycle2", alldays);
                                                                        db_extra.insert("extra_shift", null, cv_extra);
                                                                    }
                                                                }
                                                                if(extra_shift.getKey().equals("cycle3"))
                                                                {
                                                                    String[] shifts = getNotNull(extra_shift.getValue()).split("&"); // go thru the shifts
                                                                    for (String alldays : shifts) { // 0&1&0&0&2& ...
                                                                        cv_extra.put("cycle3", alldays);
                                                                        db_extra.insert("extra_shift", null, cv_extra);
                                                                    }
                                                                }
                                                                if(extra_shift.getKey().equals("cycle4"))
                                                                {
                                                                    String[] shifts = getNotNull(extra_shift.getValue()).split("&"); // go thru the shifts
                                                                    for (String alldays : shifts) { // 0&1&0&0&2& ...
                                                                        cv_extra.put("cycle4", alldays);
                                                                        db_extra.insert("extra_shift", null, cv_extra);
                                                                    }
                                                                }
                                                                if(extra_shift.getKey().equals("cycle5"))
                                                                {
                                                                    String[] shifts = getNotNull(extra_shift.getValue()).split("&"); // go thru the shifts
                                                                    for (String alldays : shifts) { // 0&1&0&0&2& ...
                                                                        cv_extra.put("cycle5", alldays);
                                                                        db_extra.insert("extra_shift", null, cv_extra);
                                                                    }
                                                                }
                                                                if(extra_shift.getKey().equals("cycle6"))
                                                                {
                                                                    String[] shifts = getNotNull(extra_shift.getValue()).split("&"); // go thru the shifts
                                                                    for (String alldays : shifts) { // 0&1&0&0&2& ...
                                                                        cv_extra.put("cycle6", alldays);
                                                                        db_extra.insert("extra_shift", null, cv_extra);
                                                                    }
                                                                }
                                                                if(extra_shift.getKey().equals("cycle7"))
                                                                {
                                                                    String[] shifts = getNotNull(extra_shift.getValue()).split("&"); // go thru the shifts
                                                                    for (String alldays : shifts) { // 0&1&0&0&2& ...
                                                                        cv_extra.put("cycle7", alldays);
                                                                        db_extra.insert("extra_shift", null, cv_extra);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Both the database and its helper are closed once
                                                        // all cycles have been inserted.
                                                        db_extra.close();
                                                        helper_extra.close();
                                                    }

                                                    // Set shift durations

                                                    if (dataSnapshot.child("durations").exists()) {
                                                        // Durations are restored like extra shifts: clear
                                                        // durations_table, then one row per "&"-separated
                                                        // piece of each cycleN child.
                                                        DBHelper_durations helper_dur = new DBHelper_durations(ExportActivity.this);
                                                        SQLiteDatabase db_dur = helper_dur.getWritableDatabase();
                                                        String mSql4 = "delete from durations_table";
                                                        db_dur.execSQL(mSql4);
                                                        // Children are visited in the order of the snapshot,
                                                        // and each cycle's pieces are inserted in their
                                                        // split order.
                                                        for (DataSnapshot durations_shift : dataSnapshot.child("durations").getChildren()) { // Go thru the cycles
                                                            ContentValues cv_dur = new ContentValues();
                                                            if(durations_shift.getKey() != null)
                                                            {
                                                                if(durations_shift.getKey().equals("cycle1"))
                                                                {
                                                                    // Split pieces become one-column rows, so "1&3"
                                                                    // under cycle1 inserts a row with cycle1 "1" and
                                                                    // then one with cycle1 "3".
                                                                    String[] shifts = getNotNull(durations_shift.getValue()).split("&"); // go thru the shifts
                                                                    for (String alldays : shifts) { // 0&1&0&0&2& ...
                                                                        cv_dur.put("cycle1", alldays);
                                                                        db_dur.insert("durations_table", null, cv_dur);
                                                                    }
                                                                }
                                                                if(durations_shift.getKey().equals("cycle2"))
                                                                {
                                                                    String[] shifts = getNotNull(durations_shift.getValue()).split("&");
                                                                    for (String alldays : shifts) { // 0&1&0&0&2& ...
                                                                        cv_dur.put("cycle2", alldays);
                                                                        db_dur.insert("durations_table", null, cv_dur);
                                                                    }
                                                                }
                                                                if(durations_shift.getKey().equals("cycle3"))
                                                                {
                                                                    String[] shifts = getNotNull(durations_shift.getValue()).split("&");
                                                                    for (String alldays : shifts) { // 0&1&0&0&2& ...
                                                                        cv_dur.put("cycle3", alldays);
                                                                        db_dur.insert("durations_table", null, cv_dur);
                                                                    }
                                                                }
                                                                if(durations_shift.getKey().equals("cycle4"))
                                                                {
                                                                    String[] shifts = getNotNull(durations_shift.getValue()).split("&");
                                                                    for (String alldays : shifts) { // 0&1&0&0&2& ...
                                                                        cv_dur.put("cycle4", alldays);
                                                                        db_dur.insert("durations_table", null, cv_dur);
                                                                    }
                                                                }
                                                                if(durations_shift.getKey().equals("cycle5"))
                                                                {
                                                                    String[] shifts = getNotNull(durations_shift.getValue()).split("&");
                                                                    for (String alldays : shifts) { // 0&1&0&0&2& ...
                                                                        cv_dur.put("cycle5", alldays);
                                                                        db_dur.insert("durations_table", null, cv_dur);
                                                                    }
                                                                }
                                                                if(durations_shift.getKey().equals("cycle6"))
                                                                {
                                                                    String[] shifts = getNotNull(durations_shift.getValue()).split("&");
                                                                    for (String alldays : shifts) { // 0&1&0&0&2& ...
                                                                        cv_dur.put("cycle6", alldays);
                                                                        db_dur.insert("durations_table", null, cv_dur);
                                                                    }
                                                                }
                                                                if(durations_shift.getKey().equals("cycle7"))
                                                                {
                                                                    String[] shifts = getNotNull(durations_shift.getValue()).split("&");
                                                                    for (String alldays : shifts) { // 0&1&0&0&2& ...
                                                                        cv_dur.put("cycle7", alldays);
                                                                        db_dur.insert("durations_table", null, cv_dur);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // Reached only after the preferences and every table
                                                    // present in the backup are restored. The activity
                                                    // then reports RESULT_OK to its caller and closes.
                                                    Toast.makeText(ExportActivity.this,getString(R.string.done),Toast.LENGTH_SHORT).show();
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }else{
                                                    Toast.makeText(ExportActivity.this,"Unable to read backup file",Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    });
                                    } else {
                                        // The uid has no node yet, so nothing is changed locally.
                                        Toast.makeText(ExportActivity.this, getString(R.string.no_saved_backups), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    });

                }
            }
        });



        // Both help buttons open a plain message dialog whose style follows DarkMode.
        ImageButton export_help = (ImageButton) findViewById(R.id.export_help);
        export_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert;
                // DarkMode was fixed in onCreate, so a dialog opened later keeps the style chosen
                // at startup.
                if(!DarkMode){
                    alert = new AlertDialog.Builder(ExportActivity.this,R.style.CustomAlertDialog);
                }else{
                    alert = new AlertDialog.Builder(ExportActivity.this,R.style.CustomAlertDialog_dark);
                }
                alert.setTitle(getResources().getString(R.string.export));
                alert.setMessage(R.string.export_help);
                // A null listener makes OK simply dismiss the dialog.
                alert.setPositiveButton("OK",null);
                alert.show();
            }
        });

        ImageButton import_help = (ImageButton) findViewById(R.id.import_help);
        import_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert;
                if(!DarkMode){
                    alert = new AlertDialog.Builder(ExportActivity.this,R.style.CustomAlertDialog);
                }else {
                    alert = new AlertDialog.Builder(ExportActivity.this,R.style.CustomAlertDialog_dark);
                }
                alert.setTitle(getResources().getString(R.string.import_));
                // The message comes from a string resource. The title uses the import string,
                // which is kept apart from the export title above.
                alert.setMessage(R.string.import_help);
                alert.setPositiveButton("OK",null);
                alert.show();
            }
        });




        // Login button: the tag set by onCreate, the sign-in callback or the logout callback
        // decides whether this tap signs in or out. A null tag does nothing.
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(login_btn.getTag()!=null){
                    if(login_btn.getTag().toString().equals("logout")) {


                        // Firebase is signed out at once. The icon, label and tag are reset only
                        // after the Google client's sign-out completes, in the callback below.
                        FirebaseAuth.getInstance().signOut();
                        mAuth.signOut();

                        mGoogleSignInClient.signOut()
                                .addOnCompleteListener(ExportActivity.this, new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        // Back to the signed-out look, matching the signed-out
                                        // branch of onCreate, so the next tap starts signIn.
                                        login_btn.setImageDrawable(getDrawable(R.drawable.ic_person));
                                        login_text.setText("");
                                        login_btn.setTag("login");
                                        Toast.makeText(ExportActivity.this, "Logged out", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }else if(login_btn.getTag().toString().equals("login")) {
                        // The "login" tag starts the account chooser; the rest of the flow
                        // continues in onActivityResult.
                        signIn();
                    }
                }
            }
        });
    }

    /**
     * Turns a snapshot value into a string with toString and maps null to "", so putString,
     * replaceAll and split never receive null. A stored number such as 5 comes back as "5".
     */
    private String getNotNull(Object data)
    {
        if(data!=null)
        {
            return data.toString();
        }else{
            return "";
        }
    }

    /**
     * Broadcasts ACTION_APPWIDGET_UPDATE to NormalWidget with the ids of all its placed widgets,
     * asking each one to redraw. When no widget is placed, the id array is empty.
     */
    private void UpdateWidget() {
        Intent intent = new Intent(this, NormalWidget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        ComponentName cn = new ComponentName(this, NormalWidget.class);
        // The ids are looked up by the provider's component name, so only this provider's widgets
        // are included.
        int[] ids = appWidgetManager.getAppWidgetIds(cn);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);
    }

    /**
     * Today's date as day/month/year with no zero padding. Calendar.MONTH is zero-based, so index
     * 2 becomes "3", and day 5 gives "5/3/" followed by the year. It is used only as the export
     * default for the first two cycle start dates.
     */
    private String GetCurrentDate()
    {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
    }
}
