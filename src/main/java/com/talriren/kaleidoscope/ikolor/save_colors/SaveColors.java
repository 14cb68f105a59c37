/*
 * Shows the color palettes stored in the local database and lets the user open, share or delete
 * them. onCreateView loads the saved rows through DatabaseHelper.getImageView() and shows either
 * the list or the tv_no_color message. Each row is bound by ViewSaveColorList: its image comes
 * from getColor2(), and a horizontal strip of swatches is built from comma-split strings through
 * ViewColorDetails. Tapping a row opens a dialog whose ViewColorDetails1 rows show code, name and
 * number, each with a share action. Deleting a row removes it from the database and rebuilds the
 * list. The static backPress flag is false while this fragment is resumed.
 */
package com.talriren.kaleidoscope.ikolor.save_colors;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.ImageColorView;
import com.talriren.kaleidoscope.ikolor.font.ImageIcon;
import com.talriren.kaleidoscope.ikolor.uiHelpher.CustomLinearLayoutManager;
import com.squareup.picasso.Picasso;

import java.util.List;

@SuppressWarnings("ALL")
public class SaveColors extends Fragment {

    View view;
    TextView tv_back_icon;
    RecyclerView rv_save_color;
    public static final String TAG = "SaveColors";
    TextView tv_no_color;
    DatabaseHelper databaseHelper;
    /**
     * Refilled from the database after each delete, so it always reflects the latest query rather
     * than the adapter's original list.
     */
    List<ImageColorView> colorDataList;
    /**
     * Holds the most recently created details dialog; the dialog's back icon dismisses whatever is
     * stored here at click time.
     */
    AlertDialog savedColorDetailsDialog;
    CardView card_view;
    /**
     * Static, so it is shared by every instance. It starts true, becomes false in onResume and
     * becomes true again in onPause.
     */
    public static boolean backPress = true;

