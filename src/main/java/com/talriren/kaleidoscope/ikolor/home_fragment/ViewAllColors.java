/*
 * Shows every palette colour from the database as a six-column grid of coloured cards, and makes a
 * tapped card the current colour. onCreateView loads the palette list once through DatabaseHelper
 * and gives it to the inner adapter, which paints each card from the entry's hex code. A tap
 * splits that code into r, g and b, and getIntFromColor packs them into an opaque int. The tap
 * then passes that int, the code, the name and the related code to onCallFragment. That method
 * stores the colour under the back_color preference keys and puts it at the front of
 * SecondViewFragment's static list, then uses the "CLICK_FRAGEMENT" preference to pick the
 * fragment that replaces R.id.frameLayout.
 */
package com.talriren.kaleidoscope.ikolor.home_fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.colordetails_fragment.ViewPagerFragment;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;
import com.talriren.kaleidoscope.ikolor.font.ImageIcon;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorData;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorPalette_DB;
import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;

import java.util.ArrayList;
import java.util.List;

public class ViewAllColors extends Fragment {
    public static final String TAG = "ViewAllColors";
    View view;
    RecyclerView recyclerViewColors;
    /**
     * This flag is public and static, so it outlives any one instance. onResume clears it, and
     * both onPause and the "1" branch of onCallFragment set it.
     */
    public static boolean backPress = true;
    ViewAllColorList viewAllColorList;
    /**
     * The list starts empty and is replaced by the result of getPaletteColor. The adapter keeps
     * this same list reference rather than a copy.
     */
    List<ColorPalette_DB> dbPalette_Color = new ArrayList<>();
    DatabaseHelper databaseHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_viewallcolor, container, false);
        recyclerViewColors = view.findViewById(R.id.recyclerViewColors);
        // The grid shows six cards per row, and each card's size comes from listitem_colors1.
        recyclerViewColors.setLayoutManager(new GridLayoutManager(getActivity(), 6));

        recyclerViewColors.setNestedScrollingEnabled(true);
        recyclerViewColors.setHasFixedSize(false);
        List<ColorPalette_DB> colorsData;
        databaseHelper = new DatabaseHelper(getActivity());
        colorsData = databaseHelper.getPaletteColor();
        dbPalette_Color = colorsData;
        // A null result gets neither a toast nor an adapter, so the grid stays blank. An empty
        // list shows a toast and also gets no adapter, so only a non-empty list is animated and
        // bound.
        if (colorsData != null)
            if (colorsData.size() == 0) {
                Toast.makeText(getActivity(), "No Colors List", Toast.LENGTH_SHORT).show();
            } else {
                viewAllColorList = new ViewAllColorList(dbPalette_Color);
                // The animation is attached before the adapter, so it is already in place when the
                // first rows are laid out.
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_bottom);
                recyclerViewColors.setLayoutAnimation(controller);
                recyclerViewColors.setAdapter(viewAllColorList);
            }

        return view;
    }

    /**
     * This adapter binds one card per ColorPalette_DB entry. getItemCount reads the live list
     * size.
     */
    private class ViewAllColorList extends RecyclerView.Adapter<ViewAllColorList.ViewHolderColors> {

        private List<ColorPalette_DB> listColorData;

        public ViewAllColorList(List<ColorPalette_DB> listColorData) {
            this.listColorData = listColorData;
        }

        @Override
        public ViewHolderColors onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_colors1, parent, false);
            return new ViewHolderColors(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolderColors holder, final int position) {

            try {
                 // The stored code has no '#', so one is added here. Color.parseColor accepts only
                 // "#RRGGBB" or "#AARRGGBB" and throws on anything else, including the "#null"
                 // produced by a null code. That throw falls to the black fallback. For example,
                 // "FF8000" paints orange, while "FF80" paints black.
                 holder.cardView.setBackgroundColor(Color.parseColor("#" + listColorData.get(position).getPalette_html()));
            } catch (Exception e) {
                holder.cardView.setBackgroundColor(Color.parseColor("#000000"));
            }

            // Each time it fires, the listener reads the entry at the position it was given when
            // bound.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String s = "#" + listColorData.get(position).getPalette_html();
                    // Expects getPalette_html() to hold at least six hex digits in RRGGBB order
                    // with no leading '#'. For example "FF8000" gives r=255, g=128, b=0. A short or
                    // non-hex value, drawn black by the bind, is not a colour to open.
                    int r, g, b;
                    // A string shorter than seven characters makes substring throw, and non-hex
                    // digits make the number parse throw. Both land in the catch, which toasts and
                    // returns before any list, view or preference changes.
                    try {
                        r = Integer.valueOf(s.substring(1, 3), 16);
                        g = Integer.valueOf(s.substring(3, 5), 16);
                        b = Integer.parseInt(s.substring(5, 7), 16);
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Please Select Another Color", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    ColorData colorData = new ColorData();
                    colorData.setColorCode("#" + listColorData.get(position).getPalette_html());
                    colorData.setColorCodeName(listColorData.get(position).getPalette_name());
                    colorData.setColorNumber(getIntFromColor(r, g, b));
                    colorData.setColorRelatedNo(listColorData.get(position).getPalette_code());
                    colorData.setImage("");
                    // The static SecondViewFragment list view must already exist here. It is
                    // re-animated and refreshed before onCallFragment inserts the new entry at
                    // index 0.
                    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_bottom);
                    SecondViewFragment.rv_Colors.setLayoutAnimation(controller);
                    SecondViewFragment.rv_Colors.setAdapter(SecondViewFragment.adapterColorList);
                    SecondViewFragment.adapterColorList.notifyDataSetChanged();
                    // The ARGB int is computed again here. For r=255, g=128, b=0 it is 0xFFFF8000.
                    onCallFragment(getIntFromColor(r, g, b), "#" + listColorData.get(position).getPalette_html(), listColorData.get(position).getPalette_code(), listColorData.get(position).getPalette_name());

                }
            });
        }

        @Override
        public int getItemCount() {
            return listColorData.size();
        }


        class ViewHolderColors extends RecyclerView.ViewHolder {

            private CardView cardView;

            public ViewHolderColors(View itemView) {
                super(itemView);
                cardView = itemView.findViewById(R.id.cardview);
            }
        }
    }

    /**
     * The method acts only when the preference is "1" or "2". Any other value leaves the lists,
     * preferences and fragments unchanged.
     */
    private void onCallFragment(int color, String nearingColor, String nearingCode, String nearCodeName) {
        if (SharedPreference.getDefaults(getActivity(), "CLICK_FRAGEMENT").equals("1")) {

            ColorData colorData = new ColorData();
            colorData.setColorCode(nearingColor);
            colorData.setColorCodeName(nearCodeName);
            colorData.setColorNumber(color);
            colorData.setColorRelatedNo(nearingCode);
            colorData.setImage("");
            // Inserting at index 0 puts the newest selection first in SecondViewFragment's list.
            SecondViewFragment.listItems.add(0, colorData);
            SharedPreference.setDefaults(getActivity(), "back_color", nearingColor);

            SharedPreference.setDefaults(getActivity(), "back_color_code", nearingCode);
            SharedPreference.setDefaults(getActivity(), "back_color_name", nearCodeName);
            // The colour is stored as a decimal string, and the set alpha bit makes it negative.
            // For example, 0xFFFF8000 is stored as "-32768".
            SharedPreference.setDefaults(getActivity(), "back_color_rgb", color + "");

            SharedPreference.setDefaults(getActivity(), "select_color_first_time", "1");

            // Mode "1" swaps in ViewDataFragment through the activity's support manager. commit
            // only schedules the swap, so the lines after it run before the new fragment is
            // attached.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            Fragment newFragment = new ViewDataFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frameLayout, newFragment);
            transaction.commit();
            ViewAllColors.backPress = true;
            // tv_color7 takes the chosen colour and the delete label, and then
            // ImageIcon.imageLogo.apply runs on it.
            SecondViewFragment.tv_color7.setBackgroundColor(color);
            SecondViewFragment.tv_color7.setText(getResources().getString(R.string.delete));

            ImageIcon.imageLogo.apply(getActivity(), SecondViewFragment.tv_color7);
            SharedPreference.setDefaults(getActivity(), "back_color", nearingColor);
            Log.e(TAG, "colorDetails " + color);
        } else if (SharedPreference.getDefaults(getActivity(), "CLICK_FRAGEMENT").equals("2")) {

            ColorData colorData = new ColorData();
            colorData.setColorCode(nearingColor);
            colorData.setColorCodeName(nearCodeName);
            colorData.setColorNumber(color);
            colorData.setColorRelatedNo(nearingCode);
            colorData.setImage("");
            SecondViewFragment.listItems.add(0, colorData);
            SharedPreference.setDefaults(getActivity(), "back_color", nearingColor);

            SharedPreference.setDefaults(getActivity(), "back_color_code", nearingCode);
            SharedPreference.setDefaults(getActivity(), "back_color_name", nearCodeName);
            SharedPreference.setDefaults(getActivity(), "back_color_rgb", color + "");

            ViewPagerFragment viewPagerFragment = new ViewPagerFragment();
            Bundle bundle = new Bundle();
            // The colour travels as arguments under these four keys: the packed int, the related
            // code, the "#RRGGBB" string and the name.
            bundle.putInt("colorDetails", color);
            bundle.putString("colorCodeDetails", nearingCode);
            bundle.putString("nearestCode", nearingColor);
            bundle.putString("nearestCodeName", nearCodeName);
            viewPagerFragment.setArguments(bundle);
            // This branch uses the fragment's own manager, whereas mode "1" uses the activity's
            // support manager.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.frameLayout, viewPagerFragment);
            transaction.commit();
            SecondViewFragment.tv_color7.setBackgroundColor(color);
            SecondViewFragment.tv_color7.setText(getResources().getString(R.string.delete));
            ImageIcon.imageLogo.apply(getActivity(), SecondViewFragment.tv_color7);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
        // The flag is set back to true whenever this fragment stops being in front.
        ViewAllColors.backPress = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag stays false only while this fragment is resumed.
        ViewAllColors.backPress = false;

    }

    /**
     * Each channel is shifted into place, and its mask keeps only the low eight bits, so an
     * out-of-range input wraps. For example, Red=256 contributes 0. For 255, 128 and 0, the pieces
     * are 0x00FF0000, 0x00008000 and 0x00000000, and ORing them with 0xFF000000 gives 0xFFFF8000.
     * That matches what Color.rgb returns for in-range values.
     */
    public int getIntFromColor(int Red, int Green, int Blue) {
        Red = (Red << 16) & 0x00FF0000; //Shift red 16-bits and mask out other stuff
        Green = (Green << 8) & 0x0000FF00; //Shift Green 8-bits and mask out other stuff
        Blue = Blue & 0x000000FF; //Mask out anything not blue.
        return 0xFF000000 | Red | Green | Blue; //0xFF000000 for 100% Alpha. Bitwise OR everything together.

    }
}
