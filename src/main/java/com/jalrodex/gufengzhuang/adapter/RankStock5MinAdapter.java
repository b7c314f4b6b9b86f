/*
 * Binds rows of a five-minute stock ranking: name, code, last price, change percent and the
 * five-minute figure. Unlike the adapters driven by a type, each row picks its own color from the
 * sign of its change percent, so rising and falling stocks can mix in one list.
 */
package com.jalrodex.gufengzhuang.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.model.RankStock5MinModel;

public class RankStock5MinAdapter extends KBaseAdapter<RankStock5MinModel> {

    private Resources resources;

    public RankStock5MinAdapter(KBaseActivity context) {
        super(context);
        resources = context.getResources();
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == contentView) {
            // A row is inflated only when no recycled view is passed in. Its holder is stored as
            // the tag so later binds skip the findViewById lookups.
            contentView = inflater.inflate(R.layout.item_rankstockupdown_5min,parent,false);
            holder = new ViewHolder();
            holder.txtVName = (TextView) contentView.findViewById(R.id.txtVName);
            holder.txtVCode = (TextView) contentView.findViewById(R.id.txtVCode);
            holder.txtVLast = (TextView) contentView.findViewById(R.id.txtVLast);
            holder.txtVChgPct = (TextView) contentView.findViewById(R.id.txtVChgPct);
            holder.txtVSpeed = (TextView) contentView.findViewById(R.id.txtVSpeed);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        RankStock5MinModel stockUpDownModel = itemList.get(position);
        holder.txtVName.setText(stockUpDownModel.getName());
        holder.txtVCode.setText(stockUpDownModel.getCode());
        // n is 2 when the change text holds a minus sign and 1 otherwise: "-1.2" gives 2 and
        // green, while "0.8" or "0" gives 1 and red. Both cases set a color, so a recycled row
        // never keeps the previous row's color. getChg_pct must be non-null because indexOf is
        // called on it.
        int n = 1;
        if (stockUpDownModel.getChg_pct().indexOf("-")!=-1) {
            n = 2;
        }
        switch (n) {
            case 1:
                holder.txtVLast.setTextColor(resources.getColor(R.color.c_stock_red));
                holder.txtVChgPct.setTextColor(resources.getColor(R.color.c_stock_red));
                break;
            case 2:
                holder.txtVLast.setTextColor(resources.getColor(R.color.c_stock_green));
                holder.txtVChgPct.setTextColor(resources.getColor(R.color.c_stock_green));
                break;
        }
        holder.txtVLast.setText(stockUpDownModel.getLast());
        holder.txtVChgPct.setText(stockUpDownModel.getChg_pct() + "%");
        // The five-minute value is shown as given, with no percent sign added.
        holder.txtVSpeed.setText(stockUpDownModel.getChg_pct_min5());
        return contentView;
    }

    static class ViewHolder {
        TextView txtVName;
        TextView txtVCode;
        TextView txtVLast;
        TextView txtVChgPct;
        TextView txtVSpeed;
    }
}
