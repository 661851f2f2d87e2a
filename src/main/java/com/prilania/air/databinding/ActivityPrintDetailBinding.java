package com.prilania.air.databinding;

import android.view.View;
import android.widget.ImageView;

/** Hand-written as data binding makes it from res/layout/activity_print_detail.xml. */
public class ActivityPrintDetailBinding {

    public final ImageView ivImage;

    public ActivityPrintDetailBinding(View root) {
        ivImage = (ImageView) root;
    }
}
