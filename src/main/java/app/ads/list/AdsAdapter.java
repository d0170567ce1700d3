/*
 * Turns a list of AdsModel records into rows of a RecyclerView, each row built from the
 * item_list_person layout. Records enter through addAd, which appends to the shared ads list and
 * notifies the view. onCreateViewHolder inflates a row, and AdsViewHolder looks up its views once.
 * onBindViewHolder then reads the record at the bound position and fills every view, writing
 * "-----" where a value is missing or zero. The row shows a name, an avatar, an address, a card of
 * times and amounts that the model's isShowMore flag opens or closes, and three status chips. Each
 * bind also attaches fresh click listeners that receive the holder, the record and, for two of
 * them, its position.
 */
package app.ads.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BindingAdapters;
import app.common.ChipItem;
import app.common.ReserveTagAdapter;
import app.common.TextUtils2;
import app.network.api.ApiConfig;

import com.dratara.app.R;
import com.dratara.app.main.pageAds.model.AdsModel;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Rows come from the ads list, one per element, and all resource and image lookups go through the
 * stored context.
 */
public class AdsAdapter extends RecyclerView.Adapter {
    /**
     * Backing list read by getItemCount and onBindViewHolder. addAd appends to it and notifies the
     * view; a caller that changes it directly must call the notify methods itself, or the
     * RecyclerView will not match the list.
     */
    public List<AdsModel> ads = new ArrayList<>();
    /**
     * Used for string and drawable resources, for Glide.with, and as the context of each row's
     * ReserveTagAdapter.
     */
    public Context context;

    public AdsListener listener;

    public AdsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever returns AdsViewHolder, so this cast holds for every holder
        // this adapter receives.
        final AdsViewHolder i = (AdsViewHolder) holder;
        AdsModel d = ads.get(position);

        //default layout

        i.callLayout.setVisibility(View.GONE);
        // callLayout and pinIcon start hidden on each bind; the approval and address checks below
        // are the only places that show them again.
        i.pinIcon.setVisibility(View.GONE);

        // The pin and city text are filled only for a non-null, non-empty address. Otherwise only
        // the pin stays hidden and cityText is not written in this bind.
        if (d.getAddress() != null&&!d.getAddress().equals(""))
        {
            i.pinIcon.setVisibility(View.VISIBLE);
            i.cityText.setText(TextUtils2.normalize(d.getAddress()));
        }
        // isShowMore is a nullable Boolean. true opens moreCard with the up arrow, and both false
        // and null close it with the down arrow, so a record that never set the flag shows
        // collapsed.
        if (d.isShowMore() != null)
        {
            if (d.isShowMore())
            {
                i.moreCard.setVisibility(View.VISIBLE);
                BindingAdapters.setDrawableRes(context, R.drawable.ic_keyboard_arrow_up_black_24dp,i.showMoreIcon);
            }
            else
            {
                i.moreCard.setVisibility(View.GONE);
                BindingAdapters.setDrawableRes(context, R.drawable.ic_keyboard_arrow_down_black_24dp,i.showMoreIcon);
            }
        }
        else
        {
            i.moreCard.setVisibility(View.GONE);
            BindingAdapters.setDrawableRes(context, R.drawable.ic_keyboard_arrow_down_black_24dp,i.showMoreIcon);
        }
        // The full name is shown only when both parts are non-null and at least one is non-empty.
        // If either part is null, or both are "", the generic full-name label is shown instead.
        if (d.getName() != null&&d.getFamily() != null)
        {
            // The parts are joined with one space before normalizing. Name "X" with family ""
            // gives "X " and name "" with family "Y" gives " Y".
            if(!d.getName().equals("")||!d.getFamily().equals(""))
            {
                i.nameText.setText(TextUtils2.normalize(d.getName() + " " + d.getFamily()));
            }
            else
            {
                i.nameText.setText(TextUtils2.normalize(context.getString(R.string.label_fullName)));
            }

        }
        else
        {
            i.nameText.setText(TextUtils2.normalize(context.getString(R.string.label_fullName)));
        }


