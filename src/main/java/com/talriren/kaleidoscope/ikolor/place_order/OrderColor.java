/*
 * Collects a customer's name, e-mail and mobile number plus a list of paint items, then places the
 * order with two chained server calls. When the view is built, it loads palette entries and saved
 * image colors from the local database into two suggestion lists, fills the contact fields from
 * shared preferences, and opens the add-item dialog at once. Each submitted dialog appends an Item
 * to itemList, which the inner adapter displays and from which it removes rows in place. On order,
 * the contact data goes out first, and only the order id from a successful reply lets the item
 * list be sent as a JSON body, after which a message dialog leads back to the main activity. The
 * progress dialog stays up across both calls, and onDismiss closes it on every path that ends the
 * flow.
 */
package com.talriren.kaleidoscope.ikolor.place_order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.alertDialog.SweetAlertDialog;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.ImageColorView;
import com.talriren.kaleidoscope.ikolor.font.ImageIcon;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorPalette_DB;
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

public class OrderColor extends Fragment implements View.OnClickListener {
    View view;
    AppCompatButton bt_order;
    /**
     * Static, so every instance shares these references, and they point at the views of the most
     * recently created view hierarchy.
     */
    public static TextView et_user_icon, et_email_icon, et_mobile_icon;
    public static TextView tv_rounded_icon;
    TextView tv_minus;
    TextView tv_add;
    public static EditText input_user, input_mobile, input_email;
    public static TextView tv_user_alert, tv_email_alert, tv_mobile_alert;
    RecyclerView rv_add_form_data;
    OrderColorAdapter colorAdapter;
    /**
     * Items the user has added. The adapter holds this same list object, so additions here and
     * removals in the adapter change one shared list, which onOrder checks and onCallColorDetails
     * serialises.
     */
    List<Item> itemList = new ArrayList<>();
    DatabaseHelper databaseHelper;
    SweetAlertDialog progressDialog;
   /**
    * Suggestion text picked in the current dialog. It is reset to empty each time the dialog opens
    * and set only by choosing a dropdown entry, so typed text alone never fills it.
    */
   String colorNameDetails = "";
    /**
     * Palette suggestions, each entry being a palette name, a space, then the palette code.
     */
    ArrayList<String> colorNameView = new ArrayList<>();
    /**
     * Saved image-color suggestions, each entry being one color1_grb value, a space, then the
     * color1_name value at the same index.
     */
    ArrayList<String> colorNameViewDB = new ArrayList<>();
    List<ColorPalette_DB> dbPalette_Color = new ArrayList<>();
    public static final String TAG = OrderColor.class.getSimpleName();
    ApiInterface apiInterface;
    /**
     * Holds one empty entry and is read only to decide whether the item list is shown.
     */
    ArrayList<String> addOrder;
    /**
     * False while this fragment is resumed and true once it is paused.
     */
    public static boolean backPress = true;
    TextView tv_back_icon;
    /**
     * Static and reused for every item: each pass overwrites the same four keys.
     * onCallColorDetails therefore copies it to a string after filling it, so earlier items are
     * not lost.
     */
    public static JSONObject colorDetailsArray = new JSONObject();
    /**
     * Request body for the second call; its keys are overwritten on each order attempt.
     */
    JSONObject allItems = new JSONObject();
    JSONArray finalColorDetailsArray = new JSONArray();
    /**
     * One JSON string per item, captured before the next item overwrites colorDetailsArray.
     */
    public List<String> itemSnapshots = new ArrayList<>();
    List<ImageColorView> colorDataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Builds the form, loads both suggestion lists, fills the contact fields, then opens the
     * add-item dialog so the user starts by entering an item.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_order_color, container, false);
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
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        progressDialog = new SweetAlertDialog(getActivity());
        // Not cancelable, so the user cannot dismiss it while a request runs; only onDismiss
        // closes it.
        progressDialog.setCancelable(false);
        tv_add = view.findViewById(R.id.tv_add);
        tv_minus = view.findViewById(R.id.tv_minus);
        bt_order = view.findViewById(R.id.bt_order);
        tv_back_icon = view.findViewById(R.id.tv_back_icon);

        ImageIcon.imageLogo4.apply(getActivity(), tv_add);
        bt_order.setOnClickListener(this);
        tv_back_icon.setOnClickListener(this);
        tv_add.setOnClickListener(this);

        // With no transformation method, the mobile field shows its characters exactly as typed.
        input_mobile.setTransformationMethod(null);

        ImageIcon.imageLogo1.apply(getActivity(), tv_rounded_icon);
        ImageIcon.imageLogo1.apply(getActivity(), et_user_icon);
        ImageIcon.imageLogo2.apply(getActivity(), et_email_icon);
        ImageIcon.imageLogo2.apply(getActivity(), et_mobile_icon);
        ImageIcon.imageLogo2.apply(getActivity(), tv_back_icon);
        ImageIcon.imageLogo4.apply(getActivity(), tv_add);

        rv_add_form_data = view.findViewById(R.id.rv_add_form_data);
        RecyclerView.LayoutManager RecyclerViewLayoutManager = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_add_form_data.setLayoutManager(RecyclerViewLayoutManager);
        // With nested scrolling off, the list moves with its scrolling parent instead of handling
        // scroll gestures itself.
        rv_add_form_data.setNestedScrollingEnabled(false);

        addOrder = new ArrayList<>();
        // This single placeholder keeps addOrder non-empty, so the size check below always shows
        // the list and attaches the adapter.
        addOrder.add("");

        databaseHelper = new DatabaseHelper(getActivity());
        dbPalette_Color = databaseHelper.getPaletteColor();

        colorDataList = databaseHelper.getImageView();
        if (colorDataList.size() == 0) {
            Log.e(TAG, "no list of database");
        } else {
            // Each row stores comma-separated lists, and values are paired by index: a row with
            // color1_grb "A,B" and color1_name "X,Y" adds "A X" and "B Y".
            for (int i = 0; i < colorDataList.size(); i++) {
                String c1 = colorDataList.get(i).getColor1();
                String c1_grb = colorDataList.get(i).getColor1_grb();
                String c1_name = colorDataList.get(i).getColor1_name();
                String[] c1_values = c1.split(",");
                String[] c1_grb_values = c1_grb.split(",");
                String[] c1_name_values = c1_name.split(",");


                for (int j = 0; j < c1_grb_values.length; j++) {
                    colorNameViewDB.add(c1_grb_values[j] + " " + c1_name_values[j]);
                }
            }
        }

        // getPaletteColor's result is checked for null before use; an empty result only logs, and
        // onItemAdd later reports it with a toast.
        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "No Color List");
            } else {
                for (int i = 0; i < dbPalette_Color.size(); i++) {
                    colorNameView.add(dbPalette_Color.get(i).getPalette_name() + " " + dbPalette_Color.get(i).getPalette_code());
                }
            }
        }
        hideKeyboard(getActivity());

        if (addOrder.size() == 0) {
            rv_add_form_data.setVisibility(View.GONE);
        } else {
            rv_add_form_data.setVisibility(View.VISIBLE);
            // The adapter receives itemList itself, not a copy, so removals through it shrink the
            // list that onOrder checks.
            colorAdapter = new OrderColorAdapter(getActivity(), itemList);
            rv_add_form_data.setAdapter(colorAdapter);
            colorAdapter.notifyDataSetChanged();
        }

        // Runs after the input and alert views above are assigned.
        LoginEditTextAlertCondition.orderPlaced();

        // A stored value is copied into the field only when it is neither empty nor the literal
        // text "null"; the same rule applies to e-mail and mobile below.
        if (!SharedPreference.getDefaults(getActivity(), "username").equals("") && !SharedPreference.getDefaults(getActivity(), "username").equals("null")
                && !SharedPreference.getDefaults(getActivity(), "username").isEmpty()) {
            input_user.setText(SharedPreference.getDefaults(getActivity(), "username"));
        }

        if (!SharedPreference.getDefaults(getActivity(), "e-mail").equals("") && !SharedPreference.getDefaults(getActivity(), "e-mail").equals("null")
                && !SharedPreference.getDefaults(getActivity(), "e-mail").isEmpty()) {
            input_email.setText(SharedPreference.getDefaults(getActivity(), "e-mail"));
        }

        if (!SharedPreference.getDefaults(getActivity(), "mobile").equals("") && !SharedPreference.getDefaults(getActivity(), "mobile").equals("null")
                && !SharedPreference.getDefaults(getActivity(), "mobile").isEmpty()) {
            input_mobile.setText(SharedPreference.getDefaults(getActivity(), "mobile"));
        }


        // Showing the dialog does not block, so the view is returned while the dialog is already
        // on screen.
        onItemAdd();

        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_order:
                // getCurrentFocus returns null when no view has focus; the catch absorbs that
                // failure so onOrder still runs.
                try {
                    InputMethodManager inputManager = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

                } catch (Exception e) {
                }
                onOrder();

                break;

            case R.id.tv_add:
                onItemAdd();
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing only that field's
     * alert. The network order starts only when every field passes and at least one item exists.
     */
    private void onOrder() {
        if (input_user.getText().toString().equals("") || input_user.getText().toString().isEmpty()) {
            hideKeyboard(getActivity());
            tv_user_alert.setVisibility(View.VISIBLE);
            tv_user_alert.setText("Enter User Name");
        } else if (input_email.getText().toString().equals("") || input_email.getText().toString().isEmpty()) {
            hideKeyboard(getActivity());
            tv_email_alert.setVisibility(View.VISIBLE);
            tv_email_alert.setText("Enter Mail ID");
        } else if (!input_email.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
            hideKeyboard(getActivity());
            tv_email_alert.setVisibility(View.VISIBLE);
            tv_email_alert.setText("Enter Valid Mail ID");
        } else if (input_mobile.getText().toString().equals("") || input_mobile.getText().toString().isEmpty()) {
            hideKeyboard(getActivity());
            tv_mobile_alert.setVisibility(View.VISIBLE);
            tv_mobile_alert.setText("Enter Mobile Number");
        } else if (itemList != null) {
            if (itemList.size() > 0) {
                doAddItems();
            } else {
                Toast.makeText(getActivity(), "Please Add Color Items", Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(getActivity(), "Please Add Color Items", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a full-screen dialog in which the user picks a color from one of two suggestion
     * sources and enters either gallons or square feet; submit appends an Item and refreshes the
     * list. When there are no palette entries it shows a toast instead, even if saved colors
     * exist.
     */
    public void onItemAdd() {
        if (colorNameView != null) {
            if (colorNameView.size() == 0) {
                Toast.makeText(getActivity(), "No Palette Colors List", Toast.LENGTH_SHORT).show();
            } else {
                // Cleared on every opening, so a choice made in an earlier dialog cannot satisfy
                // this one's check.
                colorNameDetails = "";
                final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.save_color_details, null);
                Button submit = view.findViewById(R.id.submit);
                AutoCompleteTextView ac_color_name = view.findViewById(R.id.ac_color_name);
                EditText et_sq_ft = view.findViewById(R.id.et_sq_ft);
                TextView tv_gal_gel = view.findViewById(R.id.tv_gal_gel);
                TextView tv_palette = view.findViewById(R.id.tv_palette);
                TextView tv_saved_colors = view.findViewById(R.id.tv_saved_colors);
                EditText et_gallon = view.findViewById(R.id.et_gallon);
                TextView tv_sq_ft = view.findViewById(R.id.tv_sq_ft);
                // The dialog opens with the palette tab selected: gray background with
                // primary-colored text on it, and gray text with a border on the saved tab. If a
                // resource lookup throws, the catch applies fixed fallback colors.
                try {
                    tv_palette.setBackgroundColor(getResources().getColor(R.color.gray));
                    tv_saved_colors.setTextColor(getResources().getColor(R.color.gray));
                    tv_saved_colors.setBackground(getResources().getDrawable(R.drawable.cardviewborder2));
                    tv_palette.setTextColor(getResources().getColor(R.color.colorPrimary));
                } catch (Exception e) {
                    tv_palette.setBackgroundColor(Color.parseColor("#EF5362"));
                    tv_saved_colors.setTextColor(Color.parseColor("#EF5362"));
                }
                ArrayAdapter Adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, colorNameView);
                // With a threshold of 1, suggestions appear after the first typed character.
                ac_color_name.setThreshold(1);
                ac_color_name.setAdapter(Adapter);

                TextView closeIcon = view.findViewById(R.id.tv_close_icon);
                ImageIcon.imageLogo4.apply(getActivity(), closeIcon);


                ac_color_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ac_color_name.setText("" + parent.getItemAtPosition(position));
                        // Picking a suggestion is the only place colorNameDetails is set, which is
                        // what submit's third check relies on.
                        colorNameDetails = parent.getItemAtPosition(position).toString();
                    }
                });

                // Without saved colors the saved tab is hidden, leaving the palette list as the
                // only source.
                if (colorNameViewDB.size() == 0) {
                    tv_saved_colors.setVisibility(View.GONE);
                } else {
                    tv_saved_colors.setVisibility(View.VISIBLE);
                }

                // Re-selects the palette tab by swapping the styles and restoring the palette list
                // as the suggestion source; text already in the field is kept.
                tv_palette.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            tv_palette.setBackgroundColor(getResources().getColor(R.color.gray));
                            tv_saved_colors.setTextColor(getResources().getColor(R.color.gray));
                            tv_saved_colors.setBackground(getResources().getDrawable(R.drawable.cardviewborder2));
                            tv_palette.setTextColor(getResources().getColor(R.color.colorPrimary));
                        } catch (Exception e) {
                            tv_palette.setBackgroundColor(Color.parseColor("#EF5362"));
                            tv_saved_colors.setTextColor(Color.parseColor("#EF5362"));
                        }

                        ArrayAdapter Adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, colorNameView);
                        ac_color_name.setThreshold(1);
                        ac_color_name.setAdapter(Adapter);
                    }
                });

                // Selects the saved-color tab and switches the suggestions to colorNameViewDB,
                // using the mirror image of the palette tab's styling.
                tv_saved_colors.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            tv_saved_colors.setBackgroundColor(getResources().getColor(R.color.gray));
                            tv_palette.setTextColor(getResources().getColor(R.color.gray));
                            tv_palette.setBackground(getResources().getDrawable(R.drawable.cardviewborder2));
                            tv_saved_colors.setTextColor(getResources().getColor(R.color.colorPrimary));
                        } catch (Exception e) {
                            tv_palette.setBackgroundColor(Color.parseColor("#EF5362"));
                            tv_saved_colors.setTextColor(Color.parseColor("#EF5362"));
                        }
                        ArrayAdapter Adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, colorNameViewDB);
                        ac_color_name.setThreshold(1);
                        ac_color_name.setAdapter(Adapter);
                    }
                });

                et_gallon.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            if (!et_gallon.getText().toString().equals("") && !et_gallon.getText().toString().isEmpty()) {
                                // Uses 250 square feet per gallon: "2" gives 500.0, and an empty
                                // field shows "0". Input that does not parse, such as ".", throws,
                                // and the catch leaves the previous result showing.
                                float allCount = 250 * Float.parseFloat(et_gallon.getText().toString());
                                tv_sq_ft.setText("" + allCount);
                            } else {
                                tv_sq_ft.setText("0");
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // Tapping the gallon result switches to gallon entry. All four fields are cleared
                // so no value from the other mode stays behind, and the square-foot result view
                // takes over the display.
                tv_gal_gel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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

                // Tapping the square-foot result switches to square-foot entry: fields are
                // cleared, the typed square-foot box appears, and the gallon result view shows the
                // conversion.
                tv_sq_ft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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

                et_sq_ft.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            if (!et_sq_ft.getText().toString().equals("") && !et_sq_ft.getText().toString().isEmpty()) {
                                // The visibility is set again on every change, so the gallon
                                // result stays visible while square feet are typed.
                                tv_gal_gel.setVisibility(View.VISIBLE);
                                et_gallon.setVisibility(View.GONE);
                                et_sq_ft.setVisibility(View.VISIBLE);
                                // The reverse conversion divides by 250: "750" gives 3.0 and "100"
                                // gives 0.4. Unparseable input leaves the last result in place.
                                float allCount = Float.parseFloat(et_sq_ft.getText().toString()) / 250;
                                tv_gal_gel.setText("" + allCount);
                            } else {
                                tv_gal_gel.setVisibility(View.VISIBLE);
                                et_gallon.setVisibility(View.GONE);
                                et_sq_ft.setVisibility(View.VISIBLE);
                                tv_gal_gel.setText("0");
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                closeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Validation runs in order: some color text, at least one of gallons or square
                // feet typed, then a picked suggestion. The first failure shows a toast and keeps
                // the dialog open.
                submit.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (ac_color_name.getText().toString().equals("") || ac_color_name.getText().toString().isEmpty()) {
                            Toast.makeText(getActivity(), "Please Select Color", Toast.LENGTH_SHORT).show();
                        } else if ((et_gallon.getText().toString().equals("") || et_gallon.getText().toString().isEmpty()) && et_sq_ft.getText().toString().isEmpty()) {
                            Toast.makeText(getActivity(), "Please Enter Gallon", Toast.LENGTH_SHORT).show();
                        } else if (colorNameDetails.equals("") || colorNameDetails.isEmpty()) {
                            Toast.makeText(getActivity(), "Please Select Palette Color", Toast.LENGTH_SHORT).show();
                        } else {
                            hideKeyboard(getActivity());

                            Item item = new Item();
                            item.setColor_name(colorNameDetails);
                            // Each value is taken from the typed box when it has text, otherwise
                            // from the result computed in the other mode. For example, typing 2
                            // gallons stores sq_ft "500.0" and gallon "2".
                            if (et_sq_ft.getText().toString().equals("") || et_sq_ft.getText().toString().isEmpty()) {
                                item.setSq_ft(tv_sq_ft.getText().toString());
                            } else {
                                item.setSq_ft(et_sq_ft.getText().toString());
                            }
                            if (et_gallon.getText().toString().equals("") || et_gallon.getText().toString().isEmpty()) {
                                item.setGallon(tv_gal_gel.getText().toString());
                            } else {
                                item.setGallon(et_gallon.getText().toString());
                            }

                            itemList.add(item);
                            rv_add_form_data.setVisibility(View.VISIBLE);
                            // A new adapter is built over the same itemList on each add, so the
                            // list shows every item, including the new one.
                            colorAdapter = new OrderColorAdapter(getActivity(), itemList);
                            rv_add_form_data.setAdapter(colorAdapter);
                            colorAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
                });

                // A transparent window background lets the layout's own shape show. The attributes
                // below size the window to the full display width and height.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                lp.copyFrom(window.getAttributes());

                //This makes the dialog take up the full width
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int screenWidth = size.x;
                int screenHEight = size.y;

                lp.width = screenWidth;
                lp.height = screenHEight;
                window.setAttributes(lp);
                // Not cancelable, so back presses and outside taps leave it open; only the close
                // icon or a successful submit dismisses it.
                dialog.setCancelable(false);
                // Window.FEATURE_NO_TITLE must be requested before show.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setView(view);
                dialog.setTitle("");
                dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogsAnimation;
                dialog.show();
            }
        }
    }

    /**
     * Shows one row per Item. Its addOrder field is the fragment's itemList, so removing a row
     * here also removes that item from the order.
     */
    private class OrderColorAdapter extends RecyclerView.Adapter<OrderColorAdapter.MyViewHolder> {
        Context mContext;
        List<Item> addOrder;
        List<OrderPlace> orderPlace;
        Item itemView;

        public OrderColorAdapter(Context mContext, List<Item> addOrder) {
            this.mContext = mContext;
            this.addOrder = addOrder;
            orderPlace = new ArrayList<>();
            itemView = new Item();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_color, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            ImageIcon.imageLogo4.apply(mContext, holder.tv_minus);
            final Item item = addOrder.get(position);
            holder.ac_color_name.setText(item.getColor_name());
            holder.et_sq_ft.setText(item.getSq_ft());
            holder.tv_gal_gel.setText(item.getGallon());


            item.setColor_name(item.getColor_name());
            item.setSq_ft(item.getSq_ft());
            item.setGallon(item.getGallon());


            // The listener captures the item rather than the bound position, so the correct entry
            // is removed even after earlier removals have shifted positions.
            holder.tv_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove(item);
                }
            });


        }

        @Override
        public int getItemCount() {
            return addOrder.size();
        }

        /**
         * Finds the item's current index with indexOf, removes it from the shared list, and
         * notifies only that row so the rest stay in place.
         */
        public void remove(Item item) {
            int position = addOrder.indexOf(item);
            addOrder.remove(position);
            notifyItemRemoved(position);
        }

        /**
         * Caches the row's text views once per inflated row so binding does not look them up
         * again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView ac_color_name, tv_add, tv_minus, et_sq_ft, tv_gal_gel;

            public MyViewHolder(View v) {
                super(v);
                ac_color_name = v.findViewById(R.id.ac_color_name);
                tv_add = v.findViewById(R.id.tv_add);
                tv_minus = v.findViewById(R.id.tv_minus);
                et_sq_ft = v.findViewById(R.id.et_sq_ft);
                tv_gal_gel = v.findViewById(R.id.tv_gal_gel);
            }
        }
    }

    /**
     * First call: sends the stored token and the three contact fields. On a reply whose status is
     * "true", the progress dialog stays up and onCallColorDetails continues with the order id;
     * every other outcome dismisses it and shows a toast.
     */
    private void doAddItems() {
        progressDialog.show();

        String token = SharedPreference.getDefaults(getActivity(), "token");
        String uname = input_user.getText().toString();
        String mail_id = input_email.getText().toString();
        String p_no = input_mobile.getText().toString();
        apiInterface.doOrderProfile(token, uname, mail_id, p_no).enqueue(new Callback<OrderResponse>() {
            @Override
            public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {

                if (response.code() == 200) {
                    // Status is compared as the string "true", not as a boolean.
                    if (response.body().getStatus().equals("true")) {
                        onCallColorDetails(response.body().getOrderid());
                    } else {
                        onDismiss();
                        Toast.makeText(getActivity(), "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    onDismiss();
                    Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<OrderResponse> call, Throwable t) {
                onDismiss();
                Toast.makeText(getActivity(), "Network or Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Second call: serialises every item into one JSON body tied to the order id and the stored
     * token, then sends it. It shows the progress dialog again, so it stays up until this reply
     * arrives.
     */
    private void onCallColorDetails(String orderId) {
        Log.e(TAG, "orderId " + orderId);
        int last = 0;
        // Rebuilt and cleared here so items from an earlier attempt are not sent again.
        finalColorDetailsArray = new JSONArray(new ArrayList<String>());
        itemSnapshots.clear();
        progressDialog.show();

        for (int i = 0; i < itemList.size(); i++) {
            // Only the final item gets last = 1; with three items the values are 0, 0, 1.
            if (itemList.size() - 1 == i) {
                last = 1;
            } else {
                last = 0;
            }

            try {
                colorDetailsArray.put("color", itemList.get(i).getColor_name());
                colorDetailsArray.put("sqft", itemList.get(i).getSq_ft());
                colorDetailsArray.put("gallon", itemList.get(i).getGallon());
                colorDetailsArray.put("last", last);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The string copy freezes this item's values before the next pass overwrites the
            // shared static object.
            itemSnapshots.add(colorDetailsArray.toString());
        }

        // last ends at 1 exactly when itemList has items, which onOrder ensures before this path
        // is reached.
        if (last == 1) {
            try {
                if (itemSnapshots.size() > 0) {
                    for (int i = 0; i < itemSnapshots.size(); i++) {
                        finalColorDetailsArray.put(new JSONObject(itemSnapshots.get(i)));
                    }
                    // The body takes the form {"paintdata":[{color, sqft, gallon, last}, ...],
                    // "ordid": id, "accesskey": token}.
                    allItems.put("paintdata", finalColorDetailsArray);
                }
                allItems.put("ordid", orderId);
                allItems.put("accesskey", SharedPreference.getDefaults(getActivity(), "token"));
                // The org.json text is re-parsed into a Gson JsonObject, the type that
                // doOrderDetails receives.
                JsonObject orderJson = (JsonObject) new JsonParser().parse(String.valueOf(allItems));

                apiInterface.doOrderDetails(orderJson).enqueue(new Callback<OrderDetails>() {
                    @Override
                    public void onResponse(Call<OrderDetails> call, Response<OrderDetails> response) {
                        if (response.code() == 200) {
                            if (response.body().getStatus().equals("true")) {
                                // On success, the server's message opens the confirmation dialog
                                // and the progress dialog closes.
                                onMessage(response.body().getMessage());
                                onDismiss();
                            } else {
                                onDismiss();
                                Toast.makeText(getActivity(), "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            onDismiss();
                            Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderDetails> call, Throwable t) {
                        onDismiss();
                        Log.e(TAG, "error " + t.getMessage());
                        Toast.makeText(getActivity(), "Network or Server Error", Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                ;
            }


        }
    }

    /**
     * Shows the server message in a full-screen, non-cancelable dialog with only the OK action
     * visible. OK starts MainActivity and then cancels the dialog.
     */
    private void onMessage(String message) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_dialog, null);

        TextView tv_alert_dialog_content = view.findViewById(R.id.tv_alert_dialog_content);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_ok = view.findViewById(R.id.tv_ok);

        tv_cancel.setVisibility(View.GONE);

        tv_alert_dialog_content.setText(message);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                dialog.cancel();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        //This makes the dialog take up the full width
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        int screenHEight = size.y;

        lp.width = screenWidth;
        lp.height = screenHEight;
        window.setAttributes(lp);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setView(view);
        dialog.setTitle("");
        dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogsAnimation;
        dialog.show();
    }

    /**
     * Closes the progress dialog only when it is showing, so every response path can call this
     * without checking first.
     */
    private void onDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Static, so any caller can use it with an activity. It does nothing when the activity or its
     * window is missing, and it uses the decor view's token, so it works whichever view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the fragment as no longer in front.
        backPress = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        hideKeyboard(getActivity());
        // Hides the keyboard on each return and marks the fragment as in front.
        backPress = false;
    }


    /**
     * Once the activity exists, hides the keyboard for whichever view has focus; any exception is
     * printed rather than thrown.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            View focusedView = getActivity().getCurrentFocus();
            if (focusedView != null) {
                // HIDE_IMPLICIT_ONLY means a keyboard the user opened
                // explicitly stays up.
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
