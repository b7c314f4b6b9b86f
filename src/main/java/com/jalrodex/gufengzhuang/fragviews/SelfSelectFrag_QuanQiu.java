/*
 * Shows a panel of global market quotes in four groups of rows, filled from one GlobalIndexModel
 * fetched through the activity's appAction. refreshData starts the request. On success the
 * callback hands the model to initData, which writes a name, last value and change text into
 * pre-bound TextViews and then calls parentFrag.stopRefresh. On failure the callback stops the
 * refresh and shows the error as a toast. The constructor looks up every view from parentV, so
 * they must exist in that layout before any data arrives. Separately, scrollY compares the scroll
 * offset with the positions of two section layouts to choose a label for parentFrag.
 */
package com.jalrodex.gufengzhuang.fragviews;

import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.GlobalIndexApModel;
import com.jalrodex.gufengzhuang.model.GlobalIndexCoModel;
import com.jalrodex.gufengzhuang.model.GlobalIndexEaModel;
import com.jalrodex.gufengzhuang.model.GlobalIndexFxModel;
import com.jalrodex.gufengzhuang.model.GlobalIndexModel;

/**
 * Holds fifty-four row TextViews and two RelativeLayouts. The only state kept here is these view
 * references, plus parentFrag, context and parentV from the base class. No quote data is stored,
 * so each successful refresh overwrites the rows directly from the incoming model.
 */
public class SelfSelectFrag_QuanQiu extends SelfSelectFrag_Base {

    /**
     * OuMei rows 0 to 5 are filled from getEa() entries 0 to 5 in list order. For row n,
     * textVOuMein holds the name, textVOuMein1 the last value and textVOuMein3 the combined change
     * text. Only the n1 and n3 views are recolored red or green.
     */
    private TextView textVOuMei0 ;
    private TextView textVOuMei01 ;
    private TextView textVOuMei03 ;
    private TextView textVOuMei1 ;
    private TextView textVOuMei11 ;
    private TextView textVOuMei13 ;
    private TextView textVOuMei2 ;
    private TextView textVOuMei21 ;
    private TextView textVOuMei23 ;
    private TextView textVOuMei3 ;
    private TextView textVOuMei31 ;
    private TextView textVOuMei33 ;
    private TextView textVOuMei4 ;
    private TextView textVOuMei41 ;
    private TextView textVOuMei43 ;
    private TextView textVOuMei5 ;
    private TextView textVOuMei51 ;
    private TextView textVOuMei53 ;
    /**
     * YaTai rows 0 to 5 follow the same name, last and change pattern and are filled from getAp()
     * entries 0 to 5.
     */
    private TextView textVYaTai0;
    private TextView textVYaTai01;
    private TextView textVYaTai03;
    private TextView textVYaTai1;
    private TextView textVYaTai11;
    private TextView textVYaTai13;
    private TextView textVYaTai2;
    private TextView textVYaTai21;
    private TextView textVYaTai23;
    private TextView textVYaTai3;
    private TextView textVYaTai31;
    private TextView textVYaTai33;
    private TextView textVYaTai4;
    private TextView textVYaTai41;
    private TextView textVYaTai43;
    private TextView textVYaTai5;
    private TextView textVYaTai51;
    private TextView textVYaTai53;
    /**
     * DaZong has only rows 0 to 2, filled from getCo(), so a fourth or later entry in that list is
     * never shown.
     */
    private TextView textVDaZong0;
    private TextView textVDaZong01;
    private TextView textVDaZong03;
    private TextView textVDaZong1;
    private TextView textVDaZong11;
    private TextView textVDaZong13;
    private TextView textVDaZong2;
    private TextView textVDaZong21;
    private TextView textVDaZong23;
    /**
     * WaiHui likewise has rows 0 to 2, filled from getFx() entries 0 to 2.
     */
    private TextView textVWaiHui0;
    private TextView textVWaiHui01;
    private TextView textVWaiHui03;
    private TextView textVWaiHui1;
    private TextView textVWaiHui11;
    private TextView textVWaiHui13;
    private TextView textVWaiHui2;
    private TextView textVWaiHui21;
    private TextView textVWaiHui23;

    /**
     * These are the section containers whose Y positions scrollY compares with the scroll offset.
     * If layoutYaTai sat above layoutOuMei, the first label could never be chosen.
     */
    private RelativeLayout layoutOuMei,layoutYaTai;

