/*
 * Shows one product's details in a dialog built, filled and shown entirely by the constructor, so
 * creating an instance is enough to display it. Three text views get HTML-stripped strings, a
 * pager slider gets the image list, and two sideways lists get the two PDF lists. Tapping any PDF
 * tile goes through onMessage, which offers View or Download. View starts DetailsPage with the URL
 * as an extra. Download hands the URL to the system DownloadManager and names the file after the
 * dialog's header text.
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

public class DetailsPageDialog {
    /**
     * Created and shown at the end of the constructor; the back icon's listener dismisses it.
     */
    private AlertDialog eventGallery;
    private View view;
    private Activity activity;
    List<ProductImages> images = new ArrayList<>();
    List<ProductPDF> msds = new ArrayList<>();
    List<ProductPDF> tds = new ArrayList<>();

    private TextView tv_back_icon;
    private TextView tv_header_name;
    private TextView tv_description;
    private TextView tv_color_details;
    private ScrollView sv_full_details;
    private WebView wv_full_details;
    private CardView cv_details11;
    private RollPagerView rollPagerView;
    private RecyclerView tv_msda;
    private RecyclerView tv_tds;
    private ArrayList<Long> list = new ArrayList<>();
    /**
     * Looked up from the activity's system services on each download rather than once in the
     * constructor.
     */
    private DownloadManager downloadManager;

    /**
     * The activity must still be running, because the dialog is shown before the constructor
     * returns. A null image list leaves the slider card as the layout declares it, and a null PDF
     * list leaves that list without an adapter.
     */
    public DetailsPageDialog(Activity activity, String header_name, String description, String details, List<ProductImages> images, List<ProductPDF> msds, List<ProductPDF> tds) {
        this.activity = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.BottomDialogs);
        this.view = LayoutInflater.from(activity).inflate(R.layout.activity_detail_product, null);
        this.tv_back_icon = this.view.findViewById(R.id.tv_back_icon);
        this.tv_header_name = this.view.findViewById(R.id.tv_header_name);
        this.tv_description = this.view.findViewById(R.id.tv_description);
        this.tv_color_details = this.view.findViewById(R.id.tv_color_details);
        this.sv_full_details = this.view.findViewById(R.id.sv_full_details);
        this.wv_full_details = this.view.findViewById(R.id.wv_full_details);
        this.cv_details11 = this.view.findViewById(R.id.cv_details11);
        this.rollPagerView = this.view.findViewById(R.id.rollPagerView);
        this.tv_msda = this.view.findViewById(R.id.tv_msda);
        this.tv_tds = this.view.findViewById(R.id.tv_tds);
        // Only the scroll view with the plain-text fields is used; nothing in this class loads the
        // web view.
        this.sv_full_details.setVisibility(View.VISIBLE);
        this.wv_full_details.setVisibility(View.GONE);
        // setHasFixedSize(false) lets each list's size follow its content, since the number of
        // PDFs varies per product.
        this.tv_msda.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        this.tv_msda.setNestedScrollingEnabled(true);
        this.tv_msda.setHasFixedSize(false);
        this.tv_tds.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        this.tv_tds.setNestedScrollingEnabled(true);
        this.tv_tds.setHasFixedSize(false);
        ImageIcon.imageLogo2.apply(activity, this.tv_back_icon);
        // Each field is stripped in its own try, so an exception from stripHtml blanks only that
        // field and leaves the other two filled.
        try {
            this.tv_header_name.setText(Correction.stripHtml(header_name));

        } catch (Exception e) {
            this.tv_header_name.setText("");
        }
        try {
            this.tv_description.setText(Correction.stripHtml(description));
        } catch (Exception e) {
            this.tv_description.setText("");
        }
        try {
            this.tv_color_details.setText(Correction.stripHtml(details));
        } catch (Exception e) {
            this.tv_color_details.setText("");
        }
        // An empty list hides the whole slider card, so no empty pager is shown. A non-empty list
        // gives each image one page and a dot indicator drawn in the two colours below.
        if (images != null) {
            if (images.size() == 0) {
                this.cv_details11.setVisibility(View.GONE);
            } else {
                this.cv_details11.setVisibility(View.VISIBLE);
                this.rollPagerView.setAdapter(new ImageSliderAdapter(activity, images));
                // In the other colour the alpha byte 0x59 (89 of 255) makes it about 35% opaque.
                this.rollPagerView.setHintView(new ColorPointHintView(activity, Color.WHITE, Color.parseColor("#59464444")));
            }
        }
        // The first list goes to AdapterProductList and the second to AdapterProductList1; both
        // bind their rows the same way.
        if (msds != null) {
            this.tv_msda.setAdapter(new AdapterProductList(activity, msds));
        }
        if (tds != null) {
            this.tv_tds.setAdapter(new AdapterProductList1(activity, tds));
        }
        // eventGallery is assigned further down, before the dialog is shown, so it is set by the
        // time any tap can reach this listener.
        this.tv_back_icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DetailsPageDialog.this.eventGallery.dismiss();
            }
        });
        // Cancelable, so the system back key also closes the dialog, not just the back icon.
        builder.setView(this.view).setCancelable(true);
        this.eventGallery = builder.create();
        this.eventGallery.show();
        // Opaque white fills the window behind the inflated layout.
        this.eventGallery.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

    }

    /**
     * Shows each entry of the first PDF list as the same generic PDF tile; the only per-row data
     * is the URL passed on when the tile is tapped.
     */
    private class AdapterProductList extends RecyclerView.Adapter<AdapterProductList.MyViewHolder> {
        Activity activity;
        List<ProductPDF> pdfList;

        public AdapterProductList(Activity activity, List<ProductPDF> list) {
            this.activity = activity;
            this.pdfList = list;
        }

        /**
         * Inflating with the parent but attachToRoot false gives the row RecyclerView's layout
         * params, and RecyclerView attaches it itself.
         */
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pdf_viewer, parent, false));
        }

        /**
         * Every tile loads the bundled pdf drawable, which also serves as the placeholder and
         * error image, so nothing is fetched from the network here. The listener captures the
         * position given at bind time.
         */
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            ImageIcon.imageLogo4.apply(this.activity, holder.tv_eye);
            Glide.with(this.activity)
                    .load(R.drawable.pdf)
                    .placeholder(R.drawable.pdf)
                    .error(R.drawable.pdf)
                    .into(holder.iv_products);
            holder.rl_view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    DetailsPageDialog.this.onMessage("Do you Save or View the pdf", AdapterProductList.this.pdfList.get(position).getPdf());
                }
            });
        }

        /**
         * Never sees a null list, because the constructor only builds this adapter when the list
         * is non-null.
         */
        public int getItemCount() {
            return this.pdfList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_products;
            RelativeLayout rl_view;
            TextView tv_eye;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.iv_products = itemView.findViewById(R.id.iv_products);
                this.tv_eye = itemView.findViewById(R.id.tv_eye);
                this.rl_view = itemView.findViewById(R.id.rl_view);
            }
        }
    }

    /**
     * Behaves the same as AdapterProductList, but serves the second PDF list.
     */
    private class AdapterProductList1 extends RecyclerView.Adapter<AdapterProductList1.MyViewHolder> {
        Activity activity;
        List<ProductPDF> pdfList;

        public AdapterProductList1(Activity activity, List<ProductPDF> list) {
            this.activity = activity;
            this.pdfList = list;
        }

        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pdf_viewer, parent, false));
        }

        public void onBindViewHolder(MyViewHolder holder, final int position) {
            ImageIcon.imageLogo4.apply(this.activity, holder.tv_eye);
            Glide.with(this.activity)
                    .load(R.drawable.pdf)
                    .placeholder(R.drawable.pdf)
                    .error(R.drawable.pdf)
                    .into(holder.iv_products);
            holder.rl_view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    DetailsPageDialog.this.onMessage("Do you Save or View the pdf", AdapterProductList1.this.pdfList.get(position).getPdf());
                }
            });
        }

        public int getItemCount() {
            return this.pdfList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_products;
            RelativeLayout rl_view;
            TextView tv_eye;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.iv_products = itemView.findViewById(R.id.iv_products);
                this.tv_eye = itemView.findViewById(R.id.tv_eye);
                this.rl_view = itemView.findViewById(R.id.rl_view);
            }
        }
    }

    /**
     * Static, so it keeps no reference to the enclosing dialog. The ViewPager asks for pages
     * through instantiateItem and hands them back to destroyItem when they leave its range.
     */
    public static class ImageSliderAdapter extends PagerAdapter {
        Context mContext;
        private List<ProductImages> images;
        private LayoutInflater inflater;

        public ImageSliderAdapter(Context context, List<ProductImages> images) {
            this.images = images;
            this.mContext = context;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Receives the view that instantiateItem returned and detaches it from the pager.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Always at least one, because the constructor only builds this adapter for a
            // non-empty image list.
            return this.images.size();
        }

        /**
         * A null entry, or an exception while starting the Glide load, shows the loader icon at
         * once. A URL that fails later falls back to the same icon through error().
         */
        public Object instantiateItem(ViewGroup container, int position) {
            View v = this.inflater.inflate(R.layout.slide_gallery_view, container, false);
            ImageView im = v.findViewById(R.id.image);
            if (this.images.get(position) != null) {
                try {
                    Glide.with(this.mContext)
                            .load(this.images.get(position).getImg())
                            .placeholder(R.mipmap.loader_icon)
                            .error(R.mipmap.loader_icon)
                            .into(im);
                } catch (Exception e) {
                    Glide.with(this.mContext)
                            .load(R.mipmap.loader_icon)
                            .placeholder(R.mipmap.loader_icon)
                            .error(R.mipmap.loader_icon)
                            .into(im);
                }
            } else {
                Glide.with(this.mContext)
                        .load(R.mipmap.loader_icon)
                        .placeholder(R.mipmap.loader_icon)
                        .error(R.mipmap.loader_icon)
                        .into(im);
            }
            container.addView(v, 0);
            // The view itself is the page key that isViewFromObject compares against.
            return v;
        }

        public boolean isViewFromObject(View view, Object object) {
            // View does not override equals, so this is an identity check between the page view
            // and its key.
            return view.equals(object);
        }
    }

    /**
     * Downloads are allowed over Wi-Fi or mobile data but not while roaming, and appear in the
     * Downloads UI. The file goes to the public external folder /iKolor, named after the header
     * text rather than the URL.
     */
    private void onDownLoadPDF(String pdf_url) {
        this.downloadManager = (DownloadManager) this.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri.parse(pdf_url);
        // getDataDir exists only from API 24 (N), which is why the version is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Clears the app's WebView data directory before starting the download
            deleteDir(new File(this.activity.getDataDir().getPath() + "/app_webview/"));
        }
        new File(pdf_url);
        Uri uri = Uri.parse(pdf_url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setVisibleInDownloadsUi(true);
        // The notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir("/iKolor", this.tv_header_name.getText().toString());
        // enqueue returns at once with the download's id; the transfer continues in the system
        // service after the toast.
        Long id = this.downloadManager.enqueue(request);
        this.list.add(id);
        Toast.makeText(this.activity, "Downloading...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Deletes a file or a directory tree, children first, because File.delete only removes empty
     * directories. It stops at the first child that cannot be deleted, returns false and leaves
     * the rest. Example: app_webview holding one folder with two files deletes both files, then
     * the folder, then app_webview, and returns true.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            for (String child : dir.list()) {
                if (!deleteDir(new File(dir, child))) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir == null || !dir.isFile()) {
            return false;
        } else {
            return dir.delete();
        }
    }

    /**
     * Builds a choice dialog from custom_dialog in which the ok view reads View and the cancel
     * view reads Download. Either choice also closes the dialog.
     */
    private void onMessage(String message, final String pdf_url) {
        final AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
        View dialogView = this.activity.getLayoutInflater().inflate(R.layout.custom_dialog, null);
        TextView txt_message = dialogView.findViewById(R.id.tv_alert_dialog_content);
        TextView txtno = dialogView.findViewById(R.id.tv_cancel);
        TextView txtyes = dialogView.findViewById(R.id.tv_ok);
        // Forced visible because here the cancel view carries the Download action.
        txtno.setVisibility(View.VISIBLE);
        txt_message.setText(message);
        txtyes.setText("View");
        txtno.setText("Download");
        txtno.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DetailsPageDialog.this.onDownLoadPDF(pdf_url);
                dialog.dismiss();
            }
        });
        txtyes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DetailsPageDialog.this.activity.startActivity(new Intent(DetailsPageDialog.this.activity, DetailsPage.class).putExtra("product_pdf_url", pdf_url));
                // cancel rather than dismiss also fires an on-cancel listener, but none is set, so
                // both close the dialog the same way.
                dialog.cancel();
            }
        });
        // A transparent window background leaves only custom_dialog's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Copies the current window attributes, then sets width and height to the display size in
        // pixels (for example 1080 by 1920), so the dialog window spans the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        lp.width = size.x;
        lp.height = size.y;
        window.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setView(dialogView);
        dialog.setTitle("");
        // Sets the enter and exit animation on the live attributes just before show, so it applies
        // to this showing.
        dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogsAnimation;
        dialog.show();
    }
}
