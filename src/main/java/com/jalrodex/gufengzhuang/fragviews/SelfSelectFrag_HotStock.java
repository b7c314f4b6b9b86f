/*
 * The hot-stock tab. refreshData asks the activity's appAction for hot stocks with a count
 * argument of 50. On success, initData rebuilds the list with two stocks per row and then stops
 * the fragment's refresh. On failure, the refresh is stopped and the error message is shown as a
 * toast, leaving the previous rows in place. Scrolling is not used.
 */
package com.jalrodex.gufengzhuang.fragviews;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.HotStockModel;

import java.util.List;

/**
 * Description: 行情 -- 热股
 */
public class SelfSelectFrag_HotStock extends SelfSelectFrag_Base {

    /**
     * Holds one row view per pair of stocks and is emptied on every load.
     */
    private LinearLayout layoutHotStockContent;


    /**
     * The view lookup runs in the constructor, so the content container exists before the fragment
     * triggers any refresh.
     */
    public SelfSelectFrag_HotStock(SelfSelectFrag parentFrag,
                                   KBaseActivity context, View v) {
        super(parentFrag, context, v);
        initView();

    }

    private void initView() {

        layoutHotStockContent = (LinearLayout) parentV
                .findViewById(R.id.layoutHotStockContent);
    }

    /**
     * 数据显示，每行两只股票
     */
    private void initData(List<HotStockModel> hotStockLst) {
        // Clearing first keeps repeated refreshes from appending duplicate rows. An empty list
        // leaves no rows but still stops the refresh.
        layoutHotStockContent.removeAllViews();
        Resources rs = context.getResources();
        int len = hotStockLst.size();

        // Steps two stocks at a time, one row each. With 5 stocks the rows start at i = 0, 2 and
        // 4, and the last row has only its left half filled.
        for (int i = 0; i < len; i += 2) {

            HotStockModel hotStockModel0 = hotStockLst.get(i);

            View item0V = LayoutInflater.from(context).inflate(
                    R.layout.item_hotstock, null);

            ((TextView) item0V.findViewById(R.id.textVGuName0)).setText(hotStockModel0
                    .getName());
            ((TextView) item0V.findViewById(R.id.textVGuCode0)).setText(hotStockModel0
                    .getCode());

            TextView textVIndex0 = ((TextView) item0V
                    .findViewById(R.id.textVIndex0));
            // Ranks are 1-based: the left stock in the row at i = 2 shows "3".
            textVIndex0.setText(String.valueOf(i + 1));

            TextView textVPrice0 = (TextView) item0V
                    .findViewById(R.id.textVPrice0);
            TextView textVZhangFu0 = (TextView) item0V
                    .findViewById(R.id.textVZhangFu0);
            TextView textVZDPrice0 = (TextView) item0V
                    .findViewById(R.id.textVZDPrice0);

            // Price, percent and change turn red when the change has no '-' and green otherwise,
            // so an unchanged stock shows red.
            if (hotStockModel0.getChg().indexOf("-") == -1) {
                textVPrice0.setTextColor(rs.getColor(R.color.c_stock_red));
                textVZhangFu0.setTextColor(rs.getColor(R.color.c_stock_red));
                textVZDPrice0.setTextColor(rs.getColor(R.color.c_stock_red));

            } else {
                textVPrice0.setTextColor(rs.getColor(R.color.c_stock_green));
                textVZhangFu0.setTextColor(rs.getColor(R.color.c_stock_green));
                textVZDPrice0.setTextColor(rs.getColor(R.color.c_stock_green));
            }

            textVPrice0.setText(hotStockModel0.getLast());

            // The "%" is appended before getData, so "2.1" becomes "2.1%" and then "+2.1%".
            textVZhangFu0.setText(getData(hotStockModel0.getChg_pct() + "%"));
            textVZDPrice0.setText(getData(hotStockModel0.getChg()));

            if (i + 1 < len) {

                HotStockModel hotStockModel1 = hotStockLst.get(i + 1);

                ((TextView) item0V.findViewById(R.id.textVGuName1)).setText(hotStockModel1
                        .getName());
                ((TextView) item0V.findViewById(R.id.textVGuCode1)).setText(hotStockModel1
                        .getCode());

                TextView textVIndex1 = ((TextView) item0V
                        .findViewById(R.id.textVIndex1));
                // The right stock's rank is one more than the left one's: i = 2 gives "4".
                textVIndex1.setText(String.valueOf(i + 1 + 1));

                TextView textVPrice1 = (TextView) item0V
                        .findViewById(R.id.textVPrice1);
                TextView textVZhangFu1 = (TextView) item0V
                        .findViewById(R.id.textVZhangFu1);
                TextView textVZDPrice1 = (TextView) item0V
                        .findViewById(R.id.textVZDPrice1);

                if (hotStockModel1.getChg().indexOf("-") == -1) {
                    textVPrice1.setTextColor(rs.getColor(R.color.c_stock_red));
                    textVZhangFu1.setTextColor(rs.getColor(R.color.c_stock_red));
                    textVZDPrice1.setTextColor(rs.getColor(R.color.c_stock_red));

                } else {
                    textVPrice1.setTextColor(rs.getColor(R.color.c_stock_green));
                    textVZhangFu1
                            .setTextColor(rs.getColor(R.color.c_stock_green));
                    textVZDPrice1
                            .setTextColor(rs.getColor(R.color.c_stock_green));
                }

                textVPrice1.setText(hotStockModel1.getLast());

                textVZhangFu1.setText(getData(hotStockModel1.getChg_pct() + "%"));
                textVZDPrice1.setText(getData(hotStockModel1.getChg()));

            } else {
                // With an odd count, the right half of the last row is made INVISIBLE rather than
                // GONE, so it still takes its space and the left half keeps its width.
                View itemV0 = item0V.findViewById(R.id.layoutItem1);
                itemV0.setVisibility(View.INVISIBLE);
            }

            layoutHotStockContent.addView(item0V);
        }

        // Runs only after every row has been added.
        parentFrag.stopRefresh();
    }

    /**
     * 刷新
     */
    @Override
    public void refreshData() {
        getHotStockData();
    }

    @Override
    public void scrollY(float y) {

    }

    /**
     * 获取数据
     */
    private void getHotStockData() {
        context.appAction.quoteHotStock(context, 50, new ActionCallbackListener<List<HotStockModel>>() {
            @Override
            public void onSuccess(List<HotStockModel> data, String message) {
                initData(data);
            }

            @Override
            public void onFailure(boolean bRetry, String errorEvent) {
                // The failure path ends the refresh animation too; otherwise the pull-to-refresh
                // header would stay in its refreshing state.
                parentFrag.stopRefresh();
                context.showToast(errorEvent);
            }
        });
    }
}
