/*
 * Drives the market overview panel behind a parent fragment: it shows three index quotes, the
 * up/down stock count bar, rising and falling concept and industry rankings, per-stock gainers and
 * losers, and a five-minute fast-rising list. On construction it looks up and caches every view
 * from the parent view. refreshData asks context.appAction.quoteRank for one ShenZhengModel, and
 * initData writes that snapshot into the cached views and then calls parentFrag.stopRefresh. The
 * "more" buttons open ranking activities, and scrollY sets the parent fragment's sticky label from
 * the scroll position. Views are read through the inherited parentV, context and parentFrag, so
 * initView must run before any data or scroll call.
 */
package com.jalrodex.gufengzhuang.fragviews;

import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.act.RankConceptIndustryActivity;
import com.jalrodex.gufengzhuang.act.RankStockUpDown5MinActivity;
import com.jalrodex.gufengzhuang.act.RankStockUpDownActivity;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.ShenZhengConceptDownModel;
import com.jalrodex.gufengzhuang.model.ShenZhengConceptUpModel;
import com.jalrodex.gufengzhuang.model.ShenZhengIndustryDownModel;
import com.jalrodex.gufengzhuang.model.ShenZhengIndustryUpModel;
import com.jalrodex.gufengzhuang.model.ShenZhengMarketModel;
import com.jalrodex.gufengzhuang.model.ShenZhengModel;
import com.jalrodex.gufengzhuang.model.ShenZhengStockDownModel;
import com.jalrodex.gufengzhuang.model.ShenZhengStockMin5UpModel;
import com.jalrodex.gufengzhuang.model.ShenZhengStockUpModel;

/**
 * Fills the cached widgets from one ShenZhengModel and handles the "more" clicks, so a single
 * instance is both the data binder and the click listener for its buttons.
 */
public class SelfSelectFrag_HuShen extends SelfSelectFrag_Base implements View.OnClickListener {
    
    /**
     * The parent fragment, hosting activity and inflated root view go to the base class, which
     * keeps them as parentFrag, context and parentV for later use.
     */
    public SelfSelectFrag_HuShen(SelfSelectFrag frag, KBaseActivity context, View parentV) {
        super(frag, context, parentV);
        // Must follow super, because initView reads parentV, and every later call to initData,
        // onClick or scrollY touches the fields it fills.
        initView();
    }

