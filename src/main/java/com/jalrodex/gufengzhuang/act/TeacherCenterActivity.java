/*
 * Shows one teacher's profile page: a header with avatar, stats, tags and follow, message, VIP,
 * ask and reward buttons, above a pull-to-refresh list that switches among three tabs (live posts,
 * articles, Q&A), each with its own adapter. onCreate reads t_code from the intent, builds the
 * header, asks the list to auto-refresh on the live tab, and then, through dealNoContract, loads
 * the teacher detail. That detail fills the header and sets teacherDetailModel, which the swipe,
 * follow, ask, VIP and reward actions all depend on. Tab changes go through initTab, which swaps
 * the adapter. Whatever tab is current, refresh() and loadMore() share one paging state: the
 * cursor lastItemTime, the seen-cursor set vectorDateTag and isHaveMoreData. The Q&A tab chains
 * two requests, the user's own questions and then all questions, and merges them with prompt rows,
 * while EventBus login and my-ask events reload the list.
 */
package com.jalrodex.gufengzhuang.act;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrodex.gufengzhuang.KBaseRewardActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.adapter.TeacherWenDaAdapter;
import com.jalrodex.gufengzhuang.adapter.TeacherWenZhangAdapter;
import com.jalrodex.gufengzhuang.adapter.TeacherZhiBoAdapter;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.event.RefreshFollowEvent;
import com.jalrodex.gufengzhuang.event.RefreshMyAskEvent;
import com.jalrodex.gufengzhuang.event.UserLoginedEvent;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.jpush.JpushConfig;
import com.jalrodex.gufengzhuang.model.LiveContentModle;
import com.jalrodex.gufengzhuang.model.NoContractModel;
import com.jalrodex.gufengzhuang.model.TeacherArticleModel;
import com.jalrodex.gufengzhuang.model.TeacherCounselTalistModel;
import com.jalrodex.gufengzhuang.model.TeacherDetailModel;
import com.jalrodex.gufengzhuang.model.TeacherModel;
import com.jalrodex.gufengzhuang.model.UserCoinModel;
import com.jalrodex.gufengzhuang.util.GlideUtils;
import com.jalrodex.gufengzhuang.util.PreferenceUtil;
import com.jalrodex.gufengzhuang.util.StatusBarUtil;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.jalrodex.gufengzhuang.utilview.DialogConfirmCancel;
import com.jalrodex.gufengzhuang.views.refreshload.PullToRefreshLayout;
import com.jalrodex.gufengzhuang.views.refreshload.PullableLeftRightListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The reward panel hooks closeReward and requestCoinRewardGive are overridden here to add a
 * balance check, and the teacher on this page is the reward recipient.
 */
public class TeacherCenterActivity extends KBaseRewardActivity implements View.OnClickListener {

	/**
	 * Empty-state view. It is shown only when the first page of the live or article list comes
	 * back empty, and it is hidden again on each refresh, each tab switch and the start of each
	 * pull.
	 */
	LinearLayout layoutNoDataInfo;
	
	private View headView;
	/**
	 * Sticky copy of the tab bar that floats above the list. onScroll shows it only while the
	 * header (which holds the first tab bar) is scrolled off.
	 */
	LinearLayout layoutTabT;
	private TextView textVTabZhiBo,textVTabWenZhang,textVTabWenDa;
	private TextView vLineZhiBo,vLineWenZhang,vLineWenDa;
	/**
	 * Tab labels and underlines of the sticky bar. initTab styles these exactly like the header
	 * set, so both bars always show the same selection.
	 */
	TextView textVTabZhiBoT,textVTabWenZhangT,textVTabWenDaT,vLineZhiBoT, vLineWenZhangT, vLineWenDaT;
	
	/**
	 * Stays null until requestTeacherDetail succeeds. Swipes, follow, VIP and reward-title code
	 * skip their work while it is null, and asking shows a toast instead.
	 */
	public TeacherDetailModel teacherDetailModel;
	PullToRefreshLayout listViewController;
	PullableLeftRightListView listView;
	
	private static final int TabIndex_Zhibo = 0;
	private static final int TabIndex_Wenzhang = 1;
	private static final int TabIndex_Wenda = 2;
	/**
	 * Selects which adapter is on the list and which request refresh and loadMore send. Only
	 * initTab and the swipe listeners change it.
	 */
	private int currTab = TabIndex_Zhibo;		// 0：直播  1：文章  2：问答
	
	/**
	 * Code of the teacher shown, read from the launching intent. Every list, detail, follow and
	 * reward request sends it.
	 */
	public String t_code;
	private ImageView imgVHead;
	TextView txtVLecName;
	private TextView textVInfo;
	private TextView txtvLiveNum,txtvFollowNum,txtvSupportNum;
	private TextView textVKind, textVCertificateNo;
	private TextView textVMess;
	private TextView textVOpenVip;
	private TextView textVCare;
	private TeacherZhiBoAdapter teacherZhiBoAdapter;
	private TeacherWenZhangAdapter teacherWenZhangAdapter;
	private TeacherWenDaAdapter teacherWenDaAdapter;
	/**
	 * Holds the last-item timestamp of every page taken since the last refresh. If a page ends on
	 * a timestamp already in the set, it is treated as a repeat: it is not added, and paging
	 * stops.
	 */
	private Vector<String> vectorDateTag = new Vector<String>();
	/**
	 * Paging cursor: the time of the last item of the newest page, passed as the before argument
	 * on loadMore. It is reset to empty on refresh, so a blank before means a first page.
	 */
	private String lastItemTime = "";
	/**
	 * Cleared when a page is empty or repeats, and set again on refresh. While it is false,
	 * loadMore only ends the pull with -1.
	 */
	protected boolean isHaveMoreData = true;
	/**
	 * Recommended teachers, fetched on the first expand of the recommend panel and reused on later
	 * expands. It stays null after a failed fetch, so the next expand retries.
	 */
	private List<TeacherModel> recommendTeacher;
	private LinearLayout layoutRecommend;
	private RelativeLayout layoutMoreLec, layoutMoreLecP;
	private ImageView imgvMoreLec;
	private LinearLayout layoutRecommendTeacher;
	/**
	 * The logged-in user's own questions to this teacher. The Q&A first page puts them right after
	 * the leading null slot.
	 */
	private List<TeacherCounselTalistModel> userAskList = new ArrayList<TeacherCounselTalistModel>();
	
	RelativeLayout layoutTitle0, layoutReward;
	
