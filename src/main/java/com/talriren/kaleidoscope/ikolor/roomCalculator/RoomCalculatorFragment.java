/*
 * Works out how much paint a room's walls need and keeps a list of walls with a running gallon
 * total. onCreateView reads palette rows and saved image colours from DatabaseHelper into two
 * suggestion lists, and takes the per-surface coverage rates from the palette rows. Tapping the
 * add label opens a full-screen dialog where the user picks a colour and either types gallons to
 * get square feet, or types width and height to get square feet and gallons. Submitting appends a
 * Room_CalCul_Item to itemList and rebuilds OrderColorAdapter, whose binding sums the gallons into
 * the total label and updates the add label, and the copy label puts that total on the clipboard.
 * color_surface and surface_value are shared by the dialog's listeners and the two conversion
 * methods, which pick the rate afresh each time they run.
 */
package com.talriren.kaleidoscope.ikolor.roomCalculator;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.ImageColorView;
import com.talriren.kaleidoscope.ikolor.font.ImageIcon;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorPalette_DB;
import com.talriren.kaleidoscope.ikolor.place_order.Item;
import com.talriren.kaleidoscope.ikolor.response.OrderPlace;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the click listener for the add and copy labels of the main layout; the dialog's
 * widgets use their own anonymous listeners instead.
 */
