/*
 * Lists upgrade packages fetched from a server, marks which ones the user owns through in-app
 * billing, and lets the user buy, download and install them, or unlock them with a promotional
 * code. The state shared between the steps lives in the "MisPreferencias" preferences: "iabs" is a
 * comma-separated list of owned billing ids, next to the "code", "ok", "status", "text" and
 * "first_open" keys. On the first open, loadPurchases checks the whole catalogue against the
 * billing inventory to seed "iabs". makeIABPetition then fetches the items for those ids, and
 * setPurchasedUpgrades marks ownership and prices before binding the adapter. A purchase or a
 * download event runs startUpgradeDownload, which fetches a zip, unpacks it into the databases
 * folder and restarts the process, while CodeCheckTask validates a code over HTTP and then
 * refreshes the list.
 */
package com.fenrolix.nandanocnic;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.karumi.dexter.Dexter;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.fenrolix.nandanocnic.bindable.UpgradeItemView;
import com.fenrolix.nandanocnic.iab.IabHelper;
import com.fenrolix.nandanocnic.iab.IabResult;
import com.fenrolix.nandanocnic.iab.Inventory;
import com.fenrolix.nandanocnic.iab.Purchase;
import com.fenrolix.nandanocnic.model.UpgradeItem;
import com.fenrolix.nandanocnic.utils.ZipManager;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.MultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Screen holding the upgrade list. The adapter positions passed to purchase and
 * startUpgradeDownload index straight into upgradeItems, so that list and the adapter contents
 * must stay in step.
 */
public class UpgradeActivity extends Activity {

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult only reacts to this
     * value.
     */
    public static final int MY_PERMISSIONS_REQUEST_GET_ACCOUNTS = 288;
    Button backButton;
    TextView recoverButton;
    private ListView upgradeList;
    /**
     * Replaced wholesale each time a server response arrives, and reset to an empty list when a
     * code check finishes.
     */
    private ArrayList<UpgradeItem> upgradeItems;
    /**
     * Built only when the user confirms a download; progressCallback and onDestroy read it.
     */
    private MaterialDialog downloadDialog;
    private MultiAdapter adapter;
    /**
     * Replaced each time showLoadingDialog runs; setPurchasedUpgrades dismisses whichever instance
     * is current.
     */
    private MaterialDialog loadingDialog;

    /**
     * Forwards Ion download progress to downloadDialog, narrowing the byte counts to int for the
     * dialog's range. It is attached only in startUpgradeDownload, after downloadDialog has been
     * built.
     */
    ProgressCallback progressCallback = new ProgressCallback() {
        @Override
        public void onProgress(long downloaded, long total) {
            downloadDialog.setMaxProgress((int) total);
            downloadDialog.setProgress((int) downloaded);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        upgradeList = (ListView) findViewById(R.id.upgrade_list);
        backButton = (Button) findViewById(R.id.btnListBack);
        TextView code = (TextView) findViewById(R.id.tv_codigos);
        recoverButton = (TextView) findViewById(R.id.tvRecover);
        Dexter.initialize(this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeActivity.this.finish();
            }
        });

