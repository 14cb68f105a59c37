/*
 * Builds a horizontal strip of named colors for MainActivity.bitmap. Each resume reloads the
 * palette table from DatabaseHelper, extracts swatches with AndroidX Palette in the background,
 * and maps each swatch to the table row nearest in RGB. The matches go into the static listItems,
 * which AdapterColorList shows; the adapter closes the wait dialog when it binds a row, selects
 * row 0 automatically and sends taps to onCallFragment. Depending on the CLICK_FRAGEMENT
 * preference, onCallFragment either pushes the color into ViewDataFragment or replaces frameLayout
 * with a ViewPagerFragment that carries it. Views, the activity and the fragment instance are
 * static fields set in onCreateView, so the static adapter and onCallFragment work only after that
 * method has run.
 */
package com.talriren.kaleidoscope.ikolor.home_fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.alertDialog.SweetAlertDialog;
import com.talriren.kaleidoscope.ikolor.colordetails_fragment.ViewPagerFragment;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;
import com.talriren.kaleidoscope.ikolor.font.ImageIcon;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorData;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorPalette_DB;
import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;

import java.util.ArrayList;
import java.util.List;

public class SecondViewFragment extends Fragment {

    public static final String TAG = "SecondViewFragment";

    /**
     * Set in onCreateView; the static adapter and onCallFragment use it as the context for every
     * SharedPreference and Toast call.
     */
    static   Activity activity;

    View view;
    /**
     * Static so that the nested adapter and the static onCallFragment can change them; they point
     * at the views of the most recently created view.
     */
    public static TextView tv_color1, tv_color2, tv_color3, tv_color4, tv_color5, tv_color6,  tv_color7,tv_color8,tv_alert_wait,tv_user_select_color;
    public static RecyclerView rv_Colors;

    /**
     * Shown in onCreateView and closed only by onDismiss from onBindViewHolder, so it stays up
     * until at least one row binds.
     */
    public static SweetAlertDialog progressDialog;

    DatabaseHelper databaseHelper;
    ColorPalette_DB colorPaletteDb;
    /**
     * Palette table rows whose r, g and b values are strings; getAllSwatches parses them as ints
     * on every comparison.
     */
    List<ColorPalette_DB> dbPalette_Color = new ArrayList<>();

    /**
     * Rebuilt as a new instance whenever the list changes, not notified of changes.
     */
    public static AdapterColorList adapterColorList;

    /**
     * Channels of the best match so far in getAllSwatches; as fields they keep their values
     * between swatches and between runs.
     */
    int red_value = 0, green_value = 0, blue_value = 0;

    /**
     * Best-match code, name and related number, and the packed ARGB int, copied into each
     * ColorData after the table scan.
     */
    String colorCode1,colorCodeName1,colorRelatedNo1;
    int colorNumber1;

    /**
     * Comma-joined values for all swatches of the current run, each followed by a comma; two
     * matches give "#AABBCC,#112233,". onResume empties them.
     */
    StringBuilder getColorCode = new StringBuilder();
    StringBuilder getColorCodeName = new StringBuilder();
    StringBuilder getColorNumber = new StringBuilder();
    StringBuilder getColorRelatedNo = new StringBuilder();
    /**
     * Set in onCreateView; onCallFragment gets its FragmentManager from it.
     */
    public static SecondViewFragment instance;

    /**
     * False while this fragment is resumed, true once it pauses.
     */
    public static boolean backPress = true;

    public static LinearLayout ll_color_77,ll_select_color_option;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Until the first row binds, the wait text is shown, the add-color controls are hidden and
        // a non-cancelable dialog blocks the screen. The palette loaded here is loaded again in
        // onResume.
        view = inflater.inflate(R.layout.fragment_secondview1, container, false);
        tv_color1 = view.findViewById(R.id.tv_color1);
        tv_color2 = view.findViewById(R.id.tv_color2);
        tv_color3 = view.findViewById(R.id.tv_color3);
        tv_color4 = view.findViewById(R.id.tv_color4);
        tv_color5 = view.findViewById(R.id.tv_color5);
        tv_color6 = view.findViewById(R.id.tv_color6);

        ll_color_77 = view.findViewById(R.id.ll_color_77);
        tv_color7 = view.findViewById(R.id.tv_color77);
        tv_color8 = view.findViewById(R.id.tv_color8);

        tv_alert_wait = view.findViewById(R.id.tv_alert_wait);


