/*
 * Builds a two-sided document print for an ID card or a driving license from two images, which the
 * user supplies one side at a time. Each upload area opens a source chooser. The album or camera
 * picker stores the picked file path in path1 or path2, shows it in that side's preview and copies
 * its bitmap into the composed layout. The toolbar's right title checks that both paths are set,
 * saves a snapshot of the composed layout to the album and sends that file to EditorActivity. The
 * launcher's callback then opens PrintDetailActivity with the image path the editor returns. Sides
 * can be picked in any order and picked again, and each pick replaces the earlier one for that
 * side.
 */
package com.prilania.air.ui.mime.print.card;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lib.picture_editor.EditorActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.entitys.SingleSelectedEntity;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.common.widget.pop.SingleSelectedPop;
import com.prilania.air.R;
import com.prilania.air.common.DataProvider;
import com.prilania.air.databinding.ActivityCardIdBinding;
import com.prilania.air.ui.mime.print.PrintDetailActivity;
import com.prilania.air.utils.BitmapUtil;
import com.prilania.air.utils.GlideEngine;

import java.io.File;
import java.util.ArrayList;

public class IdCardActivity extends WrapperBaseActivity<ActivityCardIdBinding, BasePresenter> {

    private SingleSelectedPop pop;
    /**
     * These hold file paths for the first and second side. Each stays null until a pick
     * with a non-empty path succeeds, and the print button checks both.
     */
    private String path1, path2;