        code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code dialog needs the accounts permission because CodeCheckTask sends the
                // first Google account name. Without it the permission is requested first, and the
                // dialog opens from onRequestPermissionsResult.
                if (ActivityCompat.checkSelfPermission(UpgradeActivity.this, android.Manifest.permission.GET_ACCOUNTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestAccountPermission(v);
                } else {
                    showCodeDialog();
                }
            }
        });

        recoverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the full inventory query again, which appends owned ids to "iabs" and
                // reloads the list.
                loadPurchases();
            }
        });

        fillUpgradeItems();
    }

    /**
     * Asks for GET_ACCOUNTS with the shared request code; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestAccountPermission(View view) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                android.Manifest.permission.GET_ACCOUNTS)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.GET_ACCOUNTS},
                    MY_PERMISSIONS_REQUEST_GET_ACCOUNTS);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.GET_ACCOUNTS},
                    MY_PERMISSIONS_REQUEST_GET_ACCOUNTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a single granted result opens the code dialog; a denial leaves the screen as it
        // was, with no message.
        if (requestCode == MY_PERMISSIONS_REQUEST_GET_ACCOUNTS) {
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showCodeDialog();
            }
        }
    }

    /**
     * Prompts for a promotional code with an empty prefill. The entered text goes unchanged to a
     * new CodeCheckTask, which does the server check off the main thread.
     */
    public void showCodeDialog() {
        new MaterialDialog.Builder(this)
                .title("Código de desbloqueo")
                .content("Introduzca el código asignado para desbloquear la aplicación (se requiere conexión a internet)")
                .backgroundColorRes(R.color.dialog_background)
                .input(
                        "Código promocional",
                        "",
                        new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(
                                    MaterialDialog dialog,
                                    CharSequence input) {
                                Log.d("makemachine", "click");
                                new CodeCheckTask(input.toString(), UpgradeActivity.this, UpgradeActivity.this)
                                        .execute();
                            }
                        }).show();
    }

    /**
     * Chooses the first load path. On the very first open, "first_open" is cleared with commit
     * before loadPurchases runs, so every later open goes straight to makeIABPetition and relies
     * on the ids that loadPurchases saved into "iabs".
     */
    public void fillUpgradeItems() {
        upgradeItems = new ArrayList<>();
        SharedPreferences sp = this.
                getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        if (sp.getBoolean("first_open", true)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("first_open", false);
            editor.commit();
            loadPurchases();
        } else {
            makeIABPetition();
        }
    }

    /**
     * Builds the "ids" parameter sent to the server and renders the items it returns. Normally
     * this is the stored "iabs" list. When a code has been accepted ("code" present and "ok" true)
     * and no ids are stored yet, the iab_code string resource is sent instead. When "status"
     * equals "updated", the literal "update" overrides both. For example, with "iabs" set to "a,b"
     * and no status, "a,b" is sent.
     */
    public void makeIABPetition() {
        // Reuses a loading dialog that is already there, since loadPurchases shows one before it
        // hands over here.
        if (loadingDialog == null) {
            showLoadingDialog(this);
        }
        /**
         * Recuperar las versiones que hay que buscar
         */
        SharedPreferences sp = this.
                getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        final ArrayList<String> ids = new ArrayList<>();
        String idsToLoad = "";
        String iabs = sp.getString("iabs", "");
        String status = sp.getString("text", "");
        if (status.equals("update")) {
            ((TextView) findViewById(R.id.explanation_tv)).setText(R.string.upgraded_user);

        }
        if (sp.getString("code", null) != null && sp.getBoolean("ok", false) && iabs.equals("")) {

            idsToLoad += getString(R.string.iab_code);
        } else {
            idsToLoad = iabs;
        }
        String update = sp.getString("status", "");
        if (update.equals("updated")) {
            idsToLoad = "update";
        }
        Ion.with(this)
                .load("http://upgrades.example/full/ids")
                .setLogging("upgrades", Log.ERROR)
                .setMultipartParameter("ids", idsToLoad)
                .asJsonArray()
                .setCallback(new FutureCallback<JsonArray>() {
                    @Override
                    public void onCompleted(Exception e, JsonArray result) {
                        // Only a successful response goes on; the loading dialog is dismissed
                        // later, in setPurchasedUpgrades.
                        if (e == null) {
                            Gson gson = new Gson();
                            // The response replaces upgradeItems, and the ids collected from it
                            // are the ones the billing inventory is asked about.
                            upgradeItems = gson.fromJson(result, new TypeToken<ArrayList<UpgradeItem>>() {
                            }.getType());
                            for (UpgradeItem item : upgradeItems) {
                                ids.add(item.getIabId());
                            }
                            setPurchasedUpgrades(ids);
                        }

                    }
                });
    }

    /**
     * Fetches the whole catalogue, asks billing which of its ids are owned, appends those ids to
     * "iabs", then hands over to makeIABPetition.
     */
    public void loadPurchases() {
        showLoadingDialog(this);
        Ion.with(UpgradeActivity.this)
                .load("http://upgrades.example/full/")
                .setLogging("upgrades", Log.ERROR)
                .asJsonArray()
                .setCallback(new FutureCallback<JsonArray>() {
                    @Override
                    public void onCompleted(Exception e, JsonArray result) {
                        if (e == null) {
                            Gson gson = new Gson();
                            final ArrayList<UpgradeItem>
                                    items = gson.fromJson(result, new TypeToken<ArrayList<UpgradeItem>>() {
                            }.getType());


                            final ArrayList<String> ids = new ArrayList<>();
                            for (UpgradeItem item : items) {
                                ids.add(item.getIabId());
                            }
                            PurchaseManager.getInstance().queryInventory(
                                    true,
                                    ids,
                                    new IabHelper.OnQueryInventoryFinishedListener() {
                                        @Override
                                        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                                            // A response of 0 is treated as success. Any other
                                            // response dismisses the loading dialog and shows the
                                            // account error instead.
                                            if (result.getResponse() == 0) {
                                                String iabs = "";
                                                for (UpgradeItem i : items) {
                                                    // Joins owned ids in catalogue order. For example,
                                                    // owning a and c out of a, b, c gives "a,c," before
                                                    // the trailing comma is cut below.
                                                    iabs = inventory.hasPurchase(i.getIabId()) ? iabs + i.getIabId() + "," : iabs;
                                                }
                                                if (iabs.length() > 0 && iabs.charAt(iabs.length() - 1) == ',') {
                                                    iabs = iabs.substring(0, iabs.length() - 1);

                                                }
                                                SharedPreferences sharedPref = UpgradeActivity.this.
                                                        getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sharedPref.edit();
                                                // Appends to the stored list without removing
                                                // duplicates. If nothing is owned and a list already
                                                // exists, a bare comma is appended.
                                                if (!sharedPref.getString("iabs", "").equals("")) {
                                                    editor.putString("iabs", sharedPref.getString("iabs", "") + "," + iabs);
                                                } else {
                                                    editor.putString("iabs", iabs);
                                                }
                                                // Commits synchronously so that makeIABPetition,
                                                // called next, reads the updated "iabs".
                                                editor.commit();
                                                makeIABPetition();
                                            } else {
                                                loadingDialog.dismiss();
                                                new MaterialDialog.Builder(UpgradeActivity.this)
                                                        .title("Error")
                                                        .content("Por favor revise que tiene una cuenta de Google vinculada a su dispositivo")
                                                        .neutralText("Cerrar")
                                                        .backgroundColorRes(R.color.dialog_background)
                                                        .onAny(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                dialog.dismiss();
                                                            }
                                                        })
                                                        .show();
                                            }
                                        }
                                    });

                        }
                    }
                });

    }

    /**
     * Starts the billing purchase flow; the result comes back through onActivityResult, which
     * forwards it to PurchaseManager. On success the row at position is marked bought, its id is
     * appended to "iabs", the adapter is redrawn and the download is offered.
     */
    public void purchase(final UpgradeItem item, final int position) {
        PurchaseManager.getInstance().purchase(
                this,
                item,
                PurchaseManager.REQUEST_BUY,
                new IabHelper.OnIabPurchaseFinishedListener() {
                    @Override
                    public void onIabPurchaseFinished(IabResult result, Purchase info) {
                        if (result.isFailure()) {
                            Toast.makeText(UpgradeActivity.this, R.string.iab_purchase_error, Toast.LENGTH_SHORT).show();
                        } else {
                            // Uses position as an index into upgradeItems, so the list must be the
                            // same one last given to the adapter.
                            upgradeItems.get(position).setPurchased(true);
                            SharedPreferences sharedPref = UpgradeActivity.this.
                                    getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            if (sharedPref.getString("iabs", "").equals("")) {
                                editor.putString("iabs", item.getIabId());
                            } else {
                                editor.putString("iabs", sharedPref.getString("iabs", "") + "," + item.getIabId());
                            }
                            editor.commit();
                            // Clearing and re-adding the same list redraws the rows, so the bought
                            // state shows.
                            adapter.clearItems();
                            adapter.addItems(upgradeItems);
                            startUpgradeDownload(item, position);
                        }
                    }
                });
    }

    /**
     * Asks for confirmation, then downloads the item's zip with a progress dialog, unpacks it with
     * ZipManager into the databases folder, records the id in "iabs" and restarts the app.
     * Choosing the negative button only closes the dialog.
     */
    public void startUpgradeDownload(final UpgradeItem item, final int position) {
        new MaterialDialog.Builder(UpgradeActivity.this)
                .title(R.string.warning)
                .content(R.string.download_warning)
                .positiveText(R.string.download_ok)
                .negativeText(R.string.download_ko)
                .backgroundColorRes(R.color.dialog_background)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                        downloadDialog = new MaterialDialog.Builder(UpgradeActivity.this)
                                .title(R.string.download)
                                .backgroundColorRes(R.color.dialog_background)
                                .content(String.format(getString(R.string.downloading_upgrade_w_title), item.getName()))

                                .progress(false, 150, false)
                                .show();
                        // The files folder is the download target; the zip_path strings are
                        // formatted with this folder as their argument.
                        String deviceDir = getApplicationContext().getFilesDir()
                                .getAbsolutePath();
                        // Creates the parent folder before Ion writes the zip into it.
                        new File(String.format(getString(R.string.zip_path_wo_zip_name), deviceDir))
                                .mkdirs();
                        Ion.with(UpgradeActivity.this)
                                .load(item.getZipUrl())
                                .progress(progressCallback)
                                .write(new File(String.format(getString(R.string.zip_path), deviceDir)))
                                .setCallback(new FutureCallback<File>() {
                                    @Override
                                    public void onCompleted(Exception e, File result) {
                                        if (e == null) {
                                            downloadDialog.dismiss();
                                            final MaterialDialog unzipDialog = new MaterialDialog.Builder(UpgradeActivity.this)
                                                    .backgroundColorRes(R.color.dialog_background)
                                                    .title(R.string.unzip_dialog_title)
                                                    .content(R.string.unzip_dialog_content)
                                                    .progress(false, 0, true)
                                                    .cancelable(false)
                                                    .show();
                                            // getDatabasePath(" ") returns the databases folder
                                            // followed by a slash and a space. Cutting the last
                                            // two characters leaves the folder itself, so
                                            // ".../databases/ " becomes ".../databases".
                                            String deviceDir = getApplicationContext().getDatabasePath(" ")
                                                    .getAbsolutePath();
                                            deviceDir = deviceDir.substring(0, deviceDir.length() - 2);
                                            ZipManager zipManager = new ZipManager(UpgradeActivity.this);
                                            try {
                                                // ZipManager reports the total once through
                                                // unzipStart, then running values through
                                                // unzipProgress, and finally either unzipComplete or
                                                // unzipCancelled.
                                                zipManager.unzip(new File(result.getAbsolutePath()), new File(deviceDir), new ZipManager.UnzipCallbacks() {
                                                    @Override
                                                    public void unzipStart(long total) {
                                                        unzipDialog.setMaxProgress((int) total);
                                                        unzipDialog.setProgress(0);
                                                    }

                                                    @Override
                                                    public void unzipProgress(Integer value) {
                                                        unzipDialog.setProgress(value);
                                                    }

                                                    @Override
                                                    public void unzipComplete() {
                                                        // Fills the bar before the dialog closes.
                                                        unzipDialog.setProgress(unzipDialog.getMaxProgress());
                                                        SharedPreferences sharedPref = UpgradeActivity.this.
                                                                getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sharedPref.edit();
                                                        // The installed id is appended to "iabs" whatever
                                                        // the item's price is, with a comma when the list is
                                                        // not empty.
                                                        String iabs = sharedPref.getString("iabs", "");

                                                        if (item.getPrice().contains("0,0") || item.getPrice().contains("0.0")) {
                                                            if (iabs.equals("")) {
                                                                editor.putString("iabs", item.getIabId());
                                                            } else {
                                                                editor.putString("iabs", iabs + "," + item.getIabId());
                                                            }
                                                        } else {
                                                            if (iabs.equals("")) {
                                                                editor.putString("iabs", item.getIabId());
                                                            } else {
                                                                editor.putString("iabs", iabs + "," + item.getIabId());
                                                            }
                                                        }
                                                        editor.apply();
                                                        unzipDialog.dismiss();
                                                        upgradeItems.get(position).setPurchased(true);
                                                        Toast.makeText(UpgradeActivity.this, R.string.rebirth, Toast.LENGTH_LONG).show();
                                                        sharedPref = UpgradeActivity.this.getSharedPreferences("MisPreferencias",
                                                                Context.MODE_PRIVATE);
                                                        editor = sharedPref.edit();
                                                        // Clearing "status" stops makeIABPetition from
                                                        // replacing the ids with "update" on the next load.
                                                        editor.putString("status", "");
                                                        editor.putBoolean("update_dialog_seen", true);
                                                        editor.commit();
                                                        // ProcessPhoenix relaunches the application process,
                                                        // so the activity stack is rebuilt on top of the
                                                        // unpacked files.
                                                        ProcessPhoenix.triggerRebirth(getApplicationContext());
                                                    }

                                                    @Override
                                                    public void unzipCancelled(Exception result) {
                                                        unzipDialog.dismiss();
                                                        Toast.makeText(UpgradeActivity.this, R.string.error_unzip, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            } catch (IOException e1) {
                                                // Raised when the unzip cannot start on the
                                                // downloaded file.
                                                unzipDialog.dismiss();
                                                Toast.makeText(UpgradeActivity.this, R.string.error_unzip, Toast.LENGTH_LONG).show();
                                                e1.printStackTrace();
                                            }
                                        } else {
                                            // A download error dismisses the progress dialog and
                                            // shows a message; nothing is recorded.
                                            downloadDialog.dismiss();
                                            Toast.makeText(UpgradeActivity.this, R.string.error_downloading, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        }).show();
    }

    /**
     * Asks billing about the given ids, then for each item sets purchased from the inventory and
     * uses the billing store's localised price. Items that billing does not know keep the server
     * price, formatted in the default currency locale, and are marked as owned. Only a successful
     * query dismisses the loading dialog and binds a fresh adapter.
     */
    public void setPurchasedUpgrades(ArrayList<String> ids) {
        PurchaseManager.getInstance().queryInventory(
                true,
                ids,
                new IabHelper.OnQueryInventoryFinishedListener() {
                    @Override
                    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                        if (result.getResponse() == 0) {
                            for (int i = 0; i < upgradeItems.size(); i++) {
                                upgradeItems.get(i).setPurchased(
                                        inventory.hasPurchase(upgradeItems.get(i).getIabId()));
                                if (inventory.getSkuDetails(upgradeItems.get(i).getIabId()) != null) {
                                    upgradeItems.get(i).setPrice(inventory.getSkuDetails(upgradeItems.get(i).getIabId()).getPrice());
                                } else {
                                    // The server price must parse as a Double. For example, "1.99"
                                    // formats as "$1.99" under a US locale, and a price that is
                                    // not a number throws NumberFormatException.
                                    Double p = new Double(upgradeItems.get(i).getPrice());
                                    String val = NumberFormat.getCurrencyInstance(Locale.getDefault()).format(p);
                                    upgradeItems.get(i).setPrice(val);
                                    upgradeItems.get(i).setPurchased(true);
                                }
                            }

                            loadingDialog.dismiss();
                            // Any earlier adapter is emptied before a new one takes over the list
                            // view.
                            if (adapter != null) {
                                adapter.clearItems();
                            }
                            // Maps UpgradeItem rows to UpgradeItemView. Event 1 starts a purchase,
                            // event 2 starts a download, and any other event is ignored.
                            adapter = SmartAdapter.empty()
                                    .map(UpgradeItem.class, UpgradeItemView.class)
                                    .listener(new ViewEventListener<UpgradeItem>() {
                                        @Override
                                        public void onViewEvent(int event, UpgradeItem model, int position, View view) {
                                            switch (event) {
                                                case 1:
                                                    purchase(model, position);
                                                    break;
                                                case 2:
                                                    startUpgradeDownload(model, position);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    })
                                    .into(upgradeList);
                            adapter.addItems(upgradeItems);
                        }
                    }
                });
    }

    /**
     * Returns the full name of the first Google account, or null when there is none. It needs
     * GET_ACCOUNTS, which the code click handler secures before the task runs.
     */
    public String getMainEmail() {
        AccountManager accountManager = AccountManager.get(this);
        Account [] accountArray = accountManager.getAccountsByType("com.google");
        List<String> possibleEmails = new LinkedList<String>();

        for (Account account : accountArray) {
            possibleEmails.add(account.name);
        }

        String email = "";
        if(!possibleEmails.isEmpty() && possibleEmails.get(0) != null){
            email = possibleEmails.get(0);
            email.split("@");
        } else {
            return  null;
        }
        return email;
    }

    /**
     * Always builds a new indeterminate dialog owned by this activity and stores it in
     * loadingDialog.
     */
    private void showLoadingDialog(Context context) {
        loadingDialog = new MaterialDialog.Builder(UpgradeActivity.this)
                .title("Cargando")
                .content("Cargando compras en la aplicación")
                .backgroundColorRes(R.color.dialog_background)
                .progress(true, 0)
                .show();
    }

    /**
     * Billing results must reach PurchaseManager first; only requests it does not handle go to the
     * default implementation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PurchaseManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses dialogs that are still showing, so they are not left tied to the destroyed
        // window.
        super.onDestroy();
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Checks a promotional code on a background thread. onPreExecute fills email on the main
     * thread, and doInBackground queries the server and saves the result. Success leads to
     * onPostExecute, while every rejection path calls cancel, which sends the outcome to
     * onCancelled instead.
     */
    class CodeCheckTask extends AsyncTask<Void, Integer, Boolean> {
        private String code;
        private Context context;
        private Activity activity;
        /**
         * Set in onPreExecute and read in doInBackground; empty when the device has no Google
         * account.
         */
        private String email;

        public CodeCheckTask(String code, Context context, Activity activity) {
            this.code = code;
            this.context = context;
            this.activity = activity;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
                HttpClient httpclient = new DefaultHttpClient();

                // Prepare a request object
                HttpGet httpget =
                        new HttpGet("http://codes.example/Codigos/check_code.php?code=" + Uri.encode(this.code) + "&version=pro&new=new" + "&email=" + Uri.encode(email));

                // Execute the request
                HttpResponse response;
                try {
                    response = httpclient.execute(httpget);
                    // Examine the response status
                    Log.i("makemachine", response.getStatusLine().toString());
                    // Get hold of the response entity
                    HttpEntity entity = response.getEntity();

                    String responseString = "";
                    if (entity != null) {

                        InputStream instream = entity.getContent();
                        String rawResponse = readStream(instream);
                        responseString = rawResponse.replace("\n", "");
                        Log.d("makemachine", "response: " + rawResponse);
                        // readStream ends every line with a newline, so a one-line "0" reply
                        // arrives here as "0\n".
                        if(rawResponse.equals("0\n")){
                            this.cancel(true);
                            return false;
                        }
                        instream.close();

                    }
                    // Also reached with an empty string when the response has no entity.
                    saveCode(responseString);
                    return true;
                } catch (Exception e) {
                    Log.d("makemachine", e.toString());
                    this.cancel(true);
                    return false;
                }

        }

        /**
         * Reads the whole stream line by line, adding "\n" after each line, so "a\nb" and "a\nb\n"
         * both give "a\nb\n". The stream is closed in finally, and a read error returns whatever
         * was read so far.
         */
        private String readStream(InputStream is) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();

            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return sb.toString();
        }

        /**
         * Stores the MD5 hex of the entered code under "code", sets "ok", and appends the server
         * reply to "iabs" as further ids, with a comma when the list is not empty. An empty reply
         * leaves "iabs" untouched; makeIABPetition reads these keys.
         */
        private void saveCode(String responseString) {
            Log.d("makemachine", "Save code");
            SharedPreferences sharedPref = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("code", hashMd5(code));
            editor.putBoolean("ok", true);
            if(!responseString.equals("")){
                editor.putString("iabs", sharedPref.getString("iabs", "").equals("") ? responseString
                        : sharedPref.getString("iabs", "") + "," + responseString);
            }
            editor.commit();
        }

        /**
         * Returns the lowercase hex of the MD5 digest of the code's UTF-8 bytes, 32 characters for
         * 16 bytes. Masking with 0xff keeps negative bytes at two digits, so byte -1 gives "ff".
         * Returns null if the encoding or the algorithm is unavailable.
         */
        public String hashMd5(String code) {
            String decrypted = null;
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] bytes = md.digest(code.getBytes("UTF-8"));
                StringBuilder sb = new StringBuilder(bytes.length * 2);
                for(byte b: bytes) // para cada byte
                    sb.append(String.format("%02x", b & 0xff)); // convierto a hex y lo agrego al buffer
                decrypted = sb.toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            Log.d("makemachine", "Generated md5: " + decrypted);
            return decrypted;
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            final Integer in = values[0];


        }

        @Override
        protected void onPreExecute(){
            // A space inside the code cancels the task before it runs. "ab cd" splits into two
            // parts and is cancelled, while "abcd " splits into just "abcd" and goes ahead,
            // because split drops trailing empty parts.
            if(code.split(" ").length != 1){
                this.cancel(true);
            }
            // Defaults to an empty string when the device has no Google account.
            email = "";
            if(getMainEmail() != null){
                email = getMainEmail();
            }


        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            upgradeItems = new ArrayList<UpgradeItem>();
            if (aBoolean) {

                SharedPreferences sp = UpgradeActivity.this.
                getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                Toast.makeText(context, "Código válido", Toast.LENGTH_LONG).show();
                showLoadingDialog(context);
                final ArrayList<String> ids = new ArrayList<>();
                Ion.with(UpgradeActivity.this)
                    .load("http://upgrades.example/full/ids")
                    .setLogging("upgrades", Log.ERROR)
                            .setMultipartParameter("ids", sp.getString("iabs", ""))
                    .asJsonArray()
                            .setCallback(new FutureCallback<JsonArray>() {
                                @Override
                                public void onCompleted(Exception e, JsonArray result) {
                                    if (e == null) {
                                        Gson gson = new Gson();
                                        upgradeItems = gson.fromJson(result, new TypeToken<ArrayList<UpgradeItem>>() {
                                        }.getType());
                                        // An empty server array makes this index -1, and the call
                                        // throws.
                                        upgradeItems.get(upgradeItems.size() - 1).setLastVersion(true);
                                        for (UpgradeItem i : upgradeItems) {
                                            ids.add(i.getIabId());
                                        }
                                        SharedPreferences sc = getSharedPreferences("MisPreferencias",
                                                Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sc.edit();
                                        editor.putBoolean("update_dialog_seen", true);
                                        editor.apply();
                                        setPurchasedUpgrades(ids);
                                    }

                                }
                            });
            loadingDialog.dismiss();
        } else {
                Toast.makeText(context, "Fallo de conexión", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onCancelled() {

            ConnectionDetector detector = new ConnectionDetector(context);
            if (!detector.isConnectingToInternet()) {
                Toast.makeText(context, "Fallo de conexión", Toast.LENGTH_LONG).show();
            }
            else
            {
                Toast.makeText(context, "Código inválido o usado", Toast.LENGTH_LONG).show();
            }
            Log.d("makemachine", "Broadcasting");
        }
    }

}