    /**
     * Looks up each widget once and caches it in a field, so each refresh writes straight into
     * views without searching the tree again. Any id missing from the inflated layout leaves its
     * field null, and the first later use of that field throws.
     */
    private void initView() {
        // Each index has two text views, one for the last value and one with the suffix 1 for
        // change and change percent; initData colours both from the same sign test.
        textVShangZheng = (TextView) parentV.findViewById(R.id.textVShangZheng);
        textVShangZheng1 = (TextView) parentV.findViewById(R.id.textVShangZheng1);
        textVShenZheng = (TextView) parentV.findViewById(R.id.textVShenZheng);
        textVShenZheng1 = (TextView) parentV.findViewById(R.id.textVShenZheng1);
        textVHuShen300 = (TextView) parentV.findViewById(R.id.textVHuShen300);
        textVHuShen3001 = (TextView) parentV.findViewById(R.id.textVHuShen3001);
        
        // The two bars share one row and are resized by weight in initData; the two counts sit
        // beside them.
        vLineRed = parentV.findViewById(R.id.vLineRed);
        vLineGreen = parentV.findViewById(R.id.vLineGreen);
        textVRedNum = (TextView) parentV.findViewById(R.id.textVRedNum);
        textVGreenNum = (TextView) parentV.findViewById(R.id.textVGreenNum);

        // The six GaiNian groups are rows 0 to 5 of the rising concept list, each with name,
        // section change, leading stock name and that stock's price and change; the button above
        // them opens the full ranking.
        imgVMore0 = (ImageView) parentV.findViewById(R.id.imgVMore0);
        // This object is the click listener for every "more" button, so onClick tells them apart
        // by view id.
        imgVMore0.setOnClickListener(this);
        textVGaiNian0 = (TextView) parentV.findViewById(R.id.textVGaiNian0);
        textVGaiNian01 = (TextView) parentV.findViewById(R.id.textVGaiNian01);
        textVGaiNian02 = (TextView) parentV.findViewById(R.id.textVGaiNian02);
        textVGaiNian03 = (TextView) parentV.findViewById(R.id.textVGaiNian03);

        textVGaiNian1 = (TextView) parentV.findViewById(R.id.textVGaiNian1);
        textVGaiNian11 = (TextView) parentV.findViewById(R.id.textVGaiNian11);
        textVGaiNian12 = (TextView) parentV.findViewById(R.id.textVGaiNian12);
        textVGaiNian13 = (TextView) parentV.findViewById(R.id.textVGaiNian13);

        textVGaiNian2 = (TextView) parentV.findViewById(R.id.textVGaiNian2);
        textVGaiNian21 = (TextView) parentV.findViewById(R.id.textVGaiNian21);
        textVGaiNian22 = (TextView) parentV.findViewById(R.id.textVGaiNian22);
        textVGaiNian23 = (TextView) parentV.findViewById(R.id.textVGaiNian23);

        textVGaiNian3 = (TextView) parentV.findViewById(R.id.textVGaiNian3);
        textVGaiNian31 = (TextView) parentV.findViewById(R.id.textVGaiNian31);
        textVGaiNian32 = (TextView) parentV.findViewById(R.id.textVGaiNian32);
        textVGaiNian33 = (TextView) parentV.findViewById(R.id.textVGaiNian33);

        textVGaiNian4 = (TextView) parentV.findViewById(R.id.textVGaiNian4);
        textVGaiNian41 = (TextView) parentV.findViewById(R.id.textVGaiNian41);
        textVGaiNian42 = (TextView) parentV.findViewById(R.id.textVGaiNian42);
        textVGaiNian43 = (TextView) parentV.findViewById(R.id.textVGaiNian43);

        textVGaiNian5 = (TextView) parentV.findViewById(R.id.textVGaiNian5);
        textVGaiNian51 = (TextView) parentV.findViewById(R.id.textVGaiNian51);
        textVGaiNian52 = (TextView) parentV.findViewById(R.id.textVGaiNian52);
        textVGaiNian53 = (TextView) parentV.findViewById(R.id.textVGaiNian53);

        // Same six-row layout as the GaiNian block, filled from the rising industry list.
        imgVMore1 = (ImageView) parentV.findViewById(R.id.imgVMore1);
        imgVMore1.setOnClickListener(this);
        textVHangYe0 = (TextView) parentV.findViewById(R.id.textVHangYe0);
        textVHangYe01 = (TextView) parentV.findViewById(R.id.textVHangYe01);
        textVHangYe02 = (TextView) parentV.findViewById(R.id.textVHangYe02);
        textVHangYe03 = (TextView) parentV.findViewById(R.id.textVHangYe03);

        textVHangYe1 = (TextView) parentV.findViewById(R.id.textVHangYe1);
        textVHangYe11 = (TextView) parentV.findViewById(R.id.textVHangYe11);
        textVHangYe12 = (TextView) parentV.findViewById(R.id.textVHangYe12);
        textVHangYe13 = (TextView) parentV.findViewById(R.id.textVHangYe13);

        textVHangYe2 = (TextView) parentV.findViewById(R.id.textVHangYe2);
        textVHangYe21 = (TextView) parentV.findViewById(R.id.textVHangYe21);
        textVHangYe22 = (TextView) parentV.findViewById(R.id.textVHangYe22);
        textVHangYe23 = (TextView) parentV.findViewById(R.id.textVHangYe23);

        textVHangYe3 = (TextView) parentV.findViewById(R.id.textVHangYe3);
        textVHangYe31 = (TextView) parentV.findViewById(R.id.textVHangYe31);
        textVHangYe32 = (TextView) parentV.findViewById(R.id.textVHangYe32);
        textVHangYe33 = (TextView) parentV.findViewById(R.id.textVHangYe33);

        textVHangYe4 = (TextView) parentV.findViewById(R.id.textVHangYe4);
        textVHangYe41 = (TextView) parentV.findViewById(R.id.textVHangYe41);
        textVHangYe42 = (TextView) parentV.findViewById(R.id.textVHangYe42);
        textVHangYe43 = (TextView) parentV.findViewById(R.id.textVHangYe43);

        textVHangYe5 = (TextView) parentV.findViewById(R.id.textVHangYe5);
        textVHangYe51 = (TextView) parentV.findViewById(R.id.textVHangYe51);
        textVHangYe52 = (TextView) parentV.findViewById(R.id.textVHangYe52);
        textVHangYe53 = (TextView) parentV.findViewById(R.id.textVHangYe53);

        // The rising per-stock list has no fixed rows; layoutLingGeGuZhangFuC is a container that
        // initData empties and refills with one inflated item per stock.
        imgVMore2 = (ImageView) parentV.findViewById(R.id.imgVMore2);
        imgVMore2.setOnClickListener(this);
        layoutLingGeGuZhangFuC = (LinearLayout) parentV.findViewById(R.id.layoutLingGeGuZhangFuC);

        // The D blocks mirror the rising blocks for the falling concept and industry lists, with
        // their own "more" buttons.
        imgVMoreDie0 = (ImageView) parentV.findViewById(R.id.imgVMoreDie0);
        imgVMoreDie0.setOnClickListener(this);
        textVGaiNianD0 = (TextView) parentV.findViewById(R.id.textVGaiNianD0);
        textVGaiNianD01 = (TextView) parentV.findViewById(R.id.textVGaiNianD01);
        textVGaiNianD02 = (TextView) parentV.findViewById(R.id.textVGaiNianD02);
        textVGaiNianD03 = (TextView) parentV.findViewById(R.id.textVGaiNianD03);

        textVGaiNianD1 = (TextView) parentV.findViewById(R.id.textVGaiNianD1);
        textVGaiNianD11 = (TextView) parentV.findViewById(R.id.textVGaiNianD11);
        textVGaiNianD12 = (TextView) parentV.findViewById(R.id.textVGaiNianD12);
        textVGaiNianD13 = (TextView) parentV.findViewById(R.id.textVGaiNianD13);

        textVGaiNianD2 = (TextView) parentV.findViewById(R.id.textVGaiNianD2);
        textVGaiNianD21 = (TextView) parentV.findViewById(R.id.textVGaiNianD21);
        textVGaiNianD22 = (TextView) parentV.findViewById(R.id.textVGaiNianD22);
        textVGaiNianD23 = (TextView) parentV.findViewById(R.id.textVGaiNianD23);

        textVGaiNianD3 = (TextView) parentV.findViewById(R.id.textVGaiNianD3);
        textVGaiNianD31 = (TextView) parentV.findViewById(R.id.textVGaiNianD31);
        textVGaiNianD32 = (TextView) parentV.findViewById(R.id.textVGaiNianD32);
        textVGaiNianD33 = (TextView) parentV.findViewById(R.id.textVGaiNianD33);

        textVGaiNianD4 = (TextView) parentV.findViewById(R.id.textVGaiNianD4);
        textVGaiNianD41 = (TextView) parentV.findViewById(R.id.textVGaiNianD41);
        textVGaiNianD42 = (TextView) parentV.findViewById(R.id.textVGaiNianD42);
        textVGaiNianD43 = (TextView) parentV.findViewById(R.id.textVGaiNianD43);

        textVGaiNianD5 = (TextView) parentV.findViewById(R.id.textVGaiNianD5);
        textVGaiNianD51 = (TextView) parentV.findViewById(R.id.textVGaiNianD51);
        textVGaiNianD52 = (TextView) parentV.findViewById(R.id.textVGaiNianD52);
        textVGaiNianD53 = (TextView) parentV.findViewById(R.id.textVGaiNianD53);

        // Falling industry rows 0 to 5, laid out like the rising industry rows.
        imgVMoreD1 = (ImageView) parentV.findViewById(R.id.imgVMoreD1);
        imgVMoreD1.setOnClickListener(this);
        textVHangYeD0 = (TextView) parentV.findViewById(R.id.textVHangYeD0);
        textVHangYeD01 = (TextView) parentV.findViewById(R.id.textVHangYeD01);
        textVHangYeD02 = (TextView) parentV.findViewById(R.id.textVHangYeD02);
        textVHangYeD03 = (TextView) parentV.findViewById(R.id.textVHangYeD03);

        textVHangYeD1 = (TextView) parentV.findViewById(R.id.textVHangYeD1);
        textVHangYeD11 = (TextView) parentV.findViewById(R.id.textVHangYeD11);
        textVHangYeD12 = (TextView) parentV.findViewById(R.id.textVHangYeD12);
        textVHangYeD13 = (TextView) parentV.findViewById(R.id.textVHangYeD13);

        textVHangYeD2 = (TextView) parentV.findViewById(R.id.textVHangYeD2);
        textVHangYeD21 = (TextView) parentV.findViewById(R.id.textVHangYeD21);
        textVHangYeD22 = (TextView) parentV.findViewById(R.id.textVHangYeD22);
        textVHangYeD23 = (TextView) parentV.findViewById(R.id.textVHangYeD23);

        textVHangYeD3 = (TextView) parentV.findViewById(R.id.textVHangYeD3);
        textVHangYeD31 = (TextView) parentV.findViewById(R.id.textVHangYeD31);
        textVHangYeD32 = (TextView) parentV.findViewById(R.id.textVHangYeD32);
        textVHangYeD33 = (TextView) parentV.findViewById(R.id.textVHangYeD33);

        textVHangYeD4 = (TextView) parentV.findViewById(R.id.textVHangYeD4);
        textVHangYeD41 = (TextView) parentV.findViewById(R.id.textVHangYeD41);
        textVHangYeD42 = (TextView) parentV.findViewById(R.id.textVHangYeD42);
        textVHangYeD43 = (TextView) parentV.findViewById(R.id.textVHangYeD43);

        textVHangYeD5 = (TextView) parentV.findViewById(R.id.textVHangYeD5);
        textVHangYeD51 = (TextView) parentV.findViewById(R.id.textVHangYeD51);
        textVHangYeD52 = (TextView) parentV.findViewById(R.id.textVHangYeD52);
        textVHangYeD53 = (TextView) parentV.findViewById(R.id.textVHangYeD53);

        // Button and container for the falling per-stock list, refilled in initData like its
        // rising counterpart.
        imgVMoreD2 = (ImageView) parentV.findViewById(R.id.imgVMoreD2);
        imgVMoreD2.setOnClickListener(this);
        layoutLingGeGuDieFuC = (LinearLayout) parentV.findViewById(R.id.layoutLingGeGuDieFuC);
        
        // Button and container for the five-minute fast-rising list, also rebuilt from scratch on
        // each refresh.
        imgVMoreM5 = (ImageView) parentV.findViewById(R.id.imgVMoreM5);
        imgVMoreM5.setOnClickListener(this);
        layoutLingMin5UpFuC = (LinearLayout) parentV.findViewById(R.id.layoutLingMin5UpFuC);

        // Section headers used only by scrollY: their Y positions mark where each section starts
        // inside the scrolling content.
        layoutLingZhangGaiNian = (RelativeLayout)parentV.findViewById(R.id.layoutLingZhangGaiNian);
        layoutLingZhangHangYe = (RelativeLayout)parentV.findViewById(R.id.layoutLingZhangHangYe);
        layoutLingGeGuZhangFu = (RelativeLayout)parentV.findViewById(R.id.layoutLingGeGuZhangFu);
        layoutLingDieGaiNian = (RelativeLayout)parentV.findViewById(R.id.layoutLingDieGaiNian);
        layoutLingDieHangYe = (RelativeLayout)parentV.findViewById(R.id.layoutLingDieHangYe);
        layoutLingGeGuDieFu = (RelativeLayout)parentV.findViewById(R.id.layoutLingGeGuDieFu);
        layoutLingMin5UpFu = (RelativeLayout)parentV.findViewById(R.id.layoutLingMin5UpFu);
    }