    /**
     * Registering as a field initializer makes the launcher ready before the activity starts, as
     * the result API requires. Only the print step launches the editor here, and a cancelled edit
     * or missing data leaves the user on this screen.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // 处理返回的结果
            if (result.getResultCode() == RESULT_OK) {
                // 获取返回的数据，比如Intent
                Intent data = result.getData();
                if (data != null) {
                    // 处理返回的数据
                    PrintDetailActivity.startActivity(mContext, data.getStringExtra("imagePath"), "打印图片");
                }
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_card_id);
    }

    @Override
    public void initView() {
        pop = new SingleSelectedPop(mContext);
        // "id" and "car" set each side's placeholder image and prompt. Any other value, or no
        // extra, gives an empty title and the layout's defaults.
        String stringExtra = getIntent().getStringExtra("type");

        if ("id".equals(stringExtra)) {
            initToolBar("打印身份证");
            binding.iv01.setImageResource(R.mipmap.ic_07);
            binding.iv02.setImageResource(R.mipmap.ic_08);
            binding.tv01.setText("点击上传身份证人像面");
            binding.tv02.setText("点击上传身份证反面");

        } else if ("car".equals(stringExtra)) {
            initToolBar("打印驾驶证");
            binding.iv01.setImageResource(R.mipmap.ic_05);
            binding.iv02.setImageResource(R.mipmap.ic_06);
            binding.tv01.setText("点击上传驾驶证第一页");
            binding.tv02.setText("点击上传驾驶证副页");
        } else {
            initToolBar("");
        }

        getImageViewLeft().setImageResource(R.mipmap.iv_back);

        // The right title serves as the print button and is handled under R.id.tv_title_right in
        // onClickCallback.
        showRightTitle();
        getRightTitle().setText("开始打印");
        getRightTitle().setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue007));

    }

    @Override
    public void bindEvent() {
        // Layout views wired to the click-listener variable reach onClickCallback. The right title
        // is registered separately on the next line.
        binding.setOnClickListener(this::onClickCallback);
        setRightTitleOnClickListener();
    }

    @Override
    public void onClickCallback(View view) {
        // con_01 fills slot 1 and con_02 fills slot 2; the slot number is passed through to
        // showAlbum or showCamera.
        switch (view.getId()) {
            case R.id.con_01:
                pop.showPop(view, DataProvider.getListCamera(), null, new BaseAdapterOnClick() {
                    @Override
                    public void baseOnClick(View view, int position, Object name) {
                        // The chooser's items are read as SingleSelectedEntity. "album" or
                        // "camera" picks the source for side 1, and any other key does nothing.
                        SingleSelectedEntity entity = (SingleSelectedEntity) name;
                        if ("album".equals(entity.getKey())) {
                            showAlbum(1);
                        } else if ("camera".equals(entity.getKey())) {
                            showCamera(1);
                        }
                    }
                });
                break;
            case R.id.con_02:
                pop.showPop(view, DataProvider.getListCamera(), null, new BaseAdapterOnClick() {
                    @Override
                    public void baseOnClick(View view, int position, Object name) {
                        SingleSelectedEntity entity = (SingleSelectedEntity) name;
                        if ("album".equals(entity.getKey())) {
                            showAlbum(2);
                        } else if ("camera".equals(entity.getKey())) {
                            showCamera(2);
                        }
                    }
                });
                break;
            case R.id.tv_title_right:
                // Both sides are required. For example, after picking only side 1, path2 is still
                // null, so the toast shows and the method returns before any permission request or
                // snapshot.
                if (StringUtils.isEmpty(path1) || StringUtils.isEmpty(path2)) {
                    ToastUtils.showShort("请先选择需要打印的图片");
                    return;
                }
                // The storage permission is requested right before saving, even if the pickers
                // already obtained it.
                XXPermissionManager.requestPersmissionsWithoutRepeat(this, true, false, new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isSuccess) {
                        if (isSuccess) {
                            // The snapshot is taken from layoutImg, which holds the two bitmaps
                            // set by the pickers. The saved JPEG is therefore the composed page
                            // rather than either source photo.
                            File file = ImageUtils.save2Album(BitmapUtil.loadBitmapFromView(binding.layoutImg), Bitmap.CompressFormat.JPEG);
                            LogUtil.e("------------------", file.getPath());
                            ToastUtils.showShort("作品已保存到相册");

                            Intent intent = new Intent(mContext, EditorActivity.class);
                            // The saved file is given to the editor as a content uri through the
                            // same FileProvider authority the pickers use. The edited result comes
                            // back through the launcher.
                            intent.putExtra("com.lib.picture_editor.InputUri", FileProvider.getUriForFile(mContext, "com.lxds.xsdeqhjhvdfqwsdfe.fileprovider", file));
                            launcher.launch(intent);
                        } else {
                            // Only the print path reports a denied permission; showAlbum and
                            // showCamera do nothing visible on denial.
                            ToastUtils.showShort("获取存储权限失败，请手动授予");
                        }
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                break;
        }
    }

    /**
     * side 1 fills the first side and side 2 the second; any other value is ignored. CAMERA is
     * requested here too, alongside storage.
     */
    private void showAlbum(int side) {
        XXPermissionManager.requestPersmissionsWithoutRepeat(this, true, false, new XXPermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean isSuccess) {
                if (isSuccess) {
                    EasyPhotos.createAlbum(mContext, true, false, new GlideEngine())
                            .setCount(1)
                            .setFileProviderAuthority("com.lxds.xsdeqhjhvdfqwsdfe.fileprovider")
                            .start(new SelectCallback() {
                                @Override
                                public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                    // Unlike BankCardActivity, this reads the photo's file path
                                    // rather than its uri. The path feeds both Glide for the
                                    // preview and ImageUtils.getBitmap for the composed layout. A
                                    // null or empty path leaves both sides unchanged.
                                    String path = photos.get(0).path;
                                    if (!StringUtils.isEmpty(path)) {
                                        // Each side updates three things together: its preview
                                        // ImageView, its path field and its tile in the composed
                                        // layout. This keeps the print check and the snapshot in
                                        // line with what is shown. Side 1 goes to iv01 and
                                        // itemPingjieOne, and side 2 goes to iv02 and
                                        // itemPingjieThree.
                                        if (side == 1) {
                                            setImage(binding.iv01, photos.get(0).path);
                                            path1 = path;
                                            binding.itemPingjieOne.setBitmap(ImageUtils.getBitmap(path1));
                                        } else if (side == 2) {
                                            setImage(binding.iv02, photos.get(0).path);
                                            path2 = path;
                                            binding.itemPingjieThree.setBitmap(ImageUtils.getBitmap(path2));
                                        }

                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Camera version of showAlbum with the same slot rule. setCount(1) limits the result to one
     * photo.
     */
    private void showCamera(int side) {
        XXPermissionManager.requestPersmissionsWithoutRepeat(this, true, false, new XXPermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean isSuccess) {
                if (isSuccess) {
                    EasyPhotos.createCamera(mContext, false)
                            .setCount(1)
                            .setFileProviderAuthority("com.lxds.xsdeqhjhvdfqwsdfe.fileprovider")
                            .start(new SelectCallback() {
                                @Override
                                public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                    // Same per-side update as in showAlbum, applied to the single
                                    // camera photo. Taking the photo again overwrites that side's
                                    // earlier path and both of its images.
                                    String path = photos.get(0).path;
                                    if (!StringUtils.isEmpty(path)) {
                                        if (side == 1) {
                                            setImage(binding.iv01, photos.get(0).path);
                                            path1 = path;
                                            binding.itemPingjieOne.setBitmap(ImageUtils.getBitmap(path1));
                                        } else if (side == 2) {
                                            setImage(binding.iv02, photos.get(0).path);
                                            path2 = path;
                                            binding.itemPingjieThree.setBitmap(ImageUtils.getBitmap(path2));
                                        }

                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Glide loads the file path and sets the image on the view when decoding finishes. The preview
     * can therefore appear slightly after the path and the composed tile have already been
     * updated.
     */
    private void setImage(ImageView iv,String path) {
        Glide.with(mContext).load(path).into(iv);
    }
}