	/**
	 * super runs first because initView reads parentV, which this class never assigns itself. No
	 * request is made here, so the rows show their layout defaults until refreshData is called.
	 */
	public SelfSelectFrag_QuanQiu(SelfSelectFrag parentFrag, KBaseActivity context, View parentV) {
		super(parentFrag, context, parentV);
		initView();
	}
	
	/**
	 * Binds every row view and both section layouts by id from parentV. findViewById returns null
	 * for an id absent from that view tree. A later setText, setTextColor or getY call on such a
	 * field would then throw, so the layout given as parentV must contain all these ids.
	 */
	private void initView() {
        textVOuMei0 = (TextView) parentV.findViewById(R.id.textVOuMei0);
        textVOuMei01 = (TextView) parentV.findViewById(R.id.textVOuMei01);
        textVOuMei03 = (TextView) parentV.findViewById(R.id.textVOuMei03);
        textVOuMei1 = (TextView) parentV.findViewById(R.id.textVOuMei1);
        textVOuMei11 = (TextView) parentV.findViewById(R.id.textVOuMei11);
        textVOuMei13 = (TextView) parentV.findViewById(R.id.textVOuMei13);
        textVOuMei2 = (TextView) parentV.findViewById(R.id.textVOuMei2);
        textVOuMei21 = (TextView) parentV.findViewById(R.id.textVOuMei21);
        textVOuMei23 = (TextView) parentV.findViewById(R.id.textVOuMei23);
        textVOuMei3 = (TextView) parentV.findViewById(R.id.textVOuMei3);
        textVOuMei31 = (TextView) parentV.findViewById(R.id.textVOuMei31);
        textVOuMei33 = (TextView) parentV.findViewById(R.id.textVOuMei33);
        textVOuMei4 = (TextView) parentV.findViewById(R.id.textVOuMei4);
        textVOuMei41 = (TextView) parentV.findViewById(R.id.textVOuMei41);
        textVOuMei43 = (TextView) parentV.findViewById(R.id.textVOuMei43);
        textVOuMei5 = (TextView) parentV.findViewById(R.id.textVOuMei5);
        textVOuMei51 = (TextView) parentV.findViewById(R.id.textVOuMei51);
        textVOuMei53 = (TextView) parentV.findViewById(R.id.textVOuMei53);
        textVYaTai0 = (TextView) parentV.findViewById(R.id.textVYaTai0);
        textVYaTai01 = (TextView) parentV.findViewById(R.id.textVYaTai01);
        textVYaTai03 = (TextView) parentV.findViewById(R.id.textVYaTai03);
        textVYaTai1 = (TextView) parentV.findViewById(R.id.textVYaTai1);
        textVYaTai11 = (TextView) parentV.findViewById(R.id.textVYaTai11);
        textVYaTai13 = (TextView) parentV.findViewById(R.id.textVYaTai13);
        textVYaTai2 = (TextView) parentV.findViewById(R.id.textVYaTai2);
        textVYaTai21 = (TextView) parentV.findViewById(R.id.textVYaTai21);
        textVYaTai23 = (TextView) parentV.findViewById(R.id.textVYaTai23);
        textVYaTai3 = (TextView) parentV.findViewById(R.id.textVYaTai3);
        textVYaTai31 = (TextView) parentV.findViewById(R.id.textVYaTai31);
        textVYaTai33 = (TextView) parentV.findViewById(R.id.textVYaTai33);
        textVYaTai4 = (TextView) parentV.findViewById(R.id.textVYaTai4);
        textVYaTai41 = (TextView) parentV.findViewById(R.id.textVYaTai41);
        textVYaTai43 = (TextView) parentV.findViewById(R.id.textVYaTai43);
        textVYaTai5 = (TextView) parentV.findViewById(R.id.textVYaTai5);
        textVYaTai51 = (TextView) parentV.findViewById(R.id.textVYaTai51);
        textVYaTai53 = (TextView) parentV.findViewById(R.id.textVYaTai53);
        textVDaZong0 = (TextView) parentV.findViewById(R.id.textVDaZong0);
        textVDaZong01 = (TextView) parentV.findViewById(R.id.textVDaZong01);
        textVDaZong03 = (TextView) parentV.findViewById(R.id.textVDaZong03);
        textVDaZong1 = (TextView) parentV.findViewById(R.id.textVDaZong1);
        textVDaZong11 = (TextView) parentV.findViewById(R.id.textVDaZong11);
        textVDaZong13 = (TextView) parentV.findViewById(R.id.textVDaZong13);
        textVDaZong2 = (TextView) parentV.findViewById(R.id.textVDaZong2);
        textVDaZong21 = (TextView) parentV.findViewById(R.id.textVDaZong21);
        textVDaZong23 = (TextView) parentV.findViewById(R.id.textVDaZong23);
        textVWaiHui0 = (TextView) parentV.findViewById(R.id.textVWaiHui0);
        textVWaiHui01 = (TextView) parentV.findViewById(R.id.textVWaiHui01);
        textVWaiHui03 = (TextView) parentV.findViewById(R.id.textVWaiHui03);
        textVWaiHui1 = (TextView) parentV.findViewById(R.id.textVWaiHui1);
        textVWaiHui11 = (TextView) parentV.findViewById(R.id.textVWaiHui11);
        textVWaiHui13 = (TextView) parentV.findViewById(R.id.textVWaiHui13);
        textVWaiHui2 = (TextView) parentV.findViewById(R.id.textVWaiHui2);
        textVWaiHui21 = (TextView) parentV.findViewById(R.id.textVWaiHui21);
        textVWaiHui23 = (TextView) parentV.findViewById(R.id.textVWaiHui23);

        // Only these two sections are bound as layouts. DaZong and WaiHui have no container
        // reference, so scrollY cannot pick a label for them.
        layoutOuMei = (RelativeLayout) parentV.findViewById(R.id.layoutOuMei);
        layoutYaTai = (RelativeLayout) parentV.findViewById(R.id.layoutYaTai);

	}

