/*
 * Collects a paint order in a dialog: the customer's name, email and mobile number, plus a list of
 * colour items, each a colour with gallons or square feet. It then sends the order to the server
 * in two requests. The constructor loads colour choices from the local database into two
 * suggestion lists, prefills the contact fields from shared preferences, shows the order dialog
 * and at once opens the add-item dialog. Each add-item dialog appends an Item to itemList, which
 * OrderColorAdapter displays and can shrink. On order, onOrder validates the fields, doAddItems
 * creates the order and gets its id, and onCallColorDetails posts every item under that id.
 */
package com.talriren.kaleidoscope.ikolor.palette_color;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.alertDialog.SweetAlertDialog;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.ImageColorView;
import com.talriren.kaleidoscope.ikolor.font.ImageIcon;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorPalette_DB;
import com.talriren.kaleidoscope.ikolor.place_order.Item;
import com.talriren.kaleidoscope.ikolor.response.OrderPlace;
import com.talriren.kaleidoscope.ikolor.response.order.OrderDetails;
import com.talriren.kaleidoscope.ikolor.response.order.OrderResponse;
import com.talriren.kaleidoscope.ikolor.retroGit.ApiClient;
import com.talriren.kaleidoscope.ikolor.retroGit.ApiInterface;
import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;
import com.talriren.kaleidoscope.ikolor.uiHelpher.LoginEditTextAlertCondition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Not a Dialog subclass: the constructor builds and shows an AlertDialog, and this object handles
 * clicks on the order button, the add icon and the back icon itself.
 */
public class PlaceOrderDialog implements View.OnClickListener {
    Activity activity;
    View view;
    private AlertDialog orderDialog;
    Toolbar toolbar;
    ApiInterface apiInterface;
    SweetAlertDialog progressDialog;
    TextView tv_add, tv_minus;
    AppCompatButton bt_order;
    RecyclerView rv_add_form_data;
    ArrayList<String> addOrder;
    OrderColorAdapter colorAdapter;
    /**
     * Items of the order, shared by reference with OrderColorAdapter, so a removal in the adapter
     * edits this same list.
     */
    List<Item> itemList = new ArrayList<>();
    public static final String TAG = "OrderColor";
    /**
     * Colour picked or prefilled in the open add-item dialog; submit accepts an item only when
     * this is non-empty.
     */
    String colorNameDetails = "";
    TextView tv_back_icon;
    /**
     * Static, so other code can reach the views of the dialog built last; each new instance
     * overwrites them.
     */
    public static TextView et_user_icon,et_email_icon,et_mobile_icon,tv_user_alert,tv_email_alert,tv_mobile_alert,tv_rounded_icon;
    public static EditText input_user, input_email, input_mobile;
    /**
     * Palette suggestions, one "name code" entry per saved palette colour.
     */
    ArrayList<String> colorNameView = new ArrayList<>();
    /**
     * Saved-image suggestions, one "code name" entry per colour of each stored image.
     */
    ArrayList<String> colorNameViewDB = new ArrayList<>();
    List<ColorPalette_DB> dbPalette_Color = new ArrayList<>();
    public static boolean backPress = true;
    /**
     * Request body for the item details call; it is kept across calls, so each send overwrites its
     * paintdata, ordid and accesskey keys.
     */
    JSONObject allItems = new JSONObject();
    /**
     * One reused JSON object: every item rewrites its four keys, so its text is copied into
     * itemSnapshots before the next item overwrites it.
     */
    public static JSONObject colorDetailsArray = new JSONObject();
    JSONArray finalColorDetailsArray = new JSONArray();
    /**
     * JSON text of each item in itemList order, rebuilt on every call to onCallColorDetails.
     */
    public List<String> itemSnapshots = new ArrayList<>();
    DatabaseHelper databaseHelper;
    List<ImageColorView> colorDataList;

