/*
 * Shows an image file under a titled bar and prints it. startActivity packs the file path and
 * title into the intent, and initView decodes the file once into the bitmap field and displays it.
 * A tap on the bar's right-hand text hands that same bitmap to AndroidX PrintHelper, with the
 * title as the job name.
 */
package com.prilania.air.ui.mime.print;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.print.PrintHelper;

import com.blankj.utilcode.util.ImageUtils;
import com.prilania.air.R;
import com.prilania.air.databinding.ActivityPrintDetailBinding;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;

public class PrintDetailActivity extends WrapperBaseActivity<ActivityPrintDetailBinding, BasePresenter> {

    private Bitmap bitmap;

    /**
     * Callers pass a file path, not a content uri, because initView decodes it with
     * ImageUtils.getBitmap.
     */
    public static void startActivity(Context context, String imagePath, String title) {
        context.startActivity(new Intent(context, PrintDetailActivity.class).putExtra("imagePath", imagePath).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_print_detail);
    }

    @Override
    public void initView() {
        initToolBar(getIntent().getStringExtra("title"));
        getImageViewLeft().setImageResource(R.mipmap.iv_back);
        // The right-hand bar text becomes the print action; bindEvent routes its clicks to
        // onClickCallback.
        showRightTitle();
        getRightTitle().setText("打印");
        getRightTitle().setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue007));
        // The decode gives null for a file that cannot be read; the view then shows nothing and
        // the print tap does nothing.
        bitmap = ImageUtils.getBitmap(getIntent().getStringExtra("imagePath"));
        binding.ivImage.setImageBitmap(bitmap);
    }

    @Override
    public void bindEvent() {
        setRightTitleOnClickListener();
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.tv_title_right && bitmap != null) {
            new PrintHelper(mContext).printBitmap(getIntent().getStringExtra("title"), bitmap);
        }
    }
}
