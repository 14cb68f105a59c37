/*
 * Shows a vertical list of color chart PDFs, each with a cover image and title, and opens the
 * tapped chart's PDF URL in whatever app handles ACTION_VIEW. When the view is created, it shows a
 * blocking progress dialog and requests the chart list with the stored token. A usable reply fills
 * the list through the adapter's DYNAMIC mode, and any other outcome uses the built-in arrays in
 * STATIC mode. The adapter's constructor fixes its data source, and every bind, count and click
 * reads that choice.
 */
package com.talriren.kaleidoscope.ikolor.colorCharts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.alertDialog.SweetAlertDialog;
import com.talriren.kaleidoscope.ikolor.response.colorPdf.ColorPdfRes;
import com.talriren.kaleidoscope.ikolor.retroGit.ApiClient;
import com.talriren.kaleidoscope.ikolor.retroGit.ApiInterface;
import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ColorCharts extends Fragment {

    ApiInterface apiInterface;
    SweetAlertDialog progressDialog;
    /**
     * Built-in fallback charts are kept as three parallel arrays, where index i of each describes
     * the same chart. pdfName and pdfImage need at least as many entries as pdfList, because the
     * STATIC row count comes from pdfList alone.
     */
    private String[] pdfList = {
            "https://www.paint-charts.example/pdf/color-selection-gallery.pdf",
            "https://www.paint-charts.example/pdf/intense-kolor-stains.pdf",
            "https://www.paint-charts.example/pdf/kaleidoscope-chinese-lacquer-chart.pdf",
            "https://www.paint-charts.example/pdf/kaleidoscope-industrial-and-marine-chart.pdf",
            "https://www.paint-charts.example/pdf/kolor-koordinates.pdf"};
     private String[] pdfName = {
            "Color Selection Gallery",
            "Intense Kolor Stains",
            "Kaleidoscope Chinese Lacquer Chart",
            "Kaleidoscope Industrial and Marine Chart",
            "KOLOR KOORDINATES"};
    private String[] pdfImage = {
            "https://www.paint-charts.example/images/bg_color_selection.jpg",
            "https://www.paint-charts.example/images/bg_intense_kolor_stanins.jpg",
            "https://www.paint-charts.example/images/bg_chinese_lacquer_chart.jpg",
            "https://www.paint-charts.example/images/bg_kaleidoscope_industrial_marinechart.jpg",
            "https://www.paint-charts.example/images/bg_kolor_koordinates.jpg"};

    private RecyclerView rv_list_of_category;

    /**
     * Static, so one value is shared by all instances and can be read without a reference to the
     * fragment; it starts true.
     */
    public static boolean backPress = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_of_products, container, false);
        rv_list_of_category = view.findViewById(R.id.rv_list_of_category);
        rv_list_of_category.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The request runs on every view creation, so coming back to this fragment from the back
        // stack fetches the list again.
        doColorPdf();
        return view;
    }

    /**
     * Shows the progress dialog, then enqueues the request so it runs off the main thread; the
     * callback later sets an adapter and dismisses the dialog. If building or enqueueing the call
     * throws, both catch branches only dismiss the dialog, so no adapter is set and the list stays
     * empty.
     */
    private void doColorPdf() {
        onShow();
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        try {
            // The token is read from shared preferences under the key "token" and passed on
            // unchanged.
            Call<ColorPdfRes> call = apiInterface.doColorPdf(SharedPreference.getDefaults(getActivity(), "token"));
            call.enqueue(new Callback<ColorPdfRes>() {
                @Override
                public void onResponse(Call<ColorPdfRes> call, Response<ColorPdfRes> response) {
                    // Any response without charts falls back to the built-in chart list
                    if (response.code() == 200) {
                        // The status must equal the exact string "true", so a null status, "false"
                        // or "TRUE" all take the fallback branch.
                        if (response.body().getStatus() != null && response.body().getStatus().equals("true")) {
                            // An empty list is treated like a missing one, so a server reply never
                            // produces an empty chart list.
                            if (response.body().getColors() != null && response.body().getColors().size()>0) {
                                rv_list_of_category.setAdapter(new PdfListAdapter(response.body().getColors()));
                            }else{
                                rv_list_of_category.setAdapter(new PdfListAdapter(pdfList,pdfName,pdfImage));
                            }
                        }else{
                            rv_list_of_category.setAdapter(new PdfListAdapter(pdfList,pdfName,pdfImage));
                        }
                    }else{
                        rv_list_of_category.setAdapter(new PdfListAdapter(pdfList,pdfName,pdfImage));
                    }
                    onDismiss();
                }

                @Override
                public void onFailure(Call<ColorPdfRes> call, Throwable t) {
                    onDismiss();
                    rv_list_of_category.setAdapter(new PdfListAdapter(pdfList,pdfName,pdfImage));
                }
            });
        } catch (NullPointerException | NumberFormatException ne) {
            onDismiss();
        } catch (Exception e) {
            onDismiss();
        }
    }

    /**
     * Replaces progressDialog with a new non-cancelable dialog on each call, so the user cannot
     * close it and only onDismiss removes it.
     */
    private void onShow(){
        progressDialog = new SweetAlertDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void onDismiss(){
        // The guard makes this a no-op when no dialog exists or it is already closed, so every
        // outcome path can call it.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Has two modes, chosen by whichever constructor is used. STATIC reads the arrays and leaves
     * colors null, while DYNAMIC reads colors and leaves the arrays null. pageView records the
     * mode, and each method branches on it so it never reads the null source. Its array fields
     * shadow the fragment's fields of the same names.
     */
    private class PdfListAdapter extends RecyclerView.Adapter<PdfListAdapter.MyViewHolder> {

        String pdfList[], pdfName[] , pdfImage[],pageView;
        List<ColorPdfRes.ColorPdfDts>colors;

        private PdfListAdapter(String[] pdfList,String[] pdfName,String[] pdfImage) {
            this.pdfList = pdfList;
            this.pdfName = pdfName;
            this.pdfImage = pdfImage;
            pageView = "STATIC";
        }

        public PdfListAdapter(List<ColorPdfRes.ColorPdfDts> colors) {
            this.colors = colors;
            pageView = "DYNAMIC";
        }

        @Override
        public PdfListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.adpt_pdf_viewer_charts, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final PdfListAdapter.MyViewHolder holder, final int position) {
            if (pageView.equals("DYNAMIC")){
                // A URL of five characters or fewer, such as "" or "null", counts as absent, and
                // the pdf drawable is loaded instead.
                if (colors.get(position).getImage() != null && colors.get(position).getImage().length() > 5){
                    Glide.with(getActivity())
                            .load(colors.get(position).getImage())
                            .error(R.drawable.pdf)
                            .placeholder(R.drawable.pdf)
                            .dontAnimate()
                            .centerCrop()
                            .into(holder.pdfView);
                }else{
                    // Loading the drawable through Glide, rather than skipping the load, replaces
                    // any image a recycled row still shows.
                    Glide.with(getActivity())
                            .load(R.drawable.pdf)
                            .error(R.drawable.pdf)
                            .placeholder(R.drawable.pdf)
                            .dontAnimate()
                            .centerCrop()
                            .into(holder.pdfView);
                }
                if (colors.get(position).getTitle() != null && !colors.get(position).getTitle().equals("")){
                    holder.tv_color_name.setText(colors.get(position).getTitle());
                }else{
                    // Setting an empty title explicitly keeps a recycled row from showing a
                    // previous chart's name.
                    holder.tv_color_name.setText("");
                }
                // A TextView must be selected before a marquee ellipsize set in its layout will
                // scroll.
                holder.tv_color_name.setSelected(true);
            }else{
                Glide.with(getActivity())
                        .load(pdfImage[position])
                        .error(R.drawable.pdf)
                        .placeholder(R.drawable.pdf)
                        .dontAnimate()
                        .centerCrop()
                        .into(holder.pdfView);
                holder.tv_color_name.setText(pdfName[position]);
                holder.tv_color_name.setSelected(true);
            }
            // A new listener is attached on every bind, replacing the one left from the row's
            // previous position.
            holder.ll_full_page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The system picks a browser or viewer for the URL; FLAG_ACTIVITY_NO_HISTORY
                    // keeps that activity out of the back stack once the user leaves it.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // DYNAMIC uses the position captured when the row was bound, while STATIC asks
                    // the holder for its adapter position at click time.
                    if (pageView.equals("DYNAMIC")){
                        intent.setData(Uri.parse(
                                colors.get(position).getPdf()));
                    }else{
                        intent.setData(Uri.parse(
                                pdfList[holder.getAdapterPosition()]));
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    startActivity(intent);
                    // overridePendingTransition takes effect only when called right after
                    // startActivity, as it is here.
                    getActivity().overridePendingTransition(R.anim.enter,
                            R.anim.exit);
                }
            });
        }

        @Override
        public int getItemCount() {
            if (pageView.equals("DYNAMIC")){
                return colors.size();
            }else {
                return pdfList.length;
            }
        }

        @Override
        public long getItemId(int i) {
            return super.getItemId(i);
        }

        /**
         * Looks up the row's views once at inflation, so binding does not search the layout again.
         */
        private class MyViewHolder extends RecyclerView.ViewHolder {

            LinearLayout ll_full_page;
            ImageView pdfView;
            TextView tv_color_name;

            private MyViewHolder(View itemView) {
                super(itemView);
                ll_full_page = itemView.findViewById(R.id.ll_full_page);
                tv_color_name = itemView.findViewById(R.id.tv_color_name);
                pdfView = itemView.findViewById(R.id.pdfView);
            }
        }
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
}
