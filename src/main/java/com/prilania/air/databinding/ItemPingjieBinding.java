package com.prilania.air.databinding;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Hand-written as data binding makes it from res/layout/item_pingjie.xml, a half of the print page. */
public class ItemPingjieBinding {

    private final ImageView root;

    public ItemPingjieBinding(ImageView root) {
        this.root = root;
    }

    public void setBitmap(Bitmap bitmap) {
        root.setImageBitmap(bitmap);
    }
}