    /**
     * Overwritten on every row bind, so it only ever refers to the adapter of the last row bound.
     */
    ViewColorDetails viewColorDetails;
    ViewSaveColorList saveColorList;
    ViewColorDetails1 viewColorDetails1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_save_color, container, false);
        tv_back_icon = view.findViewById(R.id.tv_back_icon);
        rv_save_color = view.findViewById(R.id.rv_save_color);
        tv_no_color = view.findViewById(R.id.tv_no_color);
        card_view = view.findViewById(R.id.card_view);

        ImageIcon.imageLogo2.apply(getActivity(), tv_back_icon);

        // Vertical and not reversed, so the first row returned by the database sits at the top of
        // the list.
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity(),
                CustomLinearLayoutManager.VERTICAL, false);
        layoutManager.setScrollEnabled(true);
        layoutManager.setReverseLayout(false);
        rv_save_color.setLayoutManager(layoutManager);

        databaseHelper = new DatabaseHelper(getActivity());
        colorDataList = databaseHelper.getImageView();
        // An empty result hides both the list and its card and shows only the no-color message.
        if (colorDataList.size() == 0) {
            Log.e(TAG, "colorDataList " + colorDataList.size());
            rv_save_color.setVisibility(View.GONE);
            card_view.setVisibility(View.GONE);
            tv_no_color.setVisibility(View.VISIBLE);
        } else {
            tv_no_color.setVisibility(View.GONE);
            card_view.setVisibility(View.VISIBLE);
            rv_save_color.setVisibility(View.VISIBLE);
            saveColorList = new ViewSaveColorList(colorDataList);
            rv_save_color.setAdapter(saveColorList);
            saveColorList.notifyDataSetChanged();
        }

        return view;
    }

    /**
     * Builds and shows a bottom-styled dialog for one saved palette. The three arrays are the
     * parallel, index-aligned pieces split from the tapped row, and imagePath is that row's
     * getColor2() value.
     */
    private void onCallFullViewFragment(String[] arrayColorCode, String[] arrayColorName, String[] arrayColorNumber, String imagePath) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.BottomDialogs);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.view_save_color1, null);

        // Dialog views are kept local so the fragment's own list views stay intact
        TextView tv_back_icon = dialogView.findViewById(R.id.tv_back_icon);
        RecyclerView rv_save_color = dialogView.findViewById(R.id.rv_save_color);
        TextView tv_no_color = dialogView.findViewById(R.id.tv_no_color);
        ImageView imageView = dialogView.findViewById(R.id.iv_save);

        // A null path leaves the image view at its layout default, an empty path loads the loader
        // icon, and any other path is loaded with the loader icon as both placeholder and error
        // image.
        if (imagePath != null) {
            if(!imagePath.equals("") && !imagePath.isEmpty()) {
                Picasso.with(getActivity())
                        .load(imagePath)
                        .placeholder(R.mipmap.loader_icon)
                        .error(R.mipmap.loader_icon)
                        .fit()
                        .into(imageView);
            }
            else{
                Picasso.with(getActivity())
                        .load(R.mipmap.loader_icon)
                        .placeholder(R.mipmap.loader_icon)
                        .error(R.mipmap.loader_icon)
                        .fit()
                        .into(imageView);
            }

        }

        ImageIcon.imageLogo2.apply(getActivity(), tv_back_icon);

        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity(),
                CustomLinearLayoutManager.VERTICAL, false);
        rv_save_color.setLayoutManager(layoutManager);

        // The bottom-up layout animation runs when the dialog's list first lays out its rows.
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(getActivity(),
                R.anim.layout_animation_from_bottom);
        rv_save_color.setLayoutAnimation(animationController);

        viewColorDetails1 = new ViewColorDetails1(arrayColorCode, arrayColorName, arrayColorNumber);
        rv_save_color.setAdapter(viewColorDetails1);

        tv_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savedColorDetailsDialog.dismiss();
            }
        });

        // Cancelable, so the back key or a touch outside closes the dialog as well as the back
        // icon.
        builder.setView(dialogView).setCancelable(true);
        savedColorDetailsDialog = builder.create();
        savedColorDetailsDialog.show();
        // Swaps the default dialog window background for a transparent one, leaving only the
        // inflated layout visible.
        savedColorDetailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Sends plain text through a chooser titled with share_title. For color_name "Red" and
     * color_code "12", the text is "Color Name: Red", a newline, then " Color Code: 12", with a
     * leading space.
     */
    private void onSharedView(String color_code, String color_name) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Color Name: " + color_name + "\n" + " Color Code: " + color_code);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_title)));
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
     * Binds one card per saved ImageColorView, combining a Picasso-loaded image with a horizontal
     * swatch strip.
     */
    private class ViewSaveColorList extends RecyclerView.Adapter<ViewSaveColorList.ViewHolderColors> {

        /**
         * The list is referenced, not copied. After a delete a new adapter replaces this one
         * rather than this list being edited.
         */
        List<ImageColorView> colorViewList;

        ViewSaveColorList(List<ImageColorView> imageColorViewList) {
            this.colorViewList = imageColorViewList;
        }

        @Override
        public ViewHolderColors onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_save_color_view,
                    viewGroup, false);
            return new ViewHolderColors(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolderColors holder, final int i) {

            // getColor2() is used as an image path; null and empty both end up showing the loader
            // icon.
            if (colorViewList.get(i).getColor2() != null) {
                if(!colorViewList.get(i).getColor2().equals("") && !colorViewList.get(i).getColor2().isEmpty()) {
                    Picasso.with(getActivity())
                            .load(colorViewList.get(i).getColor2())
                            .placeholder(R.mipmap.loader_icon)
                            .error(R.mipmap.loader_icon)
                            .fit()
                            .into(holder.iv_save);
                }
                else{
                    Picasso.with(getActivity())
                            .load(R.mipmap.loader_icon)
                            .placeholder(R.mipmap.loader_icon)
                            .error(R.mipmap.loader_icon)
                            .fit()
                            .into(holder.iv_save);
                }
            } else {
                Picasso.with(getActivity())
                        .load(R.mipmap.loader_icon)
                        .placeholder(R.mipmap.loader_icon)
                        .error(R.mipmap.loader_icon)
                        .fit()
                        .into(holder.iv_save);
            }
            // The first background block is always shown and the second always hidden, so iv_save1
            // and rv_save_color_view1 are never bound.
            holder.ll_background.setVisibility(View.VISIBLE);
            holder.ll_background1.setVisibility(View.GONE);

            ImageIcon.imageLogo4.apply(getActivity(), holder.tv_delete);

            final String color1 = colorViewList.get(i).getColor1();
            final String color1_grb = colorViewList.get(i).getColor1_grb();
            final String color1_name = colorViewList.get(i).getColor1_name();

            // Each string is split on commas into arrays that are matched by index, so
            // "#FF0000,#00FF00" gives two codes. Java drops trailing empty pieces, so "" splits
            // into one empty element, while "," splits into a zero-length array.
            final String[] arrayColorCode = color1.split(",");
            final String[] arrayColorName = color1_grb.split(",");
            final String[] arrayColorNumber = color1_name.split(",");

            holder.rv_save_color_view.setLayoutManager(new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.HORIZONTAL, false));
            holder.rv_save_color_view.setNestedScrollingEnabled(true);
            holder.rv_save_color_view.setHasFixedSize(false);

            // Only the array split from getColor1_grb() is checked here, while the swatch adapter
            // sizes itself from the code array.
            if (arrayColorName.length == 0) {
                Toast.makeText(getActivity(), "No Color Name List", Toast.LENGTH_SHORT).show();
            } else {
                viewColorDetails = new ViewColorDetails(arrayColorCode, arrayColorName, arrayColorNumber);
                holder.rv_save_color_view.setAdapter(viewColorDetails);
            }

            // The arrays are captured when the row is bound, but the image path is read at click
            // time through getAdapterPosition().
            holder.cv_color_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCallFullViewFragment(arrayColorCode, arrayColorName, arrayColorNumber, colorViewList.get(holder.getAdapterPosition()).getColor2());
                }
            });

            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletes by the clicked row's getUser_id(), then re-queries with a fresh
                    // helper. When rows remain, a new adapter over the reloaded list is installed;
                    // when none remain, the list and card are hidden and the message is shown. The
                    // else branch leaves card_view as it was.
                    databaseHelper.deleteColor(colorViewList.get(holder.getAdapterPosition()).getUser_id());
                    databaseHelper = new DatabaseHelper(getActivity());
                    colorDataList = databaseHelper.getImageView();
                    saveColorList.notifyDataSetChanged();
                    if (databaseHelper.getImageView().size() == 0) {
                        tv_no_color.setVisibility(View.VISIBLE);
                        rv_save_color.setVisibility(View.GONE);
                        card_view.setVisibility(View.GONE);
                    } else {
                        tv_no_color.setVisibility(View.GONE);
                        rv_save_color.setVisibility(View.VISIBLE);
                        saveColorList = new ViewSaveColorList(colorDataList);
                        rv_save_color.setAdapter(saveColorList);
                        saveColorList.notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // One card per database row; an empty list shows none.
            return colorViewList.size();
        }

        private class ViewHolderColors extends RecyclerView.ViewHolder {

            CardView cv_color_details;
            ImageView iv_save, iv_save1;
            LinearLayout ll_background, ll_background1;
            RecyclerView rv_save_color_view, rv_save_color_view1;
            TextView tv_delete;

            private ViewHolderColors(View itemView) {
                super(itemView);

                cv_color_details = itemView.findViewById(R.id.cv_color_details);
                iv_save = itemView.findViewById(R.id.iv_save);
                iv_save1 = itemView.findViewById(R.id.iv_save1);
                ll_background = itemView.findViewById(R.id.ll_background);
                ll_background1 = itemView.findViewById(R.id.ll_background1);
                rv_save_color_view = itemView.findViewById(R.id.rv_save_color_view);
                rv_save_color_view1 = itemView.findViewById(R.id.rv_save_color_view1);
                tv_delete = itemView.findViewById(R.id.tv_delete);
            }
        }
    }

    /**
     * Renders a palette as a strip of colored cells. Only the code array affects what is drawn.
     */
    private class ViewColorDetails extends RecyclerView.Adapter<ViewColorDetails.MyViewHolder> {

        String[] arrayColorCode;
        String[] arrayColorName;
        String[] arrayColorNumber;
        /**
         * Shared across binds and rewritten on each one; it holds the value for the row being
         * bound.
         */
        String color_code;

        private ViewColorDetails(String[] arrayColorCode, String[] arrayColorName, String[] arrayColorNumber) {
            this.arrayColorCode = arrayColorCode;
            this.arrayColorName = arrayColorName;
            this.arrayColorNumber = arrayColorNumber;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_colors,
                    viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int i) {
            // Indexes stay within arrayColorCode because getItemCount uses its length.
            // Color.parseColor accepts forms such as "#FF5733" or "#80FF5733".
            try {
                color_code = arrayColorCode[i];
            } catch (Exception e) {
                color_code = "#000000";
            }
            holder.tv_delete.setBackgroundColor(Color.parseColor(color_code));
        }

        @Override
        public int getItemCount() {
            return arrayColorCode.length;
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_delete;

            private MyViewHolder(View itemView) {
                super(itemView);
                tv_delete = itemView.findViewById(R.id.tv_delete);
            }
        }
    }

    /**
     * Lists each color of a palette with a swatch, its number, its name and a share icon.
     */
    private class ViewColorDetails1 extends RecyclerView.Adapter<ViewColorDetails1.MyViewHolder> {

        String[] arrayColorCode;
        String[] arrayColorName;
        String[] arrayColorNumber;
        /**
         * Reused across binds, so each bind overwrites them; a click listener must capture its own
         * copies.
         */
        String colorCode, colorName, colorNumber;

        private ViewColorDetails1(String[] arrayColorCode, String[] arrayColorName, String[] arrayColorNumber) {
            this.arrayColorCode = arrayColorCode;
            this.arrayColorName = arrayColorName;
            this.arrayColorNumber = arrayColorNumber;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_adapter_color,
                    viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int i) {

            // The count comes from the code array, so the other two arrays may be shorter. With 3
            // codes and 2 names, binding index 2 throws on arrayColorName[2], and all three values
            // fall back to "#000000", "Black" and "0", even though a real code existed.
            try {
                colorCode = arrayColorCode[i];
                colorName = arrayColorName[i];
                colorNumber = arrayColorNumber[i];
            } catch (Exception e) {
                colorCode = "#000000";
                colorName = "Black";
                colorNumber = "0";
            }

            ImageIcon.imageLogo.apply(getActivity(), holder.tv_share);
            holder.ll_back_color.setBackgroundColor(Color.parseColor(colorCode));
            // The number, from the getColor1_name() split, goes to tv_sw_name; the name, from the
            // getColor1_grb() split, goes to tv_color_name.
            holder.tv_sw_name.setText(colorNumber);
            holder.tv_color_name.setText(colorName);
            // Final copies fix this row's values for its click listener, since colorNumber and
            // colorName change on later binds.
            final String sharedNumber = colorNumber, sharedName = colorName;

            holder.tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shares the number and name the row shows, fallback values included.
                    onSharedView(sharedNumber, sharedName);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count follows the code array, as in the swatch adapter.
            return arrayColorCode.length;
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {

            LinearLayout ll_back_color;
            TextView tv_sw_name, tv_color_name, tv_share;

            private MyViewHolder(View itemView) {
                super(itemView);
                ll_back_color = itemView.findViewById(R.id.ll_back_color);
                tv_sw_name = itemView.findViewById(R.id.tv_sw_name);
                tv_color_name = itemView.findViewById(R.id.tv_color_name);
                tv_share = itemView.findViewById(R.id.tv_share);
            }
        }
    }
}
