/*
 * Renders each TeacherModel as a list row with avatar, follow state, nickname and brief, reusing
 * row views through a ViewHolder stored in the view's tag. Every branch sets each view, so a
 * recycled row never keeps another teacher's avatar or follow state.
 */
package com.jalrodex.gufengzhuang.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.model.TeacherModel;
import com.jalrodex.gufengzhuang.util.GlideUtils;
import com.jalrodex.gufengzhuang.util.StringUtils;

public class AllTeacherAdapter extends KBaseAdapter<TeacherModel>{
	/**
	 * Cached once from the activity to resolve the follow-state colors on each getView call.
	 */
	private Resources resources;

	public AllTeacherAdapter(KBaseActivity context) {
		super(context);
		this.resources = context.getResources();
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its views looked up only when there is no view to recycle;
		// otherwise the holder saved by setTag is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_allteacher, parent, false);
			holder = new ViewHolder();

			holder.imgVHead = convertView.findViewById(R.id.imgVHead);
			holder.imgVFollow = convertView.findViewById(R.id.imgVFollow);
			holder.textVFollow = convertView.findViewById(R.id.textVFollow);
			holder.textVNickName = convertView.findViewById(R.id.textVNickName);
			holder.textVInfo = convertView.findViewById(R.id.textVInfo);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TeacherModel model = itemList.get(position);

		// A blank avatar shows the default head image; otherwise GlideUtils.LoadCircleImageRect
		// loads it from the address.
		if(StringUtils.isBlank(model.getAvatar())) {
			holder.imgVHead.setImageResource(R.drawable.default_head);
		} else {
			GlideUtils.LoadCircleImageRect(context, model.getAvatar(), holder.imgVHead);
		}
		// Followed and not-followed rows differ in icon, text color and label.
		if(model.isFollow()) {
			holder.imgVFollow.setBackgroundResource(R.drawable.icon_follow);
			holder.textVFollow.setTextColor(resources.getColor(R.color.c_allteacher_on));
			holder.textVFollow.setText("已关注");
		} else {
			holder.imgVFollow.setBackgroundResource(R.drawable.icon_follow_n);
			holder.textVFollow.setTextColor(resources.getColor(R.color.c_allteacher_off));
			holder.textVFollow.setText("加关注");
		}
		holder.textVNickName.setText(model.getNickname());
		holder.textVInfo.setText(model.getBrief());
		return convertView;
	}

	static class ViewHolder {
		ImageView imgVFollow, imgVHead;
		TextView textVFollow, textVInfo, textVNickName;
	}
}
