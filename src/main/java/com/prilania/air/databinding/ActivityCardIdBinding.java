/*
 * Binds the two-sided card layout: two picture and caption pairs, an image container and two
 * half-page image slots, each found by id in the given root. Both upload areas share one click
 * listener, so the caller tells them apart by the clicked view's id.
 */
package com.prilania.air.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilania.air.R;

/** Hand-written as data binding makes it from res/layout/activity_card_id.xml. */
public class ActivityCardIdBinding {

    public final ImageView iv01, iv02;
    public final TextView tv01, tv02;
    public final LinearLayout layoutImg;
    public final ItemPingjieBinding itemPingjieOne, itemPingjieThree;
    private final View root;

    public ActivityCardIdBinding(View root) {
        this.root = root;
        iv01 = root.findViewById(R.id.iv01);
        iv02 = root.findViewById(R.id.iv02);
        tv01 = root.findViewById(R.id.tv01);
        tv02 = root.findViewById(R.id.tv02);
        layoutImg = root.findViewById(R.id.layout_img);
        // findViewById takes ImageView as its type from the wrapper's constructor, so a slot of
        // another view type fails here with a ClassCastException.
        itemPingjieOne = new ItemPingjieBinding(root.findViewById(R.id.item_pingjie_one));
        itemPingjieThree = new ItemPingjieBinding(root.findViewById(R.id.item_pingjie_three));
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        root.findViewById(R.id.con_01).setOnClickListener(onClickListener);
        root.findViewById(R.id.con_02).setOnClickListener(onClickListener);
    }
}