    /**
     * Maps each "more" button to a ranking screen. The extra "type" is 1 for buttons beside rising
     * sections and 2 for those beside falling sections; "index" is 2 for the concept buttons and 1
     * for the industry buttons. The per-stock buttons send only "type", and the five-minute button
     * sends no extras.
     */
    @Override
    public void onClick(View v) {
        Intent mIntent;
        // Switching on R.id constants in a case label needs them to be compile-time constants,
        // which holds in an application module but not in a library module.
        switch (v.getId()) {
            // Rising concept ranking: type 1, index 2.
            case R.id.imgVMore0:
                mIntent = new Intent(context, RankConceptIndustryActivity.class);
                mIntent.putExtra("type", 1);
                mIntent.putExtra("index", 2);
                context.startActivity(mIntent);
                break;
            // Rising industry ranking: same activity and type as the concept button, only index 1
            // instead of 2.
            case R.id.imgVMore1:
                mIntent = new Intent(context, RankConceptIndustryActivity.class);
                mIntent.putExtra("type", 1);
                mIntent.putExtra("index", 1);
                context.startActivity(mIntent);
                break;
            // Full list of rising stocks; RankStockUpDownActivity receives type 1 here and type 2
            // from the falling button.
            case R.id.imgVMore2:
                mIntent = new Intent(context, RankStockUpDownActivity.class);
                mIntent.putExtra("type", 1);
                context.startActivity(mIntent);
                break;
            // Falling concept ranking: type 2 with the same index 2 used for the rising concept
            // button.
            case R.id.imgVMoreDie0:
                mIntent = new Intent(context, RankConceptIndustryActivity.class);
                mIntent.putExtra("type", 2);
                mIntent.putExtra("index", 2);
                context.startActivity(mIntent);
                break;
            // Falling industry ranking: type 2, index 1.
            case R.id.imgVMoreD1:
                mIntent = new Intent(context, RankConceptIndustryActivity.class);
                mIntent.putExtra("type", 2);
                mIntent.putExtra("index", 1);
                context.startActivity(mIntent);
                break;
            // Full list of falling stocks, type 2.
            case R.id.imgVMoreD2:
                mIntent = new Intent(context, RankStockUpDownActivity.class);
                mIntent.putExtra("type", 2);
                context.startActivity(mIntent);
                break;
            // The five-minute ranking has its own activity and needs no extras.
            case R.id.imgVMoreM5:
                mIntent = new Intent(context, RankStockUpDown5MinActivity.class);
                context.startActivity(mIntent);
                break;
            // Views outside the handled ids are ignored.
            default:
                break;
        }
    }