    /**
     * Builds the whole order screen and shows it at once; the add-item dialog opens right after,
     * so the user starts by choosing a colour.
     */
    public PlaceOrderDialog(Activity activity) {
        this.activity = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.BottomDialogs);
        LayoutInflater inflater = LayoutInflater.from(activity);
        view = inflater.inflate(R.layout.activity_order_color, null);
        tv_rounded_icon = view.findViewById(R.id.tv_rounded_icon);
        et_user_icon = view.findViewById(R.id.et_user_icon);
        et_email_icon = view.findViewById(R.id.et_email_icon);
        et_mobile_icon = view.findViewById(R.id.et_mobile_icon);
        tv_user_alert = view.findViewById(R.id.tv_user_alert);
        tv_email_alert = view.findViewById(R.id.tv_email_alert);
        tv_mobile_alert = view.findViewById(R.id.tv_mobile_alert);

        input_user = view.findViewById(R.id.input_user);
        input_email = view.findViewById(R.id.input_email);
        input_mobile = view.findViewById(R.id.input_mobile);

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);

        // Retrofit service used by both order requests; the progress dialog cannot be cancelled by
        // the user, so it stays up until onDismiss hides it.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        progressDialog = new SweetAlertDialog(activity);
        progressDialog.setCancelable(false);

        tv_add = view.findViewById(R.id.tv_add);
        tv_minus = view.findViewById(R.id.tv_minus);
        bt_order = view.findViewById(R.id.bt_order);
        tv_back_icon = view.findViewById(R.id.tv_back_icon);
        tv_back_icon.setVisibility(View.VISIBLE);

        ImageIcon.imageLogo4.apply(activity,tv_add);

        bt_order.setOnClickListener(this);
        tv_back_icon.setOnClickListener(this);
        tv_add.setOnClickListener(this);

        // Copies the last chosen colour name to a second key that onItemAdd reads to prefill its
        // colour field. onItemAdd then empties that key, so only the first add-item dialog is
        // prefilled.
        SharedPreference.setDefaults(activity, "select_PREVIOUES_color_name", SharedPreference.getDefaults(activity, "select_color_name"));

        // A null transformation shows the number as plain typed text, with no masking.
        input_mobile.setTransformationMethod(null);

        ImageIcon.imageLogo1.apply(activity,tv_rounded_icon);
        ImageIcon.imageLogo1.apply(activity,et_user_icon);
        ImageIcon.imageLogo2.apply(activity,et_email_icon);
        ImageIcon.imageLogo2.apply(activity,et_mobile_icon);
        ImageIcon.imageLogo2.apply(activity,tv_back_icon);
        ImageIcon.imageLogo4.apply(activity,tv_add);

        rv_add_form_data = view.findViewById(R.id.rv_add_form_data);
        // Nested scrolling is off so the list moves with its scrolling parent instead of scrolling
        // on its own.
        rv_add_form_data.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rv_add_form_data.setNestedScrollingEnabled(false);

        // Seeded with one empty entry, so the size check below never sees zero and the list view
        // is always shown; the adapter itself is given itemList, not this list.
        addOrder = new ArrayList<>();
        addOrder.add("");

        databaseHelper = new DatabaseHelper(activity);
        dbPalette_Color = databaseHelper.getPaletteColor();

        // Saved-image colours feed the saved-colours tab; an empty table only logs.
        colorDataList = databaseHelper.getImageView();
        if (colorDataList.size() == 0) {
            Log.e(TAG, "no list of database");
        } else {
            // Each stored image keeps its colours, codes and names as parallel comma-separated
            // strings. Entry k of the codes is paired with entry k of the names, e.g. codes "a,b"
            // and names "x,y" give "a x" and "b y". The names must have at least as many entries
            // as the codes.
            for (int i = 0; i < colorDataList.size(); i++) {
                String palette_color = colorDataList.get(i).getColor1();
                String palette_codes = colorDataList.get(i).getColor1_grb();
                String palette_name = colorDataList.get(i).getColor1_name();
                String[] color_name = palette_color.split(",");
                String[] color_codes = palette_codes.split(",");
                String[] names_color = palette_name.split(",");
                for (int k = 0; k < color_codes.length; k++) {
                    colorNameViewDB.add(color_codes[k] + " " + names_color[k]);
                }
            }
        }

        // Palette entries are "name code", the same shape onItemAdd builds when prefilling from
        // preferences, so a prefilled value looks like a suggestion.
        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "No Color List");
            } else {
                for (int i = 0; i < dbPalette_Color.size(); i++) {
                    colorNameView.add(dbPalette_Color.get(i).getPalette_name() + " " + dbPalette_Color.get(i).getPalette_code());
                }
            }
        }

        hideKeyboard(activity);
        if (addOrder.size() == 0) {
            rv_add_form_data.setVisibility(View.GONE);
        } else {
            rv_add_form_data.setVisibility(View.VISIBLE);
            colorAdapter = new OrderColorAdapter(activity, itemList);
            rv_add_form_data.setAdapter(colorAdapter);
            colorAdapter.notifyDataSetChanged();
        }


        // Runs after the public static input and alert views above have been assigned.
        LoginEditTextAlertCondition.orderPlacedDialog();

        // A stored value is used only if it is neither empty nor the literal text "null"; the same
        // rule applies to the email and mobile fields below.
        if (!SharedPreference.getDefaults(activity, "username").equals("") &&
                !SharedPreference.getDefaults(activity, "username").equals("null") &&
                !SharedPreference.getDefaults(activity, "username").isEmpty()) {
            input_user.setText(SharedPreference.getDefaults(activity, "username"));
        }

        if (!SharedPreference.getDefaults(activity, "e-mail").equals("") &&
                !SharedPreference.getDefaults(activity, "e-mail").equals("null") &&
                !SharedPreference.getDefaults(activity, "e-mail").isEmpty()) {
            input_email.setText(SharedPreference.getDefaults(activity, "e-mail"));
        }

        if (!SharedPreference.getDefaults(activity, "mobile").equals("") &&
                !SharedPreference.getDefaults(activity, "mobile").equals("null") &&
                !SharedPreference.getDefaults(activity, "mobile").isEmpty()) {
            input_mobile.setText(SharedPreference.getDefaults(activity, "mobile"));
        }

        // Cancelable, so back or an outside touch also closes the order dialog.
        builder.setView(view)
                .setCancelable(true);
        orderDialog = builder.create();
        orderDialog.show();
        orderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // Opens the first add-item dialog on top of the order dialog.
        onItemAdd();
    }

    @Override
    public void onClick(View view) {
        // Dispatches the three listeners set in the constructor by view id.
        switch (view.getId()) {
            case R.id.bt_order:
                // getCurrentFocus can return null when no view has focus; the exception is
                // swallowed so ordering still goes ahead.
                try {
                    ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {

                }
                onOrder();
                break;
            case R.id.tv_add:
                onItemAdd();
                break;
            case R.id.tv_back_icon:
                orderDialog.dismiss();
                break;
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure: user name, email present,
     * email format, mobile present, then at least one item. Each failing field shows its own alert
     * text; doAddItems sends anything only when every check passes.
     */
    private void onOrder() {
        if (!input_user.getText().toString().equals("") && !input_user.getText().toString().isEmpty()) {
            if (!input_email.getText().toString().equals("") && !input_email.getText().toString().isEmpty()) {
                if (!input_email.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                    hideKeyboard(activity);
                    tv_email_alert.setVisibility(View.VISIBLE);
                    tv_email_alert.setText("Enter Valid Mail ID");
                } else {
                    if (!input_mobile.getText().toString().equals("") && !input_mobile.getText().toString().isEmpty()) {
                        if (itemList != null) {
                            if (itemList.size() > 0) {
                                doAddItems();
                            } else {
                                Toast.makeText(activity, "Please Add Color Items", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, "Please Add Color Items", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        hideKeyboard(activity);
                        tv_mobile_alert.setVisibility(View.VISIBLE);
                        tv_mobile_alert.setText("Enter Mobile Number");
                    }
                }
            } else {
                hideKeyboard(activity);
                tv_email_alert.setVisibility(View.VISIBLE);
                tv_email_alert.setText("Enter Mail ID");
            }
        } else {
            hideKeyboard(activity);
            tv_user_alert.setVisibility(View.VISIBLE);
            tv_user_alert.setText("Enter User Name");
        }
    }

    /**
     * Shows a full-screen dialog for one colour item and adds it to itemList on submit. When there
     * are no palette colours it only shows a toast, even if saved-image colours exist.
     */
    private void onItemAdd() {
        if (colorNameView != null) {
            if (colorNameView.size() == 0) {
                Toast.makeText(activity, "No Palette Colors List", Toast.LENGTH_SHORT).show();
            } else {
                // Cleared for each dialog so a pick from an earlier dialog cannot be reused.
                colorNameDetails = "";
                final AlertDialog alertDialog1 = new AlertDialog.Builder(activity).create();
                LayoutInflater layoutInflater = activity.getLayoutInflater();
                final View dialogLayout = layoutInflater.inflate(R.layout.save_color_details, null);
                final Button btn = dialogLayout.findViewById(R.id.submit);
                final AutoCompleteTextView ac_color_name = dialogLayout.findViewById(R.id.ac_color_name);
                final EditText et_sq_ft = dialogLayout.findViewById(R.id.et_sq_ft);
                final TextView tv_gal_gel = dialogLayout.findViewById(R.id.tv_gal_gel);
                final TextView tv_palette = dialogLayout.findViewById(R.id.tv_palette);
                final TextView tv_saved_colors = dialogLayout.findViewById(R.id.tv_saved_colors);
                final EditText et_gallon = dialogLayout.findViewById(R.id.et_gallon);
                final TextView tv_sq_ft = dialogLayout.findViewById(R.id.tv_sq_ft);
                String colorName = "";
                // Missing preferences fall back to empty strings; the try blocks keep a failed
                // read from stopping the dialog.
                try {
                    colorName = SharedPreference.getDefaults(activity, "select_PREVIOUES_color_name");
                } catch (Exception e) {
                }
                String colorCode = "";
                try {
                    colorCode = SharedPreference.getDefaults(activity, "select_color_code");
                } catch (Exception e) {
                }
                // Starts on the palette tab with the same styling a tap on tv_palette applies; if
                // a resource lookup fails, a fixed colour is used instead.
                try {
                    tv_palette.setBackgroundColor(activity.getResources().getColor(R.color.gray));
                    tv_saved_colors.setTextColor(activity.getResources().getColor(R.color.gray));
                    tv_saved_colors.setBackground(activity.getResources().getDrawable(R.drawable.cardviewborder2));
                    tv_palette.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                } catch (Exception e) {
                    tv_palette.setBackgroundColor(Color.parseColor("#EF5362"));
                    tv_saved_colors.setTextColor(Color.parseColor("#EF5362"));
                }
                // The palette list is the default source of suggestions until a tab is tapped.
                ArrayAdapter<String> colorNameAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_dropdown_item_1line, colorNameView);
                ac_color_name.setThreshold(1);//will start working from first character
                ac_color_name.setAdapter(colorNameAdapter);
                TextView tv_close_icon = dialogLayout.findViewById(R.id.tv_close_icon);
                ImageIcon.imageLogo4.apply(activity,tv_close_icon);
                // Picking a suggestion is what sets colorNameDetails; typing alone does not. Both
                // preference keys are removed so later dialogs are not prefilled.
                ac_color_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        ac_color_name.setText("" + adapterView.getItemAtPosition(i));
                        colorNameDetails = adapterView.getItemAtPosition(i).toString();
                        Log.e(TAG, "adapterView.getItemAtPosition(i)====" + adapterView.getItemAtPosition(i).toString());
                        SharedPreference.removeDefaults("select_color_name", activity);
                        SharedPreference.removeDefaults("select_PREVIOUES_color_name", activity);
                    }
                });
                // Prefill case: "name code" goes into both the field and colorNameDetails, so
                // submit accepts it without a pick; the previous-name key is then emptied.
                if (!colorName.equals("") && !colorName.isEmpty()) {
                    try {
                        ac_color_name.setText(colorName + " " + colorCode);
                        Log.e(TAG, "colorName+\" \"+colorCode====" + colorName + " " + colorCode);
                        colorNameDetails = colorName + " " + colorCode;
                        SharedPreference.setDefaults(activity, "select_PREVIOUES_color_name", "");
                    } catch (Exception e) {
                        ac_color_name.setText("");
                    }
                } else {
                    Log.e(TAG, "EMPTY");
                }

                // The saved-colours tab is hidden when no stored image gave any colour.
                if (colorNameViewDB.size() == 0) {
                    tv_saved_colors.setVisibility(View.GONE);

                } else {
                    tv_saved_colors.setVisibility(View.VISIBLE);

                }
                // Palette tab: swaps the tab styles and points suggestions at colorNameView,
                // setting a fresh adapter so the dropdown draws from the chosen list.
                tv_palette.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            tv_palette.setBackgroundColor(activity.getResources().getColor(R.color.gray));
                            tv_saved_colors.setTextColor(activity.getResources().getColor(R.color.gray));
                            tv_saved_colors.setBackground(activity.getResources().getDrawable(R.drawable.cardviewborder2));
                            tv_palette.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                        } catch (Exception e) {
                            tv_palette.setBackgroundColor(Color.parseColor("#EF5362"));
                            tv_saved_colors.setTextColor(Color.parseColor("#EF5362"));
                        }
                        ArrayAdapter<String> colorNameAdapter1 = new ArrayAdapter<String>(activity, android.R.layout.simple_dropdown_item_1line, colorNameView);
                        ac_color_name.setThreshold(1);//will start working from first character
                        ac_color_name.setAdapter(colorNameAdapter1);
                    }
                });
                // Saved-colours tab: the mirror of the palette tab, drawing suggestions from
                // colorNameViewDB.
                tv_saved_colors.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            tv_saved_colors.setBackgroundColor(activity.getResources().getColor(R.color.gray));
                            tv_palette.setTextColor(activity.getResources().getColor(R.color.gray));
                            tv_palette.setBackground(activity.getResources().getDrawable(R.drawable.cardviewborder2));
                            tv_saved_colors.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                        } catch (Exception e) {
                            tv_palette.setBackgroundColor(Color.parseColor("#EF5362"));
                            tv_saved_colors.setTextColor(Color.parseColor("#EF5362"));
                        }
                        ArrayAdapter<String> colorNameAdapter2 = new ArrayAdapter<String>(activity, android.R.layout.simple_dropdown_item_1line, colorNameViewDB);
                        ac_color_name.setThreshold(1);//will start working from first character
                        ac_color_name.setAdapter(colorNameAdapter2);
                    }
                });

                // Converts gallons to square feet at 250 sq ft per gallon: typing 2 shows "500.0";
                // an empty field shows "0".
                et_gallon.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        try {
                            if (et_gallon.getText().toString().equals("") || et_gallon.getText().toString().isEmpty()) {
                                tv_sq_ft.setText("0");
                            } else {
                                float gallonValue = Float.parseFloat(et_gallon.getText().toString());
                                float sqFt = gallonValue * 250;
                                tv_sq_ft.setText("" + sqFt);
                            }
                        } catch (Exception e) {
                            // Text that is not a number, such as a lone ".", throws and leaves the
                            // label as it was.
                            e.getMessage();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                // Switches to gallon entry. Clearing et_gallon and et_sq_ft fires their watchers,
                // which change labels and visibility. The clears come first so the visibility
                // lines after them win, and tv_sq_ft is cleared after the gallon watcher has
                // written "0" into it.
                tv_gal_gel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tv_gal_gel.setText("");
                        et_gallon.setText("");
                        tv_sq_ft.setText("");
                        et_sq_ft.setText("");
                        tv_gal_gel.setVisibility(View.GONE);
                        et_gallon.setVisibility(View.VISIBLE);
                        tv_sq_ft.setVisibility(View.VISIBLE);
                        et_sq_ft.setVisibility(View.GONE);
                        et_gallon.requestFocus();
                    }
                });
                // Switches to square-foot entry, the reverse of the gallon switch. tv_gal_gel
                // stays visible and ends showing "0", written by the square-foot watcher when
                // et_sq_ft is cleared.
                tv_sq_ft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tv_gal_gel.setText("");
                        et_gallon.setText("");
                        tv_sq_ft.setText("");
                        et_sq_ft.setText("");
                        tv_gal_gel.setVisibility(View.VISIBLE);
                        et_gallon.setVisibility(View.GONE);
                        tv_sq_ft.setVisibility(View.GONE);
                        et_sq_ft.setVisibility(View.VISIBLE);
                        et_sq_ft.requestFocus();
                    }
                });
                // Converts square feet to gallons at 250 sq ft per gallon: 375 shows "1.5"; an
                // empty field shows "0". Each change also forces the square-foot mode layout:
                // gallons label shown, gallon field hidden.
                et_sq_ft.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        try {
                            if (et_sq_ft.getText().toString().equals("") || et_sq_ft.getText().toString().isEmpty()) {
                                tv_gal_gel.setVisibility(View.VISIBLE);
                                et_gallon.setVisibility(View.GONE);
                                et_sq_ft.setVisibility(View.VISIBLE);
                                tv_gal_gel.setText("0");
                            } else {
                                tv_gal_gel.setVisibility(View.VISIBLE);
                                et_gallon.setVisibility(View.GONE);
                                et_sq_ft.setVisibility(View.VISIBLE);
                                float sqFtValue = Float.parseFloat(et_sq_ft.getText().toString());
                                float gallons = sqFtValue / 250;
                                tv_gal_gel.setText("" + gallons);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                tv_close_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog1.dismiss();
                    }
                });
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An item needs text in the colour field, typed gallons or square feet, and a
                        // colour chosen from the list or prefilled. Typed colour text alone is
                        // rejected with "Please Select Palette Color".
                        if (!ac_color_name.getText().toString().equals("") && !ac_color_name.getText().toString().isEmpty()) {
                            if (!et_gallon.getText().toString().equals("") && !et_gallon.getText().toString().isEmpty() || !et_sq_ft.getText().toString().isEmpty()) {
                                if (!colorNameDetails.equals("") && !colorNameDetails.isEmpty()) {
                                    hideKeyboard(activity);
                                    Item itemsOrder = new Item();
                                    itemsOrder.setColor_name(colorNameDetails);
                                    // When gallons were typed, et_sq_ft is empty, so square feet
                                    // come from the computed label: typing 2 gallons stores sq_ft
                                    // "500.0" and gallon "2"; typing 375 sq ft stores "375" and
                                    // "1.5".
                                    if (et_sq_ft.getText().toString().equals("") || et_sq_ft.getText().toString().isEmpty()) {
                                        itemsOrder.setSq_ft(tv_sq_ft.getText().toString());
                                    } else {
                                        itemsOrder.setSq_ft(et_sq_ft.getText().toString());
                                    }
                                    if (et_gallon.getText().toString().equals("") || et_gallon.getText().toString().isEmpty()) {
                                        itemsOrder.setGallon(tv_gal_gel.getText().toString());
                                    } else {
                                        itemsOrder.setGallon(et_gallon.getText().toString());
                                    }

                                    // A new adapter over the same itemList is set after each add,
                                    // so the whole list redraws.
                                    itemList.add(itemsOrder);
                                    rv_add_form_data.setVisibility(View.VISIBLE);

                                    colorAdapter = new OrderColorAdapter(activity, itemList);
                                    rv_add_form_data.setAdapter(colorAdapter);
                                    colorAdapter.notifyDataSetChanged();
                                    // The dialog closes only on a successful add; each failed
                                    // check keeps it open and shows a toast.
                                    alertDialog1.dismiss();
                                } else {
                                    Toast.makeText(activity, "Please Select Palette Color", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(activity, "Please Enter Gallon", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(activity, "Please Select Color", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // A transparent window lets the layout's own background show.
                alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // The window is sized to the full display and made non-cancelable, so it closes
                // only through the close icon or a valid submit.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = alertDialog1.getWindow();
                lp.copyFrom(window.getAttributes());
                Display display = activity.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                int height = size.y;
                lp.width = width;
                lp.height = height;
                window.setAttributes(lp);
                alertDialog1.setCancelable(false);
                alertDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alertDialog1.setView(dialogLayout);
                alertDialog1.setTitle("");
                alertDialog1.getWindow().getAttributes().windowAnimations = R.style.BottomDialogsAnimation;
                alertDialog1.show();
            }
        }
    }

    /**
     * Shows the rows of itemList; it holds the same list object, so a row removed here also leaves
     * the order.
     */
    private class OrderColorAdapter extends RecyclerView.Adapter<OrderColorAdapter.MyViewHolder> {
        Context mContext;
        /**
         * Same name as the outer addOrder field, but holds the itemList passed in.
         */
        List<Item> addOrder;
        List<OrderPlace> orderPlace;
        Item itemView;

        public OrderColorAdapter(Context mContext, List<Item> addOrder) {
            this.mContext = mContext;
            this.addOrder = addOrder;
            this.orderPlace = new ArrayList<>();
            this.itemView = new Item();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_order_color, parent, false);
            return new MyViewHolder(itemView);
        }

        /**
         * Row fields are filled from the Item; the three set calls below write back the values
         * just read and change nothing.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            ImageIcon.imageLogo4.apply(mContext,holder.tv_minus);
            final Item item = addOrder.get(position);
             holder.ac_color_name.setText(item.getColor_name());
             holder.et_sq_ft.setText(item.getSq_ft());
             holder.tv_gal_gel.setText(item.getGallon());

            item.setColor_name(item.getColor_name());
            item.setSq_ft(item.getSq_ft());
            item.setGallon(item.getGallon());

            // Removal looks up the item's current index instead of using the bound position, which
            // shifts once earlier rows are removed. Later rows need no rebind because their
            // listeners hold the Item, not a position.
            holder.tv_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    remove(item);
                }
            });

        }

        @Override
        public int getItemCount() {

            // Counts the list passed to the constructor, which is itemList.
            return addOrder.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView ac_color_name, tv_add,et_sq_ft,tv_gal_gel,tv_minus;

            public MyViewHolder(View view) {
                super(view);
                ac_color_name = view.findViewById(R.id.ac_color_name);
                tv_add = view.findViewById(R.id.tv_add);
                tv_minus = view.findViewById(R.id.tv_minus);
                et_sq_ft = view.findViewById(R.id.et_sq_ft);
                tv_gal_gel = view.findViewById(R.id.tv_gal_gel);
            }
        }

        /**
         * The item must still be in the list; indexOf gives its index at click time.
         */
        public void remove(Item item) {
            int position = addOrder.indexOf(item);
            addOrder.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * First of two requests: sends the token and contact fields to create the order. Only a 200
     * reply whose status is the text "true" goes on to onCallColorDetails with the returned order
     * id; every other outcome hides the progress dialog and shows a toast.
     */
    private void doAddItems() {
        progressDialog.show();
        apiInterface.doOrderProfile(SharedPreference.getDefaults(activity, "token"),
                input_user.getText().toString(),
                input_email.getText().toString(),
                input_mobile.getText().toString()
        ).enqueue(new Callback<OrderResponse>() {
            @Override
            public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                if (response.code() == 200) {
                    if (response.body().getStatus().equals("true")) {
                        onCallColorDetails(response.body().getOrderid());
                    } else {
                        onDismiss();
                        Toast.makeText(activity, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    onDismiss();
                    Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            // Network errors and replies Retrofit cannot convert end here.
            @Override
            public void onFailure(Call<OrderResponse> call, Throwable t) {
                onDismiss();
                Toast.makeText(activity, "Network or Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Second request: posts every item under orderId in one body shaped {paintdata:[...], ordid,
     * accesskey}. Each item becomes {color, sqft, gallon, last}, with last set to 1 only on the
     * final item; two items give [{...,"last":0},{...,"last":1}].
     */
    private void onCallColorDetails(String orderId) {
        // Both collections start empty for each send so items from an earlier attempt are not
        // repeated.
        finalColorDetailsArray = new JSONArray(new ArrayList());
        itemSnapshots.clear();
        progressDialog.show();
        // 1 marks the last item of the order, 0 the others
        int isLast = 0;
        for (int i = 0; i < itemList.size(); i++) {
            if((itemList.size()-1)==i){
                isLast = 1;
            }else {
                isLast = 0;
            }
            try {
                colorDetailsArray.put("color", itemList.get(i).getColor_name());
                colorDetailsArray.put("sqft", itemList.get(i).getSq_ft());
                colorDetailsArray.put("gallon", itemList.get(i).getGallon());
                colorDetailsArray.put("last", isLast);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // toString copies the shared object's current keys; storing the object itself would
            // leave every entry holding the last item.
            itemSnapshots.add(colorDetailsArray.toString());
        }
        // isLast ends as 1 whenever itemList has at least one item, since the final loop pass sets
        // it; with no items nothing is sent.
        if(isLast == 1){
            try {
                if (itemSnapshots.size() > 0) {
                    for (int j = 0; j < itemSnapshots.size(); j++) {
                        finalColorDetailsArray.put(new JSONObject(itemSnapshots.get(j)));
                    }
                    allItems.put("paintdata", finalColorDetailsArray);
                }
                allItems.put("ordid", orderId);
                allItems.put("accesskey", SharedPreference.getDefaults(activity, "token"));
                // Retrofit takes a Gson JsonObject here, so the org.json body is turned into text
                // and reparsed.
                JsonObject jsonObject = (JsonObject) new JsonParser().parse(String.valueOf(allItems));
                Log.e(TAG, "paintdata " + finalColorDetailsArray);
                apiInterface.doOrderDetails(jsonObject).enqueue(new Callback<OrderDetails>() {
                    @Override
                    public void onResponse(Call<OrderDetails> call, Response<OrderDetails> response) {
                        if (response.code() == 200) {
                            if (response.body().getStatus().equals("true")) {
                                // On success the message dialog opens and progress is hidden; OK
                                // in that dialog also closes the order dialog.
                                onMessage(response.body().getMessage());
                                onDismiss();
                            } else {
                                onDismiss();
                                Toast.makeText(activity, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            onDismiss();
                            Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderDetails> call, Throwable t) {
                        onDismiss();
                        Toast.makeText(activity, "Network or Server Error", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {

            }
        }

    }

    /**
     * Full-screen, non-cancelable result dialog with only the OK button shown; OK closes it
     * together with the order dialog, ending the flow.
     */
    private void onMessage(String message) {
        AlertDialog alertDialog1 = new AlertDialog.Builder(activity).create();
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View dialogLayout = layoutInflater.inflate(R.layout.custom_dialog, null);

        TextView tv_dialog_content = dialogLayout.findViewById(R.id.tv_alert_dialog_content);
        TextView tv_cancel = dialogLayout.findViewById(R.id.tv_cancel);
        TextView tv_ok = dialogLayout.findViewById(R.id.tv_ok);

        tv_cancel.setVisibility(View.GONE);
        tv_dialog_content.setText(message);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog1.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog1.cancel();
                orderDialog.dismiss();
            }
        });

        alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = alertDialog1.getWindow();
        lp.copyFrom(window.getAttributes());
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);
        alertDialog1.setCancelable(false);
        alertDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog1.setView(dialogLayout);
        alertDialog1.setTitle("");
        alertDialog1.getWindow().getAttributes().windowAnimations = R.style.BottomDialogsAnimation;
        alertDialog1.show();
    }

    /**
     * Hides progress only when it is showing, so a second call in a row does nothing.
     */
    private void onDismiss() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Uses the decor view's window token, which exists even when no view has focus, unlike the
     * getCurrentFocus call in onClick.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

}
