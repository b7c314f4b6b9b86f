/*
 * Binds rows of a ranking of concept or industry groups, each showing the group name, its change
 * percent and one stock's name and code. The owner sets one color for the change column of every
 * row through setType before the list binds. Each row is inflated once and then reused through a
 * holder stored as its tag.
 */
package com.jalrodex.gufengzhuang.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.model.RankConceptIndustryModel;

public class RankConceptIndustryAdapter extends KBaseAdapter<RankConceptIndustryModel> {

    /**
     * Read on every bind: 1 paints the change red, and any other value, including the default 0,
     * paints it green.
     */
    private int type;
    private Resources resources;

    public RankConceptIndustryAdapter(KBaseActivity context) {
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
            contentView = inflater.inflate(R.layout.item_rankconceptindustry,parent,false);
            holder = new ViewHolder();
            holder.txtVName = (TextView) contentView.findViewById(R.id.txtVName);
            holder.txtVChgPct = (TextView) contentView.findViewById(R.id.txtVChgPct);
            holder.txtVStockName = (TextView) contentView.findViewById(R.id.txtVStockName);
            holder.txtVStockCode = (TextView) contentView.findViewById(R.id.txtVStockCode);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        // Position indexes itemList directly, so row n always shows item n.
        RankConceptIndustryModel model = itemList.get(position);
        holder.txtVName.setText(model.getName());
        // A value of "2.5" is shown as "2.5%".
        holder.txtVChgPct.setText(model.getChg_pct() + "%");
        holder.txtVStockName.setText(model.getStock_name());
        holder.txtVStockCode.setText(model.getStock_code());

        if (type == 1){
            holder.txtVChgPct.setTextColor(resources.getColor(R.color.c_stock_red));
        } else {
            holder.txtVChgPct.setTextColor(resources.getColor(R.color.c_stock_green));
        }
        return contentView;
    }

    static class ViewHolder {
        TextView txtVName;
        TextView txtVChgPct;
        TextView txtVStockName;
        TextView txtVStockCode;
    }
}
