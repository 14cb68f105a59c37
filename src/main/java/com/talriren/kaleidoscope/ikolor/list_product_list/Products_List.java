/*
 * Fragment that fetches the product list with one Retrofit call each time its view is created. It
 * shows the result as a vertical list, or a no-products message when the list is empty. A
 * non-cancelable progress dialog covers the request. Each answer path that reaches the view
 * dismisses it, and onDestroyView cancels the call and dismisses it when the view goes away.
 * Tapping a row starts DetailsPageActivity with the product's fields as extras. The static
 * backPress flag is false while the fragment is resumed and true once it pauses.
 */
package com.talriren.kaleidoscope.ikolor.list_product_list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.alertDialog.SweetAlertDialog;
import com.talriren.kaleidoscope.ikolor.htmlCorrection.Correction;
import com.talriren.kaleidoscope.ikolor.response.products.ProductId;
import com.talriren.kaleidoscope.ikolor.response.products.ProductsResponse;
import com.talriren.kaleidoscope.ikolor.retroGit.ApiClient;
import com.talriren.kaleidoscope.ikolor.retroGit.ApiInterface;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Products_List extends Fragment {
    public static final String TAG = Products_List.class.getSimpleName();
    /**
     * Static, so it is shared by all instances and readable from other classes; it starts true
     * before any fragment resumes.
     */
    public static boolean backPress = true;
    View view;
    RecyclerView rv_list_of_category;
    TextView tv_no_list_of_product;
    SweetAlertDialog progressDialog;
    ApiInterface apiInterface;
    /**
     * Kept so onDestroyView can cancel it. doProductsList sets it during onCreateView, so it is
     * set before onDestroyView can run.
     */
    Call<ProductsResponse> productsCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each new view sends a new request, so a recreated view, for example on return from the back
     * stack, loads the list again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.list_of_products, container, false);
        this.rv_list_of_category = this.view.findViewById(R.id.rv_list_of_category);
        this.tv_no_list_of_product = this.view.findViewById(R.id.tv_no_list_of_product);
        this.tv_no_list_of_product.setVisibility(View.GONE);
        // Not cancelable, so only onDismiss closes it. Every branch of the callback below calls
        // onDismiss while the fragment is in its activity; onDestroyView calls it otherwise.
        this.progressDialog = new SweetAlertDialog(getActivity());
        this.progressDialog.setCancelable(false);
        this.rv_list_of_category.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // ApiClient.getClient() supplies the Retrofit instance, and create builds a proxy for
        // ApiInterface.
        this.apiInterface = ApiClient.getClient().create(ApiInterface.class);
        doProductsList();
        return this.view;
    }

    /**
     * Shows the progress dialog before enqueueing, so it covers the whole request. On Android,
     * Retrofit delivers onResponse and onFailure on the main thread, which lets the callbacks
     * touch the views directly.
     */
    private void doProductsList() {
        this.progressDialog.show();
        this.productsCall = this.apiInterface.doProductList();
        this.productsCall.enqueue(new Callback<ProductsResponse>() {
            public void onResponse(Call<ProductsResponse> call, Response<ProductsResponse> response) {
                // A fragment that has left its activity has nothing to show the answer in.
                if (Products_List.this.getActivity() == null) {
                    return;
                }
                // Only HTTP 200 counts as an answer to read; any other code, such as 201 or 404,
                // ends with the Server Error toast.
                if (response.code() == 200) {
                    // Status is compared as the string "true". Any other value shows the body's
                    // message, and the "" + prefix turns a null message into the text "null".
                    if (response.body().getStatus().equals("true")) {
                        Log.e(Products_List.TAG, "response.body().getProducts(). " + response.body().getProducts().size());
                        // An empty list hides the RecyclerView and shows the no-products text in
                        // its place.
                        if (response.body().getProducts().size() == 0) {
                            Products_List.this.rv_list_of_category.setVisibility(View.GONE);
                            Products_List.this.tv_no_list_of_product.setVisibility(View.VISIBLE);
                            Products_List.this.onDismiss();
                            return;
                        }
                        Products_List.this.onDismiss();
                        Products_List.this.rv_list_of_category.setVisibility(View.VISIBLE);
                        Products_List.this.tv_no_list_of_product.setVisibility(View.GONE);
                        // Each successful response gets a new adapter. getActivity is non-null
                        // here because of the check at the top of the callback.
                        Products_List.this.rv_list_of_category.setAdapter(new AdapterProductList(Products_List.this.getActivity(), response.body().getProducts()));
                        return;
                    }
                    Products_List.this.onDismiss();
                    Toast.makeText(Products_List.this.getActivity(), "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                Products_List.this.onDismiss();
                Toast.makeText(Products_List.this.getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
            }

            // A call cancelled by onDestroyView also lands here. It returns quietly, as does a
            // detached fragment, because onDestroyView has already dismissed the dialog.
            public void onFailure(Call<ProductsResponse> call, Throwable t) {
                if (Products_List.this.getActivity() == null || call.isCanceled()) {
                    return;
                }
                Products_List.this.onDismiss();
                Log.e(Products_List.TAG, "error " + t.toString());
                Toast.makeText(Products_List.this.getActivity(), "Network or Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * One row per product: the stripped name, the stripped description and the first image. The
     * whole row opens the details screen.
     */
    private class AdapterProductList extends RecyclerView.Adapter<AdapterProductList.MyViewHolder> {
        Activity activity;
        List<ProductId> products;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_full_page;
            ImageView iv_products;
            TextView tv_header_name;
            TextView tv_description;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.iv_products = itemView.findViewById(R.id.iv_products);
                this.tv_header_name = itemView.findViewById(R.id.tv_header_name);
                this.tv_description = itemView.findViewById(R.id.tv_description);
                this.ll_full_page = itemView.findViewById(R.id.ll_full_page);
            }
        }

        public AdapterProductList(Activity activity, List<ProductId> list) {
            this.activity = activity;
            this.products = list;
        }

        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_list_of_products, parent, false));
        }

        /**
         * Every branch below loads something into the image view, so a recycled row never keeps
         * another product's picture.
         */
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            try {
                holder.tv_description.setText(Correction.stripHtml(this.products.get(position).getDesc()));
            } catch (Exception e) {
                holder.tv_description.setText("");
            }
            try {
                holder.tv_header_name.setText(Correction.stripHtml(this.products.get(position).getName()));
            } catch (Exception e) {
                holder.tv_header_name.setText("");
            }
            if (this.products.get(position).getImages() != null) {
                if (this.products.get(position).getImages().size() == 0) {
                    Glide.with(this.activity)
                            .load(R.mipmap.loader_icon)
                            .placeholder(R.mipmap.loader_icon)
                            .error(R.mipmap.loader_icon)
                            .into(holder.iv_products);
                } else {
                    // Only index 0 loads anything, so the row shows the first image. A null URL
                    // there falls back to the loader icon.
                    for (int x = 0; x < this.products.get(position).getImages().size(); x++) {
                        if (x == 0) {
                            if (this.products.get(position).getImages().get(x).getImg() != null) {
                                Glide.with(this.activity)
                                        .load(this.products.get(position).getImages().get(x).getImg())
                                        .placeholder(R.mipmap.loader_icon)
                                        .error(R.mipmap.loader_icon)
                                        .into(holder.iv_products);
                            } else {
                                Glide.with(this.activity)
                                        .load(R.mipmap.loader_icon)
                                        .placeholder(R.mipmap.loader_icon)
                                        .error(R.mipmap.loader_icon)
                                        .into(holder.iv_products);
                            }
                        }
                    }
                }
            } else {
                // No image list shows the loader icon too, not the recycled row's image.
                Glide.with(this.activity)
                        .load(R.mipmap.loader_icon)
                        .placeholder(R.mipmap.loader_icon)
                        .error(R.mipmap.loader_icon)
                        .into(holder.iv_products);
            }

            // Reads holder.getAdapterPosition() at tap time rather than the bind-time position, so
            // the tap picks the product the row shows now.
            holder.ll_full_page.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent(AdapterProductList.this.activity, DetailsPageActivity.class);
                    intent.putExtra("product_name", AdapterProductList.this.products.get(holder.getAdapterPosition()).getName());
                    intent.putExtra("product_desc", AdapterProductList.this.products.get(holder.getAdapterPosition()).getDesc());
                    intent.putExtra("product_available_colors", AdapterProductList.this.products.get(holder.getAdapterPosition()).getColors());
                    // The casts succeed only if the runtime list classes implement Serializable,
                    // as ArrayList does; the extras are then serialized into the intent.
                    intent.putExtra("product_images", (Serializable) AdapterProductList.this.products.get(holder.getAdapterPosition()).getImages());
                    intent.putExtra("product_msds", (Serializable) AdapterProductList.this.products.get(holder.getAdapterPosition()).getMsds());
                    intent.putExtra("product_tds", (Serializable) AdapterProductList.this.products.get(holder.getAdapterPosition()).getTds());
                    Products_List.this.startActivity(intent);
                    // Applies the enter and exit animations to the activity start that was just
                    // requested.
                    AdapterProductList.this.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            });

        }

        public int getItemCount() {
            return this.products.size();
        }
    }

    /**
     * The request and its dialog end with the view they fill; the next view sends a new request.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling an enqueued call sends it to onFailure with isCanceled true, which the
        // callback ignores. Cancelling a finished call has no effect.
        this.productsCall.cancel();
        onDismiss();
    }

    @Override
    public void
    onPause() {
        super.onPause();
        // Marks the fragment as no longer in front; onResume sets the flag back to false.
        backPress = true;
    }

    @Override
    public void
    onResume() {
        super.onResume();
        backPress = false;
    }

    /**
     * Checks for null and isShowing, so it can run more than once, for example when a response and
     * onDestroyView both reach it.
     */
    private void onDismiss() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
}
