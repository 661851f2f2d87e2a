/*
 * Holds the card layout's picture and caption views, each looked up once by id under the root it
 * is given. It sends clicks anywhere on that root to one listener.
 */
package com.prilania.air.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilania.air.R;

/** Hand-written as data binding makes it from res/layout/activity_card_bank.xml. */
public class ActivityCardBankBinding {

    public final ImageView imageView2;
    public final TextView textView23;
    private final View root;

    public ActivityCardBankBinding(View root) {
        this.root = root;
        imageView2 = root.findViewById(R.id.imageView2);
        textView23 = root.findViewById(R.id.textView23);
    }

    /**
     * Only the root view gets the listener, so a child view that handles its own clicks does not
     * reach it.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        root.setOnClickListener(onClickListener);
    }
}
