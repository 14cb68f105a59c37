/*
 * Shows the saved palette colours from the database as a selectable grid and turns a confirmed
 * selection into a horizontal list of colour tiles. Taps in the grid go through MainAdapter, which
 * keeps the selected positions and calls back here to show or hide the check and clear buttons.
 * Confirming joins each selected colour's html code, name, code and packed RGB into
 * comma-separated strings, saves them in shared preferences, splits them into parallel static
 * arrays and hands those to AdapterColorList. Binding that list's first row, or tapping any row,
 * opens ViewPagerFragment1 in a child container through the static onCallFragment, which relies on
 * the static activity and fragment references that onCreateView sets. On each view creation the
 * "palette_back" preference and whether the arrays exist decide if the grid or the list is shown.
 */
package com.talriren.kaleidoscope.ikolor.palette_color;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.colordetails_fragment.ViewPagerFragment1;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;
import com.talriren.kaleidoscope.ikolor.font.ImageIcon;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorDataPalette;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorPalette_DB;
import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives grid item taps and selection counts from MainAdapter, and clicks on the toolbar's check
 * and clear buttons through onClick(View).
 */
public class PaletteColorFragment extends Fragment implements MainAdapter.Listener, View.OnClickListener {

    View view;
    public Toolbar tb_slt_clr;
    ColorDataPalette colorData = new ColorDataPalette();
    private MainAdapter adapter;
    List<ColorPalette_DB> dbPalette_Color = new ArrayList<>();
    public ImageView iv_check, iv_clear;
    /**
     * Holds the tapped grid positions as decimal strings, toggled in step with the adapter's own
     * selection; the clear button swaps it for a new empty list.
     */
    public List<String> sltClr = new ArrayList<>();
    /**
     * Set in onCreateView and used by the static onCallFragment for its child fragment manager, so
     * it refers to the instance whose view was created most recently.
     */
    static PaletteColorFragment paletteColorFragment;
    /**
     * False while the fragment is resumed and true once it has paused.
     */
    public static boolean backPress = true;
    TextView tv_no_palette_color, tv_color8, tv_alert_wait;
    static Activity activity;
    public static final String TAG = "PaletteColorFragment";
    /**
     * Copied into colorData on each confirm, together with colorNumber1, which starts at 0.
     */
    public static String colorCode1 = "", colorCodeName1 = "", colorRelatedNo1 = "";
    public static LinearLayout ll_view_format, ll_select_color_option;
    public static AdapterColorList adapterColorList;
    public static RecyclerView rv_slt_clr;
    /**
     * Parallel arrays: the same index in each describes the same selected colour. They stay null
     * until the first confirm in this process, and onCreateView checks for that.
     */
    public static String[] arrayColorCode, arrayColorName, arrayColorNumber, arrayRgb;
    public static RecyclerView rv_view_select_color1;
    DatabaseHelper databaseHelper;