    /**
     * Red and green bars whose layout weights initData sets from the up and down stock counts.
     */
    private View vLineRed, vLineGreen;
    private TextView textVRedNum, textVGreenNum;
    /**
     * Last value and change text for the three market indices, in the order of market_index
     * entries 0, 1 and 2.
     */
    private TextView textVShangZheng, textVShangZheng1, textVShenZheng, textVShenZheng1,
            textVHuShen300, textVHuShen3001;

    /**
     * "More" buttons for the rising concept, rising industry and rising per-stock sections, in
     * that order.
     */
    private ImageView imgVMore0, imgVMore1, imgVMore2;
    /**
     * Fixed rows for the rising concept list: the field with no suffix holds the name, 1 the
     * section change, 2 the leading stock name and 3 that stock's price and change.
     */
    private TextView textVGaiNian0, textVGaiNian01, textVGaiNian02, textVGaiNian03;
    private TextView textVGaiNian1, textVGaiNian11, textVGaiNian12, textVGaiNian13;
    private TextView textVGaiNian2, textVGaiNian21, textVGaiNian22, textVGaiNian23;
    private TextView textVGaiNian3, textVGaiNian31, textVGaiNian32, textVGaiNian33;
    private TextView textVGaiNian4, textVGaiNian41, textVGaiNian42, textVGaiNian43;
    private TextView textVGaiNian5, textVGaiNian51, textVGaiNian52, textVGaiNian53;

    /**
     * Fixed rows for the rising industry list, with the same suffix meaning as the concept rows.
     */
    private TextView textVHangYe0, textVHangYe01, textVHangYe02, textVHangYe03;
    private TextView textVHangYe1, textVHangYe11, textVHangYe12, textVHangYe13;
    private TextView textVHangYe2, textVHangYe21, textVHangYe22, textVHangYe23;
    private TextView textVHangYe3, textVHangYe31, textVHangYe32, textVHangYe33;
    private TextView textVHangYe4, textVHangYe41, textVHangYe42, textVHangYe43;
    private TextView textVHangYe5, textVHangYe51, textVHangYe52, textVHangYe53;

    /**
     * Holds one inflated item_gegured view per entry of stock_up_list; cleared at the start of
     * each fill.
     */
    private LinearLayout layoutLingGeGuZhangFuC;

    /**
     * "More" buttons for the falling concept, falling industry and falling per-stock sections.
     */
    private ImageView imgVMoreDie0, imgVMoreD1, imgVMoreD2;
    /**
     * Fixed rows for the falling concept list, same suffix meaning as the rising rows.
     */
    private TextView textVGaiNianD0, textVGaiNianD01, textVGaiNianD02, textVGaiNianD03;
    private TextView textVGaiNianD1, textVGaiNianD11, textVGaiNianD12, textVGaiNianD13;
    private TextView textVGaiNianD2, textVGaiNianD21, textVGaiNianD22, textVGaiNianD23;
    private TextView textVGaiNianD3, textVGaiNianD31, textVGaiNianD32, textVGaiNianD33;
    private TextView textVGaiNianD4, textVGaiNianD41, textVGaiNianD42, textVGaiNianD43;
    private TextView textVGaiNianD5, textVGaiNianD51, textVGaiNianD52, textVGaiNianD53;

    /**
     * Fixed rows for the falling industry list.
     */
    private TextView textVHangYeD0, textVHangYeD01, textVHangYeD02, textVHangYeD03;
    private TextView textVHangYeD1, textVHangYeD11, textVHangYeD12, textVHangYeD13;
    private TextView textVHangYeD2, textVHangYeD21, textVHangYeD22, textVHangYeD23;
    private TextView textVHangYeD3, textVHangYeD31, textVHangYeD32, textVHangYeD33;
    private TextView textVHangYeD4, textVHangYeD41, textVHangYeD42, textVHangYeD43;
    private TextView textVHangYeD5, textVHangYeD51, textVHangYeD52, textVHangYeD53;
    
    /**
     * Containers rebuilt on each fill: item_gegugreen views for falling stocks and item_min5 views
     * for the five-minute list.
     */
    private LinearLayout layoutLingGeGuDieFuC, layoutLingMin5UpFuC;
    private ImageView imgVMoreM5;