    /**
     * Writes one GlobalIndexModel onto the screen. Each of the four lists is read by position, and
     * each row is guarded by a size check. A short list leaves its extra rows showing whatever
     * text and color they had before, and entries past the row count are ignored. The lists and
     * each entry's getChg() are dereferenced directly, so the model must supply non-null lists and
     * change strings.
     */
    private void initData(GlobalIndexModel globalIndexModel){
        // Fetched once and reused for every color lookup below.
        Resources resources = context.getResources();

        // Every row repeats the same steps: color by sign, then name, last value and change text.
        // For example, chg "12.5" with chg_pct "0.80" has no minus, so both value views turn
        // c_stock_red and getData receives "12.5 0.80%". With chg "-3.1" and chg_pct "-0.2", the
        // views turn c_stock_green and getData receives "-3.1 -0.2%".
        if(globalIndexModel.getEa().size() > 0){
            GlobalIndexEaModel globalIndexEaModel = globalIndexModel.getEa().get(0);
            // The sign test only looks for a "-" character anywhere in chg. Zero, an empty string,
            // or text such as "+0.5" all count as non-negative and get red. The percentage plays
            // no part in choosing the color.
            if(globalIndexEaModel.getChg().indexOf("-") == -1){
                textVOuMei01.setTextColor(resources.getColor(R.color.c_stock_red));
                textVOuMei03.setTextColor(resources.getColor(R.color.c_stock_red));
            }else{
                textVOuMei01.setTextColor(resources.getColor(R.color.c_stock_green));
                textVOuMei03.setTextColor(resources.getColor(R.color.c_stock_green));
            }
            // The name view keeps its own color; only the last-value and change views are
            // recolored.
            textVOuMei0.setText(globalIndexEaModel.getName());
            textVOuMei01.setText(globalIndexEaModel.getLast());
            // Change and percentage are joined by a single space with a trailing %, then passed
            // through getData, whose result becomes the displayed text.
            textVOuMei03.setText(getData(globalIndexEaModel.getChg() + " " + globalIndexEaModel.getChg_pct() + "%"));
        }
        // Each later row repeats the block with the next index. Because the checks are strict,
        // index k is read only when the size is at least k+1, so get stays within range.
        if(globalIndexModel.getEa().size() > 1){
            GlobalIndexEaModel globalIndexEaModel = globalIndexModel.getEa().get(1);
            if(globalIndexEaModel.getChg().indexOf("-") == -1){
                textVOuMei11.setTextColor(resources.getColor(R.color.c_stock_red));
                textVOuMei13.setTextColor(resources.getColor(R.color.c_stock_red));
            }else{
                textVOuMei11.setTextColor(resources.getColor(R.color.c_stock_green));
                textVOuMei13.setTextColor(resources.getColor(R.color.c_stock_green));
            }
            textVOuMei1.setText(globalIndexEaModel.getName());
            textVOuMei11.setText(globalIndexEaModel.getLast());
            textVOuMei13.setText(getData(globalIndexEaModel.getChg() + " " + globalIndexEaModel.getChg_pct() + "%"));
        }
        if(globalIndexModel.getEa().size() > 2){
            GlobalIndexEaModel globalIndexEaModel = globalIndexModel.getEa().get(2);
            if(globalIndexEaModel.getChg().indexOf("-") == -1){
                textVOuMei21.setTextColor(resources.getColor(R.color.c_stock_red));
                textVOuMei23.setTextColor(resources.getColor(R.color.c_stock_red));
            }else{
                textVOuMei21.setTextColor(resources.getColor(R.color.c_stock_green));
                textVOuMei23.setTextColor(resources.getColor(R.color.c_stock_green));
            }
            textVOuMei2.setText(globalIndexEaModel.getName());
            textVOuMei21.setText(globalIndexEaModel.getLast());
            textVOuMei23.setText(getData(globalIndexEaModel.getChg() + " " + globalIndexEaModel.getChg_pct() + "%"));
        }
        if(globalIndexModel.getEa().size() > 3){
            GlobalIndexEaModel globalIndexEaModel = globalIndexModel.getEa().get(3);
            if(globalIndexEaModel.getChg().indexOf("-") == -1){
                textVOuMei31.setTextColor(resources.getColor(R.color.c_stock_red));
                textVOuMei33.setTextColor(resources.getColor(R.color.c_stock_red));
            }else{
                textVOuMei31.setTextColor(resources.getColor(R.color.c_stock_green));
                textVOuMei33.setTextColor(resources.getColor(R.color.c_stock_green));
            }
            textVOuMei3.setText(globalIndexEaModel.getName());
            textVOuMei31.setText(globalIndexEaModel.getLast());
            textVOuMei33.setText(getData(globalIndexEaModel.getChg() + " " + globalIndexEaModel.getChg_pct() + "%"));
        }
        if(globalIndexModel.getEa().size() > 4){
            GlobalIndexEaModel globalIndexEaModel = globalIndexModel.getEa().get(4);
            if(globalIndexEaModel.getChg().indexOf("-") == -1){
                textVOuMei41.setTextColor(resources.getColor(R.color.c_stock_red));
                textVOuMei43.setTextColor(resources.getColor(R.color.c_stock_red));
            }else{
                textVOuMei41.setTextColor(resources.getColor(R.color.c_stock_green));
                textVOuMei43.setTextColor(resources.getColor(R.color.c_stock_green));
            }
            textVOuMei4.setText(globalIndexEaModel.getName());
            textVOuMei41.setText(globalIndexEaModel.getLast());
            textVOuMei43.setText(getData(globalIndexEaModel.getChg() + " " + globalIndexEaModel.getChg_pct() + "%"));
        }
        // This is the sixth and final OuMei row; a getEa() list of seven or more entries shows
        // only the first six.
        if(globalIndexModel.getEa().size() > 5){
            GlobalIndexEaModel globalIndexEaModel = globalIndexModel.getEa().get(5);
            if(globalIndexEaModel.getChg().indexOf("-") == -1){
                textVOuMei51.setTextColor(resources.getColor(R.color.c_stock_red));
                textVOuMei53.setTextColor(resources.getColor(R.color.c_stock_red));
            }else{
                textVOuMei51.setTextColor(resources.getColor(R.color.c_stock_green));
                textVOuMei53.setTextColor(resources.getColor(R.color.c_stock_green));
            }
            textVOuMei5.setText(globalIndexEaModel.getName());
            textVOuMei51.setText(globalIndexEaModel.getLast());
            textVOuMei53.setText(getData(globalIndexEaModel.getChg() + " " + globalIndexEaModel.getChg_pct() + "%"));
        }


        // YaTai rows read getAp() with the same coloring and text rules as the OuMei rows, using
        // GlobalIndexApModel entries.
        if(globalIndexModel.getAp().size() > 0){
            GlobalIndexApModel globalIndexApModel = globalIndexModel.getAp().get(0);
            if(globalIndexApModel.getChg().indexOf("-") == -1){
                textVYaTai01.setTextColor(resources.getColor(R.color.c_stock_red));
                textVYaTai03.setTextColor(resources.getColor(R.color.c_stock_red));
            }else{
                textVYaTai01.setTextColor(resources.getColor(R.color.c_stock_green));
                textVYaTai03.setTextColor(resources.getColor(R.color.c_stock_green));
            }
            textVYaTai0.setText(globalIndexApModel.getName());
            textVYaTai01.setText(globalIndexApModel.getLast());
            textVYaTai03.setText(getData(globalIndexApModel.getChg() + " " + globalIndexApModel.getChg_pct() + "%"));
        }
        if(globalIndexModel.getAp().size() > 1){
            GlobalIndexApModel globalIndexApModel = globalIndexModel.getAp().get(1);
            if(globalIndexApModel.getChg().indexOf("-") == -1){
                textVYaTai11.setTextColor(resources.getColor(R.color.c_stock_red));
                textVYaTai13.setTextColor(resources.getColor(R.color.c_stock_red));
            }else{
                textVYaTai11.setTextColor(resources.getColor(R.color.c_stock_green));
                textVYaTai13.setTextColor(resources.getColor(R.color.c_stock_green));
            }
            textVYaTai1.setText(globalIndexApModel.getName());
            textVYaTai11.setText(globalIndexApModel.getLast());
            textVYaTai13.setText(getData(globalIndexApModel.getChg() + " " + globalIndexApModel.getChg_pct() + "%"));
        }
        if(globalIndexModel.getAp().size() > 2){
            GlobalIndexApModel globalIndexApModel = globalIndexModel.getAp().get(2);
            if(globalIndexApModel.getChg().indexOf("-") == -1){
                textVYaTai21.setTextColor(resources.getColor(R.color.c_stock_red));
                textVYaTai23.setTextColor(resources.getColor(R.color.c_stock_red));
            }else{
                textVYaTai21.setTextColor(resources.getColor(R.color.c_stock_green));
                textVYaTai23.setTextColor(resources.getColor(R.color.c_stock_green));
            }
            textVYaTai2.setText(globalIndexApModel.getName());
            textVYaTai21.setText(globalIndexApModel.getLast());
            textVYaTai23.setText(getData(globalIndexApModel.getChg() + " " + globalIndexApModel.getChg_pct() + "%"));
        }
        if(globalIndexModel.getAp().size() > 3){
            GlobalIndexApModel globalIndexApModel = globalIndexModel.getAp().get(3);
            if(globalIndexApModel.getChg().indexOf("-") == -1){
                textVYaTai31.setTextColor(resources.getColor(R.color.c_stock_red));
                textVYaTai33.setTextColor(resources.getColor(R.color.c_stock_red));
            }else{
                textVYaTai31.setTextColor(resources.getColor(R.color.c_stock_green));
                textVYaTai33.setTextColor(resources.getColor(R.color.c_stock_green));
            }
            textVYaTai3.setText(globalIndexApModel.getName());
            textVYaTai31.setText(globalIndexApModel.getLast());
            textVYaTai33.setText(getData(globalIndexApModel.getChg() + " " + globalIndexApModel.getChg_pct() + "%"));
        }
        if(globalIndexModel.getAp().size() > 4){
            GlobalIndexApModel globalIndexApModel = globalIndexModel.getAp().get(4);
            if(globalIndexApModel.getChg().indexOf("-") == -1){
                textVYaTai41.setTextColor(resources.getColor(R.color.c_stock_red));
                textVYaTai43.setTextColor(resources.getColor(R.color.c_stock_red));
            }else{
                textVYaTai41.setTextColor(resources.getColor(R.color.c_stock_green));
                textVYaTai43.setTextColor(resources.getColor(R.color.c_stock_green));
            }
            textVYaTai4.setText(globalIndexApModel.getName());
            textVYaTai41.setText(globalIndexApModel.getLast());
            textVYaTai43.setText(getData(globalIndexApModel.getChg() + " " + globalIndexApModel.getChg_pct() + "%"));
        }
        // Last YaTai row, index 5; any further getAp() entries are not displayed.
        if(globalIndexModel.getAp().size() > 5){
            GlobalIndexApModel globalIndexApModel = globalIndexModel.getAp().get(5);
            if(globalIndexApModel.getChg().indexOf("-") == -1){
                textVYaTai51.setTextColor(resources.getColor(R.color.c_stock_red));
                textVYaTai53.setTextColor(resources.getColor(R.color.c_stock_red));
            }else{
                textVYaTai51.setTextColor(resources.getColor(R.color.c_stock_green));
                textVYaTai53.setTextColor(resources.getColor(R.color.c_stock_green));
            }
            textVYaTai5.setText(globalIndexApModel.getName());
            textVYaTai51.setText(globalIndexApModel.getLast());
            textVYaTai53.setText(getData(globalIndexApModel.getChg() + " " + globalIndexApModel.getChg_pct() + "%"));
        }

        // DaZong rows come from getCo() and stop at index 2, matching the three bound row triples.
        if(globalIndexModel.getCo().size() > 0){
            GlobalIndexCoModel globalIndexCoModel = globalIndexModel.getCo().get(0);
            if(globalIndexCoModel.getChg().indexOf("-") == -1){
                textVDaZong01.setTextColor(resources.getColor(R.color.c_stock_red));
                textVDaZong03.setTextColor(resources.getColor(R.color.c_stock_red));
            }else{
                textVDaZong01.setTextColor(resources.getColor(R.color.c_stock_green));
                textVDaZong03.setTextColor(resources.getColor(R.color.c_stock_green));
            }
            textVDaZong0.setText(globalIndexCoModel.getName());
            textVDaZong01.setText(globalIndexCoModel.getLast());
            textVDaZong03.setText(getData(globalIndexCoModel.getChg() + " " + globalIndexCoModel.getChg_pct() + "%"));
        }
        if(globalIndexModel.getCo().size() > 1){
            GlobalIndexCoModel globalIndexCoModel = globalIndexModel.getCo().get(1);
            if(globalIndexCoModel.getChg().indexOf("-") == -1){
                textVDaZong11.setTextColor(resources.getColor(R.color.c_stock_red));
                textVDaZong13.setTextColor(resources.getColor(R.color.c_stock_red));
            }else{
                textVDaZong11.setTextColor(resources.getColor(R.color.c_stock_green));
                textVDaZong13.setTextColor(resources.getColor(R.color.c_stock_green));
            }
            textVDaZong1.setText(globalIndexCoModel.getName());
            textVDaZong11.setText(globalIndexCoModel.getLast());
            textVDaZong13.setText(getData(globalIndexCoModel.getChg() + " " + globalIndexCoModel.getChg_pct() + "%"));
        }
        if(globalIndexModel.getCo().size() > 2){
            GlobalIndexCoModel globalIndexCoModel = globalIndexModel.getCo().get(2);
            if(globalIndexCoModel.getChg().indexOf("-") == -1){
                textVDaZong21.setTextColor(resources.getColor(R.color.c_stock_red));
                textVDaZong23.setTextColor(resources.getColor(R.color.c_stock_red));
            }else{
                textVDaZong21.setTextColor(resources.getColor(R.color.c_stock_green));
                textVDaZong23.setTextColor(resources.getColor(R.color.c_stock_green));
            }
            textVDaZong2.setText(globalIndexCoModel.getName());
            textVDaZong21.setText(globalIndexCoModel.getLast());
            textVDaZong23.setText(getData(globalIndexCoModel.getChg() + " " + globalIndexCoModel.getChg_pct() + "%"));
        }


        // WaiHui rows come from getFx() and are also capped at three, indices 0 to 2.
        if(globalIndexModel.getFx().size() > 0){
            GlobalIndexFxModel globalIndexFxModel = globalIndexModel.getFx().get(0);
            if(globalIndexFxModel.getChg().indexOf("-") == -1){
                textVWaiHui01.setTextColor(resources.getColor(R.color.c_stock_red));
                textVWaiHui03.setTextColor(resources.getColor(R.color.c_stock_red));
            }else{
                textVWaiHui01.setTextColor(resources.getColor(R.color.c_stock_green));
                textVWaiHui03.setTextColor(resources.getColor(R.color.c_stock_green));
            }
            textVWaiHui0.setText(globalIndexFxModel.getName());
            textVWaiHui01.setText(globalIndexFxModel.getLast());
            textVWaiHui03.setText(getData(globalIndexFxModel.getChg() + " " + globalIndexFxModel.getChg_pct() + "%"));
        }
        if(globalIndexModel.getFx().size() > 1){
            GlobalIndexFxModel globalIndexFxModel = globalIndexModel.getFx().get(1);
            if(globalIndexFxModel.getChg().indexOf("-") == -1){
                textVWaiHui11.setTextColor(resources.getColor(R.color.c_stock_red));
                textVWaiHui13.setTextColor(resources.getColor(R.color.c_stock_red));
            }else{
                textVWaiHui11.setTextColor(resources.getColor(R.color.c_stock_green));
                textVWaiHui13.setTextColor(resources.getColor(R.color.c_stock_green));
            }
            textVWaiHui1.setText(globalIndexFxModel.getName());
            textVWaiHui11.setText(globalIndexFxModel.getLast());
            textVWaiHui13.setText(getData(globalIndexFxModel.getChg() + " " + globalIndexFxModel.getChg_pct() + "%"));
        }
        if(globalIndexModel.getFx().size() > 2){
            GlobalIndexFxModel globalIndexFxModel = globalIndexModel.getFx().get(2);
            if(globalIndexFxModel.getChg().indexOf("-") == -1){
                textVWaiHui21.setTextColor(resources.getColor(R.color.c_stock_red));
                textVWaiHui23.setTextColor(resources.getColor(R.color.c_stock_red));
            }else{
                textVWaiHui21.setTextColor(resources.getColor(R.color.c_stock_green));
                textVWaiHui23.setTextColor(resources.getColor(R.color.c_stock_green));
            }
            textVWaiHui2.setText(globalIndexFxModel.getName());
            textVWaiHui21.setText(globalIndexFxModel.getLast());
            textVWaiHui23.setText(getData(globalIndexFxModel.getChg() + " " + globalIndexFxModel.getChg_pct() + "%"));
        }

        // Called last, so the parent's refresh ends only after every row has been written. The
        // failure callback makes the same call, so both outcomes of a request reach stopRefresh.
        parentFrag.stopRefresh();
    }