        // Each detail line below uses the same pattern: a label format string from resources and a
        // one-element argument array go to BindingAdapters.setFormattedText. Count 3 passes {"3"};
        // a null count or a count of 0 passes {"-----"}, so zero cannot be told apart from
        // missing.
        if (d.getCount() != null&&d.getCount() != 0)
        {
            TextView view=i.countText;
            String text=context.getResources().getString(R.string.label_count);
            Object[] ids=new Object[]{String.valueOf(d.getCount())};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        else
        {
            TextView view=i.countText;
            String text=context.getResources().getString(R.string.label_count);
            Object[] ids=new Object[]{"-----"};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        // The time strings are used as they are, with no normalizing. A null or empty string falls
        // back to "-----" under the same label.
        if (d.getTimeRequestString() != null&&!d.getTimeRequestString().equals("")&&!d.getTimeRequestString().isEmpty())
        {
            TextView view=i.requestTimeText;
            String text=context.getResources().getString(R.string.label_timeRequest);
            Object[] ids=new Object[]{d.getTimeRequestString()};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        else
        {
            TextView view=i.requestTimeText;
            String text=context.getResources().getString(R.string.label_timeRequest);
            Object[] ids=new Object[]{"-----"};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        if (d.getTimePayString() != null&&!d.getTimePayString().equals("")&&!d.getTimePayString().isEmpty())
        {
            TextView view=i.payTimeText;
            String text=context.getResources().getString(R.string.label_timePay);
            Object[] ids=new Object[]{d.getTimePayString()};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        else
        {
            TextView view=i.payTimeText;
            String text=context.getResources().getString(R.string.label_timePay);
            Object[] ids=new Object[]{"-----"};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        if (d.getTimeSendString() != null&&!d.getTimeSendString().equals("")&&!d.getTimeSendString().isEmpty())
        {
            TextView view=i.sendTimeText;
            String text=context.getResources().getString(R.string.label_timeSend);
            Object[] ids=new Object[]{d.getTimeSendString()};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        else
        {
            TextView view=i.sendTimeText;
            String text=context.getResources().getString(R.string.label_timeSend);
            Object[] ids=new Object[]{"-----"};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        if (d.getTimeStartString() != null&&!d.getTimeStartString().equals("")&&!d.getTimeStartString().isEmpty())
        {
            TextView view=i.startTimeText;
            String text=context.getResources().getString(R.string.label_timeStart);
            Object[] ids=new Object[]{d.getTimeStartString()};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        else
        {
            TextView view=i.startTimeText;
            String text=context.getResources().getString(R.string.label_timeStart);
            Object[] ids=new Object[]{"-----"};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        // Unlike the other time fields, time is numeric and shown through String.valueOf, so a
        // value of 0 counts as missing, like count.
        if (d.getTime() != null&&d.getTime() != 0)
        {
            TextView view=i.timeText;
            String text=context.getResources().getString(R.string.label_time);
            Object[] ids=new Object[]{String.valueOf(d.getTime())};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        else
        {
            TextView view=i.timeText;
            String text=context.getResources().getString(R.string.label_time);
            Object[] ids=new Object[]{"-----"};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        if (d.getTimeEndString() != null&&!d.getTimeEndString().equals("")&&!d.getTimeEndString().isEmpty())
        {
            TextView view=i.endTimeText;
            String text=context.getResources().getString(R.string.label_timeEnd);
            Object[] ids=new Object[]{d.getTimeEndString()};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        else
        {
            TextView view=i.endTimeText;
            String text=context.getResources().getString(R.string.label_timeEnd);
            Object[] ids=new Object[]{"-----"};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        if (d.getTimeReturnString() != null&&!d.getTimeReturnString().equals("")&&!d.getTimeReturnString().isEmpty())
        {
            TextView view=i.returnTimeText;
            String text=context.getResources().getString(R.string.label_timeReturn);
            Object[] ids=new Object[]{d.getTimeReturnString()};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        else
        {
            TextView view=i.returnTimeText;
            String text=context.getResources().getString(R.string.label_timeReturn);
            Object[] ids=new Object[]{"-----"};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        // The order id follows the numeric rule. For example, 0 or null shows "-----" and 42 shows
        // "42" inside the label_numberAdOrder text.
        if (d.getAdOrderID() != null&&d.getAdOrderID() != 0)
        {
            TextView view=i.adOrderIdText;
            String text=context.getResources().getString(R.string.label_numberAdOrder);
            Object[] ids=new Object[]{String.valueOf(d.getAdOrderID())};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        else
        {
            TextView view=i.adOrderIdText;
            String text=context.getResources().getString(R.string.label_numberAdOrder);
            Object[] ids=new Object[]{"-----"};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        // Money amounts are nested twice. The value becomes a string, goes through
        // TextUtils2.toLocalNumber, is placed into the show_unit format by String.format, and that
        // result becomes the argument of the row label. A cost of 5000 passes "5000" to
        // toLocalNumber. price, priceSend, priceValueAdded and priceSum below follow the same
        // steps.
        if (d.getCost() != null&&d.getCost() != 0)
        {
            TextView view=i.costText;
            String text=context.getResources().getString(R.string.label_countAd);
            Object[] ids=new Object[]{String.format( context.getResources().getString(R.string.show_unit), TextUtils2.toLocalNumber(String.valueOf(d.getCost())))};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        else
        {
            TextView view=i.costText;
            String text=context.getResources().getString(R.string.label_countAd);
            Object[] ids=new Object[]{"-----"};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        if (d.getPrice() != null&&d.getPrice() != 0)
        {
            TextView view=i.priceText;
            String text=context.getResources().getString(R.string.label_priceGetAd);
            Object[] ids=new Object[]{String.format( context.getResources().getString(R.string.show_unit), TextUtils2.toLocalNumber(String.valueOf(d.getPrice())))};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        else
        {
            TextView view=i.priceText;
            String text=context.getResources().getString(R.string.label_priceGetAd);
            Object[] ids=new Object[]{"-----"};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        if (d.getPriceSend() != null&&d.getPriceSend() != 0)
        {
            TextView view=i.priceSendText;
            String text=context.getResources().getString(R.string.label_priceSendAd);
            Object[] ids=new Object[]{String.format( context.getResources().getString(R.string.show_unit), TextUtils2.toLocalNumber(String.valueOf(d.getPriceSend())))};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        else
        {
            TextView view=i.priceSendText;
            String text=context.getResources().getString(R.string.label_priceSendAd);
            Object[] ids=new Object[]{"-----"};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        if (d.getPriceValueAdded() != null&&d.getPriceValueAdded() != 0)
        {
            TextView view=i.valueAddedText;
            String text=context.getResources().getString(R.string.label_priceValueAddedAd);
            Object[] ids=new Object[]{String.format( context.getResources().getString(R.string.show_unit), TextUtils2.toLocalNumber(String.valueOf(d.getPriceValueAdded())))};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        else
        {
            TextView view=i.valueAddedText;
            String text=context.getResources().getString(R.string.label_priceValueAddedAd);
            Object[] ids=new Object[]{"-----"};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        // The commission differs from the other amounts: it is passed through TextUtils2.normalize
        // and not placed into show_unit, so it is shown without the unit format.
        if (d.getCommissionPrice() != null&&d.getCommissionPrice() != 0)
        {
            TextView view=i.commissionText;
            String text=context.getResources().getString(R.string.label_commission_panel_pay);
            Object[] ids=new Object[]{TextUtils2.normalize(String.valueOf(d.getCommissionPrice()))};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        else
        {
            TextView view=i.commissionText;
            String text=context.getResources().getString(R.string.label_commission_panel_pay);
            Object[] ids=new Object[]{"-----"};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        // The sum is formatted like the other unit amounts. It is taken from the model as is and
        // not computed from the fields above.
        if (d.getPriceSum() != null&&d.getPriceSum() != 0)
        {
            TextView view=i.sumText;
            String text=context.getResources().getString(R.string.label_priceSumAd);
            Object[] ids=new Object[]{String.format( context.getResources().getString(R.string.show_unit), TextUtils2.toLocalNumber(String.valueOf(d.getPriceSum())))};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        else
        {
            TextView view=i.sumText;
            String text=context.getResources().getString(R.string.label_priceSumAd);
            Object[] ids=new Object[]{"-----"};
            BindingAdapters.setFormattedText(text,ids,view);
        }
        // avatar image, with the user placeholder while loading and on error
        RequestManager requestManager = Glide.with(context);
        // The request is built by BindingAdapters from a new StringBuilder, the site base URL, the
        // whole record and this context's Glide RequestManager. The same placeholder_user drawable
        // serves as both placeholder and error image.
        BindingAdapters.buildImageRequest(new StringBuilder(), ApiConfig.siteBaseUrl, d, requestManager)
                .placeholder(AppCompatResources.getDrawable(context, R.drawable.placeholder_user))
                .error(AppCompatResources.getDrawable(context, R.drawable.placeholder_user))
                .into(i.avatar);
        // A new ReserveTagAdapter is created on each bind, replacing any that the holder kept from
        // an earlier bind.
        i.tagAdapter = new ReserveTagAdapter(context);
        // Each branch of the three checks below adds exactly one chip, so every row gets three
        // chips in a fixed order: approval, then payment, then sending.
        final List<ChipItem> professions = new ArrayList<>();
        // approval has three states. true shows callLayout and the approved chip, false shows the
        // failed chip, and null shows the waiting chip. callLayout is visible only in the true
        // case.
        if (d.isApprove() != null)
        {
            if (d.isApprove())
            {
                i.callLayout.setVisibility(View.VISIBLE);
                professions.add(new ChipItem( TextUtils2.normalize(context.getString(R.string.msg_state_isApprove)), null, 1));
            }
            else
            {
                i.callLayout.setVisibility(View.GONE);
                professions.add(new ChipItem( TextUtils2.normalize(context.getString(R.string.msg_state_failed)), 1, 1));

            }

        }
        else
        {
            i.callLayout.setVisibility(View.GONE);
            professions.add(new ChipItem( TextUtils2.normalize(context.getString(R.string.msg_state_waiting)), 1, 1));

        }
        // A null paid flag gets the same not-paid chip, with the same arguments, as an explicit
        // false.
        if (d.isPaid() != null)
        {
            if (d.isPaid())
            {
                professions.add(new ChipItem( TextUtils2.normalize(context.getString(R.string.msg_state_isPaid)), null, null));
            }
            else
            {
                professions.add(new ChipItem( TextUtils2.normalize(context.getString(R.string.msg_state_notPaid)), 1, null));
            }

        }
        else
        {
            professions.add(new ChipItem( TextUtils2.normalize(context.getString(R.string.msg_state_notPaid)), 1, null));

        }
        // A null send flag is shown the same way as false. Both produce the not-sent chip with
        // arguments 1 and 2.
        if (d.isSend() != null)
        {
            if (d.isSend())
            {
                professions.add(new ChipItem( TextUtils2.normalize(context.getString(R.string.msg_state_isSend)), null, 2));
            }
            else
            {
                professions.add(new ChipItem( TextUtils2.normalize(context.getString(R.string.msg_state_notSend)), 1, 2));
            }

        }
        else
        {
            professions.add(new ChipItem( TextUtils2.normalize(context.getString(R.string.msg_state_notSend)), 1, 2));

        }

        // The chip list is complete at this point, so show receives all three chips at once for
        // chipsLayout.
        i.tagAdapter.show(i.chipsLayout, professions);

        //Event Click item

        i.mainLayout.setOnClickListener(new AdItemClickListener((AdsViewHolder) holder,d,position));
        // Listeners are replaced on every bind, so each one holds the record and position of the
        // current bind and not of an earlier item shown by the same holder. The main row and the
        // show-more area get the position; the call area and the chip listener get only the holder
        // and the record.
        i.showMoreLayout.setOnClickListener(new AdItemSecondaryClickListener((AdsViewHolder) holder,d,position));
        i.callLayout.setOnClickListener(new ReserverClickListener((AdsViewHolder) holder,d));
        // The chip listener is assigned to the tag adapter created earlier in this bind, after
        // show has been called on it.
        i.tagAdapter.listener = new ReserveActionListener((AdsViewHolder) holder,d);

    }
    @Override
    public int getItemViewType(int position) {
        // Every position has its own view type, so RecyclerView only reuses a holder for an item
        // at the same position. Each row is inflated separately, and the resets above apply only
        // when that same position is bound again.
        return position;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not used here, so every view type inflates the same item_list_person layout.
        View view = BindingAdapters.inflateLayout(parent, R.layout.item_list_person, parent, false);
        return new AdsViewHolder(view);
    }


    /**
     * Appends one record and notifies the insert at the new last index. For example, with two
     * records already present it is announced at index 2.
     */
    public void addAd(AdsModel channelCinemas) {
        ads.add(channelCinemas);
        this.notifyItemInserted(ads.size() - 1);
        // Notifying a full data change right after the insert makes RecyclerView rebind every
        // visible row, not only the new one.
        this.notifyDataSetChanged();
    }

    /**
     * Holds the views of one row, looked up once in the constructor, and the tag adapter that
     * onBindViewHolder creates on each bind. The click listeners get the holder along with the
     * record.
     */
    public class AdsViewHolder extends RecyclerView.ViewHolder {
        // the adapter this holder belongs to, read by the click listeners
        public final AdsAdapter adapter = AdsAdapter.this;
        public LinearLayout mainLayout;
        public RelativeLayout showMoreLayout;
        public LinearLayout callLayout;
        public CircleImageView avatar;
        public TextView nameText;
        public TextView countText;
        public ImageView pinIcon;
        public TextView cityText;
        public ImageView showMoreIcon;
        public CardView moreCard;
        public TextView requestTimeText;
        public TextView payTimeText;
        public TextView sendTimeText;
        public TextView startTimeText;
        public TextView timeText;
        public TextView endTimeText;
        public TextView returnTimeText;
        public TextView adOrderIdText;
        public TextView costText;
        public TextView priceText;
        public TextView priceSendText;
        public TextView valueAddedText;
        public TextView commissionText;
        public TextView sumText;

        public   ReserveTagAdapter tagAdapter;
        public LinearLayout chipsLayout;


        @SuppressLint("WrongConstant")
        public AdsViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each lookup is cast to a concrete view type, so if the layout uses a different class
            // for any of these ids, creating the holder throws ClassCastException.
            mainLayout = (LinearLayout) itemView.findViewById(R.id.RL_itemPerson_main);
            avatar = (CircleImageView) itemView.findViewById(R.id.IM_itemPerson_ImageName);
            nameText = (TextView) itemView.findViewById(R.id.TV_itemPerson_userName);
            callLayout = (LinearLayout) itemView.findViewById(R.id.Ll_itemPerson_call);
            countText = (TextView) itemView.findViewById(R.id.TV_itemPerson_count);
            pinIcon = (ImageView) itemView.findViewById(R.id.IM_itemPerson_pin);

            cityText = (TextView) itemView.findViewById(R.id.TV_itemPerson_CityName);
            showMoreLayout = (RelativeLayout) itemView.findViewById(R.id.RL_itemPerson_mainShowMore);
            showMoreIcon = (ImageView) itemView.findViewById(R.id.IM_itemPerson_showMore);

            moreCard = (CardView) itemView.findViewById(R.id.CV_itemPerson_mainMore);

            requestTimeText = (TextView) itemView.findViewById(R.id.TV_itemPerson_TimeRequestString);
            payTimeText = (TextView) itemView.findViewById(R.id.TV_itemPerson_TimePayString);
            sendTimeText = (TextView) itemView.findViewById(R.id.TV_itemPerson_TimeSendString);
            startTimeText = (TextView) itemView.findViewById(R.id.TV_itemPerson_StartString);
            timeText = (TextView) itemView.findViewById(R.id.TV_itemPerson_Time);
            endTimeText = (TextView) itemView.findViewById(R.id.TV_itemPerson_TimeEndString);
            returnTimeText = (TextView) itemView.findViewById(R.id.TV_itemPerson_TimeReturnString);
            adOrderIdText = (TextView) itemView.findViewById(R.id.TV_itemPerson_AdOrderID);
            costText = (TextView) itemView.findViewById(R.id.TV_itemPerson_cost);
            priceText = (TextView) itemView.findViewById(R.id.TV_itemPerson_price);
            priceSendText = (TextView) itemView.findViewById(R.id.TV_itemPerson_priceSend);
            valueAddedText = (TextView) itemView.findViewById(R.id.TV_itemPerson_priceValueAdded);
            commissionText = (TextView) itemView.findViewById(R.id.TV_itemPerson_commissionPrice);
            sumText = (TextView) itemView.findViewById(R.id.TV_itemPerson_priceSum);
            chipsLayout = (LinearLayout) itemView.findViewById(R.id.LL_itemPerson_chips);
        }
    }


    public interface AdsListener {

    }
}