    /**
     * Writes one snapshot into every section in a fixed order: indices, up/down bar, rising
     * concepts, rising industries, rising stocks, falling concepts, falling industries, falling
     * stocks, five-minute list. Fixed-row sections fill at most six rows and leave rows past the
     * list size with their earlier text. The list sections are removed and re-inflated, so they
     * always match the snapshot exactly.
     */
    private void initData(ShenZhengModel model) {
        Resources res = context.getResources();
        // market_index must have at least three entries, because entries 0, 1 and 2 are read
        // without a size check.
        ShenZhengMarketModel marketIndex = model.getMarket_index().get(0);
        // Colour depends only on whether the change string contains a minus sign: "12.5" and
        // "0.00" both give red, "-3.1" gives green.
        if (marketIndex.getChg().indexOf("-") == -1) {
            textVShangZheng.setTextColor(res.getColor(R.color.c_stock_red));
            textVShangZheng1.setTextColor(res.getColor(R.color.c_stock_red));
        } else {
            textVShangZheng.setTextColor(res.getColor(R.color.c_stock_green));
            textVShangZheng1.setTextColor(res.getColor(R.color.c_stock_green));
        }
        // The last value is shown as received; only change and change percent pass through
        // getData.
        textVShangZheng.setText(marketIndex.getLast());
        // Example: chg "-3.10" and chg_pct "-0.12" give "-3.10 -0.12%", assuming getData keeps
        // those strings unchanged.
        textVShangZheng1.setText(getData(marketIndex.getChg()) + " "
                + getData(marketIndex.getChg_pct()) + "%");
        // Second index; same colour rule and text format as the first.
        marketIndex = model.getMarket_index().get(1);
        if (marketIndex.getChg().indexOf("-") == -1) {
            textVShenZheng.setTextColor(res.getColor(R.color.c_stock_red));
            textVShenZheng1.setTextColor(res.getColor(R.color.c_stock_red));
        } else {
            textVShenZheng.setTextColor(res.getColor(R.color.c_stock_green));
            textVShenZheng1.setTextColor(res.getColor(R.color.c_stock_green));
        }
        textVShenZheng.setText(marketIndex.getLast());
        textVShenZheng1.setText(getData(marketIndex.getChg()) + " "
                + getData(marketIndex.getChg_pct()) + "%");
        // Third index, handled like the first two.
        marketIndex = model.getMarket_index().get(2);
        if (marketIndex.getChg().indexOf("-") == -1) {
            textVHuShen300.setTextColor(res.getColor(R.color.c_stock_red));
            textVHuShen3001.setTextColor(res.getColor(R.color.c_stock_red));
        } else {
            textVHuShen300.setTextColor(res.getColor(R.color.c_stock_green));
            textVHuShen3001.setTextColor(res.getColor(R.color.c_stock_green));
        }
        textVHuShen300.setText(marketIndex.getLast());
        textVHuShen3001.setText(getData(marketIndex.getChg()) + " "
                + getData(marketIndex.getChg_pct()) + "%");
        
        // With match_parent width a larger weight gives a smaller share, so each bar takes the other count as weight
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 12);
        // Long.parseLong throws NumberFormatException on a count that is empty or not a whole
        // number. The long is widened to the float weight field. Example: 3000 up and 1000 down
        // gives red weight 1000 and green weight 3000; with both bars at match_parent the red bar
        // ends up with about 3000/4000 = 75% of the row.
        params.weight = Long.parseLong(model.getStock_down_num());
        // The margin is in pixels, because LayoutParams fields take raw pixel values; the green
        // bar gets the same margin on its right.
        params.leftMargin = 18;
        // Setting fresh params on each refresh replaces the previous weight rather than adding to
        // it.
        vLineRed.setLayoutParams(params);
        // The red bar's label shows the up count, even though the bar's weight comes from the down
        // count.
        textVRedNum.setText(model.getStock_up_num());