        rv_Colors = view.findViewById(R.id.rv_Colors);

        tv_user_select_color = view.findViewById(R.id.tv_user_select_color);
        ll_select_color_option = view.findViewById(R.id.ll_select_color_option);

        activity = getActivity();
        instance = this;
        // onBindViewHolder reverses all three of these visibilities.
        tv_alert_wait.setVisibility(View.VISIBLE);
        tv_color8.setVisibility(View.GONE);
        tv_user_select_color.setVisibility(View.GONE);
        progressDialog = new SweetAlertDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.show();
        databaseHelper = new DatabaseHelper(getActivity());
        colorPaletteDb = new ColorPalette_DB();
        dbPalette_Color = databaseHelper.getPaletteColor();

        return view;
    }


    /**
     * Static and shared. getAllSwatches fills it and returns this same object,
     * fillListColorsWithData gives it to the adapter, and the select-color handler inserts into
     * it, so every one of them sees the others' changes.
     */
    public static ArrayList<ColorData> listItems = new ArrayList<>();

    /**
     * Binds each ColorData to a colored cell. Binding closes the wait dialog, and a tap stores the
     * color as the selection and forwards it through onCallFragment.
     */
    public static class AdapterColorList extends RecyclerView.Adapter<AdapterColorList.ViewHolderColors> {

        public final String TAG = AdapterColorList.class.getSimpleName();

        private ArrayList<ColorData> listColorData;
        /**
         * Item last selected automatically at row 0, compared by reference. A new adapter starts
         * with null, so its first bind of row 0 always selects.
         */
        private ColorData selectedFirst;


        public AdapterColorList(ArrayList<ColorData> listColorData) {
            this.listColorData = listColorData;
        }

        @NonNull
        @Override
        public ViewHolderColors onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_colors, parent, false);
            return new ViewHolderColors(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolderColors viewHolderColors, int position) {
            // Runs on every bind: it marks first-time selection as done, closes the wait dialog
            // and shows the list controls. Repeat binds only repeat the same steps.
            SharedPreference.setDefaults(activity,"select_color_first_time","2");
            onDismiss();
            tv_alert_wait.setVisibility(View.GONE);
            tv_color8.setVisibility(View.VISIBLE);
            tv_user_select_color.setVisibility(View.VISIBLE);
            try {
                // Row 0 is selected automatically when a new item is first in the list; a rebind
                // after scrolling back to it keeps the user's choice.
                if (position == 0 && listColorData.get(0) != selectedFirst) {
                    selectedFirst = listColorData.get(0);
                    // The four back_color keys and the two select_color keys hold the current
                    // selection. A tap below writes the same six keys.
                    SharedPreference.setDefaults(activity, "back_color", listColorData.get(position).getColorCode());
                    SharedPreference.setDefaults(activity, "back_color_name", listColorData.get(position).getColorCodeName());
                    SharedPreference.setDefaults(activity, "back_color_code", listColorData.get(position).getColorRelatedNo());
                    SharedPreference.setDefaults(activity, "back_color_rgb", "" + listColorData.get(position).getColorNumber());

                    onCallFragment(listColorData.get(position).getColorNumber(), listColorData.get(position).getColorCode(),
                            listColorData.get(position).getColorRelatedNo(), listColorData.get(position).getColorCodeName());

                    SharedPreference.setDefaults(activity, "select_color_name", listColorData.get(position).getColorCodeName());
                    SharedPreference.setDefaults(activity, "select_color_code", listColorData.get(position).getColorRelatedNo());

                }
                // The code is "#" plus the table's html value. If parseColor rejects it, the
                // listener below is never attached for this row and the catch only logs it.
                viewHolderColors.tv_delete.setBackgroundColor(Color.parseColor(listColorData.get(position).getColorCode()));

                // The listener reads the item at the position captured when this row was bound.
                viewHolderColors.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreference.setDefaults(activity, "back_color", listColorData.get(position).getColorCode());
                        SharedPreference.setDefaults(activity, "back_color_name", listColorData.get(position).getColorCodeName());
                        SharedPreference.setDefaults(activity, "back_color_code", listColorData.get(position).getColorRelatedNo());
                        SharedPreference.setDefaults(activity, "back_color_rgb", "" + listColorData.get(position).getColorNumber());

                        SharedPreference.setDefaults(activity, "select_color_name", listColorData.get(position).getColorCodeName());
                        SharedPreference.setDefaults(activity, "select_color_code", listColorData.get(position).getColorRelatedNo());

                        onCallFragment(listColorData.get(position).getColorNumber(), listColorData.get(position).getColorCode(),
                                listColorData.get(position).getColorRelatedNo(), listColorData.get(position).getColorCodeName());

                    }
                });

            } catch (Exception e) {
                Log.e(TAG, "listColorDemo " + position+" posi "+listColorData.get(position).getColorCode());
            }

        }

        @Override
        public int getItemCount() {
            return listColorData.size();
        }

        class ViewHolderColors extends RecyclerView.ViewHolder {
            private TextView tv_delete;


            ViewHolderColors(View view) {
                super(view);
                tv_delete = view.findViewById(R.id.tv_delete);
            }
        }
    }

    /**
     * Handles the selected color in one of three ways, chosen by the CLICK_FRAGEMENT preference.
     * It is called from auto-selection, row taps and the add-color handler.
     */
    public static void onCallFragment(int colorNumber, String colorCode, String colorRelatedNo, String colorCodeName){
        Log.e(TAG,"viewfragment "+SharedPreference.getDefaults(activity, "CLICK_FRAGEMENT"));


        // "1" updates ViewDataFragment in place through its static method. "2" swaps frameLayout
        // to a new ViewPagerFragment. Any other value is only shown in a toast.
        if (SharedPreference.getDefaults(activity, "CLICK_FRAGEMENT").equals("1")) {
            ViewDataFragment.onColorChangeDetails(colorNumber,colorCode,colorRelatedNo,colorCodeName);

        } else if (SharedPreference.getDefaults(activity, "CLICK_FRAGEMENT").equals("2")) {
            ViewPagerFragment viewPagerFragment = new ViewPagerFragment();
            Bundle bundle = new Bundle();
            // The key colorDetails holds the packed ARGB int, colorCodeDetails the related number,
            // nearestCode the "#" hex code and nearestCodeName the name.
            bundle.putInt("colorDetails", colorNumber);
            bundle.putString("colorCodeDetails", colorRelatedNo);
            bundle.putString("nearestCode", colorCode);
            bundle.putString("nearestCodeName", colorCodeName);
            viewPagerFragment.setArguments(bundle);

            // Depends on the static instance, so onCreateView must have run. commit schedules the
            // replacement rather than running it at once.
            FragmentManager fragmentManager = instance.getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frameLayout, viewPagerFragment);
            fragmentTransaction.commit();
        }else{
            Toast.makeText(activity, ""+SharedPreference.getDefaults(activity, "CLICK_FRAGEMENT"), Toast.LENGTH_SHORT).show();
        }
    }

    private void getImageColorData(Bitmap bitmap) {
        // Palette generates off the main thread and calls onGenerated back on the main thread.
        // Exceptions thrown inside onGenerated are not caught by the try in onResume. A fragment
        // already left when they arrive has no activity and takes no swatches.
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                if (getActivity() != null) {
                    fillListColorsWithData(getAllSwatches(palette));
                }
            }
        });
    }

    /**
     * Sets a new adapter over the list with a bottom-up layout animation. With an empty list no
     * row binds, so the wait dialog stays open.
     */
    private void fillListColorsWithData(ArrayList<ColorData> listColors) {
        //bind rv with new adapter
       adapterColorList = new AdapterColorList(listColors);
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_bottom);
        rv_Colors.setLayoutAnimation(animation);
        rv_Colors.setAdapter(adapterColorList);
    }

    /**
     * get all swatches from palette
     *
     * @param p       palette
     * @return listItems
     */
    private ArrayList<ColorData> getAllSwatches(Palette p) {
        // A null palette returns the shared list unchanged, which is empty after onResume.
        // Otherwise each swatch adds one item, in Palette's swatch order.
        if (dbPalette_Color != null) {
            for (int j = 0; j < p.getSwatches().size(); j++) {
                ColorData colorData = new ColorData();

                // Starts above any real distance, so the first table row always becomes the first
                // candidate.
                int nearestDistance = Integer.MAX_VALUE;
                //set the rgb values for the found color by looping through the database
                for (int i = 0; i < dbPalette_Color.size(); i++) {
                    // Masks and shifts the channels out of the packed color: 0xFF336699 gives red
                    // 51, green 102 and blue 153.
                    int swatchRed = ((p.getSwatches().get(j).getRgb()) & 0x00FF0000) >> 16;
                    int swatchGreen = ((p.getSwatches().get(j).getRgb()) & 0x0000FF00) >> 8;
                    int swatchBlue = (p.getSwatches().get(j).getRgb()) & 0x000000FF;

                    String palette_r = dbPalette_Color.get(i).getPalette_r();
                    String palette_g = dbPalette_Color.get(i).getPalette_g();
                    String palette_b = dbPalette_Color.get(i).getPalette_b();

                    int redPlate = Integer.parseInt(palette_r);
                    int greenPalate = Integer.parseInt(palette_g);
                    int bluePalate = Integer.parseInt(palette_b);

                    // Sum of absolute channel differences. Swatch (51,102,153) against row
                    // (50,100,150) gives 1+2+3 = 6, so the maximum is 765. The strict comparison
                    // below keeps the earliest row when two rows tie.
                    int totalDistance = Math.abs(swatchRed - redPlate) + Math.abs(swatchGreen - greenPalate) + Math.abs(swatchBlue - bluePalate);

                    //comparing manhattan distance
                    if (totalDistance < nearestDistance) {
                        colorCode1 = "#" + dbPalette_Color.get(i).getPalette_html();
                        colorCodeName1 = dbPalette_Color.get(i).getPalette_name();
                        colorRelatedNo1 =  dbPalette_Color.get(i).getPalette_code();
                        // Packs the row's own channels with getIntFromColor into an opaque ARGB
                        // int, which is not the swatch's color.
                        colorNumber1 = getIntFromColor(Integer.parseInt(dbPalette_Color.get(i).getPalette_r()), Integer.parseInt(dbPalette_Color.get(i).getPalette_g()), Integer.parseInt(dbPalette_Color.get(i).getPalette_b()));

                        red_value = Integer.parseInt(dbPalette_Color.get(i).getPalette_r());
                        green_value = Integer.parseInt(dbPalette_Color.get(i).getPalette_g());
                        blue_value = Integer.parseInt(dbPalette_Color.get(i).getPalette_b());
                        nearestDistance = totalDistance;
                    }
                }
                // set the found color
                colorData.setColorCode(colorCode1);
                colorData.setColorCodeName(colorCodeName1);
                colorData.setColorNumber(colorNumber1);
                colorData.setColorRelatedNo(colorRelatedNo1);
                colorData.setR_palette(red_value);
                colorData.setG_palette(green_value);
                colorData.setB_palette(blue_value);
                colorData.setImage("");


                // Each item goes into the shared static list and is also appended to the four
                // comma-joined builders.
                listItems.add(colorData);
                getColorCode.append(colorData.getColorCode() + ",");
                getColorCodeName.append(colorData.getColorCodeName() + ",");
                getColorNumber.append(colorData.getColorNumber() + ",");
                getColorRelatedNo.append(colorData.getColorRelatedNo() + ",");

                // The stored strings are rewritten on every swatch, so after the loop they hold
                // every match. getImage stores MainActivity.picUri as a string.
                String img = MainActivity.picUri.toString();

                SharedPreference.setDefaults(getActivity(), "getColorCode", getColorCode.toString());
                SharedPreference.setDefaults(getActivity(), "getColorCodeName", getColorCodeName.toString());
                SharedPreference.setDefaults(getActivity(), "getColorNumber", getColorNumber.toString());
                SharedPreference.setDefaults(getActivity(), "getColorRelatedNo", getColorRelatedNo.toString());
                SharedPreference.setDefaults(getActivity(), "getImage", "" + img);
            }
        }

        return listItems;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume reloads the database palette and clears the shared static list and the
        // stored lists' builders, so both are rebuilt from MainActivity.bitmap.
        listItems.clear();
        getColorCode.setLength(0);
        getColorCodeName.setLength(0);
        getColorNumber.setLength(0);
        getColorRelatedNo.setLength(0);
        dbPalette_Color.clear();
        databaseHelper = new DatabaseHelper(getActivity());
        colorPaletteDb = new ColorPalette_DB();
        dbPalette_Color = databaseHelper.getPaletteColor();

        // Horizontal list; the size may change as items are inserted at the front.
        rv_Colors.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_Colors.setNestedScrollingEnabled(true);
        rv_Colors.setHasFixedSize(false);


        ImageIcon.imageLogo.apply(getActivity(), tv_color8);

        // Opens ViewAllColors in place of this fragment in frameLayout.
        tv_color8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewAllColors viewAllColors = new ViewAllColors ();
                getFragmentManager().beginTransaction().replace(R.id.frameLayout, viewAllColors).commit();
            }
        });

        // Only exceptions thrown before generation starts reach this catch, and its message is
        // read and then ignored.
        try {
            getImageColorData(MainActivity.bitmap);
        }catch (Exception e){
            String msg = e.getMessage();
        }

        // Adds the color last chosen in ViewDataFragment to the front of the strip. Empty button
        // text means no color is pending, so the handler only hides the option.
        tv_user_select_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if(tv_user_select_color.getText().toString().equals("")  || tv_user_select_color.getText().toString().isEmpty()){
                        Toast.makeText(getActivity(), "Please Select Another Color", Toast.LENGTH_SHORT).show();
                        ll_select_color_option.setVisibility(View.GONE);
                    }else{
                        ColorData colorData = new ColorData();

                        // The values come from ViewDataFragment's static fields and are stored
                        // under the same back_color keys that a row tap uses.
                        SharedPreference.setDefaults(getActivity(), "back_color", ViewDataFragment.colorCode11);
                        SharedPreference.setDefaults(activity, "back_color_name", ViewDataFragment.colorCodeName11);
                        SharedPreference.setDefaults(activity, "back_color_code", ViewDataFragment.colorRelatedNo11);
                        SharedPreference.setDefaults(activity, "back_color_rgb", "" + ViewDataFragment.colorNumber11);



                        onCallFragment(ViewDataFragment.colorNumber11,ViewDataFragment.colorCode11,ViewDataFragment.colorRelatedNo11,ViewDataFragment.colorCodeName11);

                        // The suffixed keys keep this single user-added color apart from the
                        // comma-joined swatch lists.
                        SharedPreference.setDefaults(activity, "getColorCode1", ViewDataFragment.colorCode11.toString());
                        SharedPreference.setDefaults(activity, "getColorCodeName1", ViewDataFragment.colorCodeName11.toString());
                        SharedPreference.setDefaults(activity, "getColorNumber1", ""+ViewDataFragment.colorNumber11);
                        SharedPreference.setDefaults(activity, "getColorRelatedNo1", ViewDataFragment.colorRelatedNo11.toString());

                        colorData.setColorCode(ViewDataFragment.colorCode11);
                        colorData.setColorCodeName(ViewDataFragment.colorCodeName11);
                        colorData.setColorNumber(ViewDataFragment.colorNumber11);
                        colorData.setColorRelatedNo(ViewDataFragment.colorRelatedNo11);
                        colorData.setR_palette(ViewDataFragment.color_red_value);
                        colorData.setG_palette(ViewDataFragment.color_green_value);
                        colorData.setB_palette(ViewDataFragment.color_blue_value);
                        colorData.setImage("");

                        // The item is inserted into the shared static list, so it stays at the
                        // front until the next onResume clears the list.
                        listItems.add(0,colorData);

                        // The new adapter's selectedFirst is null, so binding row 0 selects this
                        // color again and calls onCallFragment a second time.
                        adapterColorList = new AdapterColorList(listItems);
                        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_bottom);
                        rv_Colors.setLayoutAnimation(animation);
                        rv_Colors.setAdapter(adapterColorList);
                        tv_user_select_color.setText("");
                        ll_select_color_option.setVisibility(View.GONE);

                    }

                }catch (Exception e){
                    // On any exception the option is hidden and a toast is shown, and the list is
                    // left as it was before the failing step.
                    ll_select_color_option.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "No Select Color", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Set last, after every listener is attached.
        backPress = false;
    }

    @Override
    public void onPause(){
        super.onPause();
        backPress = true;
        Log.e(TAG,"onPause");
    }

    /**
     * Packs 8-bit channels into an opaque ARGB int: (51,102,153) gives 0xFF336699. Inputs above
     * 255 keep only their low 8 bits, so 256 for red becomes 0.
     */
    public int getIntFromColor(int Red, int Green, int Blue){

        Red = (Red << 16) & 0x00FF0000; //Shift red 16-bits and mask out other stuff
        Green = (Green << 8) & 0x0000FF00; //Shift Green 8-bits and mask out other stuff
        Blue = Blue & 0x000000FF; //Mask out anything not blue.

        return 0xFF000000 | Red | Green | Blue; //0xFF000000 for 100% Alpha. Bitwise OR everything together.
    }



    /**
     * Safe to call on every bind because it acts only while the dialog is still showing.
     */
    private static void onDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
