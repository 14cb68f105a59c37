/*
 * Shows a list of orders fetched from the API using the token kept in shared preferences. While
 * the request runs, a progress dialog blocks the screen. The result fills a RecyclerView with one
 * summary card per order, or puts a message in tv_alert. Tapping a card opens a dialog that
 * inflates the same layout again, with its toolbar visible, to list that order's colour lines.
 * Both adapters share one row layout and choose which of its two cards to show. The static
 * backPress flag tracks whether the fragment is resumed.
 */
package com.talriren.kaleidoscope.ikolor.place_order.place_order_list;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.alertDialog.SweetAlertDialog;
import com.talriren.kaleidoscope.ikolor.font.ImageIcon;
import com.talriren.kaleidoscope.ikolor.response.order_list.Detail;
import com.talriren.kaleidoscope.ikolor.response.order_list.ListOrder;
import com.talriren.kaleidoscope.ikolor.response.order_list.Myorder;
import com.talriren.kaleidoscope.ikolor.retroGit.ApiClient;
import com.talriren.kaleidoscope.ikolor.retroGit.ApiInterface;
import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaceOrderList extends Fragment {

    public static final String TAG = PlaceOrderList.class.getSimpleName();

    View view;
    /**
     * Replaced on each successful response and handed to AdapterPlaceOrderList, which keeps a
     * reference to the same list.
     */
    List<Myorder> list_myorder;
    RecyclerView rv_list_order;
    LinearLayout ll_toolbar;
    ApiInterface apiInterface;
    /**
     * Shown for the length of the list request; onDismiss hides it on every outcome of the
     * callback.
     */
    SweetAlertDialog progressDialog;
    TextView tv_alert;

    /**
     * Static, so every instance shares it. It is false while this fragment is resumed and true
     * once it has paused, and it starts out true before the first onResume.
     */
    public static  boolean backPress =true;

    public PlaceOrderList() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.place_order_list, container, false);

        rv_list_order = view.findViewById(R.id.rv_list_order);
        tv_alert = view.findViewById(R.id.tv_alert);
        ll_toolbar = view.findViewById(R.id.ll_toolbar);
        // The same layout is reused by the detail dialog in onDialogView, which shows the toolbar
        // there; the main list hides it.
        ll_toolbar.setVisibility(View.GONE);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv_list_order.setLayoutManager(linearLayoutManager);
        rv_list_order.setNestedScrollingEnabled(false);

        progressDialog = new SweetAlertDialog(getActivity());
        // Not cancelable, so the user cannot close it while the request runs; only onDismiss
        // removes it.
        progressDialog.setCancelable(false);
        // Started last because the callback writes to rv_list_order and tv_alert, which must
        // already be looked up.
        doCallOrderList();

        return view;
    }

    private void doCallOrderList() {
        progressDialog.show();
        // Retrofit delivers these callbacks on the main thread, so views are updated directly.
        // There are four outcomes. HTTP 200 with status "true" shows the list. HTTP 200 with any
        // other status shows the server's message. Any other HTTP code shows "Server Error". A
        // transport failure shows "Network or Server Error".
        apiInterface.doListOrder(SharedPreference.getDefaults(getActivity(), "token")).enqueue(new Callback<ListOrder>() {
            @Override
            public void onResponse(Call<ListOrder> call, Response<ListOrder> response) {

                Log.e(TAG, "response.code() " + response.code());

                if(response.code()==200){
                    Log.e(TAG, "response.body() " + response.body().getMessage());

                    // The status arrives as text, so it is compared with the string "true"; any
                    // other value, including "True", takes the message branch.
                    if(response.body().getStatus().equals("true")){
                        onDismiss();
                        rv_list_order.setVisibility(View.VISIBLE);
                        tv_alert.setVisibility(View.GONE);

                        list_myorder = response.body().getMyorder();
                        rv_list_order.setAdapter(new AdapterPlaceOrderList(list_myorder));

                    }else {
                        onDismiss();
                        rv_list_order.setVisibility(View.GONE);
                        tv_alert.setVisibility(View.VISIBLE);
                        tv_alert.setText(""+response.body().getMessage().toString());
                    }
                }else{
                    onDismiss();
                    rv_list_order.setVisibility(View.GONE);
                    tv_alert.setVisibility(View.VISIBLE);
                    tv_alert.setText("Server Error");
                }
            }

            @Override
            public void onFailure(Call<ListOrder> call, Throwable t) {
                onDismiss();
                rv_list_order.setVisibility(View.GONE);
                tv_alert.setVisibility(View.VISIBLE);
                tv_alert.setText("Network or Server Error");
            }
        });

    }

    /**
     * Binds one summary card per order; an empty list simply shows no rows, and tv_alert stays
     * hidden.
     */
    private class AdapterPlaceOrderList extends RecyclerView.Adapter<AdapterPlaceOrderList.MyViewHolder>{

        List<Myorder> list_myorder;

        private AdapterPlaceOrderList(List<Myorder> list_myorder) {
            this.list_myorder = list_myorder;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.adapter_order_list, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int i) {

            // The row layout holds both a summary card and a colour-detail card. This adapter
            // shows the summary card and hides the other one.
            myViewHolder.cv_view_details.setVisibility(View.VISIBLE);
            myViewHolder.cv_view_color_details.setVisibility(View.GONE);

            myViewHolder.tv_order_id.setText(list_myorder.get(i).getOrderId());
            myViewHolder.tv_user_name.setText(list_myorder.get(i).getUserName());
            myViewHolder.tv_user_mail.setText(list_myorder.get(i).getUserMail());
            myViewHolder.tv_user_mobile_no.setText(list_myorder.get(i).getUserMobile());
            // The count is the number of detail lines; for example, an order with three Detail
            // entries shows "3". Concatenating with "" passes a String, because setText(int) would
            // treat the number as a string resource id.
            myViewHolder.tv_order_count.setText(""+list_myorder.get(i).getDetail().size());
            myViewHolder.tv_order_date.setText(""+list_myorder.get(i).getOrdDate());

            // Tapping the card opens onDialogView with the Detail list of the order bound to this
            // row.
            myViewHolder.cv_view_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onDialogView(list_myorder.get(i).getDetail());
                }
            });

        }

        @Override
        public int getItemCount() {
            return list_myorder.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_order_id, tv_user_name, tv_user_mail, tv_user_mobile_no, tv_order_count,
                    tv_order_date;
            CardView cv_view_details, cv_view_color_details;

            MyViewHolder(@NonNull View view) {
                super(view);

                tv_order_id = view.findViewById(R.id.tv_order_id);
                tv_user_name = view.findViewById(R.id.tv_user_name);
                tv_user_mail = view.findViewById(R.id.tv_user_mail);
                tv_user_mobile_no = view.findViewById(R.id.tv_user_mobile_no);
                tv_order_count = view.findViewById(R.id.tv_order_count);
                tv_order_date = view.findViewById(R.id.tv_order_date);
                cv_view_details = view.findViewById(R.id.cv_view_details);
                cv_view_color_details = view.findViewById(R.id.cv_view_color_details);
            }
        }
    }

    /**
     * Kept as a field so the back-icon listener inside onDialogView can reach the dialog; it holds
     * the most recently opened one.
     */
    AlertDialog view_order_list;
    /**
     * Builds a new dialog on each call by inflating place_order_list again with a null parent.
     * This gives the dialog its own RecyclerView, tv_alert and toolbar, separate from the
     * fragment's.
     */
    private void onDialogView(final List<Detail> detail) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.BottomDialogs);
        View promptView = LayoutInflater.from(getActivity()).inflate(R.layout.place_order_list, null);

        TextView tv_back_icon = promptView.findViewById(R.id.tv_back_icon);
        LinearLayout ll_toolbar = promptView.findViewById(R.id.ll_toolbar);
        ll_toolbar.setVisibility(View.VISIBLE);

        RecyclerView rv_list_order = promptView.findViewById(R.id.rv_list_order);
        TextView tv_alert = promptView.findViewById(R.id.tv_alert);

        ImageIcon.imageLogo2.apply(getActivity(), tv_back_icon);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv_list_order.setLayoutManager(linearLayoutManager);
        rv_list_order.setNestedScrollingEnabled(false);

        // With no detail lines, no adapter is attached and tv_alert shows whatever text the layout
        // gives it, since this path never calls setText.
        if(detail.size() == 0){
            tv_alert.setVisibility(View.VISIBLE);
        }else{
            tv_alert.setVisibility(View.GONE);
            rv_list_order.setAdapter(new AdapterPlaceOrderDetails(detail));
        }

        // The listener is attached before view_order_list is assigned. This works because the
        // field is only read on click, after the dialog has been created and shown.
        tv_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_order_list.dismiss();
            }
        });

        // Cancelable, so the back key also closes it, in addition to the back icon.
        builder.setView(promptView).setCancelable(true);
        view_order_list = builder.create();
        view_order_list.show();
        // Set after show, replacing the style's window background with solid black.
        view_order_list.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }

    /**
     * Lists an order's colour lines with the same row layout as the order list, but shows the
     * colour-detail card instead of the summary card.
     */
    private class AdapterPlaceOrderDetails extends RecyclerView.Adapter<AdapterPlaceOrderDetails.MyViewHolder>{

        List<Detail> detail;

        public AdapterPlaceOrderDetails(List<Detail> detail) {
            this.detail = detail;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.adapter_order_list, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

            myViewHolder.cv_view_details.setVisibility(View.GONE);
            myViewHolder.cv_view_color_details.setVisibility(View.VISIBLE);

            myViewHolder.tv_order_color_name.setText(detail.get(i).getColor());
            myViewHolder.tv_order_sqft.setText(detail.get(i).getGallon());

        }

        @Override
        public int getItemCount() {
            return detail.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_order_color_name, tv_order_sqft;
            CardView cv_view_details, cv_view_color_details;

            public MyViewHolder(@NonNull View view) {
                super(view);

                cv_view_color_details = view.findViewById(R.id.cv_view_color_details);
                cv_view_details = view.findViewById(R.id.cv_view_details);
                tv_order_color_name = view.findViewById(R.id.tv_order_color_name);
                tv_order_sqft = view.findViewById(R.id.tv_order_sqft);
            }
        }
    }

    /**
     * Checks both null and whether the dialog is showing, so every callback branch can call it
     * without tracking the dialog's state.
     */
    private void onDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so that backPress is false only while this fragment is in the
        // foreground.
        backPress =true;
    }

    @Override
    public void onResume() {
        super.onResume();
        backPress = false;
    }
}
