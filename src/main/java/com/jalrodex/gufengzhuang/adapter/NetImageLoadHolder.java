/*
 * Page holder for the ConvenientBanner carousel that shows one network image per page. createView
 * builds an ImageView stretched with FIT_XY, and UpdateUI loads the page's URL into it through
 * GlideUtils.
 */
package com.jalrodex.gufengzhuang.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.jalrodex.gufengzhuang.util.GlideUtils;

public class NetImageLoadHolder implements Holder<String> {
    
    /**
     * Set by createView and read by UpdateUI, so createView must run first on the same holder.
     */
    private ImageView imageView;

    @Override
    public ImageView createView(Context context) {
        // 你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        GlideUtils.LoadImage(context, data, imageView);
    }
}