public class RoomCalculatorFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "RoomCalculatorFragment";
    /**
     * Set false in onResume and true again in onPause, so it reads false only while this fragment
     * is resumed.
     */
    public static boolean backPress = true;
    View view;
    /**
     * tv_add, tv_total_gallon and tv_copy belong to the main layout; the others belong to the
     * dialog and are rebound on every onDialog call, so the conversion methods always act on the
     * newest dialog's widgets.
     */
    TextView tv_add,tv_total_gallon,tv_copy,tv_gal_gel,tv_palette,tv_close_icon,tv_saved_colors,tv_sq_ft,tv_total_sq_ft;
    AutoCompleteTextView ac_color_name;
    /**
     * et_gallon is the input of gallon mode, while et_sq_ft and et_sq_ft_height are the width and
     * height inputs of area mode.
     */
    EditText et_sq_ft,et_gallon,et_sq_ft_height,et_color_name;
    RecyclerView rv_add_form_data,rv_list_color;
    Button submit;
    private OrderColorAdapter colorAdapter;
    private RadioGroup radioGroup;
    private RadioButton rb_rough, rb_semi, rb_smooth;
    /**
     * Palette rows from the database; replaced in onCreateView, which checks the result for null
     * before reading it.
     */
    List<ColorPalette_DB> dbPalette_Color = new ArrayList<>();
    List<ImageColorView> colorDataList;
    LinearLayout ll_cal_cul;
    DatabaseHelper databaseHelper;
    /**
     * Suggestions for the colour field: colorNameView holds palette entries as name then code,
     * colorNameViewDB holds saved image colours as code then name.
     */
    ArrayList<String> colorNameView = new ArrayList<>();
    ArrayList<String> colorNameViewDB = new ArrayList<>();
    /**
     * Walls added so far. It is a fragment field rather than part of the view, so walls outlive a
     * view rebuild and onCreateView shows them again; every adapter is built over this same list,
     * so removals in the adapter change it directly.
     */
    List<Room_CalCul_Item> itemList = new ArrayList<>();
    /**
     * colorNameDetails holds the dropdown choice that submit stores; color_surface is Rough, Semi
     * or Smooth and decides which coverage rate is used.
     */
    String colorNameDetails = "", color_surface = "Rough";
    /**
     * Coverage rates in square feet per gallon. surface_value is the rate in use, copied from one
     * of the other three before each conversion; the three defaults hold only until a palette row
     * replaces them.
     */
    int surface_value = 250, surface_rough = 250, surface_semi = 325, surface_smooth = 300;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.room_calcul, container, false);
        tv_add = view.findViewById(R.id.tv_add);
        tv_total_gallon = view.findViewById(R.id.tv_total_gallon);
        tv_copy = view.findViewById(R.id.tv_copy);

        rv_add_form_data = view.findViewById(R.id.rv_add_form_data);
        rv_add_form_data.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rv_add_form_data.setNestedScrollingEnabled(true);

        // Each onCreateView builds a new helper and reloads both the palette rows and the saved
        // image colours; the empty list assigned first is replaced at once by the helper's result.
        databaseHelper = new DatabaseHelper(getActivity());
        dbPalette_Color = new ArrayList<>();
        dbPalette_Color = databaseHelper.getPaletteColor();
        colorDataList = databaseHelper.getImageView();
        // A recreated view reads both suggestion lists afresh.
        colorNameView.clear();
        colorNameViewDB.clear();
        // An empty table only logs; colorNameViewDB then stays empty and the saved-colours tab is
        // hidden when the dialog opens.
        if (colorDataList.size() == 0) {
            Log.e(TAG, "no list of database");
        } else {
            // Each saved row holds comma-separated codes and names, and the j-th code is paired
            // with the j-th name, so the name string needs at least as many entries as the code
            // string. For codes "a,b" and names "X,Y" the list gains "a X" and "b Y".
            for (int i = 0; i < colorDataList.size(); i++) {
                String color1 = colorDataList.get(i).getColor1();
                String color1_grb = colorDataList.get(i).getColor1_grb();
                String color1_name = colorDataList.get(i).getColor1_name();

                color1.split(",");
                String[] color_grb = color1_grb.split(",");
                String[] color_name = color1_name.split(",");

                for (int j = 0; j < color_grb.length; j++) {
                    String code = color_grb[j];
                    String name = color_name[j];
                    colorNameViewDB.add(code + " " + name);
                }
            }
        }

        // With no walls the add label and total start fresh and the list is hidden; otherwise a
        // new adapter is attached and its binding works out the total and the add label again from
        // itemList.
        if (itemList.size() == 0) {
            tv_add.setText("Add Wall 1");
            tv_total_gallon.setText("0");
            rv_add_form_data.setVisibility(View.GONE);
        } else {
            rv_add_form_data.setVisibility(View.VISIBLE);
            colorAdapter = new OrderColorAdapter(getActivity(), itemList);
            rv_add_form_data.setAdapter(colorAdapter);
            colorAdapter.notifyDataSetChanged();
        }

        // Every palette row overwrites all three coverage rates, so the last row's values are the
        // ones used, and Integer.parseInt throws on a value that is not a whole number. With no
        // rows the defaults 250, 325 and 300 stay.
        if (dbPalette_Color != null) {
            if (dbPalette_Color.size() == 0) {
                Log.e(TAG, "No Color List");
            } else {
                for (int i = 0; i < dbPalette_Color.size(); i++) {
                    colorNameView.add(dbPalette_Color.get(i).getPalette_name() + " " + dbPalette_Color.get(i).getPalette_code());
                    surface_rough = Integer.parseInt(dbPalette_Color.get(i).getRough());
                    surface_semi = Integer.parseInt(dbPalette_Color.get(i).getSemi());
                    surface_smooth = Integer.parseInt(dbPalette_Color.get(i).getSemi_smooth());
                }
            }
        }
        ImageIcon.imageLogo4.apply(getActivity(),tv_copy);
        tv_copy.setOnClickListener(this);
        tv_add.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only the add and copy labels are registered with
        // this listener.
        switch (v.getId()) {
            case R.id.tv_add: {
                onDialog();
                break;
            }
            case R.id.tv_copy: {
                // Nothing is copied while the total is "0" or empty, which is the state before any
                // wall is added and after the last one is removed.
                if (tv_total_gallon.getText().toString().equals("0") || tv_total_gallon.getText().toString().equals("") || tv_total_gallon.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(),"Please Add Color and Copy",Toast.LENGTH_SHORT).show();
                }else {
                    // The total is copied as shown on screen, for example "0.48" after a single 10
                    // by 12 wall on a rough surface.
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", tv_total_gallon.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getActivity(),"Copied",Toast.LENGTH_SHORT).show();
                }

                break;
            }
        }
    }

    /**
     * Builds and shows a new dialog for one wall each time it is called. It has two entry modes
     * that its result labels switch between: gallon mode, where et_gallon is typed and tv_sq_ft
     * shows the area, and area mode, where width and height are typed and tv_total_sq_ft and
     * tv_gal_gel show area and gallons. Text watchers rerun the matching conversion on every
     * keystroke, and submit copies the shown figures into a new Room_CalCul_Item.
     */
    private void onDialog() {
        // Both values are reset for each new dialog so a previous wall's colour or surface does
        // not carry over. colorNameDetails is only filled by a dropdown pick, so typed text alone
        // fails the submit check.
        colorNameDetails = "";
        color_surface = "Rough";
        // The dialog is only created here, not shown, so its window can be sized and its title
        // feature dropped before show() at the end.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        final View view = getLayoutInflater().inflate(R.layout.room_calculator1, null);
        tv_sq_ft = view.findViewById(R.id.tv_sq_ft);
        tv_gal_gel = view.findViewById(R.id.tv_gal_gel);
        tv_close_icon = view.findViewById(R.id.tv_close_icon);
        tv_total_sq_ft = view.findViewById(R.id.tv_total_sq_ft);
        et_color_name = view.findViewById(R.id.et_color_name);
        et_sq_ft = view.findViewById(R.id.et_sq_ft);
        et_sq_ft_height = view.findViewById(R.id.et_sq_ft_height);
        et_gallon = view.findViewById(R.id.et_gallon);
        rv_list_color = view.findViewById(R.id.rv_list_color);
        ll_cal_cul = view.findViewById(R.id.ll_cal_cul);
        ac_color_name = view.findViewById(R.id.ac_color_name);
        submit = view.findViewById(R.id.submit);

        tv_palette = view.findViewById(R.id.tv_palette);
        tv_saved_colors = view.findViewById(R.id.tv_saved_colors);

        radioGroup = view.findViewById(R.id.rg_list);
        rb_rough = view.findViewById(R.id.rb_rough);
        rb_semi = view.findViewById(R.id.rb_semi);
        rb_smooth = view.findViewById(R.id.rb_smooth);
        // The check is set before the listener is attached, so no callback fires for it.
        // color_surface is already "Rough" from the top of onDialog.
        rb_rough.setChecked(true);

        // The mode test relies on et_gallon being visible only in gallon mode, which the two mode
        // switches and both conversion methods keep true.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Changing the surface re-runs the conversion of the shown mode (the gallons
                // field, or width and height) so the shown figures follow the new coverage rate.
                if (checkedId == R.id.rb_rough) {
                    color_surface = "Rough";
                    if (et_gallon.getVisibility() == View.VISIBLE) onEtGallon();
                    else onEtSquareFeet();

                } else if (checkedId == R.id.rb_semi) {
                    color_surface = "Semi";
                    if (et_gallon.getVisibility() == View.VISIBLE) onEtGallon();
                    else onEtSquareFeet();

                } else if (checkedId == R.id.rb_smooth) {
                    color_surface = "Smooth";
                    if (et_gallon.getVisibility() == View.VISIBLE) onEtGallon();
                    else onEtSquareFeet();

                }
            }
        });

        // The dialog opens on the palette tab: the palette label is grey with primary text and the
        // saved label gets a border. If any resource lookup throws, fixed fallback colours are
        // used instead.
        try {
            tv_palette.setBackgroundColor(getResources().getColor(R.color.gray));
            tv_saved_colors.setTextColor(getResources().getColor(R.color.gray));
            tv_saved_colors.setBackground(getResources().getDrawable(R.drawable.cardviewborder2));
            tv_palette.setTextColor(getResources().getColor(R.color.colorPrimary));
        } catch (Exception e){
            tv_palette.setBackgroundColor(Color.parseColor("#EF5362"));
            tv_saved_colors.setTextColor(Color.parseColor("#EF5362"));
        }

        // The palette list is the starting source, and a threshold of 1 shows suggestions after
        // one typed character.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, colorNameView);
        ac_color_name.setThreshold(1);
        ac_color_name.setAdapter(adapter);

        // The saved-colours tab is offered only when onCreateView loaded at least one saved image
        // colour.
        if (colorNameViewDB.size() == 0) {
            tv_saved_colors.setVisibility(View.GONE);
        } else {
            tv_saved_colors.setVisibility(View.VISIBLE);
        }
        // Switches the field back to palette suggestions with the same styling the dialog starts
        // with.
        tv_palette.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    tv_palette.setBackgroundColor(getResources().getColor(R.color.gray));
                    tv_saved_colors.setTextColor(getResources().getColor(R.color.gray));
                    tv_saved_colors.setBackground(getResources().getDrawable(R.drawable.cardviewborder2));
                    tv_palette.setTextColor(getResources().getColor(R.color.colorPrimary));
                } catch (Exception e){
                    tv_palette.setBackgroundColor(Color.parseColor("#EF5362"));
                    tv_saved_colors.setTextColor(Color.parseColor("#EF5362"));
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, colorNameView);
                ac_color_name.setThreshold(1);
                ac_color_name.setAdapter(adapter);

            }
        });

        // Switches the field to saved image colours and swaps the two labels' styling; its catch
        // branch sets the same fallback colours as the palette tab.
        tv_saved_colors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    tv_saved_colors.setBackgroundColor(getResources().getColor(R.color.gray));
                    tv_palette.setTextColor(getResources().getColor(R.color.gray));
                    tv_palette.setBackground(getResources().getDrawable(R.drawable.cardviewborder2));
                    tv_saved_colors.setTextColor(getResources().getColor(R.color.colorPrimary));
                } catch (Exception e){
                    tv_palette.setBackgroundColor(Color.parseColor("#EF5362"));
                    tv_saved_colors.setTextColor(Color.parseColor("#EF5362"));
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, colorNameViewDB);
                ac_color_name.setThreshold(1);
                ac_color_name.setAdapter(adapter);

            }
        });
        // Only a pick from the dropdown sets colorNameDetails; the field text is set to the same
        // picked string, so the shown name and the stored name match.
        ac_color_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                ac_color_name.setText("" + parent.getItemAtPosition(position));
                colorNameDetails = parent.getItemAtPosition(position).toString();
            }
        });
        ImageIcon.imageLogo4.apply(getActivity(), tv_close_icon);

        // The colour list is set up with a vertical layout but kept hidden.
        rv_list_color.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rv_list_color.setNestedScrollingEnabled(true);
        rv_list_color.setVisibility(View.GONE);

        // Since the dialog is not cancelable, this icon and a successful submit are the only ways
        // to close it; closing here keeps nothing from the dialog.
        tv_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Checks run in order: colour text, then entered figures, then a dropdown pick. Each
        // failure shows a toast and leaves the dialog open with its input intact.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ac_color_name.getText().toString().equals("")||ac_color_name.getText().toString().isEmpty()){
                    Toast.makeText(getActivity(), "Please Select Palette Color", Toast.LENGTH_SHORT).show();
                }else if ((et_sq_ft.getText().toString().equals("") || et_sq_ft.getText().toString().isEmpty()) &&
                        (tv_sq_ft.getText().toString().equals("") || tv_sq_ft.getText().toString().isEmpty())
                        || et_gallon.getText().toString().isEmpty() && tv_gal_gel.getText().toString().isEmpty()) {
                    // The test reads as (width empty and area result empty) or (gallons field
                    // empty and gallons result empty), because && binds tighter than ||. In gallon
                    // mode the width is empty, so tv_sq_ft must hold a value; in area mode the
                    // gallons field is empty, so tv_gal_gel must hold one.
                    Toast.makeText(getActivity(), "Please Enter Square fit", Toast.LENGTH_SHORT).show();
                } else {
                    if (colorNameDetails.equals("") || colorNameDetails.isEmpty()) {
                        Toast.makeText(getActivity(), "Please Select Color", Toast.LENGTH_SHORT).show();
                    } else {
                        // The surface is read again from the radio group at submit time; with no
                        // button checked it falls back to Rough.
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        if (selectedId == rb_rough.getId()) {
                            color_surface = "Rough";
                        } else if (selectedId == rb_semi.getId()) {
                            color_surface = "Semi";
                        } else if (selectedId == rb_smooth.getId()) {
                            color_surface = "Smooth";
                        } else {
                            color_surface = "Rough";
                        }
                        Log.e(TAG, "color_surface " + color_surface);
                        hideKeyboard(getActivity());
                        Room_CalCul_Item item = new Room_CalCul_Item();
                        item.setColor_name(colorNameDetails);
                        // An empty width means gallon mode, so the area comes from tv_sq_ft;
                        // otherwise it comes from tv_total_sq_ft, the product of width and height.
                        if (et_sq_ft.getText().toString().equals("") || et_sq_ft.getText().toString().isEmpty()) {
                            item.setSq_ft(tv_sq_ft.getText().toString());
                        }else {
                            item.setSq_ft(tv_total_sq_ft.getText().toString());
                        }

                        // Likewise the typed gallons are stored in gallon mode and the computed
                        // tv_gal_gel in area mode. For 2 gallons on a rough surface the item holds
                        // "500.0" square feet and "2" gallons.
                        if (et_gallon.getText().toString().equals("") || et_gallon.getText().toString().isEmpty()) {
                            item.setGallon(tv_gal_gel.getText().toString());
                        }else {
                            item.setGallon(et_gallon.getText().toString());
                        }

                        item.setSurface(color_surface);
                        // A new adapter is attached after each add; its binding sums the total
                        // from zero again and sets the next wall's label.
                        itemList.add(item);
                        rv_add_form_data.setVisibility(View.VISIBLE);
                        colorAdapter = new OrderColorAdapter(getActivity(), itemList);
                        rv_add_form_data.setAdapter(colorAdapter);
                        colorAdapter.notifyDataSetChanged();
                        Log.e(TAG, "itemList " + itemList.size());
                        dialog.dismiss();
                    }

                }
            }

        });

        // Every change to the gallons field reruns the gallon-to-area conversion.
        et_gallon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onEtGallon();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Tapping the gallons result switches to gallon mode: every figure is cleared, and only
        // the gallons field and its area result stay visible.
        tv_gal_gel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_gal_gel.setText("");
                et_gallon.setText("");
                tv_sq_ft.setText("");
                tv_total_sq_ft.setText("");
                et_sq_ft.setText("");
                et_sq_ft_height.setText("");

                tv_gal_gel.setVisibility(View.GONE);
                et_gallon.setVisibility(View.VISIBLE);
                tv_sq_ft.setVisibility(View.VISIBLE);
                et_sq_ft.setVisibility(View.GONE);
                tv_total_sq_ft.setVisibility(View.GONE);
                et_sq_ft_height.setVisibility(View.GONE);
                et_gallon.requestFocus();
            }
        });

        // Tapping the area result switches to area mode, the mirror of the handler above: width,
        // height, the area result and the gallons result are shown, while the gallons field and
        // its area result are hidden.
        tv_sq_ft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_gal_gel.setText("");
                et_gallon.setText("");
                tv_sq_ft.setText("");
                tv_total_sq_ft.setText("");
                et_sq_ft.setText("");
                et_sq_ft_height.setText("");

                tv_gal_gel.setVisibility(View.VISIBLE);
                et_gallon.setVisibility(View.GONE);
                tv_sq_ft.setVisibility(View.GONE);
                et_sq_ft.setVisibility(View.VISIBLE);
                tv_total_sq_ft.setVisibility(View.VISIBLE);
                et_sq_ft_height.setVisibility(View.VISIBLE);
                et_sq_ft.requestFocus();
            }
        });

        // Every change to the width reruns the area-to-gallon conversion.
        et_sq_ft.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                onEtSquareFeet();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Height edits do the same conversion inline, choosing the rate in the same way as
        // onEtSquareFeet.
        et_sq_ft_height.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                switch (color_surface) {
                    case "Rough": {
                        surface_value = surface_rough;
                        break;
                    }
                    case "Semi": {
                        surface_value = surface_semi;
                        break;
                    }
                    default: {
                        surface_value = surface_smooth;
                        break;
                    }
                }
                // Any parse failure, such as a lone "." or a height cleared while a width is set,
                // is caught here, and the figures are worked out again as a width edit does them.
                try {
                    // An empty width shows 0 gallons whatever the height, while keeping area
                    // mode's widgets visible.
                    if ((et_sq_ft.getText().toString().equals("")) || et_sq_ft.getText().toString().isEmpty()) {
                        tv_gal_gel.setVisibility(View.VISIBLE);
                        et_gallon.setVisibility(View.GONE);
                        et_sq_ft.setVisibility(View.VISIBLE);
                        et_sq_ft_height.setVisibility(View.VISIBLE);
                        tv_gal_gel.setText("0");

                    } else {
                        tv_gal_gel.setVisibility(View.VISIBLE);
                        et_gallon.setVisibility(View.GONE);
                        et_sq_ft.setVisibility(View.VISIBLE);
                        et_sq_ft_height.setVisibility(View.VISIBLE);

                        if ((et_sq_ft.getText().toString().equals("")) || et_sq_ft.getText().toString().isEmpty()) {
                            float sqFit = Float.parseFloat(String.valueOf(1.0));
                            String value = et_sq_ft_height.getText().toString();
                            float height = Float.parseFloat(value);
                            float h_mul_w = sqFit * height;
                            float gallons = h_mul_w / surface_value;
                            tv_gal_gel.setText("" + gallons);
                            tv_total_sq_ft.setText("" + h_mul_w);
                        } else {
                            // area in square feet divided by the surface coverage gives gallons
                            String width = et_sq_ft.getText().toString();
                            float w = Float.parseFloat(width);
                            String height = et_sq_ft_height.getText().toString();
                            float h = Float.parseFloat(height);
                            // Width 10 and height 12 give 120 square feet; at the rough rate of
                            // 250 that is 0.48 gallons.
                            float w_mul_h = w * h;
                            float gallons = w_mul_h / surface_value;
                            tv_gal_gel.setText("" + gallons);
                            tv_total_sq_ft.setText("" + w_mul_h);

                        }
                    }
                }  catch (Exception e) {
                    e.getMessage();
                    onEtSquareFeet();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The window gets a transparent background and is sized to the whole display: its
        // attributes are copied, the width and height are set to the display size, and the result
        // is written back.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wmlp.copyFrom(window.getAttributes());
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        wmlp.width = size.x;
        wmlp.height = size.y;
        window.setAttributes(wmlp);
        // Not cancelable, so the back button and taps outside leave it open.
        dialog.setCancelable(false);
        // The title feature has to be dropped before show() for it to take effect.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setView(view);
        dialog.setTitle("");
        dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogsAnimation;
        dialog.show();

    }

    /**
     * Converts the gallons field to square feet at the current surface rate and keeps gallon
     * mode's widgets shown. An empty field sets tv_sq_ft to "0" and clears tv_total_sq_ft. For 1.5
     * gallons on a semi surface, 1.5 × 325 gives "487.5".
     */
    private void onEtGallon() {

        // The rate is picked afresh on every call, so a surface change takes effect at once; any
        // value other than Rough or Semi uses the smooth rate.
        switch (color_surface) {
            case "Rough": {
                surface_value = surface_rough;
                break;
            }
            case "Semi": {
                surface_value = surface_semi;
                break;
            }
            default: {
                surface_value = surface_smooth;
                break;
            }
        }
        try {
            if ((et_gallon.getText().toString().equals("")) || et_gallon.getText().toString().isEmpty()) {
                tv_gal_gel.setVisibility(View.GONE);
                et_gallon.setVisibility(View.VISIBLE);
                tv_sq_ft.setVisibility(View.GONE);
                tv_total_sq_ft.setVisibility(View.VISIBLE);
                tv_sq_ft.setText("0");
                tv_total_sq_ft.setText("");
            } else {
                tv_gal_gel.setVisibility(View.GONE);
                tv_total_sq_ft.setVisibility(View.GONE);
                et_gallon.setVisibility(View.VISIBLE);
                tv_sq_ft.setVisibility(View.VISIBLE);
                tv_total_sq_ft.setText("");
                // gallons times the surface coverage gives square feet
                String value = et_gallon.getText().toString();
                float galToWall = Float.parseFloat(value);
                float sqFt = galToWall * surface_value;
                tv_sq_ft.setText("" + sqFt);
            }
        } catch (Exception e) {
            e.getMessage();
            // Gallons that don't parse, such as a lone ".", leave no area, so submit refuses them.
            tv_sq_ft.setText("");
        }

    }

    /**
     * Converts the width, or width times height, to gallons at the current rate and keeps area
     * mode's widgets shown. An empty width shows 0 gallons. A width of 20 with no height on a
     * smooth surface gives an area of 20.0 and 20 / 300, shown as "0.06666667" gallons.
     */
    private void onEtSquareFeet() {
        switch (color_surface) {
            case "Rough": {
                surface_value = surface_rough;
                break;
            }
            case "Semi": {
                surface_value = surface_semi;
                break;
            }
            default: {
                surface_value = surface_smooth;
                break;
            }
        }
        try {
            if ((et_sq_ft.getText().toString().equals("")) || et_sq_ft.getText().toString().isEmpty()) {
                tv_gal_gel.setVisibility(View.VISIBLE);
                et_gallon.setVisibility(View.GONE);
                et_sq_ft.setVisibility(View.VISIBLE);
                et_sq_ft_height.setVisibility(View.VISIBLE);
                tv_gal_gel.setText("0");
            } else {

                tv_gal_gel.setVisibility(View.VISIBLE);
                et_gallon.setVisibility(View.GONE);
                et_sq_ft.setVisibility(View.VISIBLE);
                et_sq_ft_height.setVisibility(View.VISIBLE);

                if ((et_sq_ft_height.getText().toString().equals("")) || et_sq_ft_height.getText().toString().isEmpty()) {
                    // without a height the width alone is taken as the area
                    float sqFit = Float.parseFloat(String.valueOf(1.0));
                    String value = et_sq_ft.getText().toString();
                    float width = Float.parseFloat(value);
                    float h_mul_w = width * sqFit;
                    float gallons = h_mul_w / surface_value;
                    tv_total_sq_ft.setText("" + h_mul_w);
                    tv_gal_gel.setText("" + gallons);
                } else {
                    String width = et_sq_ft.getText().toString();
                    float w = Float.parseFloat(width);
                    String height = et_sq_ft_height.getText().toString();
                    float h = Float.parseFloat(height);
                    float w_mul_h = w * h;
                    float gallons = w_mul_h / surface_value;
                    tv_total_sq_ft.setText("" + w_mul_h);
                    tv_gal_gel.setText("" + gallons);

                }

            }
        } catch (Exception e) {
            e.getMessage();
            // A width or height that doesn't parse leaves no gallons, so submit refuses it.
            tv_gal_gel.setText("");
        }

    }


    /**
     * Hides the soft keyboard of the activity's window; a null activity, window or decor view
     * makes it do nothing.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    /**
     * Shows each wall as its colour, its area and gallons, and its surface, and it also drives the
     * main labels: binding a row adds that row's gallons to tot, writes the sum to the total label
     * and sets the add label to one past the list size.
     */
    private class OrderColorAdapter extends RecyclerView.Adapter<OrderColorAdapter.MyViewHolder> {
        /**
         * The fragment's itemList, which every constructor call shown here passes in, so removing
         * from it here also removes from the fragment.
         */
        List<Room_CalCul_Item> addOrder;
        Context mContext;
        List<OrderPlace> orderPlace;
        Item itemView;
        /**
         * Running gallon sum for this adapter instance; each new adapter starts at 0, which is why
         * one is built after every add and remove.
         */
        float tot = 0;

        OrderColorAdapter(Context context, List<Room_CalCul_Item> list) {
            this.mContext = context;
            this.addOrder = list;
            orderPlace = new ArrayList<>();
            itemView = new Item();
        }

        @Override
        public OrderColorAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_room_calculator, parent, false);
            return new OrderColorAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OrderColorAdapter.MyViewHolder holder, int position) {
            ImageIcon.imageLogo4.apply(mContext, holder.tv_minus);

            final Room_CalCul_Item item = addOrder.get(position);
            holder.ac_color_name.setText(item.getColor_name());
            // Area and gallons share one cell, written as the area, a slash, a line break and then
            // the gallons.
            holder.et_sq_ft.setText(item.getSq_ft() + "/\n" + item.getGallon());
            holder.tv_gal_gel.setText(item.getSurface());

            item.setColor_name(item.getColor_name());
            item.setSq_ft(item.getSq_ft());
            item.setGallon(item.getGallon());
            item.setSurface(item.getSurface());


            Log.e(TAG, "et_sq_ft " + holder.et_sq_ft.getText().toString());
            // For rows of 0.48 and 2 gallons, the two binds leave tot at about 2.48, and the total
            // label shows that sum.
            tot = tot + Float.parseFloat(item.getGallon());
            tv_total_gallon.setText("" + tot);

            holder.tv_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is set from the size before the removal, so removing one of three
                    // walls shows "Add Wall 3". This matters when the last row goes: with no rows
                    // left nothing is bound, and no later bind overrides this text, so removing
                    // the only wall leaves "Add Wall 1".
                    tv_add.setText("Add Wall " + addOrder.size());
                    remove(item);
                }
            });
            // Each bind sets the label to the next wall number, so two walls show "Add Wall 3".
            tv_add.setText("Add Wall " + (addOrder.size() + 1));
            holder.ac_color_name.setSelected(true);
            holder.et_sq_ft.setSelected(true);
            holder.et_sq_ft.setSingleLine(true);
            holder.ac_color_name.setSingleLine(true);
        }

        @Override
        public int getItemCount() {
            return addOrder.size();
        }

        /**
         * Finds the row by its position in the list, removes it and resets the total. It then
         * attaches a fresh adapter over the same list, so binding sums the remaining gallons from
         * 0; with no rows left nothing binds and the total stays "0".
         */
        private void remove(Room_CalCul_Item item) {
            int position = addOrder.indexOf(item);
            addOrder.remove(position);
            notifyItemRemoved(position);
            tv_total_gallon.setText("0");

            colorAdapter = new OrderColorAdapter(getActivity(), itemList);
            rv_add_form_data.setAdapter(colorAdapter);
            colorAdapter.notifyDataSetChanged();
        }

        /**
         * Looks up a row's labels once per inflated row so that each bind can set them directly.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_add, tv_minus, et_sq_ft, tv_gal_gel, ac_color_name;

            MyViewHolder(View itemView) {
                super(itemView);
                ac_color_name = itemView.findViewById(R.id.ac_color_name);
                tv_add = itemView.findViewById(R.id.tv_add);
                tv_minus = itemView.findViewById(R.id.tv_minus);
                et_sq_ft = itemView.findViewById(R.id.et_sq_ft);
                tv_gal_gel = itemView.findViewById(R.id.tv_gal_gel);
            }
        }
    }


    /**
     * Pausing and resuming only toggle backPress; no dialog or wall state is saved here.
     */
    @Override
    public void onPause() {
        super.onPause();
        backPress = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        backPress = false;

    }

}
