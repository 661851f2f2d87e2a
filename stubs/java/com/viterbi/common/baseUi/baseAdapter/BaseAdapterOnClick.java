// Stand-in for com.viterbi.common: a tap on an entry of a list.
package com.viterbi.common.baseUi.baseAdapter;

import android.view.View;

public interface BaseAdapterOnClick {
    void baseOnClick(View view, int position, Object name);
}