    /**
     * Chooses the section label from the scroll offset scy. scy is compared directly with the
     * layouts' getY values, so both must be in the same coordinate space for the ranges to line
     * up.
     */
    @Override
    public void scrollY(float scy) {
        // Positions are read on every call rather than cached, so the ranges follow any change in
        // where the two layouts sit, such as rows above them changing height.
        float layoutOuMeiY = layoutOuMei.getY();
        float layoutYaTaiY = layoutYaTai.getY();
        // With layoutOuMei at 100 and layoutYaTai at 900, scy 500 sends "欧美指数", scy 1200 sends
        // "亚太指数", and scy 50 sends an empty string.
        if(scy > layoutOuMeiY && scy < layoutYaTaiY){
            parentFrag.setTagData("欧美指数");
        }else if(scy > layoutYaTaiY){
            parentFrag.setTagData("亚太指数");
        }else{
            parentFrag.setTagData("");
        }
    }

    /**
     * Entry point for reloading. It only starts the request; the rows change later, when the
     * callback runs.
     */
    @Override
    public void refreshData() {
        getGlobalIndexData();
    }

    /**
     * Issues one global index quote request through context.appAction, passing the activity and a
     * new anonymous listener on each call. The listener reaches this object's parentFrag, context
     * and initData.
     */
    private void getGlobalIndexData(){
        context.appAction.quoteGlobalIndex(context,new ActionCallbackListener<GlobalIndexModel>() {
            @Override
            public void onSuccess(GlobalIndexModel data, String message) {
                initData(data);
            }

            @Override
            public void onFailure(boolean bRetry, String errorEvent) {
                // Stops the refresh first, so the parent leaves its refreshing state even though
                // no rows were updated.
                parentFrag.stopRefresh();
                // errorEvent is shown as given in a toast, and the rows keep the values from the
                // last successful load.
                context.showToast(errorEvent);
            }
        });
    }



}