        // A new params object is needed here, since reusing the red bar's would give both views
        // the same weight and margins.
        params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 12);
        params.weight = Long.parseLong(model.getStock_up_num());
        params.rightMargin = 18;
        vLineGreen.setLayoutParams(params);
        // The green bar's label shows the down count, mirroring the red side.
        textVGreenNum.setText(model.getStock_down_num());
        
        // Each of the six blocks checks the list size first, so a short list fills only its
        // leading rows and never throws IndexOutOfBoundsException; entries beyond index 5 are not
        // shown.
        if (model.getConcept_up_list().size() > 0) {
            ShenZhengConceptUpModel entry = model.getConcept_up_list().get(0);
            textVGaiNian0.setText(entry.getName());
            textVGaiNian01.setText(getData(entry.getChg_pct()));
            textVGaiNian02.setText(entry.getStock_name());
            // Concept rows show the section change with no percent sign, but add one after the
            // stock's price and change.
            textVGaiNian03.setText(getData(entry.getStock_last() + " "
                    + getData(entry.getStock_chg_pct())) + "%");
        }
        // Row 1 of the rising concept list: same four fields as row 0.
        if (model.getConcept_up_list().size() > 1) {
            ShenZhengConceptUpModel entry = model.getConcept_up_list().get(1);
            textVGaiNian1.setText(entry.getName());
            textVGaiNian11.setText(getData(entry.getChg_pct()));
            textVGaiNian12.setText(entry.getStock_name());
            textVGaiNian13.setText(getData(entry.getStock_last() + " "
                    + getData(entry.getStock_chg_pct())) + "%");
        }
        // Row 2 is filled only when the list has at least three entries.
        if (model.getConcept_up_list().size() > 2) {
            ShenZhengConceptUpModel entry = model.getConcept_up_list().get(2);
            textVGaiNian2.setText(entry.getName());
            textVGaiNian21.setText(getData(entry.getChg_pct()));
            textVGaiNian22.setText(entry.getStock_name());
            textVGaiNian23.setText(getData(entry.getStock_last() + " "
                    + getData(entry.getStock_chg_pct())) + "%");
        }
        // Row 3 needs at least four entries.
        if (model.getConcept_up_list().size() > 3) {
            ShenZhengConceptUpModel entry = model.getConcept_up_list().get(3);
            textVGaiNian3.setText(entry.getName());
            textVGaiNian31.setText(getData(entry.getChg_pct()));
            textVGaiNian32.setText(entry.getStock_name());
            textVGaiNian33.setText(getData(entry.getStock_last() + " "
                    + getData(entry.getStock_chg_pct())) + "%");
        }
        // Row 4 needs at least five entries.
        if (model.getConcept_up_list().size() > 4) {
            ShenZhengConceptUpModel entry = model.getConcept_up_list().get(4);
            textVGaiNian4.setText(entry.getName());
            textVGaiNian41.setText(getData(entry.getChg_pct()));
            textVGaiNian42.setText(entry.getStock_name());
            textVGaiNian43.setText(getData(entry.getStock_last() + " "
                    + getData(entry.getStock_chg_pct())) + "%");
        }
        // Row 5 is the last fixed row; any entry after it is dropped.
        if (model.getConcept_up_list().size() > 5) {
            ShenZhengConceptUpModel entry = model.getConcept_up_list().get(5);
            textVGaiNian5.setText(entry.getName());
            textVGaiNian51.setText(getData(entry.getChg_pct()));
            textVGaiNian52.setText(entry.getStock_name());
            textVGaiNian53.setText(getData(entry.getStock_last() + " "
                    + getData(entry.getStock_chg_pct())) + "%");
        }
        
        // Rising industry rows follow the same size-guarded pattern as the concept rows, filling
        // up to six rows.
        if (model.getIndustry_up_list().size() > 0) {
            ShenZhengIndustryUpModel entry = model.getIndustry_up_list()
                    .get(0);
            textVHangYe0.setText(entry.getName());
            // Unlike the concept rows, industry rows add a percent sign to the section change.
            textVHangYe01.setText(getData(entry.getChg_pct()) + "%");
            textVHangYe02.setText(entry.getStock_name());
            // The stock price and its change each pass through getData separately, and then a
            // space and a percent sign are added.
            textVHangYe03.setText(getData(entry.getStock_last()) + " "
                    + getData(entry.getStock_chg_pct()) + "%");
        }
        // Row 1 of the rising industry list.
        if (model.getIndustry_up_list().size() > 1) {
            ShenZhengIndustryUpModel entry = model.getIndustry_up_list()
                    .get(1);
            textVHangYe1.setText(entry.getName());
            textVHangYe11.setText(getData(entry.getChg_pct()) + "%");
            textVHangYe12.setText(entry.getStock_name());
            textVHangYe13.setText(getData(entry.getStock_last()) + " "
                    + getData(entry.getStock_chg_pct()) + "%");
        }
        // Row 2 of the rising industry list.
        if (model.getIndustry_up_list().size() > 2) {
            ShenZhengIndustryUpModel entry = model.getIndustry_up_list()
                    .get(2);
            textVHangYe2.setText(entry.getName());
            textVHangYe21.setText(getData(entry.getChg_pct()) + "%");
            textVHangYe22.setText(entry.getStock_name());
            textVHangYe23.setText(getData(entry.getStock_last()) + " "
                    + getData(entry.getStock_chg_pct()) + "%");
        }
        // Row 3 of the rising industry list.
        if (model.getIndustry_up_list().size() > 3) {
            ShenZhengIndustryUpModel entry = model.getIndustry_up_list()
                    .get(3);
            textVHangYe3.setText(entry.getName());
            textVHangYe31.setText(getData(entry.getChg_pct()) + "%");
            textVHangYe32.setText(entry.getStock_name());
            textVHangYe33.setText(getData(entry.getStock_last()) + " "
                    + getData(entry.getStock_chg_pct()) + "%");
        }
        // Row 4 of the rising industry list.
        if (model.getIndustry_up_list().size() > 4) {
            ShenZhengIndustryUpModel entry = model.getIndustry_up_list()
                    .get(4);
            textVHangYe4.setText(entry.getName());
            textVHangYe41.setText(getData(entry.getChg_pct()) + "%");
            textVHangYe42.setText(entry.getStock_name());
            textVHangYe43.setText(getData(entry.getStock_last()) + " "
                    + getData(entry.getStock_chg_pct()) + "%");
        }
        // Row 5 of the rising industry list; entries past it are not shown.
        if (model.getIndustry_up_list().size() > 5) {
            ShenZhengIndustryUpModel entry = model.getIndustry_up_list()
                    .get(5);
            textVHangYe5.setText(entry.getName());
            textVHangYe51.setText(getData(entry.getChg_pct()) + "%");
            textVHangYe52.setText(entry.getStock_name());
            textVHangYe53.setText(getData(entry.getStock_last()) + " "
                    + getData(entry.getStock_chg_pct()) + "%");
        }
        
        // Clearing first keeps repeated refreshes from stacking copies of the previous list; an
        // empty stock_up_list leaves the container empty.
        layoutLingGeGuZhangFuC.removeAllViews();
        // Caching the size in the loop header reads it once; unlike the fixed rows, every entry in
        // the list gets an item view.
        for (int i = 0, size = model.getStock_up_list().size(); i < size; ++i) {
            // Inflating with a null root means the item's root layout_ attributes are not applied,
            // so addView below gives it the container's default layout params.
            View child = LayoutInflater.from(context).inflate(R.layout.item_gegured, null);
            ShenZhengStockUpModel entry = model.getStock_up_list().get(i);
            ((TextView)child.findViewById(R.id.textVGuName)).setText(entry.getName());
            ((TextView)child.findViewById(R.id.textVGuCode)).setText(entry.getCode());
            ((TextView)child.findViewById(R.id.textVPrice)).setText(entry.getChg());
            ((TextView)child.findViewById(R.id.textVZhangFu)).setText(getData(entry.getChg_pct()) + "%");
            // Items are added in list order, so the display order is the order the server sent.
            layoutLingGeGuZhangFuC.addView(child);
        }
        
        // Falling concept rows use the same format and six-row limit as the rising concept rows.
        if (model.getConcept_down_list().size() > 0) {
            ShenZhengConceptDownModel entry = model.getConcept_down_list()
                    .get(0);
            textVGaiNianD0.setText(entry.getName());
            // Section change without a percent sign, as in the rising concept rows.
            textVGaiNianD01.setText(getData(entry.getChg_pct()));
            textVGaiNianD02.setText(entry.getStock_name());
            textVGaiNianD03.setText(getData(entry.getStock_last() + " "
                    + getData(entry.getStock_chg_pct())) + "%");
        }
        // Row 1 of the falling concept list.
        if (model.getConcept_down_list().size() > 1) {
            ShenZhengConceptDownModel entry = model.getConcept_down_list()
                    .get(1);
            textVGaiNianD1.setText(entry.getName());
            textVGaiNianD11.setText(getData(entry.getChg_pct()));
            textVGaiNianD12.setText(entry.getStock_name());
            textVGaiNianD13.setText(getData(entry.getStock_last() + " "
                    + getData(entry.getStock_chg_pct())) + "%");
        }
        // Row 2 of the falling concept list.
        if (model.getConcept_down_list().size() > 2) {
            ShenZhengConceptDownModel entry = model.getConcept_down_list()
                    .get(2);
            textVGaiNianD2.setText(entry.getName());
            textVGaiNianD21.setText(getData(entry.getChg_pct()));
            textVGaiNianD22.setText(entry.getStock_name());
            textVGaiNianD23.setText(getData(entry.getStock_last() + " "
                    + getData(entry.getStock_chg_pct())) + "%");
        }
        // Row 3 of the falling concept list.
        if (model.getConcept_down_list().size() > 3) {
            ShenZhengConceptDownModel entry = model.getConcept_down_list()
                    .get(3);
            textVGaiNianD3.setText(entry.getName());
            textVGaiNianD31.setText(getData(entry.getChg_pct()));
            textVGaiNianD32.setText(entry.getStock_name());
            textVGaiNianD33.setText(getData(entry.getStock_last() + " "
                    + getData(entry.getStock_chg_pct())) + "%");
        }
        // Row 4 of the falling concept list.
        if (model.getConcept_down_list().size() > 4) {
            ShenZhengConceptDownModel entry = model.getConcept_down_list()
                    .get(4);
            textVGaiNianD4.setText(entry.getName());
            textVGaiNianD41.setText(getData(entry.getChg_pct()));
            textVGaiNianD42.setText(entry.getStock_name());
            textVGaiNianD43.setText(getData(entry.getStock_last() + " "
                    + getData(entry.getStock_chg_pct())) + "%");
        }
        // Row 5 of the falling concept list.
        if (model.getConcept_down_list().size() > 5) {
            ShenZhengConceptDownModel entry = model.getConcept_down_list()
                    .get(5);
            textVGaiNianD5.setText(entry.getName());
            textVGaiNianD51.setText(getData(entry.getChg_pct()));
            textVGaiNianD52.setText(entry.getStock_name());
            textVGaiNianD53.setText(getData(entry.getStock_last() + " "
                    + getData(entry.getStock_chg_pct())) + "%");
        }
        
        // Falling industry rows mirror the rising industry rows, including the percent sign on the
        // section change.
        if (model.getIndustry_down_list().size() > 0) {
            ShenZhengIndustryDownModel entry = model
                    .getIndustry_down_list().get(0);
            textVHangYeD0.setText(entry.getName());
            // Same format as the rising industry section change.
            textVHangYeD01.setText(getData(entry.getChg_pct()) + "%");
            textVHangYeD02.setText(entry.getStock_name());
            textVHangYeD03.setText(getData(entry.getStock_last()) + " "
                    + getData(entry.getStock_chg_pct()) + "%");
        }
        // Row 1 of the falling industry list.
        if (model.getIndustry_down_list().size() > 1) {
            ShenZhengIndustryDownModel entry = model
                    .getIndustry_down_list().get(1);
            textVHangYeD1.setText(entry.getName());
            textVHangYeD11.setText(getData(entry.getChg_pct()) + "%");
            textVHangYeD12.setText(entry.getStock_name());
            textVHangYeD13.setText(getData(entry.getStock_last()) + " "
                    + getData(entry.getStock_chg_pct()) + "%");
        }
        // Row 2 of the falling industry list.
        if (model.getIndustry_down_list().size() > 2) {
            ShenZhengIndustryDownModel entry = model
                    .getIndustry_down_list().get(2);
            textVHangYeD2.setText(entry.getName());
            textVHangYeD21.setText(getData(entry.getChg_pct()) + "%");
            textVHangYeD22.setText(entry.getStock_name());
            textVHangYeD23.setText(getData(entry.getStock_last()) + " "
                    + getData(entry.getStock_chg_pct()) + "%");
        }
        // Row 3 of the falling industry list.
        if (model.getIndustry_down_list().size() > 3) {
            ShenZhengIndustryDownModel entry = model
                    .getIndustry_down_list().get(3);
            textVHangYeD3.setText(entry.getName());
            textVHangYeD31.setText(getData(entry.getChg_pct()) + "%");
            textVHangYeD32.setText(entry.getStock_name());
            textVHangYeD33.setText(getData(entry.getStock_last()) + " "
                    + getData(entry.getStock_chg_pct()) + "%");
        }
        // Row 4 of the falling industry list.
        if (model.getIndustry_down_list().size() > 4) {
            ShenZhengIndustryDownModel entry = model
                    .getIndustry_down_list().get(4);
            textVHangYeD4.setText(entry.getName());
            textVHangYeD41.setText(getData(entry.getChg_pct()) + "%");
            textVHangYeD42.setText(entry.getStock_name());
            textVHangYeD43.setText(getData(entry.getStock_last()) + " "
                    + getData(entry.getStock_chg_pct()) + "%");
        }
        // Row 5 of the falling industry list.
        if (model.getIndustry_down_list().size() > 5) {
            ShenZhengIndustryDownModel entry = model
                    .getIndustry_down_list().get(5);
            textVHangYeD5.setText(entry.getName());
            textVHangYeD51.setText(getData(entry.getChg_pct()) + "%");
            textVHangYeD52.setText(entry.getStock_name());
            textVHangYeD53.setText(getData(entry.getStock_last()) + " "
                    + getData(entry.getStock_chg_pct()) + "%");
        }
        
        // Falling stocks are rebuilt the same way as rising stocks, but with the item_gegugreen
        // layout.
        layoutLingGeGuDieFuC.removeAllViews();
        for (int i = 0, size = model.getStock_down_list().size(); i < size; ++i) {
            // Colour for falling items comes from the item layout; unlike the five-minute rows, no
            // colour is set in code.
            View child = LayoutInflater.from(context).inflate(R.layout.item_gegugreen, null);
            ShenZhengStockDownModel entry = model.getStock_down_list().get(i);
            ((TextView)child.findViewById(R.id.textVGuName)).setText(entry.getName());
            ((TextView)child.findViewById(R.id.textVGuCode)).setText(entry.getCode());
            ((TextView)child.findViewById(R.id.textVPrice)).setText(entry.getChg());
            ((TextView)child.findViewById(R.id.textVZhangFu)).setText(getData(entry.getChg_pct()) + "%");
            layoutLingGeGuDieFuC.addView(child);
        }
        // Five-minute list: cleared and rebuilt so it exactly matches stock_min5_up_list.
        layoutLingMin5UpFuC.removeAllViews();
        for (int i = 0, size = model.getStock_min5_up_list().size(); i < size; ++i) {
            // Each item_min5 view shows name, code, five-minute change, last price and change
            // percent.
            View child = LayoutInflater.from(context).inflate(R.layout.item_min5, null);
            // The five-minute change goes into textVZengSu with a percent sign and is left in the
            // layout's own colour.
            ShenZhengStockMin5UpModel entry = model.getStock_min5_up_list().get(i);
            ((TextView)child.findViewById(R.id.textVGuName)).setText(entry.getName());
            ((TextView)child.findViewById(R.id.textVGuCode)).setText(entry.getCode());
            ((TextView)child.findViewById(R.id.textVZengSu)).setText(getData(entry.getChg_pct_min5()) + "%");
            // Price and change percent are looked up once here because both get a colour and a
            // text below.
            TextView textVPrice = (TextView)child.findViewById(R.id.textVPrice);
            TextView textVZhangFu = (TextView)child.findViewById(R.id.textVZhangFu);
            // Same minus-sign test as the index quotes, applied to this stock's chg_pct, so a
            // stock at "0.00" shows red.
            if (entry.getChg_pct().indexOf("-") == -1) {
                textVPrice.setTextColor(res.getColor(R.color.c_stock_red));
                textVZhangFu.setTextColor(res.getColor(R.color.c_stock_red));
            } else {
                textVPrice.setTextColor(res.getColor(R.color.c_stock_green));
                textVZhangFu.setTextColor(res.getColor(R.color.c_stock_green));
            }
            // Price is shown as received, without getData.
            textVPrice.setText(entry.getLast());
            // Change percent gets a percent sign, matching the other stock lists.
            textVZhangFu.setText(getData(entry.getChg_pct()) + "%");
            layoutLingMin5UpFuC.addView(child);
        }

        // Runs last, so the parent's refresh indicator stops only after every section is filled;
        // the failure path in getHuShenData stops it on its own.
        parentFrag.stopRefresh();
    }

    /**
     * Section headers read by scrollY; their order from top to bottom must match the order of the
     * range checks there.
     */
    private RelativeLayout layoutLingZhangGaiNian;
    private RelativeLayout layoutLingZhangHangYe;
    private RelativeLayout layoutLingGeGuZhangFu;
    private RelativeLayout layoutLingDieGaiNian;
    private RelativeLayout layoutLingDieHangYe;
    private RelativeLayout layoutLingGeGuDieFu;
    private RelativeLayout layoutLingMin5UpFu;

    /**
     * Picks the sticky label for the section containing scroll offset y by comparing it with each
     * header's Y in its parent. Each range runs from one header up to the next one; the last
     * section is open-ended. Example: headers at 100 and 400 with y = 250 select the first label.
     */
    @Override
    public void scrollY(float y) {
        // Positions are read on every call rather than cached, so they stay correct after
        // refreshes change section heights.
        float layoutLingZhangGaiNianY = layoutLingZhangGaiNian.getY();
        float layoutLingZhangHangYeY = layoutLingZhangHangYe.getY();
        float layoutLingGeGuZhangFuY = layoutLingGeGuZhangFu.getY();
        float layoutLingDieGaiNianY = layoutLingDieGaiNian.getY();
        float layoutLingDieHangYeY = layoutLingDieHangYe.getY();
        float layoutLingGeGuDieFuY = layoutLingGeGuDieFu.getY();
        float layoutLingMin5UpFuY = layoutLingMin5UpFu.getY();
        // The checks assume each header lies below the one before; if the layout is reordered, a y
        // could match the wrong branch or none.
        if (y > layoutLingZhangGaiNianY && y < layoutLingZhangHangYeY) {
            parentFrag.setTagData("领涨概念");
        } else if (y > layoutLingZhangHangYeY && y < layoutLingGeGuZhangFuY) {
            parentFrag.setTagData("领涨行业");
        } else if (y > layoutLingGeGuZhangFuY && y < layoutLingDieGaiNianY) {
            parentFrag.setTagData("个股涨幅榜");
        } else if (y > layoutLingDieGaiNianY && y < layoutLingDieHangYeY) {
            parentFrag.setTagData("领跌概念");
        } else if (y > layoutLingDieHangYeY && y < layoutLingGeGuDieFuY) {
            parentFrag.setTagData("领跌行业");
        } else if (y > layoutLingGeGuDieFuY && y < layoutLingMin5UpFuY) {
            parentFrag.setTagData("个股跌幅榜");
        } else if (y > layoutLingMin5UpFuY) {
            // The five-minute section has no next header, so any y below its top selects it.
            parentFrag.setTagData("5分钟快速上涨");
        } else {
            // Above the first header the label is cleared to an empty string.
            parentFrag.setTagData("");
        }
    }

    /**
     * Entry point the base class exposes for a refresh; it only forwards to the network request.
     */
    @Override
    public void refreshData() {
        // Nothing is cleared here; old values stay on screen until initData replaces them.
        getHuShenData();
    }

    /**
     * Sends one quote ranking request through the activity's appAction and handles its two
     * outcomes. A refresh started while one is in flight is not cancelled, so each response calls
     * initData separately.
     */
    private void getHuShenData() {
        // The anonymous listener holds a reference to this object until the request finishes.
        context.appAction.quoteRank(context, new ActionCallbackListener<ShenZhengModel>() {

            @Override
            public void onSuccess(ShenZhengModel data, String strMsg) {
                // A success with a null data object would throw inside initData at the first
                // getter call, before stopRefresh is reached.
                initData(data);
            }

            @Override
            public void onFailure(boolean bRetry, String error) {
                // On failure the widgets keep their last values; only the refresh indicator stops.
                parentFrag.stopRefresh();
                // The error text is shown as received, and the bRetry flag is not used here.
                context.showToast(error);
            }
        });
    }
}