    /**
     * Each confirm, and each reshow of the list in onCreateView, appends the same colorData
     * instance again.
     */
    public static ArrayList<ColorDataPalette> listItemsPalette = new ArrayList<>();
    public static int colorNumber1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.palette_color_select_multi, container, false);

        tv_no_palette_color = view.findViewById(R.id.tv_no_palette_color);
        rv_slt_clr = view.findViewById(R.id.rv_slt_clr);

        //findViewById of toolbar and ImageView to select Multiple ViewmodelList items
        tb_slt_clr = view.findViewById(R.id.tb_slt_clr);
        iv_check = view.findViewById(R.id.iv_check);
        iv_clear = view.findViewById(R.id.iv_clear);

        iv_clear.setOnClickListener(this);
        iv_check.setOnClickListener(this);

        //initialize of list<String> palette and set visibility
        sltClr = new ArrayList<>();
        rv_slt_clr.setVisibility(View.VISIBLE);
        tb_slt_clr.setVisibility(View.VISIBLE);
        iv_check.setVisibility(View.GONE);
        iv_clear.setVisibility(View.GONE);

        // Kept static so the static AdapterColorList and onCallFragment can write preferences
        // without a fragment instance.
        activity = getActivity();
        paletteColorFragment = PaletteColorFragment.this;

        //To connect database
        databaseHelper = new DatabaseHelper(getActivity());

        //Get the palette colors from the database
        dbPalette_Color = databaseHelper.getPaletteColor();

        //if database is not empty then visible list
        if (dbPalette_Color != null && dbPalette_Color.isEmpty()) {
            tv_no_palette_color = view.findViewById(R.id.tv_no_palette_color);
            rv_slt_clr = view.findViewById(R.id.rv_slt_clr);
            tv_no_palette_color.setVisibility(View.VISIBLE);
            rv_slt_clr.setVisibility(View.GONE);
        } else {
            tv_no_palette_color = view.findViewById(R.id.tv_no_palette_color);
            rv_slt_clr = view.findViewById(R.id.rv_slt_clr);
            tv_no_palette_color.setVisibility(View.GONE);
            rv_slt_clr.setVisibility(View.VISIBLE);
            adapter = new MainAdapter(this, PaletteColorFragment.this, dbPalette_Color);
        }

        //Set Default Tag
        SharedPreference.setDefaults(getActivity(), "view_fragment_palette", "1");

        //To click on Text
        tv_color8 = view.findViewById(R.id.tv_color8);
        tv_alert_wait = view.findViewById(R.id.tv_alert_wait);
        tv_alert_wait.setVisibility(View.GONE);
        ImageIcon.imageLogo.apply(getActivity(), tv_color8);

        // Switches from the colour list back to the grid. It sets "palette_back" to "2"; a
        // confirm, a tile tap or the next view creation resets it to "1".
        tv_color8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Set back key press
                SharedPreference.setDefaults(getActivity(), "palette_back", "2");


                //visible list and hide current upper view(Recycler View).
                rv_slt_clr.setVisibility(View.VISIBLE);
                // ll_view_format is assigned further down, but this runs only on a later tap, by
                // which time the field is set.
                ll_view_format.setVisibility(View.GONE);
            }
        });

        //findViewById current upper view(Recycler View).
        rv_view_select_color1 = view.findViewById(R.id.rv_Colors);
        ll_view_format = view.findViewById(R.id.ll_view_format);
        ll_select_color_option = view.findViewById(R.id.ll_select_color_option);
        ll_view_format.setVisibility(View.GONE);
        ll_select_color_option.setVisibility(View.GONE);
        // The confirmed colours scroll side by side in a single row.
        rv_view_select_color1.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        // On API 26 and up the light navigation bar flag is OR-ed into the current flags, so any
        // flags already set stay in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int flags = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            getActivity().getWindow().getDecorView().setSystemUiVisibility(flags);
        }

        // The number of grid columns comes from an integer resource, so it can differ between
        // resource configurations.
        rv_slt_clr.setLayoutManager(new GridLayoutManager(getActivity(),
                getResources().getInteger(R.integer.grid_width)));
        rv_slt_clr.setAdapter(adapter);
        // adapter is null when the database returned no colours, so it is only notified when it
        // exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        rv_slt_clr.setVisibility(View.VISIBLE);
        ll_view_format.setVisibility(View.GONE);

        // "1" shows the grid, as does a flag left from before a process restart, which empties the
        // static arrays. Any other value sets the flag to "1" and reshows the horizontal list from
        // the static arrays of the last confirmed selection.
        if (SharedPreference.getDefaults(getActivity(), "palette_back")
                .equals("1") || arrayColorCode == null) {
            SharedPreference.setDefaults(getActivity(), "palette_back", "1");
            rv_slt_clr.setLayoutManager(new GridLayoutManager(getActivity(),
                    getResources().getInteger(R.integer.grid_width)));
            rv_slt_clr.setAdapter(adapter);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            rv_slt_clr.setVisibility(View.VISIBLE);
            ll_view_format.setVisibility(View.GONE);
        } else {
            SharedPreference.setDefaults(getActivity(), "palette_back", "1");
            // Reuses the arrays of the last confirm, so the same colours reappear without reading
            // the grid selection.
            listItemsPalette.add(colorData);

            rv_slt_clr.setVisibility(View.GONE);
            ll_view_format.setVisibility(View.VISIBLE);

            //To Set Recycler View Animation
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_bottom);
            // Rows slide in using the bottom-up layout animation.
            rv_view_select_color1.setLayoutAnimation(controller);

            //Set custom color data
            adapterColorList = new AdapterColorList(arrayColorCode, arrayColorName, arrayColorNumber, arrayRgb);
            rv_view_select_color1.setAdapter(adapterColorList);

        }

        return view;
    }

    @Override
    public void onClick(final int position) {

        //call Selection
        adapter.toggleSelected(position);

        //add selected position in sltClr list
        if (sltClr.contains(position + "")) {
            sltClr.remove(position + "");
        } else {
            sltClr.add(position + "");
        }
    }

    @Override
    public void onLongClick(int position) {
    }

    @Override
    public void onSelectionChanged(int SelectedItems) {

        tb_slt_clr.setVisibility(View.VISIBLE);

        //set visibility
        if (SelectedItems == 0) {
            iv_check.setVisibility(View.GONE);
            iv_clear.setVisibility(View.GONE);
        } else {
            iv_check.setVisibility(View.VISIBLE);
            iv_clear.setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View v) {

        switch (v.getId()) {

            // Builds one entry per selected position in the order the items were tapped, not grid
            // order: tapping position 5 and then position 2 gives "code5,code2".
            case R.id.iv_check:
                tb_slt_clr.setVisibility(View.GONE);
                StringBuilder colorCode = new StringBuilder();
                StringBuilder colorCodeName = new StringBuilder();
                StringBuilder colorRelatedNo = new StringBuilder();
                StringBuilder rgb = new StringBuilder();
                int index = 0;

                //select multiple list data of palette_color
                for (Integer po : adapter.getSelectedIndices()) {

                    // A comma goes before every entry except the first, so splitting later gives
                    // exactly one array element per colour.
                    if (index > 0) {
                        colorCode.append(",");
                        colorCodeName.append(",");
                        colorRelatedNo.append(",");
                        rgb.append(",");

                    }

                    //add data in arrayList using Append
                    colorCodeName.append(dbPalette_Color.get(po).getPalette_name());
                    colorCode.append(dbPalette_Color.get(po).getPalette_code());
                    colorRelatedNo.append("#" + dbPalette_Color.get(po).getPalette_html());
                    // The red, green and blue strings are parsed as ints and packed into an opaque
                    // colour. For example 255, 128 and 0 give 0xFFFF8000, which is appended as the
                    // decimal "-32768" and parsed back by AdapterColorList.
                    rgb.append(getIntFromColor(Integer.parseInt(dbPalette_Color.get(po).getPalette_r()),
                            Integer.parseInt(dbPalette_Color.get(po).getPalette_g()),
                            Integer.parseInt(dbPalette_Color.get(po).getPalette_b())));
                    index++;
                }

                //Set Shared Preference in both list
                SharedPreference.setDefaults(getActivity(), "getColorCode", colorRelatedNo.toString());
                SharedPreference.setDefaults(getActivity(), "getColorCodeName", colorCodeName.toString());
                SharedPreference.setDefaults(getActivity(), "getColorNumber", colorCode.toString());
                SharedPreference.setDefaults(getActivity(), "getColorRelatedNo", colorCode.toString());
                SharedPreference.setDefaults(getActivity(), "getImage", "");

                //split var
                arrayColorCode = colorRelatedNo.toString().split(",");
                arrayColorName = colorCodeName.toString().split(",");
                arrayColorNumber = colorCode.toString().split(",");
                arrayRgb = rgb.toString().split(",");

                //set ColorData1 in class
                colorData.setColorCode(colorCode1);
                colorData.setColorCodeName(colorCodeName1);
                colorData.setColorNumber(colorNumber1);
                colorData.setColorRelatedNo(colorRelatedNo1);
                colorData.setImage("");

                //add class data in list
                listItemsPalette.add(colorData);

                //hide Recycler View and Show current upper View
                rv_slt_clr.setVisibility(View.GONE);
                ll_view_format.setVisibility(View.VISIBLE);

                //Set items animation in current Recycler View
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_bottom);
                rv_view_select_color1.setLayoutAnimation(controller);

                //set custom Adapter data return the View
                adapterColorList = new AdapterColorList(arrayColorCode, arrayColorName, arrayColorNumber, arrayRgb);
                rv_view_select_color1.setAdapter(adapterColorList);

                adapter.getItemCount();
                // Clears a "2" left by tv_color8, so back from this list goes home instead of
                // reopening the palette screen.
                SharedPreference.setDefaults(getActivity(), "palette_back", "1");
                break;

            case R.id.iv_clear:
                //if Selected List Clear and assign new List
                adapter.clearSelected();
                sltClr = new ArrayList<>();
                break;
        }
    }

    /**
     * Static so row bindings in the static AdapterColorList can call it. It needs activity and
     * paletteColorFragment from onCreateView and puts the colour's values into the detail
     * fragment's arguments.
     */
    private static void onCallFragment(int getRgb, String getColorCode, String getColorNumber, String getColorCodeName) {

        // Marks the detail view as opened from this screen.
        SharedPreference.setDefaults(activity, "back_view_fragment", "2");

        //pass color data as arguments
        Fragment fragment = new ViewPagerFragment1();
        Bundle args = new Bundle();
        args.putInt("colorDetails", getRgb);
        args.putString("nearestCode", getColorCode);
        args.putString("colorCodeDetails", getColorNumber);
        args.putString("nearestCodeName", getColorCodeName);

        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = paletteColorFragment.getChildFragmentManager().beginTransaction();
        // Replaces whatever is in frameLayout, so each opened colour replaces the previous detail
        // fragment instead of stacking on it. commit() schedules the change and does not run it at
        // once.
        fragmentTransaction.replace(R.id.frameLayout, fragment);
        fragmentTransaction.commit();
    }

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

    /**
     * Each channel is shifted into its byte and masked to 8 bits, so values above 255 wrap: a red
     * of 256 ends up as 0. The alpha byte is always 0xFF.
     */
    public int getIntFromColor(int Red, int Green, int Blue) {

        Red = (Red << 16) & 0x00FF0000; //Shift red 16-bits and mask out other stuff
        Green = (Green << 8) & 0x0000FF00; //Shift Green 8-bits and mask out other stuff
        Blue = Blue & 0x000000FF; //Mask out anything not blue.
        return 0xFF000000 | Red | Green | Blue; //0xFF000000 for 100% Alpha. Bitwise OR everything together.

    }

    /*
     * Display on Recycler View in horizontal the selected Color_db
     * Pass the Rgb value in constructor
     * and get in this custom Adapter
     * */

    public static class AdapterColorList extends RecyclerView.Adapter<AdapterColorList.MyViewHolder> {

        /**
         * The arrays are the same ones held in the fragment's static fields, not copies.
         */
        String arrayColorCode[];
        String arrayColorName[];
        String arrayColorNumber[];
        String arrayRgb[];
        /**
         * Per adapter instance, so only the first binding of row 0 in each new list opens the
         * details.
         */
        boolean firstOpened = false;

        public AdapterColorList(String[] getColorCode, String[] getColorCodeName, String[] getColorNumber,
                                String[] getRgb) {
            this.arrayColorCode = getColorCode;
            this.arrayColorName = getColorCodeName;
            this.arrayColorNumber = getColorNumber;
            this.arrayRgb = getRgb;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_colors, parent, false);
            return new MyViewHolder(listItem);
        }

        @Override
        public void onBindViewHolder(AdapterColorList.MyViewHolder holder, final int position) {

            // The try covers both parseInt on the RGB string and Color.parseColor. A failure is
            // only logged, and that row's background is not set.
            try {
                // Only the first binding of row 0 opens its details and stores its name and code;
                // scrolling back to it later keeps the colour the user opened.
                if (position == 0 && !firstOpened) {
                    firstOpened = true;
                    //call current View method along with Rgb Value
                    onCallFragment(Integer.parseInt(arrayRgb[position]), arrayColorCode[position],
                            arrayColorNumber[position], arrayColorName[position]);

                    //Set first item code and name in input
                    SharedPreference.setDefaults(activity, "select_color_name", arrayColorName[position]);
                    SharedPreference.setDefaults(activity, "select_color_code", arrayColorNumber[position]);
                }

                //set html code as background color
                holder.tv_delete.setBackgroundColor(Color.parseColor(arrayColorCode[position]));

            } catch (Exception e) {

                Log.e(TAG, "listColorDemo " + position + " posi " + arrayColorCode[position]);
            }

            // Set on every binding, capturing the position this holder was bound to.
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Set input data in Global String
                    SharedPreference.setDefaults(activity, "select_color_name", arrayColorName[position]);
                    SharedPreference.setDefaults(activity, "select_color_code", arrayColorNumber[position]);

                    //Set Back Key
                    SharedPreference.setDefaults(activity, "palette_back", "1");

                    //open the details of the clicked color
                    onCallFragment(Integer.parseInt(arrayRgb[position]), arrayColorCode[position],
                            arrayColorNumber[position], arrayColorName[position]);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Every array gets one entry per selected colour, so the length of the html-code array
            // gives the row count for all of them.
            return arrayColorCode.length;
        }

        /**
         * Inner class, so it can reach the adapter's arrays.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_delete;

            public MyViewHolder(View itemView) {
                super(itemView);

                //findViewById of current View
                tv_delete = itemView.findViewById(R.id.tv_delete);
            }
        }
    }

}
