// Stand-in for com.viterbi.common: a screen with a title bar above its bound layout.
package com.viterbi.common.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.viterbi.common.R;

import java.lang.reflect.ParameterizedType;

public abstract class WrapperBaseActivity<V, P extends BasePresenter> extends ComponentActivity {

    protected ComponentActivity mContext = this;
    protected V binding;

    /** Shows the layout under the bar, binds it as V, then initView and bindEvent. */
    @SuppressWarnings("unchecked")
    protected void setDataBindingLayout(int layout) {
        ViewGroup root = (ViewGroup) View.inflate(this, R.layout.wrapper_base, null);
        View.inflate(this, layout, root);
        setContentView(root);
        Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            binding = (V) type.getConstructor(View.class).newInstance(root.getChildAt(1));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        getImageViewLeft().setOnClickListener(v -> finish());
        initView();
        bindEvent();
    }

    public abstract void initView();

    public abstract void bindEvent();

    public abstract void onClickCallback(View view);

    protected void initToolBar(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    protected ImageView getImageViewLeft() {
        return findViewById(R.id.iv_title_left);
    }

    protected TextView getRightTitle() {
        return findViewById(R.id.tv_title_right);
    }

    protected void showRightTitle() {
        getRightTitle().setVisibility(View.VISIBLE);
    }

    protected void setRightTitleOnClickListener() {
        getRightTitle().setOnClickListener(this::onClickCallback);
    }
}
