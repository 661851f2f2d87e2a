/*
 * Wires one click listener onto the launcher's four entries, found by id under the root; no other
 * view is bound.
 */
package com.prilania.air.databinding;

import android.view.View;

import com.prilania.air.R;

/** Hand-written as data binding makes it from res/layout/activity_main.xml. */
public class ActivityMainBinding {

    private final View root;

    public ActivityMainBinding(View root) {
        this.root = root;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        // The caller tells the four entries apart by the clicked view's id.
        for (int id : new int[]{R.id.tv_bank, R.id.tv_license, R.id.tv_id, R.id.tv_car}) {
            root.findViewById(id).setOnClickListener(onClickListener);
        }
    }
}
