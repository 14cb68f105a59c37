/*
 * Shows one product's details: the name, description and colours come from intent extras with HTML
 * stripped, next to an image slider and two horizontal lists of PDF entries. onCreate reads the
 * extras, binds the views and attaches an adapter to each list. A tap on any PDF row goes to
 * onMessage, a full-screen dialog. Its View button opens the URL with an ACTION_VIEW intent. Its
 * Download button calls onDownLoadPDF, which queues the file in the system DownloadManager. The
 * download uses the product name held in TAG_PRODUCT_NAME as the file name and appends the
 * download id to a list.
 */
package com.talriren.kaleidoscope.ikolor.list_product_list;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.circle_indicator.ColorPointHintView;
import com.talriren.kaleidoscope.ikolor.circle_indicator.RollPagerView;
import com.talriren.kaleidoscope.ikolor.font.ImageIcon;
import com.talriren.kaleidoscope.ikolor.htmlCorrection.Correction;
import com.talriren.kaleidoscope.ikolor.response.products.ProductImages;
import com.talriren.kaleidoscope.ikolor.response.products.ProductPDF;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DetailsPageActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate; the adapters, the dialog builder and the display lookup use it as
     * their context.
     */
    private Activity activity;
    private View view;

    private TextView tv_back_icon, tv_header_name,tv_description,tv_color_details;
    private CardView cv_details11;

    private ScrollView sv_full_details;
    private WebView wv_full_details;

    private RollPagerView rollPagerView;
    private RecyclerView tv_msda,tv_tds;
    private AlertDialog eventGallery;

    private DownloadManager downloadManager;
    /**
     * Collects the id returned by each DownloadManager.enqueue call, one entry per download
     * started from the dialog.
     */
    private ArrayList<Long> list = new ArrayList<>();

    /**
     * Replaced in onCreate by the "product_name" extra. It sets the header text and also the
     * downloaded file name, so "Primer" becomes Primer.pdf.
     */
    String TAG_PRODUCT_NAME="";
    String TAG_PRODUCT_DESC="";
    String TAG_PRODUCT_AVAILABLE_COLORS="";

    /**
     * Replaced in onCreate by serializable extras. A missing extra gives null, which is why each
     * of these is null-checked before use.
     */
    List<ProductImages> images=new ArrayList<>();
    List<ProductPDF> msds=new ArrayList<>();
    List<ProductPDF> tds=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_product);
        activity = this;

        Intent in = getIntent();
        TAG_PRODUCT_NAME = in.getStringExtra("product_name");
        TAG_PRODUCT_DESC = in.getStringExtra("product_desc");
        TAG_PRODUCT_AVAILABLE_COLORS = in.getStringExtra("product_available_colors");
        // getSerializableExtra returns a Serializable. The raw cast needs the sender to have put
        // an ArrayList; the element types are not checked here.
        images = (ArrayList) in.getSerializableExtra("product_images");
        msds = (ArrayList) in.getSerializableExtra("product_msds");
        tds = (ArrayList) in.getSerializableExtra("product_tds");

        tv_back_icon = findViewById(R.id.tv_back_icon);
        tv_header_name = findViewById(R.id.tv_header_name);
        tv_description = findViewById(R.id.tv_description);
        tv_color_details = findViewById(R.id.tv_color_details);
        sv_full_details = findViewById(R.id.sv_full_details);
        wv_full_details = findViewById(R.id.wv_full_details);
        cv_details11=findViewById(R.id.cv_details11);

        rollPagerView =  findViewById(R.id.rollPagerView);
        tv_msda =  findViewById(R.id.tv_msda);
        tv_tds =  findViewById(R.id.tv_tds);

        // Starts with the scroll view shown and the web view gone; no code in this class changes
        // either afterwards.
        sv_full_details.setVisibility(View.VISIBLE);
        wv_full_details.setVisibility(View.GONE);

        // Both PDF lists scroll horizontally. They are not fixed-size because their items are
        // inflated from a layout that wraps content.
        tv_msda.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        tv_msda.setNestedScrollingEnabled(true);
        tv_msda.setHasFixedSize(false);

        tv_tds.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        tv_tds.setNestedScrollingEnabled(true);
        tv_tds.setHasFixedSize(false);

        ImageIcon.imageLogo2.apply(activity, tv_back_icon);

        // Any exception from stripHtml leaves the field empty instead of ending onCreate. The same
        // guard is repeated for the description and colours below.
        try{
            tv_header_name.setText(Correction.stripHtml(TAG_PRODUCT_NAME));
        }catch (Exception e){
            tv_header_name.setText("");
        }

        try{
            tv_description.setText(Correction.stripHtml(TAG_PRODUCT_DESC));
        }catch (Exception e){
            tv_description.setText("");
        }

        try{
            tv_color_details.setText(Correction.stripHtml(TAG_PRODUCT_AVAILABLE_COLORS));
        }catch (Exception e){
            tv_color_details.setText("");
        }

        // A null list leaves the card as the layout defines it. An empty list hides the card.
        // Otherwise the slider gets its pages and a dot indicator with white as the first colour.
        if (images!=null){
            if (images.size()==0){
                cv_details11.setVisibility(View.GONE);
            }else{
                cv_details11.setVisibility(View.VISIBLE);
                rollPagerView.setAdapter(new DetailsPageActivity.ImageSliderAdapter(activity,images));
                rollPagerView.setHintView(new ColorPointHintView(activity, Color.WHITE, Color.parseColor("#59464444")));
            }
        }

        // MSDS and TDS entries use two adapter classes that have the same binding and click
        // behaviour.
        if (msds!=null){
            tv_msda.setAdapter(new AdapterProductList(activity,msds));
        }

        if (tds!=null){
            tv_tds.setAdapter(new AdapterProductList1(activity,tds));
        }

        // back image
        tv_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Binds each ProductPDF to a row that always shows the bundled pdf drawable and an eye icon.
     * The entry's URL is used only when the row is tapped.
     */
    private class AdapterProductList extends RecyclerView.Adapter<AdapterProductList.MyViewHolder> {

        Activity activity;
        List<ProductPDF> pdfList;

        public AdapterProductList(Activity activity1, List<ProductPDF> pdfList) {
            activity = activity1;
            this.pdfList = pdfList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pdf_viewer, parent, false);
            return new MyViewHolder(cardView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            ImageIcon.imageLogo4.apply(activity, holder.tv_eye);

            // The drawable, placeholder and error image are all the same resource, so every row
            // looks the same whatever the PDF is.
            Glide.with(activity)
                    .load(R.drawable.pdf)
                    .placeholder(R.drawable.pdf)
                    .error(R.drawable.pdf)
                    .into(holder.iv_products);

            holder.rl_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens instead of being captured at
                    // bind time, so a recycled holder opens the URL of the row it now shows.
                    onMessage("Do you Save or View the pdf",pdfList.get(holder.getAdapterPosition()).getPdf());
                }
            });

        }

        @Override
        public int getItemCount() {
            return pdfList.size();
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_products;
            TextView tv_eye;
            RelativeLayout rl_view;

            private MyViewHolder(View view) {
                super(view);
                iv_products = view.findViewById(R.id.iv_products);
                tv_eye = view.findViewById(R.id.tv_eye);
                rl_view = view.findViewById(R.id.rl_view);
            }
        }
    }

    /**
     * Same behaviour as AdapterProductList; this copy is attached to the TDS list.
     */
    private class AdapterProductList1 extends RecyclerView.Adapter<AdapterProductList1.MyViewHolder> {

        Activity activity;
        List<ProductPDF> pdfList;

        private AdapterProductList1(Activity activity1, List<ProductPDF> pdfList) {
            activity = activity1;
            this.pdfList = pdfList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pdf_viewer, parent, false);
            return new MyViewHolder(cardView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            ImageIcon.imageLogo4.apply(activity, holder.tv_eye);

            Glide.with(activity)
                    .load(R.drawable.pdf)
                    .placeholder(R.drawable.pdf)
                    .error(R.drawable.pdf)
                    .into(holder.iv_products);

            holder.rl_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMessage("Do you Save or View the pdf",pdfList.get(holder.getAdapterPosition()).getPdf());
                }
            });

        }

        @Override
        public int getItemCount() {
            return pdfList.size();
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_products;
            TextView tv_eye;
            RelativeLayout rl_view;

            private MyViewHolder(View view) {
                super(view);
                iv_products = view.findViewById(R.id.iv_products);
                tv_eye = view.findViewById(R.id.tv_eye);
                rl_view = view.findViewById(R.id.rl_view);
            }
        }
    }

    /**
     * Queues a download of url through DownloadManager, allowed over Wi-Fi or mobile data but not
     * while roaming. The download is listed in the Downloads UI and notifies only on completion.
     * condition picks the storage: "HIGHER_VERSION" writes to the app's external files folder, and
     * any other value writes to the shared public folder.
     */
    private void onDownLoadPDF(String url ,String condition) {

        downloadManager= (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // getDataDir exists only from API 24. On those devices the app_webview folder under the
        // app's data directory is removed recursively before the download is queued.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = getDataDir();
            File data = new File(file.getPath() + "/app_webview/");
            deleteDir(data);
        }
        Uri uri=Uri.parse(url);
        DownloadManager.Request request=new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setVisibleInDownloadsUi(true);
        // onMessage passes only one of two literals here, chosen by the device's SDK level.
        if (condition .equals("HIGHER_VERSION")){
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION);
            // The file is VIVO/<TAG_PRODUCT_NAME>.pdf in the app's external files folder.
            request.setDestinationInExternalFilesDir(this,"VIVO",TAG_PRODUCT_NAME+".pdf");
            Long reference = downloadManager.enqueue(request);
            list.add(reference);
        }else{
            request.setDestinationInExternalPublicDir("/VIVO", "file"+TAG_PRODUCT_NAME+".pdf");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION);
            // Replaces the earlier destination, so the public file is VIVO/<name>.pdf; for
            // example, "Primer" gives VIVO/Primer.pdf.
            request.setDestinationInExternalPublicDir("/VIVO", TAG_PRODUCT_NAME+".pdf");
            Long reference = downloadManager.enqueue(request);
            list.add(reference);
        }
        // The toast appears as soon as the request is queued, not when the file finishes
        // downloading.
        Toast.makeText(this, "Downloading...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Deletes depth-first: the children go before the directory itself, because File.delete cannot
     * remove a non-empty directory. It stops and returns false at the first child that fails. An
     * empty directory or a plain file is deleted directly. Null, or a path that is neither a file
     * nor a directory, returns false.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            for (String child : dir.list()) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Builds a custom dialog whose two buttons act on pdf_url. The cancel view is relabelled
     * "Download" and the ok view "View". Both buttons close the dialog after acting. Tapping
     * outside also closes it, because the dialog is cancelable.
     */
    private void onMessage(String msg ,String pdf_url) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_dialog, null);

        TextView tv_alert_dialog_content = view.findViewById(R.id.tv_alert_dialog_content);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_ok = view.findViewById(R.id.tv_ok);

        tv_cancel.setVisibility(View.VISIBLE);
        tv_alert_dialog_content.setText(msg);
        tv_ok.setText("View");
        tv_cancel.setText("Download");

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Q (API 29) and later save into app-specific storage. Older versions save to the
                // shared public folder.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q){
                    onDownLoadPDF(pdf_url,"HIGHER_VERSION");
                }else{
                    onDownLoadPDF(pdf_url,"LOWER_VERSION");
                }
                dialog.dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // FLAG_ACTIVITY_NO_HISTORY keeps the viewer activity out of the back stack once
                // the user leaves it. The Uri is passed through unchanged, so the scheme of the
                // URL decides which app can handle it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(pdf_url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);

                overridePendingTransition(R.anim.enter, R.anim.exit);
                dialog.cancel();
            }
        });

        // The transparent window background lets the custom layout's own background show. The
        // width and height are then set to the display's full pixel size.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        lp.width = size.x;
        lp.height = size.y;
        window.setAttributes(lp);
        dialog.setCancelable(true);
        // requestWindowFeature must come before the dialog's content is installed, so it runs
        // before setView and show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setView(view);
        dialog.setTitle("");
        // Sets the window's animation style just before show, so the style applies to this display
        // of the dialog.
        dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogsAnimation;
        dialog.show();
    }

    /**
     * Supplies the slider with one page per ProductImages entry. Each page inflates
     * slide_gallery_view, and Glide loads the entry's image with the loader icon as placeholder
     * and error image. A null entry, or an exception while starting the load, shows the loader
     * icon instead.
     */
    public static class ImageSliderAdapter extends PagerAdapter {

        Context mContext;
        private List<ProductImages> images;
        private LayoutInflater inflater;

        /**
         * Private, but the enclosing activity can still construct it because nested-class access
         * is shared.
         */
        private ImageSliderAdapter(Context context, List<ProductImages> images) {
            this.images = images;
            mContext = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list is never passed here, because onCreate creates the adapter only after
            // its null and empty checks.
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View myImageLayout = inflater.inflate(R.layout.slide_gallery_view, view, false);
            ImageView myImage =  myImageLayout.findViewById(R.id.image);

            Integer replaceImage=R.mipmap.loader_icon;

            if (images.get(position) != null) {
                try {
                    Glide.with(mContext).load(images.get(position).getImg()).placeholder(R.mipmap.loader_icon).error(R.mipmap.loader_icon).into(myImage);
                } catch (Exception E) {
                    Glide.with(mContext).load(replaceImage).placeholder(R.mipmap.loader_icon).error(R.mipmap.loader_icon).into(myImage);
                }
            } else {
                Glide.with(mContext).load(replaceImage).placeholder(R.mipmap.loader_icon).error(R.mipmap.loader_icon).into(myImage);
            }
            // The inflated page is both added to the pager and returned as its key object. That is
            // why isViewFromObject compares by equality and destroyItem removes the same object as
            // a view.
            view.addView(myImageLayout, 0);
            return myImageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }
    }

}
