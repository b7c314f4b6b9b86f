/*
 * Binds purchased VIP subscriptions to list rows. Each row shows the teacher's avatar cropped to a
 * circle, the name, the brief, a validity range and a recharge button. One OnRechargeClickListener
 * is shared by every row's button, and getView puts the row's model in that button's tag so the
 * listener knows which subscription was tapped. It then opens OpenVipActivity with that
 * subscription's teacher details. Child views are looked up once per inflated row and cached in a
 * ViewHolder kept as the row tag.
 */
package com.jalrodex.gufengzhuang.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.act.OpenVipActivity;
import com.jalrodex.gufengzhuang.model.MyBuyVipModel;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 我购买的VIP
 */
public class MyBuyVipAdapter extends KBaseAdapter<MyBuyVipModel> {
	/**
	 * Created once in the constructor and attached to every row's recharge button. The row
	 * identity travels in the button tag, not in the listener.
	 */
	private OnRechargeClickListener onRechargeClickListener;

	public MyBuyVipAdapter(KBaseActivity context) {
		super(context);
		onRechargeClickListener = new OnRechargeClickListener();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_mybuy_vip, parent, false);
			holder = new ViewHolder();
			holder.imgVHead = (ImageView) convertView
					.findViewById(R.id.imgVHead);
			holder.textVNickName = (TextView) convertView
					.findViewById(R.id.textVNickName);
			holder.textVInfo = (TextView) convertView
					.findViewById(R.id.textVInfo);
            holder.textVTime = (TextView) convertView
                    .findViewById(R.id.textVTime);
            holder.textVReCharge = (TextView) convertView
                    .findViewById(R.id.textVReCharge);
            // The listener is attached only at inflation. Because it is shared, a recycled row
            // needs no rebinding, only a fresh tag.
            holder.textVReCharge.setOnClickListener(onRechargeClickListener);
            convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        MyBuyVipModel model = itemList.get(position);

        if (!StringUtils.isBlank(model.getT_avatar())) {
            Glide.with(context)
                    .load(model.getT_avatar())
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(holder.imgVHead);
        }
        holder.textVNickName.setText(model.getT_name());
        holder.textVInfo.setText(model.getT_brief());
        // The tag is refreshed on every bind, so a recycled button points at the model now shown
        // in its row.
        holder.textVReCharge.setTag(model);
        // Both times are cut to their first 10 characters only when both are at least that long. A
        // value shaped like "yyyy-MM-dd HH:mm:ss" keeps just its "yyyy-MM-dd" part, and the two
        // parts are joined by "至". Otherwise both strings are shown whole.
        if (model.getBeg_time().length() >= 10 && model.getEnd_time().length() >= 10) {
            holder.textVTime.setText(model.getBeg_time().substring(0, 10) + "至" + model.getEnd_time().substring(0, 10));
        } else {
            holder.textVTime.setText(model.getBeg_time() + "至" + model.getEnd_time());
        }
		return convertView;
	}

	class OnRechargeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Reads the model stored by getView, then passes its teacher code, avatar, name and
			// brief as extras under the keys shown.
			MyBuyVipModel model = (MyBuyVipModel)v.getTag();
            Intent it = new Intent(context, OpenVipActivity.class);
			it.putExtra("t_code", model.getT_code());
			it.putExtra("avatar", model.getT_avatar());
			it.putExtra("nickname", model.getT_name());
			it.putExtra("info", model.getT_brief());
			context.startActivity(it);
        }
	}

	static class ViewHolder {
		ImageView imgVHead;
		TextView textVNickName;// 昵称
        TextView textVTime;// 有效时间
		TextView textVInfo;// 简介
		TextView textVReCharge;// 充值
	}
}
