/*
 * Binds rows of a stock ranking showing name, code, last price and change percent. One type set by
 * the owner through setType colors the price and change of every row alike. The color therefore
 * follows the list rather than each stock's own sign.
 */
package com.jalrodex.gufengzhuang.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.model.RankStockModel;

public class RankStockAdapter extends KBaseAdapter<RankStockModel> {

    /**
     * 1 selects red and 2 selects green for the price and change columns. The default 0 matches
     * neither case.
     */
    private int type;
    private Resources resources;

    public RankStockAdapter(KBaseActivity context) {
        super(context);
        resources = context.getResources();
    }

    public void setType(int type){
        this.type = type;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == contentView) {
            contentView = inflater.inflate(R.layout.item_rankstockupdown,parent,false);
            holder = new ViewHolder();
            holder.txtVName = (TextView) contentView.findViewById(R.id.txtVName);
            holder.txtVCode = (TextView) contentView.findViewById(R.id.txtVCode);
            holder.txtVLast = (TextView) contentView.findViewById(R.id.txtVLast);
            holder.txtVChgPct = (TextView) contentView.findViewById(R.id.txtVChgPct);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        RankStockModel upDownModel = itemList.get(position);
        holder.txtVName.setText(upDownModel.getName());
        holder.txtVCode.setText(upDownModel.getCode());

        // Only cases 1 and 2 set colors. With any other type, a row keeps the text colors that its
        // layout or its previous binding gave it.
        switch (type) {
            case 1:
                holder.txtVLast.setTextColor(resources.getColor(R.color.c_stock_red));
                holder.txtVChgPct.setTextColor(resources.getColor(R.color.c_stock_red));
                break;
            case 2:
                holder.txtVLast.setTextColor(resources.getColor(R.color.c_stock_green));
                holder.txtVChgPct.setTextColor(resources.getColor(R.color.c_stock_green));
                break;
        }

        holder.txtVLast.setText(upDownModel.getLast());
        // The change percent gets a "%" added, so "3.1" becomes "3.1%".
        holder.txtVChgPct.setText(upDownModel.getChg_pct() + "%");

        return contentView;
    }

    static class ViewHolder {
        TextView txtVName;
        TextView txtVCode;
        TextView txtVLast;
        TextView txtVChgPct;
    }
}
