/*
 * List adapter over MyBuyVipModel items that inflates item_allteacher rows and reuses them through
 * a ViewHolder kept in the view's tag.
 */
package com.jalrodex.gufengzhuang.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.model.MyBuyVipModel;

public class DemoAdapter extends KBaseAdapter<MyBuyVipModel> {
	public DemoAdapter(KBaseActivity context) {
		super(context);
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when no recycled view is passed; later calls reuse convertView
		// and its tagged holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_allteacher, parent, false);
			holder = new ViewHolder();

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MyBuyVipModel model = itemList.get(position);
		return convertView;
	}

	static class ViewHolder {

	}
}