	/**
	 * Available coin balance. -1 means not yet fetched, and only a successful requestUserCoin
	 * changes it.
	 */
	private double userYuE = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_teachercenter);
		
		// Read before initData, because the auto-refresh started there sends t_code in its
		// requests.
		t_code = getIntent().getStringExtra("t_code");
		
		ButterKnife.bind(this);
		// Paired with the unregister in onDestroy. Without it, the login and my-ask events would
		// not reload this page.
		EventBus.getDefault().register(this);
		
		initTitleHead();
		// initData must run before dealNoContract: the detail callback writes into header views
		// and sticky tabs that initData looks up and wires.
		initData();
		
		dealNoContract();
	}
	
	private void initData() {
		
		// Inflated without a parent, because it becomes the list's header view (position 0) rather
		// than part of the activity layout.
		headView = LayoutInflater.from(TeacherCenterActivity.this).inflate(
				R.layout.layout_teachercenter_header, null);
		imgVHead = (ImageView) headView.findViewById(R.id.imgVHead);
		
		txtvLiveNum = (TextView) headView.findViewById(R.id.txtvLiveNum);
		txtvFollowNum = (TextView) headView.findViewById(R.id.txtvFollowNum);
		txtvSupportNum = (TextView) headView.findViewById(R.id.txtvSupportNum);
		
		textVMess = (TextView) headView.findViewById(R.id.textVMess);
		textVMess.setOnClickListener(this);
		textVOpenVip = (TextView) headView.findViewById(R.id.textVOpenVip);
		textVOpenVip.setOnClickListener(this);
		textVCare = (TextView) headView.findViewById(R.id.textVCare);
		textVCare.setOnClickListener(this);
		
		layoutRecommend = (LinearLayout) headView.findViewById(R.id.layoutRecommend);
		layoutMoreLec = (RelativeLayout) headView.findViewById(R.id.layoutMoreLec);
		layoutMoreLecP = (RelativeLayout) headView.findViewById(R.id.layoutMoreLecP);
		imgvMoreLec = (ImageView) headView.findViewById(R.id.imgvMoreLec);
		layoutMoreLecP.setOnClickListener(this);
		layoutRecommendTeacher = (LinearLayout) headView.findViewById(R.id.layoutRecommendTeacher);
		
		// 提问打赏按钮
		headView.findViewById(R.id.textvBtnAsk).setOnClickListener(this);
		headView.findViewById(R.id.textvBtnReward).setOnClickListener(this);
		
		textVInfo = (TextView) headView.findViewById(R.id.textVInfo);
		textVKind = (TextView) headView.findViewById(R.id.textVKind);
		textVCertificateNo = (TextView) headView.findViewById(R.id.textVCertificateNo);
		
		// 顶部tab
		textVTabZhiBo = (TextView) headView.findViewById(R.id.textVTabZhiBo);
		textVTabZhiBo.setOnClickListener(this);
		textVTabWenZhang = (TextView) headView.findViewById(R.id.textVTabWenZhang);
		textVTabWenZhang.setOnClickListener(this);
		textVTabWenDa = (TextView) headView.findViewById(R.id.textVTabWenDa);
		textVTabWenDa.setOnClickListener(this);
		
		vLineZhiBo = (TextView) headView.findViewById(R.id.vLineZhiBo);
		vLineWenZhang = (TextView) headView.findViewById(R.id.vLineWenZhang);
		vLineWenDa = (TextView) headView.findViewById(R.id.vLineWenDa);
		
		// The sticky bar's tabs share onClick with the header tabs, and the same switch maps each
		// pair to one tab index.
		textVTabZhiBoT.setOnClickListener(this);
		textVTabWenZhangT.setOnClickListener(this);
		textVTabWenDaT.setOnClickListener(this);
		
		// Added before setAdapter, because ListView on API levels below 19 does not accept a
		// header after an adapter is set.
		listView.addHeaderView(headView);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 第一个可视item大于等于1时，顶部tab栏显示
				if (listView.getFirstVisiblePosition() >= 1) {
					layoutTabT.setVisibility(View.VISIBLE);
				}else {
					layoutTabT.setVisibility(View.GONE);
				}
			}
		});
		
		// 左右滑监听
		listView.setOnLeftRightScrollListener(new PullableLeftRightListView.OnLeftRightScrollListener() {
			
			@Override
			public void scrollRight() {
				// When can_a is not "yes" the article tab is hidden, so a swipe jumps by 2 between
				// live (0) and Q&A (2). For example, swiping right from 0 goes straight to 2.
				// Reads teacherDetailModel, so a swipe does nothing until the detail has loaded.
				if (currTab < TabIndex_Wenda && teacherDetailModel != null) {
					// Example with the article tab shown: a right swipe from 0 goes to 1, then to
					// 2, and then stops, because the guard needs currTab below 2.
					if (teacherDetailModel.getCan_a().equals("yes")) {
						currTab++;
					}else {
						currTab = currTab + 2;
					}
					
					initTab(currTab);
				}
			}
			
			@Override
			public void scrollLeft() {
				// Mirror of scrollRight. A left swipe from 2 goes to 1 when articles are shown and
				// to 0 when they are hidden. At 0 it does nothing.
				if (currTab > TabIndex_Zhibo && teacherDetailModel != null) {
					if (teacherDetailModel.getCan_a().equals("yes")) {
						currTab--;
					}else {
						currTab = currTab - 2;
					}
					
					initTab(currTab);
				}
			}
		});
		listViewController.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			
			@Override
			public void startRefreshAnimation() {
				// Hides the empty-state view as soon as a pull starts, so it does not sit over
				// rows that are loading.
				layoutNoDataInfo.setVisibility(View.GONE);
			}
			
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
				
				refresh();
			}
			
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout, boolean auto) {
				
				loadMore();
			}
		});
		
		teacherZhiBoAdapter = new TeacherZhiBoAdapter(this);
		// The live adapter's open-VIP rows call back into the same gotoOpenVip as the header
		// button, which has the same login and detail checks.
		teacherZhiBoAdapter.setOpenVipListener(new TeacherZhiBoAdapter.OpenVipListener() {
			
			@Override
			public void openVipAction() {
				gotoOpenVip();
			}
		});
		teacherWenZhangAdapter = new TeacherWenZhangAdapter(this);
		teacherWenDaAdapter = new TeacherWenDaAdapter(this);
		
		// The live tab is the start tab, which matches currTab's initial value. The auto-refresh
		// then loads its first page.
		listView.setAdapter(teacherZhiBoAdapter);
		listViewController.autoRefresh();
	}
	
	/**
	 * 标题
	 */
	public void initTitleHead() {
		
		// Makes the status bar transparent and pushes the title layout down by its height, so the
		// title is not drawn under it.
		StatusBarUtil.immersive(this);
		StatusBarUtil.setMargin(this ,layoutTitle0);
		StatusBarUtil.darkMode(this, R.color.color_titleGround,0);
	}

	// 初始化tab
	private void initTab(int index) {
		// First resets both tab bars to the off style, then styles only the chosen tab as on. Any
		// index outside 0 to 2 leaves every tab off, keeps the current adapter and loads nothing.
		layoutNoDataInfo.setVisibility(View.GONE);
		Resources res = getResources();
		
		textVTabZhiBo.setTextColor(res.getColor(R.color.c_tab_off));
		textVTabWenZhang.setTextColor(res.getColor(R.color.c_tab_off));
		textVTabWenDa.setTextColor(res.getColor(R.color.c_tab_off));
		
		vLineZhiBo.setVisibility(View.INVISIBLE);
		vLineWenZhang.setVisibility(View.INVISIBLE);
		vLineWenDa.setVisibility(View.INVISIBLE);
		
		textVTabZhiBoT.setTextColor(res.getColor(R.color.c_tab_off));
		textVTabWenZhangT.setTextColor(res.getColor(R.color.c_tab_off));
		textVTabWenDaT.setTextColor(res.getColor(R.color.c_tab_off));
		
		vLineZhiBoT.setVisibility(View.INVISIBLE);
		vLineWenZhangT.setVisibility(View.INVISIBLE);
		vLineWenDaT.setVisibility(View.INVISIBLE);
		
		switch (index) {
		case TabIndex_Zhibo:	// 直播
			currTab = index;
			listView.setAdapter(teacherZhiBoAdapter);

			textVTabZhiBo.setTextColor(res.getColor(R.color.c_tab_on));
			vLineZhiBo.setVisibility(View.VISIBLE);
			textVTabZhiBoT.setTextColor(res.getColor(R.color.c_tab_on));
			vLineZhiBoT.setVisibility(View.VISIBLE);
			
			// Each case reloads after it swaps adapters. The new adapter may still hold rows from
			// an earlier visit, and the shared cursor belongs to whichever tab was shown before.
			listViewController.autoRefresh();
			
			break;
			
		case TabIndex_Wenzhang:		// 文章
			currTab = index;
			listView.setAdapter(teacherWenZhangAdapter);
			
			textVTabWenZhang.setTextColor(res.getColor(R.color.c_tab_on));
			vLineWenZhang.setVisibility(View.VISIBLE);
			textVTabWenZhangT.setTextColor(res.getColor(R.color.c_tab_on));
			vLineWenZhangT.setVisibility(View.VISIBLE);
			
			listViewController.autoRefresh();
			
			break;
			
		case TabIndex_Wenda:		// 问答
			currTab = index;
			listView.setAdapter(teacherWenDaAdapter);
			
			textVTabWenDa.setTextColor(res.getColor(R.color.c_tab_on));
			vLineWenDa.setVisibility(View.VISIBLE);
			textVTabWenDaT.setTextColor(res.getColor(R.color.c_tab_on));
			vLineWenDaT.setVisibility(View.VISIBLE);
			
			listViewController.autoRefresh();
			
			break;
			
		default:
			break;
		}
	}
	
	// 刷新
	private void refresh() {
		
		layoutNoDataInfo.setVisibility(View.GONE);
		
		// The cursor state is shared by all tabs, so it is cleared here before the first page of
		// any tab is requested.
		isHaveMoreData = true;
		lastItemTime = "";
		vectorDateTag.removeAllElements();
		
		switch (currTab) {
		case TabIndex_Zhibo:
			// The old rows are cleared at once, so stale items do not show while the first page is
			// loading.
			this.teacherZhiBoAdapter.clearItems();
			requestTeacherLiveList(APPGlobal.getUCode(), t_code, PerPageCount, "", "");
			
			break;
			
		case TabIndex_Wenzhang:
			
			this.teacherWenZhangAdapter.clearItems();
			requestTeacherArticleList(APPGlobal.getUCode(), t_code, PerPageCount, "", "");
			
			break;
		case TabIndex_Wenda:
			// When logged in, the own-question request goes first, and its callback then requests
			// the first page of all questions. It asks for 3 own questions instead of a full page.
			if (isLogined()) {
				requestTeacherCounselUqlist(APPGlobal.getUCode(), t_code, 3, "", "");
			} else {
				// When not logged in, nothing is requested. The list becomes a null slot plus a
				// type-1 prompt row marked first, and the own-question cache is emptied.
				listViewController.finish(0);
				userAskList.clear();
				List<TeacherCounselTalistModel> items = new ArrayList<TeacherCounselTalistModel>();
				items.add(0, null);
				TeacherCounselTalistModel placeholder = new TeacherCounselTalistModel();
				placeholder.setType(1);
				placeholder.setFirst(true);
				items.add(placeholder);
				teacherWenDaAdapter.setItems(items);
			}
			
			break;
			
		default:
			break;
		}
	}

	// 加载更多
	private void loadMore() {
		
		// The check runs on the shared flag, so after a tab's last page, further pulls end at once
		// with -1 until the next refresh.
		if (isHaveMoreData) {
			switch (currTab) {
			case TabIndex_Zhibo:
				// An empty adapter still requests a page with the current cursor. A last item of
				// null (the slot that refreshes put at index 0) ends the pull with 0 and sends no
				// request.
				if (teacherZhiBoAdapter.getCount() > 0) {
					if (teacherZhiBoAdapter.getLastItem() == null) {
						listViewController.finish(0);
					}else {
						LiveContentModle live = (LiveContentModle) teacherZhiBoAdapter.getLastItem();
						if (live == null) {
							listViewController.finish(0);
						}else {
							requestTeacherLiveList(APPGlobal.getUCode(), t_code, PerPageCount, lastItemTime, "");
						}
					}
				}else {
					requestTeacherLiveList(APPGlobal.getUCode(), t_code, PerPageCount, lastItemTime, "");
				}
				
				break;
				
			case TabIndex_Wenzhang:	
				if (teacherWenZhangAdapter.getCount() > 0) {
					if (teacherWenZhangAdapter.getLastItem() == null) {
						listViewController.finish(0);
					}else {
						TeacherArticleModel article = (TeacherArticleModel) teacherWenZhangAdapter.getLastItem();
						if (article == null) {
							listViewController.finish(0);
						}else {
							requestTeacherArticleList(APPGlobal.getUCode(), t_code, PerPageCount, lastItemTime, "");
						}
					}
				}else {
					requestTeacherArticleList(APPGlobal.getUCode(), t_code, PerPageCount, lastItemTime, "");
				}
				
				break;
				
			// Paging in Q&A only pages through all questions. The own-question block and the
			// prompt rows come only from the first page.
			case TabIndex_Wenda:
				if (teacherWenDaAdapter.getCount() > 0) {
					if (teacherWenDaAdapter.getLastItem() == null) {
						listViewController.finish(0);
					}else {
						TeacherCounselTalistModel talist = (TeacherCounselTalistModel) teacherWenDaAdapter.getLastItem();
						if (talist == null) {
							listViewController.finish(0);
						}else {
							requestTeacherCounselTalist(APPGlobal.getUCode(), t_code, PerPageCount, lastItemTime, "");
						}
					}
				}else {
					requestTeacherCounselTalist(APPGlobal.getUCode(), t_code, PerPageCount, lastItemTime, "");
				}
				
				break;
				
			default:
				break;
			}
			
		}else {
			// -1 is the code these methods pass to finish whenever no further page exists. Failed
			// requests pass 1.
			listViewController.finish(-1);
		}
	}
	
	public void onClickCommunity(View v) {
		showToast("社区");
	}
	
	// 打赏
	public void onClickBomReward() {
		
		// The balance fetch is asynchronous. The panel opens at once, and userYuE may still be -1
		// if the user submits before the fetch returns.
		requestUserCoin();
		
		if (teacherDetailModel != null ) {
			if (!StringUtils.isBlank(teacherDetailModel.getAvatar())) {
				GlideUtils.LoadCircleImageRect(TeacherCenterActivity.this, 
						teacherDetailModel.getAvatar(), 
						imgVHeadToReward);
			}
			// The avatar and the recipient title are filled only once the detail has loaded.
			// Before that the panel opens with whatever those views already hold.
			textVNickNameToReward.setText("打赏给\"" + teacherDetailModel.getNickname() + "\"");
		}
		layoutReward.setVisibility(View.VISIBLE);
	}
	
	// 底部提问
	public void onClickBomQuestion() {
		
		// The ask screen needs the teacher's code, name, avatar, brief and question price, and all
		// of them come from the loaded detail.
		if (teacherDetailModel == null) {
			showToast("讲师信息为空");
			return;
		}
		
		Intent it = new Intent(TeacherCenterActivity.this, AskTeacherActivity.class);
		Bundle bu = new Bundle();
		
		// The code is taken from the loaded detail, not from the intent's t_code.
		bu.putString("t_code", teacherDetailModel.getCode());				// 讲师code
		bu.putString("name", teacherDetailModel.getNickname());				// 讲师昵称
		bu.putString("avatar", teacherDetailModel.getAvatar());				// 讲师头像
		bu.putString("info", teacherDetailModel.getBrief());				// 讲师简介
		bu.putString("askPrice", teacherDetailModel.getPrice_c_a());		// 提问单价
		
		it.putExtras(bu);
		startActivity(it);
	}
	
	// 私信
	public void onClickLetter(View v) {
		showToast("私信");
	}
	
	// 返回
	public void onClickBack(View v) {
		doFinish();
	}
	
	// 关闭打赏对话框
	@Override
	protected void closeReward() {
		layoutReward.setVisibility(View.GONE);
	}

	// 打赏请求接口
	@Override
	protected void requestCoinRewardGive(int reward) {
		
		// Zero counts as no amount entered, and the method returns before any balance check.
		if (reward == 0) {
			showToast("请输入打赏金额");
			return;
		}
		
		// -1 means the balance has not been fetched yet. The fetch starts and this attempt is
		// dropped, so the user has to submit again.
		if (userYuE < 0) {
			requestUserCoin();
			return;
		}

		// Example: with a balance of 50.5, a reward of 50 is sent, while a reward of 60 opens the
		// recharge prompt and sends nothing.
		if (userYuE >= reward) {	// 余额充足
			requestReward(reward);
		}else {						// 余额不足
			// Choosing sure only opens the recharge screen. The reward is not sent again
			// afterwards.
			DialogConfirmCancel dialog = new DialogConfirmCancel();
			dialog.show(this, 
					"温馨提示", 	
					"余额不足，是否充值？",
					new DialogConfirmCancel.DialogButtonListener() {

						@Override
						public void sure() {
							Intent intent = new Intent(TeacherCenterActivity.this, RechargeActivity.class);
							startActivity(intent);
						}

						@Override
						public void cancel() {}
					});
			dialog.setBtnSureCancelTxt("是", "否");
		}
	}
	
	// 刷新我的提问列表
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEventPostingThread(RefreshMyAskEvent event) {
		// Own questions appear only in the Q&A list, so other tabs ignore this event.
		if (currTab == TabIndex_Wenda) {
			refresh();
		}
	}
	
	// 用户登录
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEventPostingThread(UserLoginedEvent event) {
		// Login changes both the u_code in every request and the Q&A prompt rows, so the current
		// tab reloads whatever it is.
		refresh();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The isRegistered check keeps a second unregister from throwing.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void doFinish() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgVBack:		// 返回
			doFinish();
			break;
		case R.id.layoutMoreLecP:
			
			// Toggles the recommend panel. Collapsing turns the arrow from 180 to 0 degrees, and
			// expanding turns it from 0 to 180 degrees and loads the teachers.
			if (layoutRecommend.isShown()) {
				layoutRecommend.setVisibility(View.GONE);
				
				RotateAnimation ratate = new RotateAnimation(180, 0f,
						Animation.RELATIVE_TO_SELF, 0.5F,
						Animation.RELATIVE_TO_SELF, 0.5F);
				ratate.setInterpolator(new LinearInterpolator());
				ratate.setDuration(100);
				// A repeat count of 1 plays the 100 ms turn twice. fillAfter then leaves the arrow
				// at the final angle.
				ratate.setRepeatCount(1);
				ratate.setFillAfter(true);
				imgvMoreLec.startAnimation(ratate);
				
			}else {
				layoutRecommend.setVisibility(View.VISIBLE);
				getRecommendCareTeacherList();
				
				RotateAnimation ratate = new RotateAnimation(0f, 180f,
						Animation.RELATIVE_TO_SELF, 0.5F,
						Animation.RELATIVE_TO_SELF, 0.5F);
				ratate.setInterpolator(new LinearInterpolator());
				ratate.setDuration(100);
				ratate.setRepeatCount(1);
				ratate.setFillAfter(true);
				imgvMoreLec.startAnimation(ratate);
			}
			
			break;
		case R.id.textVCare:
			// A follow flag that is blank or anything other than "true" counts as not followed, so
			// the tap adds a follow. Passing null views makes the callbacks restyle the header
			// button.
			if (isLogined()) {
				if (teacherDetailModel != null) {
					if (StringUtils.isBlank(teacherDetailModel.getFollow())) {
						addCareTeacher(t_code, null, null);
					}else if (teacherDetailModel.getFollow().equals("true")) {
						delCareTeacher(t_code, null, null);
					}else {
						addCareTeacher(t_code, null, null);
					}
				}
			}else {
				openLoginActivity();
			}
			break;
		case R.id.textVMess:
			if (isLogined()) {
				Intent itMess = new Intent(TeacherCenterActivity.this, PrivateMessActivity.class);
				itMess.putExtra("tCode", t_code);
				startActivity(itMess);
			}else {
				openLoginActivity();
			}
			break;
		case R.id.textVOpenVip:
			gotoOpenVip();
			break;
			
		case R.id.textVRcCare:
			// The tag is the TeacherModel that initRecommendCareTeacherList put on each card's
			// button, and its follow flag chooses between add and delete.
			TeacherModel teacher = (TeacherModel) v.getTag();
			if (teacher.isFollow()) {
				delCareTeacher(teacher.getCode(), (TextView)v, teacher);
			}else {
				addCareTeacher(teacher.getCode(), (TextView)v, teacher);
			}
			
			break;
			
		// Each tab pair, header label and sticky label, maps to the same initTab call.
		case R.id.textVTabWenDa:	// 问答
		case R.id.textVTabWenDaT:
			initTab(TabIndex_Wenda);
			break;
		case R.id.textVTabWenZhang:	// 文章
		case R.id.textVTabWenZhangT:
			initTab(TabIndex_Wenzhang);
			break;
		case R.id.textVTabZhiBo:	// 直播
		case R.id.textVTabZhiBoT:
			initTab(TabIndex_Zhibo);
			break;
			
		case R.id.textvBtnAsk:		// 提问按钮
			onClickBomQuestion();
			break;
			
		case R.id.textvBtnReward:	// 打赏按钮
			onClickBomReward();
			break;
			
		default:
			break;
		}
	}
	
	// 开通vip
	private void gotoOpenVip(){
		// Login is checked first. When logged in but the detail has not loaded, the tap does
		// nothing.
		if (isLogined()) {
			if (teacherDetailModel != null) {
				Intent itVip = new Intent(TeacherCenterActivity.this, OpenVipActivity.class);
				itVip.putExtra("t_code", t_code);							// 讲师code
				itVip.putExtra("avatar", teacherDetailModel.getAvatar());	// 讲师头像
				itVip.putExtra("nickname", teacherDetailModel.getNickname());	// 讲师昵称
				itVip.putExtra("info", teacherDetailModel.getBrief());		// 讲师简介
				startActivity(itVip);
			}
		}else {
			openLoginActivity();
		}
	}
	
	// 已关注
	private void initCared(Resources res) {
		// This style is used when the user follows the teacher. It also styles the VIP button and
		// makes it clickable, and swaps the recommend arrow to its dark variant.
		textVCare.setText("已关注");
		textVCare.setTextColor(res.getColor(R.color.c_cared));
		textVCare.setBackgroundResource(R.drawable.round_teacher_cared);
		
		textVOpenVip.setTextColor(res.getColor(R.color.c_nocare));
		textVOpenVip.setBackgroundResource(R.drawable.round_teacher_nocare);
		textVOpenVip.setClickable(true);
		
		layoutMoreLec.setBackgroundResource(R.drawable.round_teacher_cared);
		imgvMoreLec.setImageResource(R.drawable.teacher_more_black);
		
		// Writes the state back into the model so that the next tap on the follow button calls
		// delCareTeacher. It needs teacherDetailModel to be non-null.
		teacherDetailModel.setFollow("true");
	}
	
	// 加关注
	private void initNoCare(Resources res) {
		textVCare.setText("加关注");
		textVCare.setTextColor(res.getColor(R.color.c_nocare));
		textVCare.setBackgroundResource(R.drawable.round_teacher_nocare);
		
		layoutMoreLec.setBackgroundResource(R.drawable.round_teacher_nocare);
		imgvMoreLec.setImageResource(R.drawable.teacher_more_white);
		
		// The reverse of initCared. It leaves the VIP button as it is, so that button keeps
		// whatever style it last had.
		teacherDetailModel.setFollow("false");
	}
	
	// 推荐讲师布局
	private void initRecommendCareTeacherList() {
		// Rebuilds every card each time. Entries that are null, have a blank code, or are the
		// teacher on this page are skipped.
		if (recommendTeacher != null) {
			layoutRecommendTeacher.removeAllViews();
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// setMargins takes pixels, so the 10 px horizontal gap changes size with screen
			// density.
			params.setMargins(10, 0, 10, 0);
			TeacherModel teacher = null;
			int size = recommendTeacher.size();
			for (int i = 0; i < size; i++) {
				teacher = recommendTeacher.get(i);
				if (teacher != null && !StringUtils.isBlank(teacher.getCode())) {
					if (!teacher.getCode().equals(t_code)) {
						
						View view = LayoutInflater.from(this).inflate(
								R.layout.item_recomend_teacher, null);
						
						if (!StringUtils.isBlank(teacher.getAvatar())) {
							GlideUtils.LoadCircleImageRect(TeacherCenterActivity.this, 
									teacher.getAvatar(),
									((ImageView)view.findViewById(R.id.imgVHead)));
						}
						
						((TextView)view.findViewById(R.id.txtvName)).setText(teacher.getNickname());
						((TextView)view.findViewById(R.id.txtvTag)).setText(teacher.getBrief());
						
						TextView textVCare = (TextView) view.findViewById(R.id.textVRcCare);
						Resources res = getResources();
						if (teacher.isFollow()) {
							textVCare.setText("已关注");
							textVCare.setTextColor(res.getColor(R.color.c_cared));
							textVCare.setBackgroundResource(R.drawable.round_teacher_cared);
						}else {
							textVCare.setText("加关注");
							textVCare.setTextColor(res.getColor(R.color.c_nocare));
							textVCare.setBackgroundResource(R.drawable.round_teacher_nocare);
						}
						
						// The model is kept as the button's tag, so onClick can find which teacher
						// to follow or unfollow, and flip that model's flag.
						textVCare.setTag(teacher);
						textVCare.setOnClickListener(this);
						
						layoutRecommendTeacher.addView(view, params);
					}
				}
			}
		}
	}
	
	// 请求视频直播列表
	private void requestTeacherLiveList(String u_code, String t_code, Integer rCount, 
			String before, String after) {
		
		// Success with rows: the cursor moves to the last row's rec_time, praise flags are set
		// from stored ids, and a first page (blank before) replaces the rows after a leading null
		// slot while later pages are appended.
		appAction.teacherLiveList(TeacherCenterActivity.this, u_code, t_code, 
				rCount, before, after, new ActionCallbackListener<List<LiveContentModle>>(){

					@Override
					public void onSuccess(List<LiveContentModle> lives, String message) {
						if (lives != null && lives.size() > 0) {
							lastItemTime = lives.get(lives.size() - 1).getRec_time();
							// Example: if page 2 ends at time T9, a page 3 that also ends at T9 is
							// dropped, and paging stops.
							if (vectorDateTag.contains(lastItemTime)) {
								isHaveMoreData = false;
								listViewController.finish(-1);
							} else {
								isHaveMoreData = true;
								vectorDateTag.add(lastItemTime);
								
								// 标记赞
								String praisedIds = new PreferenceUtil(TeacherCenterActivity.this).getString(
										"PraisedIds", "");
								int size = lives.size();
								for (int i = 0; i < size; i++) {
									// PraisedIds is read as a list of ids, each followed by a
									// comma, so "12,34," marks ids 12 and 34 (not 2) as praised.
									lives.get(i).setPraise(("," + praisedIds).contains("," + lives.get(i).getId() + ","));
								}
								
								// Only first pages get the leading null slot, which loadMore reads
								// as having no cursor when it is the only item.
								if (StringUtils.isBlank(before)) {		// 刷新
									lives.add(0, null);
									teacherZhiBoAdapter.setItems(lives);
								}else {									// 加载更多
									teacherZhiBoAdapter.addItems(lives);
								}
								listViewController.finish(0);
							}
						}else {
							// The empty-state view appears only for an empty first page. An empty
							// later page just stops paging.
							if (StringUtils.isBlank(before)
									&& StringUtils.isBlank(after)) {
								layoutNoDataInfo.setVisibility(View.VISIBLE);
							}
							
							isHaveMoreData = false;
							listViewController.finish(-1);
						}
					}

					@Override
					public void onFailure(boolean bRetry, String message) {
						// A failure ends the pull with code 1 and leaves the rows and cursor as
						// they were, so the same page can be pulled again.
						listViewController.finish(1);
						showToast(message);
					}
		});
	}
	
	// 请求讲师详情
	private void requestTeacherDetail(String t_code, String u_code) {
		// On success it stores the detail and fills the header, follow state and tab and button
		// visibility. On failure it only shows a toast, and teacherDetailModel stays null.
		appAction.teacherDetail(TeacherCenterActivity.this, t_code, u_code,
				new ActionCallbackListener<TeacherDetailModel>() {

					@Override
					public void onSuccess(TeacherDetailModel details, String message) {
						teacherDetailModel = details;
						if (!StringUtils.isBlank(details.getAvatar())) {
							GlideUtils.LoadCircleImageRect(TeacherCenterActivity.this, 
									details.getAvatar(), 
									imgVHead);
						}
						
						txtVLecName.setText(details.getNickname());
						textVInfo.setText(details.getBrief());
						txtvLiveNum.setText(details.getLive_num());
						txtvSupportNum.setText(details.getSupport_num());
						txtvFollowNum.setText(details.getFollow_num());
						// Tags are joined with "、" and the last separator is dropped. Example:
						// ["A","B"] gives "A、B、", which becomes "A、B". With no tags the string is
						// empty, and the view keeps its layout text.
						StringBuffer buffer = new StringBuffer();
						int size = details.getTag().size();
						for (int i = 0; i < size; i++) {
							buffer.append(details.getTag().get(i));
							buffer.append("、");
						}
						String sParent = buffer.toString();
						if (sParent.length() > 1) {
							textVKind.setText(sParent.substring(0, sParent.length() - 1));
						}
						
						// 证书
						if (StringUtils.isBlank(details.getCert())) {
							// 没有证书且can_l_c为false时隐藏
							if (details.getCan_l_c().equals("false")) {
								// Hidden only when there is no certificate and can_l_c is exactly
								// "false". With no certificate and any other value, the view stays
								// visible with its layout text.
								textVCertificateNo.setVisibility(View.GONE);
							}
						}else {
							textVCertificateNo.setText("证书：" + details.getCert());
						}
						
						// A follow flag that is blank or not "true" gives the not-followed style.
						// Either branch also writes "true" or "false" back into the stored detail.
						Resources res = getResources();
						
						// 是否关注
						if (StringUtils.isBlank(details.getFollow())) {
							initNoCare(res);
						}else{ 
							if (details.getFollow().equals("true")) {
								initCared(res);
							}else {
								initNoCare(res);
							}
						}
						
						// 是否显示文章
						if (details.getCan_a().equals("yes")) {
							// INVISIBLE keeps the article tab's space, so the live and Q&A tabs do
							// not move. Swipes then skip index 1.
							textVTabWenZhang.setVisibility(View.VISIBLE);
							textVTabWenZhangT.setVisibility(View.VISIBLE);
						}else {
							textVTabWenZhang.setVisibility(View.INVISIBLE);
							textVTabWenZhangT.setVisibility(View.INVISIBLE);
						}
						
						// 是否显示私信
						if (details.getCan_l_c().equals("yes")) {
							// The VIP and message buttons are shown only when can_l_c is "yes".
							textVOpenVip.setVisibility(View.VISIBLE);
							textVMess.setVisibility(View.VISIBLE);
						}else {
							textVMess.setVisibility(View.INVISIBLE);
							textVOpenVip.setVisibility(View.INVISIBLE);
						}
					}

					@Override
					public void onFailure(boolean bRetry, String message) {
						showToast(message);
					}
		});
	}
	
	// 请求讲师文章列表
	private void requestTeacherArticleList(String u_code, String t_code, Integer rCount, 
			String before, String after) {
		
		// Same flow as the live list: cursor on rec_time, repeat detection through vectorDateTag,
		// a null slot on first pages, and the empty state only when both cursors are blank.
		appAction.teahcerArticleList(TeacherCenterActivity.this, u_code, t_code, 
				rCount, before, after,
				new ActionCallbackListener<List<TeacherArticleModel>>() {

					@Override
					public void onSuccess(List<TeacherArticleModel> articles, String message) {
						
						if (articles != null && articles.size()>0) {
							lastItemTime = articles.get(articles.size()-1).getRec_time();
							
							if (vectorDateTag.contains(lastItemTime)) {
								isHaveMoreData = false;
								listViewController.finish(-1);
							}else {
								isHaveMoreData = true;
								vectorDateTag.add(lastItemTime);
								
								// 标记赞
								String praisedIds = new PreferenceUtil(TeacherCenterActivity.this).getString(
										"PraisedIds", "");
								int size = articles.size();
								for (int i = 0; i < size; i++) {
									// Same comma-delimited PraisedIds match as the live list,
									// applied to article ids.
									articles.get(i).setPraise(("," + praisedIds).contains("," + articles.get(i).getId() + ","));
								}
								
								if (StringUtils.isBlank(before)) {
									articles.add(0, null);
									teacherWenZhangAdapter.setItems(articles);
								}else {
									teacherWenZhangAdapter.addItems(articles);
								}
								
								listViewController.finish(0);
							}
						}else {
							if (StringUtils.isBlank(before)
									&& StringUtils.isBlank(after)) {
								layoutNoDataInfo.setVisibility(View.VISIBLE);
							}
							
							isHaveMoreData = false;
							listViewController.finish(-1);
						}
					}

					@Override
					public void onFailure(boolean bRetry, String message) {
						listViewController.finish(1);
						showToast(message);
					}
		});
	}
	
	// 请求我的提问列表
	private void requestTeacherCounselUqlist(String u_code, String t_code, Integer rCount, 
			String before, String after) {
		// It first gets the user's own questions, then always goes on to all questions. The first
		// own question is marked first, and every own question is typed 3, with its time, text and
		// answer status copied into the my-ask fields.
		appAction.teacherCounselUqlist(TeacherCenterActivity.this, u_code, t_code, rCount, before, after, 
				new ActionCallbackListener<List<TeacherCounselTalistModel>>() {
					
					@Override
					public void onSuccess(List<TeacherCounselTalistModel> talistModels, String message) {
						if (talistModels.size() > 0) {
							TeacherCounselTalistModel man = null;
							
							talistModels.get(0).setFirst(true);		// 第一个设置为“我的提问”
							int size = talistModels.size();
							
							for (int i = 0; i < size; i++) {
								man = talistModels.get(i);
								man.setType(3);
								man.setMyAskTime(man.getQ_time());
								man.setMyAskContent(man.getQuestion());
								if (StringUtils.isBlank(man.getAnswer())) {
									// A blank answer means the question is still waiting. Anything
									// else counts as answered.
									man.setMyAskStatus("等待回答");
								}else {
									man.setMyAskStatus("已回答");
								}
							}
							
							userAskList.clear();
							// The cache is replaced by the new list. The merge in
							// requestTeacherCounselTalist reads it once that second request
							// returns.
							userAskList = talistModels;
						} else {
							listViewController.finish(0);
							userAskList.clear();
						}
						// The second request is always a first page (empty cursors), so its
						// callback builds the prompt and own-question block.
						requestTeacherCounselTalist(APPGlobal.getUCode(), t_code, PerPageCount, "", "");		// 所有提问列表
					}

					@Override
					public void onFailure(boolean bRetry, String message) {
						showToast(message);
					}
				});
	}
	
	// 请求提问列表
	private void requestTeacherCounselTalist(String u_code, String t_code, Integer rCount, 
			String before, String after) {
		
		appAction.teacherCounselTalist(TeacherCenterActivity.this, u_code, t_code, 
				rCount, before, after,
				new ActionCallbackListener<List<TeacherCounselTalistModel>>() {
					
					@Override
					public void onSuccess(List<TeacherCounselTalistModel> talistModels, String message) {
						if (talistModels != null && talistModels.size() > 0) {
							
							// Q&A pages use q_time as the cursor instead of rec_time. Repeat
							// detection still goes through the shared vectorDateTag.
							lastItemTime = talistModels.get(talistModels.size() -1).getQ_time();
							if (vectorDateTag.contains(lastItemTime)) {
								isHaveMoreData = false;
								listViewController.finish(-1);
							}else {
								// Builds the first page. Example when logged in with two own
								// questions and ten returned: null, o1(first), o2, t1(first), t2
								// to t10, which is 13 items.
								if (StringUtils.isBlank(before)) {
									talistModels.add(0, null);
								if (isLogined()) {
									if (userAskList.size() <= 0) {
										TeacherCounselTalistModel man = new TeacherCounselTalistModel();
										man.setType(2);			// 显示没有提问提示
										man.setFirst(true);
										talistModels.add(1, man);
									}else {
										// Index 1 is the first returned question, because of the
										// null at 0. It is flagged first before the own questions
										// are inserted ahead of it.
										talistModels.get(1).setFirst(true);
										talistModels.addAll(1, userAskList);
									}
								}else {
									TeacherCounselTalistModel man = new TeacherCounselTalistModel();
									man.setFirst(true);
									man.setType(1);		// 显示登录提示
									talistModels.add(1, man);
								}
								}
								// Set only after a new, non-repeating page, so a later loadMore
								// can go on from lastItemTime.
								isHaveMoreData = true;
								vectorDateTag.add(lastItemTime);
								
								// A blank before replaces the whole list, including the merged
								// prompt or own-question rows. Later pages are appended to the
								// end.
								if (StringUtils.isBlank(before)) {	// 刷新
									teacherWenDaAdapter.setItems(talistModels);
								}else {
									teacherWenDaAdapter.addItems(talistModels);
								}
								listViewController.finish(0);
							}
							
						}else {
							isHaveMoreData = false;
							listViewController.finish(-1);
							
							// An empty first page still gets a null slot plus the same prompt or
							// own-question block, so the tab never shows blank. An empty later
							// page keeps the rows already shown.
							List<TeacherCounselTalistModel> items = new ArrayList<TeacherCounselTalistModel>();
							items.add(0, null);
							if (isLogined()) {
								if (userAskList.size() <= 0) {
									TeacherCounselTalistModel man = new TeacherCounselTalistModel();
									man.setType(2);			// 显示没有提问提示
									man.setFirst(true);
									items.add(1, man);
								}else {
									items.addAll(1, userAskList);
								}
							}else {
								TeacherCounselTalistModel man = new TeacherCounselTalistModel();
								man.setFirst(true);
								man.setType(1);		// 显示登录提示
								items.add(1, man);
							}
							// Later pages that come back empty only stop paging.
							if (StringUtils.isBlank(before)) {
								teacherWenDaAdapter.setItems(items);
							}
						}
					}

					@Override
					public void onFailure(boolean bRetry, String message) {
						// A failure ends the pull with code 1 and shows no toast.
						listViewController.finish(1);
					}
		});
	}

	// 加关注
	public void addCareTeacher(String t_code, final TextView txtvCare, 
			final TeacherModel teacher) {
		// A null txtvCare means the header button for the teacher on this page. A non-null one is
		// a recommended card's button, together with its model.
		showProgressDialog("关注中……");
		appAction.addFollow(TeacherCenterActivity.this,
				APPGlobal.getUCode(),
				t_code,
				new ActionCallbackListener<String>() {

					@Override
					public void onSuccess(String data, String message) {
						dismissProgressDialog();
						
						// After a successful follow, the view and model are updated, then a push
						// tag "l_" plus the teacher code is added, and RefreshFollowEvent is
						// posted so follow lists elsewhere can reload.
						if (txtvCare == null) {
							initCared(getResources());
						}else {
							txtvCare.setText("已关注");
							txtvCare.setTextColor(getResources().getColor(R.color.c_cared));
							txtvCare.setBackgroundResource(R.drawable.round_teacher_cared);
							
							if (teacher != null) {
								teacher.setFollow(true);
							}
						}
                        //标记当前讲师
                        JpushConfig.getInstance().addTag("l_" + t_code);
                        //关注更新列表
                        EventBus.getDefault().post(new RefreshFollowEvent());
                    }

					@Override
					public void onFailure(boolean bRetry, String message) {
						dismissProgressDialog();
						showToast(message);
					}
				});
	}
	
	// 取消关注
	public void delCareTeacher(String t_code, final TextView txtvCare, 
			final TeacherModel teacher) {
		// Mirror of addCareTeacher: the not-followed style is restored, the "l_" push tag is
		// removed, and RefreshFollowEvent is posted. On failure the state stays as it was.
		showProgressDialog("取消关注中……");
		appAction.delFollow(TeacherCenterActivity.this, 
				APPGlobal.getUCode(), 
				t_code, 
				new ActionCallbackListener<String>() {

					@Override
					public void onSuccess(String data, String message) {
						dismissProgressDialog();
						
						if (txtvCare == null) {
							initNoCare(getResources());
						}else {
							txtvCare.setText("加关注");
							txtvCare.setTextColor(getResources().getColor(R.color.c_nocare));
							txtvCare.setBackgroundResource(R.drawable.round_teacher_nocare);
							
							if (teacher != null) {
								// Flipping the card's model makes the next tap on that card call
								// addCareTeacher.
								teacher.setFollow(false);
							}
						}
                        //取消当前讲师标记
                        JpushConfig.getInstance().deleteTag("l_" + t_code);
                        //关注更新列表
                        EventBus.getDefault().post(new RefreshFollowEvent());
					}

					@Override
					public void onFailure(boolean bRetry, String message) {
						dismissProgressDialog();
						showToast(message);
					}
				});
	}
	
	// 请求余额
	private void requestUserCoin() {
		// A failed fetch does nothing, so userYuE keeps its last value, which is -1 if it was
		// never loaded.
		appAction.userCoin(TeacherCenterActivity.this, APPGlobal.getUCode(), new ActionCallbackListener<UserCoinModel>(){

			@Override
			public void onSuccess(UserCoinModel userCoinModel, String message) {
				// Parses coin_avl as a decimal, so a balance of "12.50" becomes 12.5 for the
				// comparison with the whole-number reward.
				userYuE = Double.parseDouble(userCoinModel.getCoin_avl());
			}

			@Override
			public void onFailure(boolean bRetry, String message) {

			}
		});
	}
	
	// 请求打赏
	private void requestReward(int num) {
		// The amount is sent as a string, with the reward type "teacher" and the teacher code as
		// target. After success, the progress dialog is dismissed and the reward panel is closed.
		showProgressDialog("打赏请求中……");
		appAction.coinRewardGive(TeacherCenterActivity.this, 
				APPGlobal.getUCode(), 
				t_code, 
				String.valueOf(num), 
				"teacher", 
				t_code, 
				new ActionCallbackListener<String>(){

					@Override
					public void onSuccess(String data, String message) {
						dismissProgressDialog();
						showToast("打赏成功");
						onClickCloseReward(null);
					}

					@Override
					public void onFailure(boolean bRetry, String message) {
						showToast(message);
						dismissProgressDialog();
					}
					
				});
	}
	
	private void getRecommendCareTeacherList() {
		// A network request is made only on the first expand. After that, the panel is rebuilt
		// from the cached list.
		if(recommendTeacher == null)
		appAction.teacherOList(TeacherCenterActivity.this, APPGlobal.getUCode(),
				new ActionCallbackListener<List<TeacherModel>>() {

					@Override
					public void onSuccess(List<TeacherModel> teachers, String message) {
						// Stores the list before building it, so later expands reuse it. A null
						// list leaves the field null and builds nothing.
						recommendTeacher = teachers;
						initRecommendCareTeacherList();
					}

					@Override
					public void onFailure(boolean bRetry, String message) {
					}
		});
		else {
			// 有直接显示
			initRecommendCareTeacherList();
		}
	}
	
	/**
	 * 处理未签署合同
	 * */
	private void dealNoContract() {
		// 未登录，直接请求讲师
        if (StringUtils.isBlank(APPGlobal.getUCode())) {
            // Without a user code there is no contract to check, so the detail loads at once with
            // an empty u_code.
            requestTeacherDetail(t_code, "");
            return;
        }

        // 已登录判断
        appAction.dealNoContract(TeacherCenterActivity.this, APPGlobal.getUCode(), t_code, new ActionCallbackListener<List<NoContractModel>>() {

            @Override
            public void onSuccess(List<NoContractModel> noContractModels, String message) {
                // 有未签署合同
                if (noContractModels != null && noContractModels.size() > 0) {
                    //回应协议详情
                    NoContractModel model = noContractModels.get(0);
                    // Only the first unsigned contract is shown, and its id is passed to the
                    // agreement screen.
                    Intent intent = new Intent(TeacherCenterActivity.this, WriteAgreementActivity.class);
                    intent.putExtra("cd_id", model.getId());

                    startActivity(intent);
                    // The page is there again once the agreement closes.
                    requestTeacherDetail(t_code, APPGlobal.getUCode());
                } else {
                    // 请求讲师详情
                    requestTeacherDetail(t_code, APPGlobal.getUCode());
                }
            }

            // A failed contract check still loads the detail, so the page is filled either way.
            @Override
            public void onFailure(boolean bRetry, String message) {
                // 请求讲师详情
                requestTeacherDetail(t_code, APPGlobal.getUCode());
            }
        });

    }
}
